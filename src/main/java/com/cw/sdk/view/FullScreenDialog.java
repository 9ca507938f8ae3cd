/*
 * Shows a URL in a WebView that fills the screen without a title bar. The close button only
 * dismisses the dialog.
 */
package com.cw.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cw.sdk.R;

/**
 * A web page over the whole screen, with a close button.
 */
public class FullScreenDialog extends Dialog {

	public FullScreenDialog(Context context, String url) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		setContentView(R.layout.cw_dialog_fullscreen);
		WebView webView = (WebView) findViewById(R.id.web_page);
		// Links open inside the page, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		// The page starts loading when the dialog is built, even before show is called.
		webView.loadUrl(url);
		findViewById(R.id.btn_page_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
