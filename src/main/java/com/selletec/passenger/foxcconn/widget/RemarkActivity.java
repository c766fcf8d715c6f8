/*
 * Full-screen editor for a trip remark that shows the "remark" extra in the text box and hides the
 * title bar's right button. The remark button returns the edited text under the same "remark" key
 * with RESULT_OK. The left title button closes the screen without setting a result.
 */
package com.selletec.passenger.foxcconn.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

public class RemarkActivity extends BaseActivity {
    @BindView(R.id.remark_edit_text)
    EditText remarkEditText;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        tittleText.setText(getString(R.string.input_journey_remark));
        rightBt.setVisibility(View.GONE);
        String remark = getIntent().getStringExtra("remark");
        remarkEditText.setText(remark);
    }

    @OnClick(R.id.remark_button)
    void onRemarkButtonClick() {
        Intent data = new Intent();
        // An empty box returns an empty string rather than a missing extra.
        data.putExtra("remark", remarkEditText.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }
}
