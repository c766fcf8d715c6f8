/*
 * Looks up every part of the dialog_normal layout once in the constructor and keeps the left and
 * right buttons at indices 0 and 1, both routed to this class's onClick. The setters return the
 * dialog so calls can be chained, and each changes only the views it touches.
 */
package com.selletec.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selletec.passenger.foxcconn.R;

import ld.app.dialog.listener.OnBtnClickL;

/**
 * A notice with a title, a message and one or two buttons. Each setter changes the shown dialog at
 * once, so one instance can be set up again and reused. Button i calls listener i.
 */
public class NormalDialog extends Dialog implements View.OnClickListener {

    private TextView title;
    private TextView content;
    private View titleLine;
    private View divider;
    private View btnDivider;
    private TextView[] btns = new TextView[2];
    /**
     * Starts empty, so taps before setOnBtnClickL do nothing.
     */
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        // Must come before setContentView, since the window rejects feature requests once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        title = (TextView) findViewById(R.id.normal_dialog_title);
        content = (TextView) findViewById(R.id.normal_dialog_content);
        titleLine = findViewById(R.id.normal_dialog_title_line);
        divider = findViewById(R.id.normal_dialog_divider);
        btnDivider = findViewById(R.id.normal_dialog_btn_divider);
        btns[0] = (TextView) findViewById(R.id.normal_dialog_btn_left);
        btns[1] = (TextView) findViewById(R.id.normal_dialog_btn_right);
        btns[0].setOnClickListener(this);
        btns[1].setOnClickListener(this);
    }

    /**
     * An empty title hides the title row.
     */
    public NormalDialog title(String text) {
        title.setText(text);
        // The text must not be null, since isEmpty is called on it.
        title.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public NormalDialog content(String text) {
        content.setText(text);
        return this;
    }

    /**
     * 0 puts the title on the left, any other style centres it.
     */
    public NormalDialog style(int style) {
        title.setGravity(style == 0 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        title.setTextSize(sp);
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        titleLine.setBackgroundColor(color);
        return this;
    }

    public NormalDialog dividerColor(int color) {
        divider.setBackgroundColor(color);
        btnDivider.setBackgroundColor(color);
        return this;
    }

    /**
     * 1 shows only the left button, 2 shows both.
     */
    public NormalDialog btnNum(int num) {
        // Any number below 2, 0 included, shows only the left button; the left one is never hidden
        // here.
        btns[1].setVisibility(num > 1 ? View.VISIBLE : View.GONE);
        // The button divider follows the right button's visibility.
        btnDivider.setVisibility(btns[1].getVisibility());
        return this;
    }

    public NormalDialog btnText(String... texts) {
        // Texts beyond the second are ignored, and a button given no text keeps its old one.
        for (int i = 0; i < texts.length && i < btns.length; i++) {
            btns[i].setText(texts[i]);
        }
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // The array is kept as passed and replaced whole on each call.
        this.listeners = listeners;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the left button counts as the right one.
        int i = v == btns[0] ? 0 : 1;
        // With a single listener, taps on the right button are ignored.
        if (i < listeners.length) {
            listeners[i].onBtnClick();
        }
    }
}
