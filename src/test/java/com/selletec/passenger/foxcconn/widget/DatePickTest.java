package com.selletec.passenger.foxcconn.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.selletec.passenger.foxcconn.R;
import com.selletec.utils.ValueConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** The booking time pickers' limits, at UTC+8 with a set clock (the pickers' System.currentTimeMillis follows SystemClock). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.selletec.passenger.foxcconn.widget")
public class DatePickTest {
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void utc8() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void limits() {
        now("2026-12-18 14:00");
        assertEquals(text(R.string.appointments2), pick(DatePickActivityNew.class, 1, "2026-12-18 14:30", "2026-12-18 15:30", "2026-12-18 14:15"));
        assertEquals("2026-12-18 14:16", pick(DatePickActivityNew.class, 1, "2026-12-18 14:30", "2026-12-18 15:30", "2026-12-18 14:16"));
        assertEquals("2026-12-20 23:59", pick(DatePickActivityNew.class, 1, "2026-12-18 14:30", "2026-12-18 15:30", "2026-12-20 23:59"));
        assertEquals(text(R.string.appointments), pick(DatePickActivityNew.class, 1, "2026-12-18 14:30", "2026-12-18 15:30", "2026-12-21 00:00"));
        // the end: one at or before the start, or a trip of 12 hours or more, is refused
        assertEquals(text(R.string.time_error), pick(DatePickActivityNew.class, 2, "2026-12-18 15:00", "2026-12-18 16:00", "2026-12-18 15:00"));
        assertEquals(text(R.string.time_error2), pick(DatePickActivityNew.class, 2, "2026-12-18 15:00", "2026-12-18 16:00", "2026-12-19 03:00"));
        assertEquals("2026-12-19 02:59", pick(DatePickActivityNew.class, 2, "2026-12-18 15:00", "2026-12-18 16:00", "2026-12-19 02:59"));
    }

    @Test
    public void threeDaysCountFromLocalMidnight() {
        now("2026-12-18 01:30");
        assertEquals("2026-12-20 23:59", pick(DatePickActivityNew.class, 1, "2026-12-18 14:30", "2026-12-18 15:30", "2026-12-20 23:59"));
        assertEquals(text(R.string.appointments), pick(DatePickActivityNew.class, 1, "2026-12-18 14:30", "2026-12-18 15:30", "2026-12-21 00:00"));
    }

    @Test
    public void oldPickerTakesTheSameExtras() {
        now("2026-12-18 14:00");
        assertEquals(text(R.string.appointments2), pick(DatePickActivity.class, 1, "2026-12-18 14:45", "2026-12-18 15:30", "2026-12-18 14:30"));
        assertEquals("2026-12-18 15:00", pick(DatePickActivity.class, 1, "2026-12-18 14:45", "2026-12-18 15:30", "2026-12-18 15:00"));
        assertEquals(text(R.string.time_error), pick(DatePickActivity.class, 2, "2026-12-19 09:00", "2026-12-19 10:00", "2026-12-19 08:00"));
        assertEquals("2026-12-19 11:00", pick(DatePickActivity.class, 2, "2026-12-19 09:00", "2026-12-19 10:00", "2026-12-19 11:00"));
    }

    /** The old picker presets 31 minutes on: opened at 14:45 its minute wheel shows 16 (its hour comes from the wheel's own clock). */
    @Test
    public void oldPickerPresetCarriesIntoTheHour() {
        now("2026-12-18 14:45");
        Activity p = Robolectric.buildActivity(DatePickActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        assertEquals(16, ((TimePicker) p.findViewById(R.id.time_picker)).getMinute());
    }

    private static void now(String local) {
        SystemClock.setCurrentTimeMillis(ValueConverter.strToDate(local).getTime());
    }

    private static String text(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the picker with the booking's extras, turns the wheels to `picked`, confirms: the date returned, or the toast. */
    private static String pick(Class<? extends Activity> screen, int flag, String dateB, String dateE, String picked) {
        Activity p = Robolectric.buildActivity(screen, new Intent().putExtra("dateB", dateB).putExtra("dateE", dateE).putExtra("flag", flag)).setup().get();
        boolean old = screen == DatePickActivity.class;
        Calendar c = Calendar.getInstance();
        c.setTime(ValueConverter.strToDate(picked));
        ((DatePicker) p.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker t = p.findViewById(old ? R.id.time_picker : R.id.time);
        t.setHour(c.get(Calendar.HOUR_OF_DAY));
        t.setMinute(c.get(Calendar.MINUTE));
        ShadowToast.reset();
        p.findViewById(old ? R.id.confirm : R.id.date_pick_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return p.isFinishing() ? shadowOf(p).getResultIntent().getStringExtra("date") : ShadowToast.getTextOfLatestToast();
    }
}
