package com.gallalio.simple.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebView;

import ka.ee.srr.R;

/**
 * Shows the page text passed in the "content" extra (HTML) under the "title" extra. Line breaks
 * of a string resource ("\n") become HTML breaks.
 */
public class PSimWebWithDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity2_psim);
        findViewById(R.id.v_top_title).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.forum_context);
        // The "content" extra must be set. Newlines become <br> because HTML would fold them into
        // spaces, and there is no base URL.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content").replace("\n", "<br>"), "text/html", "utf-8", null);
    }
}
