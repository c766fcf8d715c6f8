/*
 * Shows a bottom-anchored, dialog-style activity where the user picks a date and a 24-hour time.
 * The "flag" extra picks which value is edited, and the pickers start from that value or from 16
 * minutes after now. On confirm, getData builds a "yyyy-MM-dd HH:mm" string, which is stored as
 * the start or end value, parsed by format and checked by compare. Only when compare accepts it
 * does the activity return RESULT_OK with "date" and "interval" extras; otherwise a toast is shown
 * and the picker stays open.
 */
package com.selletec.passenger.foxcconn.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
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
import java.util.TimeZone;

public class DatePickActivityNew extends Activity {

    @BindView(R.id.date_pick_title)
    TextView titleTv;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.time)
    TimePicker timePicker;
    /**
     * Start and end values as "yyyy-MM-dd HH:mm" strings, read from the intent; confirm overwrites
     * the one selected by flag.
     */
    private String dateB;
    private String dateE;
    private long duration;
    /**
     * 1 edits the start value and 2 the end value; any other value shows no title and confirm
     * returns an intent with no extras.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_pick_new);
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
        resizePikcer(datePicker);
        resizePikcer(timePicker);
        dateB = getIntent().getStringExtra("dateB");
        dateE = getIntent().getStringExtra("dateE");
        duration = getIntent().getLongExtra("duration", 0);
        flag = getIntent().getIntExtra("flag", 0);

        // Parses "yyyy-MM-dd HH:mm" by fixed positions: year 0–4, month 5–7 (minus 1 because
        // DatePicker months count from 0), day 8–10, hour 11–13, minute from 14 to the end.
        if (flag == 1 && dateB != null && !dateB.equals("")) {
            datePicker.updateDate(Integer.parseInt(dateB.substring(0, 4)),
                    Integer.parseInt(dateB.substring(5, 7)) - 1,
                    Integer.parseInt(dateB.substring(8, 10)));
            timePicker.setCurrentHour(Integer.parseInt(dateB.substring(11, 13)));
            timePicker.setCurrentMinute(Integer.parseInt((dateB.substring(14))));
            titleTv.setText("请选择开始时间");
        } else if (flag == 2 && dateE != null && !dateE.equals("")) {
            datePicker.updateDate(Integer.parseInt(dateE.substring(0, 4)),
                    Integer.parseInt(dateE.substring(5, 7)) - 1,
                    Integer.parseInt(dateE.substring(8, 10)));
            timePicker.setCurrentHour(Integer.parseInt(dateE.substring(11, 13)));
            timePicker.setCurrentMinute(Integer.parseInt((dateE.substring(14))));
            titleTv.setText("请选择结束时间");
        } else {
            // Default to 16 minutes from now
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE) + 16;
            // Carries minute overflow into the hour, e.g. 14:50 becomes 15:06; the date picker
            // keeps its own default date.
            if (min >= 60) {
                min = min - 60;
                hour++;
            }
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(min);
            if (flag == 1) {
                titleTv.setText("请选择开始时间");
            } else if (flag == 2) {
                titleTv.setText("请选择结束时间");
            }
        }
    }

    @OnClick(R.id.date_pick_cancel)
    void cancel() {
        finish();
    }

    /**
     * Gives every NumberPicker found inside the picker a 45dp width with 5dp side margins.
     */
    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    private void resizeNumberPicker(NumberPicker np) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ValueConverter.dip2px(this, 45), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ValueConverter.dip2px(this, 5), 0, ValueConverter.dip2px(this, 5), 0);
        np.setLayoutParams(params);

    }

    /**
     * Collects NumberPicker children of this group, but as soon as a LinearLayout child yields a
     * non-empty list, that list is returned alone. Other child types are not searched, and a null
     * group gives an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);

                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    @OnClick(R.id.date_pick_confirm)
    @RequiresApi(api = Build.VERSION_CODES.M)
    void confirm() {
        Intent i = new Intent();
        // The picked value replaces dateB or dateE before validation, so both the interval and
        // compare see it next to the unchanged other value.
        switch (flag) {
            case 1:
                dateB = getData();
                i.putExtra("date", getData());
                i.putExtra("interval", ValueConverter.getBookTime(dateB, dateE));
                break;
            case 2:
                dateE = getData();
                i.putExtra("date", getData());
                i.putExtra("interval", ValueConverter.getBookTime(dateB, dateE));
                break;
        }
        // On rejection compare has already shown a toast, and no result is set.
        if (compare(format(getData()))) {
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Parses in the default time zone and returns null when the string does not match the pattern.
     */
    private Date format(String d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = sdf.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Accepts dt1 only if it is more than 15 minutes after now and not past the day limit; when
     * not editing the start time with both values set, the getBookTime interval must also be above
     * 0 and below 720.
     */
    private boolean compare(Date dt1) {
        Date curDate = new Date(System.currentTimeMillis());
        long curTime = curDate.getTime() + (long) 15 * 60 * 1000;
        // Local midnight: now shifted by the raw offset, truncated to the day, shifted back
        // (daylight saving ignored).
        long zeroTime = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24)
                - TimeZone.getDefault().getRawOffset();
        if (dt1.getTime() <= curTime) {
            Toast.makeText(this, getString(R.string.appointments2), Toast.LENGTH_SHORT).show();
            return false;
        } else if (dt1.getTime() > 72 * 60 * 60 * 1000L + zeroTime - 1000) {
            Toast.makeText(this, getString(R.string.appointments), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!dateB.isEmpty() && !dateE.isEmpty() && (ValueConverter.getBookTime(dateB, dateE) <= 0
                || ValueConverter.getBookTime(dateB, dateE) >= 720) && flag != 1) {
            Toast.makeText(this, getString(ValueConverter.getBookTime(dateB, dateE) <= 0 ? R.string.time_error : R.string.time_error2), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private String getData() {
        return new StringBuilder()
                .append(datePicker.getYear())
                .append("-")
                .append(datePicker.getMonth() + 1 < 10 ? "0" + (datePicker.getMonth() + 1) : datePicker.getMonth() + 1)
                .append("-")
                .append(datePicker.getDayOfMonth() < 10 ? "0" + datePicker.getDayOfMonth() : datePicker.getDayOfMonth())
                .append(" ")
                .append(timePicker.getCurrentHour() < 10 ? "0" + timePicker.getCurrentHour() : timePicker.getCurrentHour())
                .append(":")
                .append(timePicker.getCurrentMinute() < 10 ? "0" + timePicker.getCurrentMinute() : timePicker.getCurrentMinute())
                .toString();
    }

    @Override
    public void finish() {
        // Passing 0 for both animations removes the activity exit transition.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
