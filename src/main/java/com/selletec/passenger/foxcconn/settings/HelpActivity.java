/*
 * Collects free-text feedback from the user, shows a running character count as they type, and
 * posts the trimmed text with the stored user id through SettingsTask.feedBack. The activity
 * passes itself as the HttpCallback, so the reply arrives in one of its four result methods. A
 * successful reply shows the server's message and closes the screen. The fail, exception and
 * failure replies only show a toast, which leaves the text in place so the user can submit again.
 */
package com.selletec.passenger.foxcconn.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.routes.SettingsTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.loopj.android.http.RequestParams;

public class HelpActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.help_content_edit)
    EditText helpContentEdit;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // The title bar and counter use views that ButterKnife.bind fills in, so this call must
        // come after binding.
        initTittleBar();
    }
    void initTittleBar(){
        tittleText.setText(getString(R.string.help_feedback));
        rightBt.setVisibility(View.GONE);
        EditText editText = (EditText) findViewById(R.id.help_content_edit);
        // textView is kept in a field so that the anonymous watcher below can update it on every
        // edit.
        textView = (TextView) findViewById(R.id.opinion_textsize);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the raw length, including spaces that submit later trims:
                // typing 12 characters shows "12/500".
                textView.setText(s.length() + "/500");
            }
        });
    }

    @OnClick(R.id.help_submit_bt)
    void onHelpSubmitBtClick(){
        // Trimming makes input that is only whitespace count as empty, so it is rejected here and
        // no request is sent.
        String content = helpContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ShowToast("请描述您的问题或建议",Toast.LENGTH_LONG);
            return;
        }
        RequestParams requestParams = new RequestParams();
        SharedPreferences sharedPreferences = getSharedPreferences("andaAccount",MODE_PRIVATE);
        // The user id comes from the "andaAccount" preferences and falls back to -1 when none is
        // stored; it is sent unchanged either way.
        requestParams.put("user_id",sharedPreferences.getInt("user_id",-1));
        requestParams.put("content",content);

        showLoading();
        SettingsTask.feedBack(this,requestParams, SettingsTask.SUGGEST,this);
    }
    @OnClick(R.id.tittle_text_left_button)
    void back(){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(int requestCode, Object obj) {
        // On success the reply object is cast to String and shown as the server's message before
        // the screen closes.
        ShowToast((String)obj,Toast.LENGTH_SHORT);
        finish();
    }

    @Override
    public void fail(int requestCode, Object obj) {
        ShowToast((String)obj,Toast.LENGTH_SHORT);
    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        ShowToast(getString(R.string.http_exception),Toast.LENGTH_SHORT);
    }

    @Override
    public void failure(int requestCode, int errorCode) {
        // codeToString, inherited from BaseActivity, turns the numeric error code into the text
        // that is shown.
        ShowToast(codeToString(errorCode),Toast.LENGTH_SHORT);
    }
}
