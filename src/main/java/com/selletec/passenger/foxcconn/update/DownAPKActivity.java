/*
 * Runs the download on a plain background thread and reports to the screen only through a Handler
 * on the main thread. It uses four message codes: length, bytes so far, done and failed. The done
 * message triggers install(), which hands the saved file to the system installer and closes this
 * screen. The target file has a fixed name, so each download overwrites the last one.
 */
package com.selletec.passenger.foxcconn.update;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.view.DownLoadProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the "apk_url" extra into the app's external files dir, then opens the
 * package installer on it through the FileProvider.
 */
public class DownAPKActivity extends BaseActivity {
    private DownLoadProgressBar progressBar;
    private TextView stateText;
    private File apkFile;

    /**
     * Created while the activity is constructed on the main thread, so messages from the download
     * thread are handled on the UI thread, where the views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:     // started, arg1 = length
                    progressBar.setMaxValue(msg.arg1);
                    break;
                case 1:     // progress, arg1 = bytes so far
                    progressBar.setCurrentValue(msg.arg1);
                    break;
                // Sent only after the file is fully written and closed.
                case 2:
                    stateText.setText(getString(R.string.download_done));
                    install();
                    break;
                // Any exception in the download thread, including a non-200 reply, ends up here.
                case 3:
                    stateText.setText(getString(R.string.download_failed));
                    ShowToast(getString(R.string.download_failed), Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_apk);
        ((TextView) findViewById(R.id.tittle_text_view)).setText(getString(R.string.app_update));
        findViewById(R.id.tittle_text_right_button).setVisibility(View.GONE);
        findViewById(R.id.tittle_text_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = (DownLoadProgressBar) findViewById(R.id.down_apk_progress);
        stateText = (TextView) findViewById(R.id.down_apk_state);
        apkFile = new File(getExternalFilesDir(null), "update.apk");
        // Starts at once; a missing extra makes the URL constructor throw, which is reported as a
        // failure.
        download(getIntent().getStringExtra("apk_url"));
    }

    void download(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn.getResponseCode() != 200) throw new Exception("HTTP " + conn.getResponseCode());
                    // The length goes out before any progress, and messages from one thread arrive
                    // in order, so the bar's maximum is set first.
                    handler.obtainMessage(0, conn.getContentLength(), 0).sendToTarget();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apkFile);
                    byte[] buf = new byte[8192];
                    int len, total = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        total += len;
                        // One message per read: a 10 MB file, read in chunks of at most 8192
                        // bytes, posts at least 1280 progress updates.
                        handler.obtainMessage(1, total, 0).sendToTarget();
                    }
                    out.close();
                    in.close();
                    // Sent after both streams close, so install() opens a complete file.
                    handler.sendEmptyMessage(2);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The FileProvider URI lets the installer read the file from app storage; its authority
        // must match the declared provider.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apkFile),
                "application/vnd.android.package-archive");
        // Without this read grant the installer could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        // Closes once the installer is launched, so returning from it does not land back here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages already queued, so handleMessage does not update views or start the
        // installer after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
