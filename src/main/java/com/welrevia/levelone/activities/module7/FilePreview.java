/*
 * Shows a remote document inside a WebView through the Google Docs embedded viewer, with
 * screenshots blocked. onCreate reads the file path from the "PREVIEWFILEPATH" preferences and
 * passes it to init, which loads the viewer URL. listener then attaches a WebViewClient that shows
 * a progress bar when each page starts and dismisses it when the page finishes.
 */
package com.welrevia.levelone.activities.module7;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrevia.R;
import com.welrevia.common.widget.LoadingProgressBar;

public class FilePreview  extends AppCompatActivity {

    private LoadingProgressBar pDialog;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // FLAG_SECURE stops screenshots and keeps the window off non-secure displays while the
        // document is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_file_preview);
        SharedPreferences pref =getApplicationContext().getSharedPreferences("PREVIEWFILEPATH", Context.MODE_PRIVATE); // 0 - for private mode
        String path  = pref.getString("PREVFILEPATH", "");
        init(path);
        listener();
    }


    private void init(String path) {
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        pDialog = new LoadingProgressBar(this);
        // Uri.encode percent-escapes the path, so any "?" or "&" in it stays inside the viewer's
        // url parameter and does not start new parameters.
        webview.loadUrl("https://docs.google.com/gview?embedded=true&url="+Uri.encode(path));

    }


    private void listener() {

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted fires for every navigation inside the WebView, so the bar
                // reappears each time the viewer loads a new page.
                pDialog.showProgressBar(getString(R.string.progress_msg));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //dismiss dialog
                pDialog.dismissProgressBar();
            }


        });


    }

}
