/*
 * Hour and minute selector built from two NumberPicker wheels inflated from view_time_picker,
 * starting at 16 minutes after now. The getters and setters read and write the wheels directly,
 * with no link between them.
 */
package com.selletec.passenger.foxcconn.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.selletec.passenger.foxcconn.R;

import java.util.Calendar;

public class TimePickerView extends LinearLayout {

    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;

    public TimePickerView(Context context) {
        super(context);
    }

    public TimePickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_time_picker, this);
        // The ranges 0–23 and 0–59 match Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the values
        // read below go into the wheels unchanged.
        hoursPicker = (NumberPicker) this.findViewById(R.id.hours_picker);
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(23);

        minutesPicker = (NumberPicker) this.findViewById(R.id.minutes_picker);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);

        // Each wheel wraps on its own: scrolling minutes from 59 to 0 does not change the hour.
        hoursPicker.setWrapSelectorWheel(true);
        minutesPicker.setWrapSelectorWheel(true);

        Calendar calendar = Calendar.getInstance();
        // Starts 16 minutes after now, the same offset DatePickActivityNew uses by default; the
        // calendar carries past minute 59 into the hour.
        calendar.add(Calendar.MINUTE, 16);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        hoursPicker.setValue(hours);

        int minutes = calendar.get(Calendar.MINUTE);
        minutesPicker.setValue(minutes);
    }

    public void setHour(int hour) {
        hoursPicker.setValue(hour);
    }

    public void setMinutes(int minutes) {
        minutesPicker.setValue(minutes);
    }

    /**
     * Returns 24-hour time, 0–23.
     */
    public int getHour() {
        return hoursPicker.getValue();
    }

    public int getMinutes() {
        return minutesPicker.getValue();
    }
}
