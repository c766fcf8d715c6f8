/*
 * Lets the user pick people to share a trip order with, in a bottom-anchored window. onCreate
 * calls initView, which asks SharePersonTask for page 1 of the user's share contacts. The
 * HttpCallback methods either fill the ListView through a ShareCheckAdapter or hide the progress
 * bar and show a notice. The confirm button joins the ids of the checked rows and sends them, with
 * the order id from the launching intent, through ShareTravelTask, whose reply arrives as a
 * Message on shareHandler.
 */
package com.selletec.passenger.foxcconn.widget;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.adapters.ShareCheckAdapter;
import com.selletec.entities.SharePerson;
import com.selletec.network.HttpCallback;
import com.selletec.network.OkHttpUtil;
import com.selletec.network.routes.SharePersonTask;
import com.selletec.network.routes.ShareTravelTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckSharePersonActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.share_person_list_view)
    ListView sharePersonListView;
    @BindView(R.id.share_person_progress_bar)
    ProgressBar sharePersonProgressBar;
    @BindView(R.id.share_person_notice_text)
    TextView sharePersonNoticeText;

    private List<SharePerson> sharePersons;
    /**
     * Null until the first list reply arrives, so confirm treats a missing adapter as nothing
     * selected.
     */
    private ShareCheckAdapter shareCheckAdapter;

    /**
     * Handles the share request's outcome on the thread that created the activity; only
     * RESPONSE_DATA_OK closes the window, and the other codes just toast so the user can try
     * again. The two data cases take their text from msg.obj, while network and server errors use
     * string resources.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OkHttpUtil.RESPONSE_DATA_OK:
                    Toast.makeText(CheckSharePersonActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    finish();//分享成功
                    break;
                case OkHttpUtil.RESPONSE_DATA_ERROR:
                    Toast.makeText(CheckSharePersonActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case OkHttpUtil.NETWORK_ERROR:
                    Toast.makeText(CheckSharePersonActivity.this, getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show();
                    break;
                case OkHttpUtil.RESPONSE_ERROR:
                    Toast.makeText(CheckSharePersonActivity.this, getString(R.string.toast_server_connect_error), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Ignores every message it receives.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_share_person);
        getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.dialogAnimationStyle);
        setFinishOnTouchOutside(true);
        ButterKnife.bind(this);

        initView();
    }

    void initView() {
        Map<String,Object> params=new HashMap<>();
        SharedPreferences accountPreferences=getSharedPreferences("andaAccount",MODE_PRIVATE);
        // user_id defaults to -1 when it is absent from the preferences.
        int userId=accountPreferences.getInt("user_id",-1);
        params.put("user_id",userId);
        // Only the first page is requested; no later pages are loaded here.
        params.put("page",1);
        SharePersonTask.getSharePerson(this,params,SharePersonTask.GET_SHARE_PERSON,this);
    }

    @OnClick(R.id.share_person_exit_button)
    void onSharePersonExitButtonClick() {
        finish();
    }

    @OnClick(R.id.share_person_confirm_button)
    void onSharePersonConfirmButtonClick() {
        // Each checked id is appended with a leading comma, so ids 3 and 7 build ",3,7".
        String shareUsers = "";
        if (shareCheckAdapter != null) {
            for (int i = 0; i < shareCheckAdapter.getCount(); i++) {
                if (shareCheckAdapter.getItem(i).isCheck()) {
                    shareUsers += ("," + shareCheckAdapter.getItem(i).getId());
                }
            }
        }
        // An empty string means no row is checked, or the list never loaded, so the user is told
        // to choose first and nothing is sent.
        if ("".equals(shareUsers)) {
            Toast.makeText(this, "请先选择分享人！", Toast.LENGTH_SHORT).show();
        } else {
            Map<String,Object> params=new HashMap<>();
            // orderId defaults to -1 if the launching intent has none.
            params.put("order_id",getIntent().getIntExtra("orderId",-1));
            // Dropping the first character removes the leading comma, turning ",3,7" into "3,7".
            shareUsers = shareUsers.substring(1, shareUsers.length());
            params.put("shareuser",shareUsers);
            ShareTravelTask.shareOrder(params,shareHandler);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending share replies so a late Message cannot toast or finish after the activity
        // is destroyed.
        shareHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void success(int requestCode, Object object) {
        // Only GET_SHARE_PERSON is handled; all four callbacks ignore other request codes.
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                sharePersonProgressBar.setVisibility(View.GONE);
                sharePersonListView.setVisibility(View.VISIBLE);
                sharePersons = (List<SharePerson>) object;
                shareCheckAdapter = new ShareCheckAdapter(CheckSharePersonActivity.this, sharePersons);
                shareCheckAdapter.setType(1);
                sharePersonListView.setAdapter(shareCheckAdapter);
                sharePersonListView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                sharePersonProgressBar.setVisibility(View.GONE);
                // fail receives a server message string and shows it in the notice where the list
                // would be.
                sharePersonNoticeText.setText((String) object);
                sharePersonNoticeText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void exception(int requestCode, int statusCode) {
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                sharePersonProgressBar.setVisibility(View.GONE);
                // exception and failure have no message from the server, so they show fixed
                // strings: a server connection error here and a network error in failure.
                sharePersonNoticeText.setText(getString(R.string.toast_server_connect_error));
                sharePersonNoticeText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        switch (requestCode) {
            case SharePersonTask.GET_SHARE_PERSON:
                sharePersonProgressBar.setVisibility(View.GONE);
                sharePersonNoticeText.setVisibility(View.VISIBLE);
                sharePersonNoticeText.setText(getString(R.string.toast_network_error));
                break;
        }
    }
}
