/*
 * Shows the same kind of HTML content as HtmlInfoActivity, but on the base activity with the
 * header bar made visible. The header title comes from the "title" string extra, and the HTML
 * comes from the HtmlInfo under "HtmlActivityInfo". Tapping the back image reaches onClick, which
 * finishes the activity.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

import unnamed.HtmlInfo;
import unnamed.HtmlInfoNothemeChromeClient;
import unnamed.HtmlInfoNothemeWebClient;

/**
 * 带标题栏的HTML具体项目的活动界面
 */
public class HtmlInfoActivity_notheme extends bradaDorBaseActivity implements View.OnClickListener
{
    private WebView webView;
    public final HtmlInfoActivity_notheme owner = this;
    private ImageView backImage;

    // view初始化
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();

        // Shares its layout with HtmlInfoActivity; the header is switched on in initViews.
        setContentView(R.layout.activity_html_detail);

        super.onCreate(savedInstanceState);

    }

    // 初始化界面
    @Override
    protected final void initViews()
    {
        webView = (WebView) findViewById(R.id.webViewDetail);

        webView.getSettings().setJavaScriptEnabled(true);
        TextView titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.headtitleplus_rootLayout);
        // Forces the header visible, since this screen relies on its title and back button.
        relativeLayout.setVisibility(View.VISIBLE);
        // 设置返回键的监听事件
        backImage.setOnClickListener(this);
        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);

        webView.setWebChromeClient(new HtmlInfoNothemeChromeClient(this));
        webView.setWebViewClient(new HtmlInfoNothemeWebClient(this));

        Intent intent = getIntent();
        // A missing "title" extra yields null, which the TextView shows as empty text.
        titleText.setText(intent.getStringExtra("title"));
        // A missing "HtmlActivityInfo" extra leaves htmlInfo null, so the next line would throw.
        HtmlInfo htmlInfo = (HtmlInfo) intent.getSerializableExtra("HtmlActivityInfo");
        webView.loadDataWithBaseURL(null, htmlInfo.content, "text/html", "utf-8", null);

    }

    // 监听
    @Override
    protected final void setupListeners()
    {
    }

    // 点击事件
    @Override
    public void onClick(View v)
    {

        // Only the back image has a case; clicks on any other view are ignored.
        switch (v.getId())
        {
        case R.id.headtitleplus_backimage:
            finish();
            break;
        default:
            break;
        }

    }
}
