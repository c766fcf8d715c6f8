/*
 * Error panel that inflates network_error_layout into itself and exposes setters for its image,
 * its message text and the refresh button's click listener. The three child views are looked up
 * once in the constructor, so the setters depend on that layout providing error_image,
 * error_text_msg and error_refresh_button.
 */
package com.selletec.passenger.foxcconn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selletec.passenger.foxcconn.R;

public class ErrorView extends RelativeLayout {

    private ImageView errorIcon;
    private TextView errorMsg;
    private Button refreshButton;

    /**
     * Only this constructor inflates the layout, and there is no attribute-set constructor.
     */
    public ErrorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.network_error_layout, this);
        errorIcon = (ImageView) this.findViewById(R.id.error_image);
        errorMsg = (TextView) this.findViewById(R.id.error_text_msg);
        refreshButton = (Button) this.findViewById(R.id.error_refresh_button);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setOnRefresh(View.OnClickListener refresh) {
        refreshButton.setOnClickListener(refresh);
    }

    public void setErrorText(String msg) {
        errorMsg.setText(msg);
    }

    public void setErrorDrawable(Drawable drawable) {
        errorIcon.setImageDrawable(drawable);
    }
}
