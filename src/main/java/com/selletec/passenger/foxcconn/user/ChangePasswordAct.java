/*
 * Lets a signed-in user change the login password. The submit button reads the three fields,
 * checks their lengths and that the two new entries match, then shows the loading indicator and
 * hands the request to UserCenterTask together with the Handler below. Replies come back through
 * that Handler as Messages: it hides the indicator, toasts the outcome and closes the screen only
 * on success. onDestroy drops any pending messages, so a late reply does not reach a destroyed
 * screen.
 */
package com.selletec.passenger.foxcconn.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.OkHttpUtil;
import com.selletec.network.routes.UserCenterTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;

/**
 * 更改登录密码页面
 */
public class ChangePasswordAct extends BaseActivity {

    @BindView(R.id.tittle_text_view)
    TextView tittleText;            //标题
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;               //确定按钮

    @BindView(R.id.old_password_edit)
    EditText oldTv;                 //输入旧密码

    @BindView(R.id.password_edit)
    EditText newTv;                 //输入新密码

    @BindView(R.id.check_password_edit)
    EditText checkTv;               //确认新密码

    private String oldPassword = "";        //用户原始密码
    private String newPassword = "";        //用户新密码
    private String checkPassword = "";      //用户确认密码

    /**
     * Receives the result of the change request as a Message whose what field is one of the
     * OkHttpUtil codes.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before the switch, so the indicator is dismissed even for a what value that
            // matches no case.
            hideLoading();
            switch (msg.what) {
                case OkHttpUtil.SUCCESS:
                    Toast.makeText(ChangePasswordAct.this, getString(R.string.http_success), Toast.LENGTH_SHORT).show();
                    // Only success closes the screen; every other outcome keeps it open so the
                    // user can correct the fields and retry.
                    finish();
                    break;
                case OkHttpUtil.FALSE:
                    Toast.makeText(ChangePasswordAct.this, getString(R.string.http_false), Toast.LENGTH_SHORT).show();
                    break;
                case OkHttpUtil.EXCEPTION:
                    Toast.makeText(ChangePasswordAct.this, getString(R.string.http_exception), Toast.LENGTH_SHORT).show();
                    break;
                case OkHttpUtil.FAILURE:
                    Toast.makeText(ChangePasswordAct.this, getString(R.string.http_failure), Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        ButterKnife.bind(this);
        initView();


    }

    /**
     * 初始化界面
     */

    private void initView() {
        tittleText.setText(getString(R.string.reset_password));
        rightBt.setVisibility(View.GONE);
        // The old-password field is forced visible because changePassword requires it to hold 6 to
        // 16 characters.
        oldTv.setVisibility(View.VISIBLE);
    }

    /**
     * 完成
     */
    @OnClick(R.id.tittle_text_left_button)
    public void fin(){
        finish();
    }

    @OnClick(R.id.post_btn)
    public void changePassword() {
        // All three values are trimmed, so leading and trailing spaces never count toward length
        // or the match.
        oldPassword = oldTv.getText().toString().trim();
        newPassword = newTv.getText().toString().trim();
        checkPassword = checkTv.getText().toString().trim();

        // The old and new passwords follow the same 6 to 16 rule on the trimmed length: "abc12"
        // (5) is rejected, "abc123" (6) passes, and 17 characters are rejected.
        if (oldPassword.length() < 6 || oldPassword.length() > 16) {
            Toast.makeText(this, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            Toast.makeText(this, getString(R.string.password_error), Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(checkPassword)) {
            Toast.makeText(this, getString(R.string.toast_pwd_not_fit), Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            // The user id comes from stored preferences; showLoading here pairs with hideLoading
            // at the top of the Handler.
            UserCenterTask.changePassword(getPreInt("user_id"), oldPassword, newPassword, handler);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message for this Handler.
        handler.removeCallbacksAndMessages(null);
    }
}
