/*
 * Shows the signed-in user's messages in a list. onCreate binds the views, sets up the title bar
 * and calls requestData, which reads the stored user id, shows the loading overlay and asks
 * MessageTask for page 1 with this activity as the callback. Each of the four callback methods
 * first hides the overlay. Then, for the GET_MESSAGE request code, it switches the
 * PageLoadingLayout to a success, empty or error page and shows a toast. startNetworkRequestAgain
 * just repeats requestData, so a retry always fetches page 1 again.
 */
package com.selletec.passenger.foxcconn.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.adapters.MessageAdapter;
import com.selletec.entities.Message;
import com.selletec.network.HttpCallback;
import com.selletec.network.routes.MessageTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.PageLoadingLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity implements HttpCallback {

    @BindView(R.id.tittle_text_view)
    TextView tittleText;

    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;

    @BindView(R.id.message_list_view)
    ListView messageListView;

    @BindView(R.id.message_loadingLayout)
    PageLoadingLayout mLoadingLayout;

    private MessageAdapter messageAdapter;

    private List<Message> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must follow setContentView, because the bound views are looked up in that
        // content, and must come before initTittleBar, which uses them.
        ButterKnife.bind(this);
        initTittleBar();
        requestData();
    }

    void initTittleBar() {
        tittleText.setText(getString(R.string.my_message));
        rightBt.setVisibility(View.GONE);
    }

    void requestData() {
        Map<String, Object> params = new HashMap<String, Object>();
        SharedPreferences pre = getSharedPreferences("andaAccount", MODE_PRIVATE);
        // user_id falls back to -1 when the account preferences hold no id, and that -1 is sent to
        // the server as is.
        params.put("user_id", pre.getInt("user_id", -1));
        // Only the first page is requested; nothing in this screen asks for later pages.
        params.put("page", 1);
        showLoading();
        MessageTask.getMessage(this, params, MessageTask.GET_MESSAGE, this);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        // A request code other than GET_MESSAGE falls through the switch: the overlay is hidden
        // and nothing else changes.
        switch (requestCode) {
            case MessageTask.GET_MESSAGE:
                messageList = (List<Message>) object;
                // A null result and an empty list are treated the same way: an empty page plus a
                // short toast.
                if (messageList != null && messageList.size() > 0) {
                    // The adapter keeps the list it is built with, so each new list gets a new one.
                    messageAdapter = new MessageAdapter(this, messageList);
                    messageListView.setAdapter(messageAdapter);
                    loadSuccessPage(mLoadingLayout);
                } else {
                    loadEmptyPage(mLoadingLayout);
                    ShowToast(getString(R.string.http_empty), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case MessageTask.GET_MESSAGE:
                loadEmptyPage(mLoadingLayout);
                ShowToast((String) object, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void exception(int requestCode, int exceptionCode) {
        hideLoading();
        switch (requestCode) {
            case MessageTask.GET_MESSAGE:
                loadErrorPage(mLoadingLayout);
                ShowToast(getString(R.string.http_exception), Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void failure(int requestCode, int statusCode) {
        hideLoading();
        switch (requestCode) {
            case MessageTask.GET_MESSAGE:
                loadErrorPage(mLoadingLayout);
                ShowToast(codeToString(statusCode), Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void startNetworkRequestAgain(Object... objects) {
        requestData();
    }
}
