/*
 * Guide screen: sets the title, hides the right title button and lets the left one close the
 * screen, while the guide text comes from the layout itself.
 */
package com.selletec.passenger.foxcconn.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

/**
 * User guide: the steps of booking a car, as text.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ((TextView) findViewById(R.id.tittle_text_view)).setText(getString(R.string.guide));
        findViewById(R.id.tittle_text_right_button).setVisibility(View.GONE);
        findViewById(R.id.tittle_text_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
