/*
 * Adds a share person by phone number. A valid number is posted with the stored user id through
 * SharePersonTask, and the result comes back as a Message to the handler field instead of through
 * HttpCallback. The handler picks the network, server or data message from msg.what, and closes
 * the screen only on RESPONSE_DATA_OK. onDestroy drops any pending messages so none is handled
 * after the activity is gone.
 */
package com.selletec.passenger.foxcconn.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.OkHttpUtil;
import com.selletec.network.routes.SharePersonTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class AddSharePersonActivity extends BaseActivity {
    @BindView(R.id.add_share_person_phone_text)
    EditText addSharePhoneText;
    @BindView(R.id.tittle_text_view)
    TextView tittleText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_person);
        ButterKnife.bind(this);
        tittleText.setText(getString(R.string.add_common_share_person));
    }

    @OnClick(R.id.add_share_person_button)
    void onAddPassengerButtonClick() {

        // An empty or malformed number stops here with a toast, and no request is sent.
        if (!ValidateUtil.isMobileNO(addSharePhoneText.getText().toString())) {
            ShowToast(getString(R.string.toast_phone_err), Toast.LENGTH_SHORT);
        } else {
            SharedPreferences share = getSharedPreferences("andaAccount", MODE_PRIVATE);
            Map<String, Object> params = new HashMap<String, Object>();
            // If no user id has been stored, -1 is sent.
            params.put("user_id", share.getInt("user_id", -1));
            params.put("phone", addSharePhoneText.getText().toString());
            SharePersonTask.addSharePerson(params, handler);
        }

    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    /**
     * Created without a Looper, so it runs on the thread that created it, here the main thread,
     * which lets it show toasts and finish the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OkHttpUtil.NETWORK_ERROR:
                    ShowToast(getString(R.string.toast_network_error), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.RESPONSE_ERROR:
                    ShowToast(getString(R.string.toast_server_connect_error), Toast.LENGTH_SHORT);
                    break;
                case OkHttpUtil.RESPONSE_DATA_OK:
                    // For data replies, obj carries the server's text; the screen closes only in
                    // this case.
                    ShowToast((String) msg.obj, Toast.LENGTH_SHORT);
                    finish();
                    break;
                case OkHttpUtil.RESPONSE_DATA_ERROR:
                    ShowToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
