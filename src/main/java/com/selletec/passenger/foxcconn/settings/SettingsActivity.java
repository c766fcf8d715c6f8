/*
 * Runs the settings screen. Most rows open another activity, while logout and the update check
 * call the server and finish their work in the HttpCallback methods, which branch on the request
 * code. Logout asks for confirmation, tells the server, then clears local data and returns to the
 * login screen. The update check builds a dialog from the server's version record and offers an
 * optional or forced download through DownAPKActivity. When the check fails, the same dialog
 * reports that the app is up to date.
 */
package com.selletec.passenger.foxcconn.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.network.HttpCallback;
import com.selletec.network.HttpConfig;
import com.selletec.network.routes.LoginTask;
import com.selletec.network.routes.OrderTask;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.driver.CollectDriverActivity;
import com.selletec.passenger.foxcconn.update.DownAPKActivity;
import com.selletec.passenger.foxcconn.user.LoginActivity;
import com.selletec.utils.ClickUtils;
import com.selletec.utils.LocalSettings;
import com.selletec.widget.dialog.NormalDialog;
import com.loopj.android.http.RequestParams;

import ld.app.dialog.listener.OnBtnClickL;

import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements HttpCallback {
    @BindView(R.id.tittle_text_view)
    TextView tittleText;
    @BindView(R.id.tittle_text_right_button)
    TextView rightBt;
    @BindView(R.id.settings_version)
    TextView versionTv;

    private NormalDialog outLoginDialog;
    /**
     * Reused by every update check and by the up-to-date notice, so each use resets its text and
     * buttons before showing it.
     */
    private NormalDialog normalDialog;
    private String version;
    /**
     * Set to 1 once the forced-update button has started the download; after that, taps on the
     * button only show a wait message.
     */
    private int clickUpdateBtn = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        initTittleBar();
    }

    void initTittleBar() {
        tittleText.setText(getString(R.string.settings));
        rightBt.setVisibility(View.GONE);
        // getVersion's result is shown under the settings list; update() reads it again before
        // each check.
        version = getVersion(this);
        versionTv.setText("版本：" + version);
    }

    @OnClick(R.id.settings_drivers)
    void settingsDrivers() {
        Intent intent = new Intent(this, CollectDriverActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_passengers)
    void settingsPassengers() {
        Intent intent = new Intent(this, PassengersActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_shareners)
    void settingsShareners() {
        Intent intent = new Intent(this, SharePersonActivity.class);
        intent.putExtra("flag", 0);
        startActivity(intent);
    }

    @OnClick(R.id.settings_guide)
    void guide() {
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.settings_help)
    void settingsHelp() {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_out)
    void loginOut() {
        // A new dialog is built on each tap, so the button listeners below act on the one now on
        // screen.
        outLoginDialog = new NormalDialog(this);
        outLoginDialog.content("是否确认退出？")
                .style(0)
                .titleTextSize(23)
                .title("")
                .dividerColor(0xFF1E82D2)
                .titleTextColor(0xFF1E82D2)
                .titleLineColor(0xFF1E82D2);
        outLoginDialog.btnNum(2);
        outLoginDialog.btnText(getString(R.string.cancel), getString(R.string.confirm));
        outLoginDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                outLoginDialog.dismiss();
            }
        }, new OnBtnClickL() {
            // Sends the stored user_id to the logout route and shows the loading view until
            // success or fail hides it. Local data is cleared only when the server answers with
            // success.
            @Override
            public void onBtnClick() {
                RequestParams params = new RequestParams();
                params.put("user_id", getSharedPreferences("andaAccount", MODE_PRIVATE).getInt("user_id", -1));
                LoginTask.loginOut(SettingsActivity.this, params, LoginTask.LOGIN_OUT, SettingsActivity.this);
                showLoading();
                outLoginDialog.dismiss();
            }
        });
        // The dialog can be left only through its two buttons, not with back or a tap outside.
        outLoginDialog.setCancelable(false);
        outLoginDialog.setCanceledOnTouchOutside(false);
        outLoginDialog.show();
    }

    @OnClick(R.id.settings_update)
    void update() {
        version = getVersion(this);
        // Sends the current version with "android" and "1"; the reply returns as GETVERSION in
        // success or fail.
        OrderTask.getVersion(this, version, "android", "1", OrderTask.GETVERSION, this);
    }

    @OnClick(R.id.settings_aboutUs)
    void settingsAboutUs() {
        Intent intent = new Intent(this, RulesDescriptionsActivity.class);
        intent.putExtra("docType", HttpConfig.FILE_TYPE_ABOUT_US);
        startActivity(intent);
    }

    @OnClick(R.id.settings_law)
    void settingsLaw() {
        Intent intent = new Intent(this, RulesDescriptionsActivity.class);
        intent.putExtra("docType", HttpConfig.FILE_TYPE_LAW);
        startActivity(intent);
    }

    @OnClick(R.id.tittle_text_left_button)
    void back() {
        finish();
    }

    private void checkUpdata(String url) {
        Intent intent = new Intent(SettingsActivity.this, DownAPKActivity.class);
        intent.putExtra("apk_url", url);
        startActivity(intent);
    }

    @Override
    public void success(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            case OrderTask.GETVERSION:
                try {
                    //获取参数
                    JSONObject jsonObject_checkUpgrade = (JSONObject) object;
                    // version_content holds the release notes. Items separated by ★ are numbered
                    // one per line, so "Fix login★Faster maps" becomes "1.Fix login\n2.Faster
                    // maps\n". Empty notes are replaced by a single default line.
                    String content = jsonObject_checkUpgrade.getString("version_content").toString().trim();
                    if (content == null || content.equals("")) {
                        content = "1.更新APP";
                    } else if (content.contains("★")) {
                        String[] split = content.split("★");
                        String newStr = "";
                        for (int i = 0; i < split.length; i++) {
                            newStr += (i + 1) + "." + split[i] + "\n";
                        }
                        content = newStr;
                    }
                    // version_flagupdate picks the buttons: 0 gives cancel and confirm for an
                    // optional update, and 1 gives only confirm for a forced one.
                    final int version_flagUpdate = jsonObject_checkUpgrade.getInt("version_flagupdate");
                    final String url = jsonObject_checkUpgrade.getString("version_address");
                    String version_num = jsonObject_checkUpgrade.getString("version_num");
                    if (normalDialog == null) {
                        normalDialog = new NormalDialog(this);
                    }
                    normalDialog.dividerColor(0xFF1E82D2);
                    normalDialog.content(content)
                            .style(0)
                            .titleTextSize(23)
                            .title("版本更新" + version_num)
                            .dividerColor(0xFF1E82D2)
                            .titleTextColor(0xFF1E82D2)
                            .titleLineColor(0xFF1E82D2);
                    if (version_flagUpdate == 0) {
                        //非强制更新
                        normalDialog.btnNum(2);
                        normalDialog.btnText(getString(R.string.cancel), getString(R.string.confirm));
                        normalDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                normalDialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                url.length();
                                //执行下载更新APK
                                checkUpdata(url);
                                normalDialog.dismiss();
                            }
                        });
                    } else if (version_flagUpdate == 1) {
                        //强制更新
                        normalDialog.btnNum(1);
                        normalDialog.btnText(getString(R.string.confirm));
                        // In forced mode the button never dismisses the dialog and the dialog
                        // cannot be cancelled, so the screen stays blocked while the download
                        // runs. Repeat taps show the wait toast, rate-limited by
                        // ClickUtils.isNormClick.
                        normalDialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                if (clickUpdateBtn == 0) {
                                    //执行强制升级
                                    checkUpdata(url);
                                    clickUpdateBtn = 1;
                                } else {
                                    if (ClickUtils.isNormClick()) {
                                        ShowToast("正在下载，请稍后...", Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        });
                    }
                    normalDialog.setCancelable(false);
                    normalDialog.setCanceledOnTouchOutside(false);
                    normalDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case LoginTask.LOGIN_OUT:
                String logout_success_msg = (String) object;
                ShowToast(logout_success_msg, Toast.LENGTH_SHORT);
                // 清除本地数据
                LocalSettings.clearLocalData(this);
                // Settings finishes after opening login, so back does not return to it.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void fail(int requestCode, Object object) {
        hideLoading();
        switch (requestCode) {
            // A refused logout only shows the server's message; local data stays and the user
            // remains signed in.
            case LoginTask.LOGIN_OUT:
                String fail_msg = (String) object;
                ShowToast(fail_msg, Toast.LENGTH_SHORT);
                break;
            case OrderTask.GETVERSION:
                // A failed version check is treated as meaning no newer version exists, and a
                // one-button notice is shown.
                if (normalDialog == null) {
                    normalDialog = new NormalDialog(this);
                }
                normalDialog.dividerColor(0xFF1E82D2);
                normalDialog.content("已是最新版本")
                        .style(0)
                        .titleTextSize(23)
                        .dividerColor(0xFF1E82D2)
                        .titleTextColor(0xFF1E82D2)
                        .titleLineColor(0xFF1E82D2);
                normalDialog.btnNum(1);
                normalDialog.btnText(getString(R.string.confirm));
                normalDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        normalDialog.dismiss();
                    }
                });
                normalDialog.setCancelable(false);
                normalDialog.setCanceledOnTouchOutside(false);
                normalDialog.show();
                break;
        }
    }

    @Override
    public void exception(int requestCode, int code) {
        // Network exceptions and failure codes get a long toast for either request, with no
        // per-request handling.
        hideLoading();
        ShowToast(getString(R.string.http_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void failure(int requestCode, int code) {
        hideLoading();
        ShowToast(codeToString(code), Toast.LENGTH_LONG);
    }
}
