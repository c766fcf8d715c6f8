/*
 * Shows the fare rules page in a WebView with JavaScript enabled and caching turned off, and
 * finishes when the title back button is tapped. When destroyed, it deletes the WebView databases
 * and clears the page history and form data.
 */
package com.selletec.passenger.foxcconn.pay;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selletec.passenger.foxcconn.R;
import com.selletec.passenger.foxcconn.base.BaseActivity;
import com.selletec.passenger.foxcconn.widget.DialogProgressView;

public class PayRulesActivity extends BaseActivity {

	private final static String URL = "http://service.example/static/fee.html";
	@BindView(R.id.tittle_text_view)
	TextView tittleText;
	@BindView(R.id.content_web_view)
	WebView contentWebView;


	private DialogProgressView dialogProgressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_rules);
		ButterKnife.bind(this);
		dialogProgressView = new DialogProgressView(this,R.style.progressDialog);
		tittleText.setText(getString(R.string.price_rule));
		WebSettings webSettings = contentWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes each visit load the page from the network, so an updated rules page
		// shows right away.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		contentWebView.loadUrl(URL);
	}

	@OnClick(R.id.tittle_text_left_button)
	void back(){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cleanup runs inside try so an error here only prints a stack trace and does not
		// break destruction.
		try {
			deleteDatabase("WebViewCache.db");
			deleteDatabase("WebView.db");
			contentWebView.clearHistory();
			contentWebView.clearFormData();
			this.getCacheDir().delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
