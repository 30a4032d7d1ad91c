/*
 * Renders an HTML string taken from a serialized HtmlInfo extra in a WebView with JavaScript and
 * zoom enabled. Chrome and page events go to client classes that are given this activity.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity2;

import unnamed.HtmlInfo;
import unnamed.HtmlInfoChromeClient;
import unnamed.HtmlInfoWebClient;

/**
 * HTML具体项目的活动界面
 */
public class HtmlInfoActivity extends bradaDorBaseActivity2 implements
        View.OnClickListener {


    private WebView webView;
    public final HtmlInfoActivity owner = this;

    // view初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // The layout is set before super.onCreate so the WebView exists for initViews.
        setContentView(R.layout.activity_html_detail);

        super.onCreate(savedInstanceState);
    }

    // 初始化界面
    @Override
    protected final void initViews() {
        webView = (WebView) findViewById(R.id.webViewDetail);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);

        webView.setWebChromeClient(new HtmlInfoChromeClient(this));
        webView.setWebViewClient(new HtmlInfoWebClient(this));

        Intent intent = getIntent();
        // Callers must put an HtmlInfo under "HtmlActivityInfo"; without it htmlInfo is null and
        // reading content throws.
        HtmlInfo htmlInfo = (HtmlInfo) intent.getSerializableExtra("HtmlActivityInfo"); // 获取信息

        // With a null base URL, relative links and resources in the HTML have no site to resolve
        // against.
        webView.loadDataWithBaseURL(null, htmlInfo.content, "text/html", "utf-8", null);
    }

    // 监听
    @Override
    protected final void setupListeners() {
    }

    // 点击事件
    @Override
    public void onClick(View v) {


    }

}
