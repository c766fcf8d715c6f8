/*
 * Shared base for the app's screens: each one joins the application's list of open activities on
 * create and leaves it on destroy, and subclasses call its helpers directly. All preferences go to
 * one private file, which reads back -1 or "" when a key is absent and is written synchronously
 * with commit. Each screen creates one progress dialog on first use and reuses it. The page-state
 * methods switch a PageLoadingLayout and, for the empty and error states, route its reload button
 * to startNetworkRequestAgain, which subclasses override.
 */
package com.selletec.passenger.foxcconn.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.selletec.network.OkHttpUtil;
import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.widget.DialogProgressView;
import com.selletec.view.PageLoadingLayout;
import com.selletec.widget.dialog.NormalDialog;

import ld.app.dialog.listener.OnBtnClickL;

/**
 * Base of every screen: toasts, the account preferences, the loading dialog and the page states.
 */
public class BaseActivity extends Activity implements BaseView {
    /**
     * Created on the first showLoading and kept for the screen's lifetime, so repeated calls show
     * the same dialog.
     */
    private DialogProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the removal in onDestroy; CommonApp.exit finishes whatever is in this list.
        CommonApp.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog's window from outliving the activity,
        // which Android reports as a leaked window.
        hideLoading();
        CommonApp.getInstance().activities.remove(this);
        super.onDestroy();
    }

    public void ShowToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void ShowToast(String msg) {
        ShowToast(msg, Toast.LENGTH_SHORT);
    }

    /** Text for a failed request; 0 means no answer came at all. */
    public String codeToString(int statusCode) {
        // Any nonzero code, for example 404 or 500, gets the same generic failure text; only 0
        // maps to the network-error text.
        return getString(statusCode == 0 ? R.string.toast_network_error : R.string.http_failure);
    }

    private SharedPreferences account() {
        return getSharedPreferences("andaAccount", MODE_PRIVATE);
    }

    public int getPreInt(String key) {
        // -1 stands for a missing key, so a stored -1 reads the same as no value.
        return account().getInt(key, -1);
    }

    public String getPreString(String key) {
        return account().getString(key, "");
    }

    public void putPreInt(String key, int value) {
        // commit blocks until the value is written, on whatever thread calls it.
        account().edit().putInt(key, value).commit();
    }

    public void putPreString(String key, String value) {
        account().edit().putString(key, value).commit();
    }

    public String getVersion(Context context) {
        return OkHttpUtil.getVersion(context);
    }

    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, hence the check before iterating.
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                // Matches the process name against the package name exactly, so only the app's
                // main process counts, and only when it is marked foreground.
                if (p.processName.equals(getPackageName())
                        && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return true;
            }
        }
        return false;
    }

    public boolean isNetWork() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network counts as offline, and so does one that exists but is not
        // connected.
        return info != null && info.isConnected();
    }

    public void showRemind(Context context, String text) {
        // Built on the given context, so a caller can show it over another screen; its single
        // confirm button only dismisses it.
        final NormalDialog dialog = new NormalDialog(context);
        dialog.content(text).style(0).btnNum(1).btnText(getString(R.string.confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        if (progressView == null) progressView = new DialogProgressView(this, R.style.progressDialog);
        // The isShowing check keeps a second call from showing the dialog again while it is
        // already up.
        if (!progressView.isShowing()) progressView.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when loading was never shown or is already hidden, so onDestroy can call it
        // unconditionally.
        if (progressView != null && progressView.isShowing()) progressView.dismiss();
    }

    @Override
    public void loadSuccessPage(PageLoadingLayout mLoadingLayout) {
        // The success state gets no reload listener.
        mLoadingLayout.setPageState(PageLoadingLayout.SUCCESS);
    }

    @Override
    public void loadEmptyPage(PageLoadingLayout mLoadingLayout, Object... args) {
        setPage(mLoadingLayout, PageLoadingLayout.EMPTY);
    }

    @Override
    public void loadErrorPage(PageLoadingLayout mLoadingLayout, Object... args) {
        // Chosen from connectivity at the moment of failure: no connection gives NO_NETWORK,
        // otherwise ERROR.
        setPage(mLoadingLayout, isNetWork() ? PageLoadingLayout.ERROR : PageLoadingLayout.NO_NETWORK);
    }

    /** Shows the page and lets its reload button call startNetworkRequestAgain. */
    private void setPage(PageLoadingLayout layout, int state) {
        // Each call sets a fresh listener, and a click calls startNetworkRequestAgain with no
        // arguments.
        layout.setPageState(state).setOnLoadingBtnClickListener(new PageLoadingLayout.OnLoadingBtnClickListener() {
            @Override
            public void loadingBtnClick(View v) {
                startNetworkRequestAgain();
            }
        });
    }

    /** Repeats the screen's request after a reload click; screens with a reloadable page override it. */
    public void startNetworkRequestAgain(Object... params) {
    }
}
