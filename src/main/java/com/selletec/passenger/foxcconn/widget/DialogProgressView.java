package com.selletec.passenger.foxcconn.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog showing only a spinning progress wheel.
 */
public class DialogProgressView extends Dialog {

    public DialogProgressView(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}
