/*
 * Shows a bottom-anchored date and time picker for choosing a booking start or end time, and
 * returns it as a "yyyy-MM-dd HH:mm" string. init presets the time about half an hour ahead,
 * shrinks the pickers' inner NumberPickers and reads flag, dateB and dateE from the intent.
 * confirm formats the picked value and stores it as dateB or dateE according to flag. It returns
 * the value with RESULT_OK only if compare accepts it; otherwise a toast explains why and the
 * window stays open.
 */
package com.selletec.passenger.foxcconn.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器
 */

public class DatePickActivity extends Activity {

    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time_picker)
    TimePicker timePicker;

    private int flag;//代表起始时间(1)和终止时间(2)
    /**
     * Read from the intent; compare checks their order only when neither is empty.
     */
    private String dateB;
    private String dateE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_pick);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.dialogAnimationStyle);
        setFinishOnTouchOutside(true);
        ButterKnife.bind(this);
        init();
    }

    @TargetApi(23)
    private void init() {
        datePicker.setCalendarViewShown(false);
        timePicker.setIs24HourView(true);
        Date curDate=new Date(System.currentTimeMillis());
        long times = curDate.getTime();
        // The preset minute is the current minute plus 31, so the default lands just past the
        // 30-minute lower limit in compare; at 10:45 it gives 76, which the branches below turn
        // into hour 11, minute 16.
        int minute = Integer.valueOf(ValueConverter.TimestampToDate(String.valueOf(times),"mm"))+31;
        // setHour and setMinute exist from API 23; older versions use the setCurrentHour and
        // setCurrentMinute pair.
        if(Build.VERSION.SDK_INT>22){
            //API23 以上
            if (minute>=60){
                //当前分钟+31大于59时 小时加1
                timePicker.setHour(timePicker.getHour()+1);
                minute -= 60;
            }
            timePicker.setMinute(minute);

        }else {
            //API23 以下
            if (minute>=60){
                // Below API 23 the hour comes from the calendar rather than from the picker.
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                timePicker.setCurrentHour(hour + 1);
                minute -= 60;
            }
            timePicker.setCurrentMinute(minute);
        }
        resizePikcer(datePicker);
        resizePikcer(timePicker);
        dateB = getIntent().getStringExtra("dateB");
        dateE = getIntent().getStringExtra("dateE");
        flag = getIntent().getIntExtra("flag",0);
    }

    @OnClick(R.id.cancel)
    void cancel() {
        finish();
    }

//    修改datePicker 大小
    private void resizePikcer(FrameLayout tp){
        List<NumberPicker> npList = findNumberPicker(tp);
        for(NumberPicker np:npList){
            resizeNumberPicker(np);
        }
    }

    private void resizeNumberPicker(NumberPicker np){
        // Each inner NumberPicker gets a 45dp width with 5dp side margins, so all columns fit
        // across the window.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ValueConverter.dip2px(this, 45), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ValueConverter.dip2px(this, 5), 0, ValueConverter.dip2px(this, 5), 0);
        np.setLayoutParams(params);
    }

    /**
     * Depth-first search: the first nested LinearLayout that yields any NumberPicker ends the
     * search with its list; otherwise the method returns the pickers found directly under this
     * group.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        List<NumberPicker> npList = new ArrayList<>();
        View child = null;
        if(null != viewGroup){
            for(int i = 0;i<viewGroup.getChildCount();i++){
                child = viewGroup.getChildAt(i);
                if(child instanceof NumberPicker){
                    npList.add((NumberPicker)child);
                }
                else if(child instanceof LinearLayout){
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if(result.size()>0){
                        return result;
                    }
                }
            }
        }
        return npList;
    }
    @OnClick(R.id.confirm)
    void confirm() {
        Intent intent = new Intent();
        switch (flag){
            case 1:
                // Setting dateB or dateE before compare lets the order check use the new value
                // against the other stored end.
                dateB = getData();
                intent.putExtra("date",getData());
                break;
            case 2:
                dateE = getData();
                intent.putExtra("date",getData());
                break;
        }
        // compare decides whether the window closes; on rejection it has already shown a toast and
        // no result is set.
        if (compare(format(getData()))) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }



    @Override
    public void onBackPressed() {
        // Back closes without a result, so the caller sees RESULT_CANCELED, and it uses the
        // no-animation finish.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
    private Date format(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    //  时间选择限制
    private boolean compare(Date date) {
        boolean flagTime = false;
        Date curDate = new Date(System.currentTimeMillis());
        // The lower limit is now plus 30 minutes (1,800,000 ms); a time at or before it is
        // rejected.
        long curTime = curDate.getTime() + 30 * 60 * 1000;
        if (date.getTime() <= curTime) {
            Toast.makeText(this, getString(R.string.appointments2), Toast.LENGTH_SHORT).show();
        } else if (date.getTime() > curDate.getTime() + 3 * 24 * 60 * 60 * 1000) {
            Toast.makeText(this, getString(R.string.appointments), Toast.LENGTH_SHORT).show();
        } else if (!dateB.isEmpty()&&!dateE.isEmpty()&&ValueConverter.getBookTime(dateB, dateE) < 0) {
            Toast.makeText(this, getString(R.string.time_error), Toast.LENGTH_SHORT).show();
        } else {
            flagTime = true;
        }
        return flagTime;
    }
    private String getData(){
        // DatePicker months are zero-based, hence the +1; each field under 10 gets a leading zero,
        // so month index 2 and minute 5 become "03" and "05".
        StringBuilder builder = new StringBuilder()
                .append(datePicker.getYear()).append("-")
                .append((datePicker.getMonth()+1)<10?("0"+(datePicker.getMonth()+1)):(datePicker.getMonth()+1)).append("-")
                .append(datePicker.getDayOfMonth()<10?("0"+datePicker.getDayOfMonth()):datePicker.getDayOfMonth()).append(" ")
                .append(timePicker.getCurrentHour()<10?("0"+timePicker.getCurrentHour()):timePicker.getCurrentHour()).append(":")
                .append(timePicker.getCurrentMinute()<10?("0"+timePicker.getCurrentMinute()):timePicker.getCurrentMinute());
        return builder.toString();
    }

}
