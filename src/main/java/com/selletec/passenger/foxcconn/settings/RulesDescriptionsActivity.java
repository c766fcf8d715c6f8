/*
 * Shows one server-provided HTML document chosen by the "docType" int extra: laws, about us, or
 * the registration agreement. requestData sets the title, shows a progress dialog, and requests
 * the document through SettingsTask.getDocContent, passing this activity as the callback. Each of
 * the four callbacks dismisses the dialog and puts the loading layout into its success, empty or
 * error state. startNetworkRequestAgain simply runs requestData again.
 */
package com.selletec.passenger.foxcconn.settings;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.HttpConfig;
import com.selletec.network.routes.SettingsTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.widget.DialogProgressView;
import com.selletec.view.PageLoadingLayout;

public class RulesDescriptionsActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.rules_loadingLayout)
    PageLoadingLayout mLoadingLayout;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.content_text_view)
    TextView contentTextView;

    private DialogProgressView dialogProgressView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_description);
        ButterKnife.bind(this);
        // The dialog must exist before requestData runs, because requestData shows it right away.
        dialogProgressView = new DialogProgressView(this, R.style.progressDialog);
        requestData();
    }
    void requestData(){
        // Defaults to 0 when the extra is missing. Only the three HttpConfig file-type constants
        // are matched below.
        int type = getIntent().getIntExtra("docType",0);
        dialogProgressView.show();
        switch (type){
            case HttpConfig.FILE_TYPE_LAW:
                tittleText.setText(getString(R.string.laws));
                SettingsTask.getDocContent(this,"https://service.example:81/api/driver/get/get_law?type=1",SettingsTask.GET_LAW,this);
                break;
            case HttpConfig.FILE_TYPE_ABOUT_US:
                tittleText.setText(getString(R.string.about_us));
                SettingsTask.getDocContent(this,"https://service.example:81/api/driver/get/about_us?type=1",SettingsTask.ABOUT_US,this);
                break;
            // Sends the same request and request code as the law case; only the title is
            // different.
            case HttpConfig.FILE_TYPE_LAW2:
                tittleText.setText(getString(R.string.register_agree_rules));
                SettingsTask.getDocContent(this,"https://service.example:81/api/driver/get/get_law?type=1",SettingsTask.GET_LAW,this);
                break;
        }
    }

    @OnClick(R.id.tittle_text_left_button)
    void back(){
        finish();
    }

    @Override
    public void startNetworkRequestAgain(Object... obj) {
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void success(int requestCode, Object obj) {
        loadSuccessPage(mLoadingLayout);
        // The reply is cast to String and Html.fromHtml turns its markup into styled text for the
        // TextView.
        contentTextView.setText(Html.fromHtml((String) obj));
        dialogProgressView.dismiss();
    }

    @Override
    public void fail(int requestCode, Object obj) {
        // A rejected request shows the empty state together with the message the server returned.
        loadEmptyPage(mLoadingLayout);
        ShowToast((String)obj,Toast.LENGTH_LONG);
        dialogProgressView.dismiss();
    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        // An exception shows the error state with a fixed message, whereas failure below maps its
        // error code through codeToString.
        loadErrorPage(mLoadingLayout);
        ShowToast(getString(R.string.http_exception),Toast.LENGTH_LONG);
        dialogProgressView.dismiss();
    }

    @Override
    public void failure(int requestCode, int errorCode) {
        loadErrorPage(mLoadingLayout);
        ShowToast(codeToString(errorCode),Toast.LENGTH_LONG);
        dialogProgressView.dismiss();
    }
}
