/*
 * Shows a web page described by the "setinfo" bundle extra, which supplies the title, url,
 * CustomerId, OrderId and disable_return. CustomerId and OrderId are packed into the DataSend
 * JSON, and page JavaScript can reach SatisfyJsInterface under the name "DataSend". Back handling
 * depends on OrderId. At -1, the back key and back image go through handleBack, which steps the
 * web history using historyDepth. Otherwise the back key is swallowed and the back image is
 * hidden.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.widgets.ProgressWebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConsumeLongClickListener;
import unnamed.HealthWebviewClient;
import unnamed.SatisfyJsInterface;

public class HealthWebviewActivity extends bradaDorBaseActivity implements
        View.OnClickListener {
    public Long CustomerId;
    public int OrderId;
    public JSONObject DataSend;
    private String title;
    private ProgressWebView webView;

    private String url;
    private String currentUrl;

    private Button sureButton;
    private Context context;

    private int webViewId;

    private Boolean zoomEnabled = true;
    /**
     * Counts web navigation levels; onCreate resets it to 1, handleBack never lets it drop below
     * 1, and other classes can change it through the static accessors.
     */
    private int historyDepth = 1;
    public static HealthWebviewActivity instance = null;
    final HealthWebviewActivity owner = this;

    public static int getHistoryDepth(HealthWebviewActivity o_this) {
        return o_this.historyDepth;
    }

    public static void setHistoryDepth(HealthWebviewActivity o_this,
                                       int historyDepth) {
        o_this.historyDepth = historyDepth;
    }

    /**
     * disable return back button
     */
    boolean disableReturn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The caller must supply "setinfo", or the bundle reads below throw.
        Bundle bundle = this.getIntent().getBundleExtra("setinfo");
        title = bundle.getString("title", "");
        url = bundle.getString("url", "");
        // -1 marks a missing value; an OrderId of -1 is what keeps back navigation enabled.
        this.CustomerId = bundle.getLong("CustomerId", -1);
        this.OrderId =bundle.getInt("OrderId", -1);
        this.DataSend=new JSONObject();
        try {
            this.DataSend.put("CustomerId", this.CustomerId);
            this.DataSend.put("OrderId", this.OrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(DataSend);
        this.context = this;
        disableReturn = bundle.getBoolean("disable_return");
        Log.i("info healthwebview  51", " title : " + title + "; URL_PATH :"
                + url + ";" + "bDisableReturn :" + disableReturn);

        // The layout and the intent-derived fields are ready before super.onCreate. webView, which
        // initViews assigns, is used right after that call.
        setContentView(R.layout.activity_health_webview);

        super.onCreate(savedInstanceState);

        historyDepth = 1;

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // Page scripts see the interface object under the name "DataSend".
        webView.addJavascriptInterface(new SatisfyJsInterface(this, context),
                "DataSend");

        // File access is turned off, and every zoom-related setting follows zoomEnabled.
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(zoomEnabled);
        settings.setBuiltInZoomControls(zoomEnabled);
        settings.setUseWideViewPort(zoomEnabled);
        settings.setLoadWithOverviewMode(zoomEnabled);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        HealthWebviewClient webClient = new HealthWebviewClient(this,null);
        webView.setWebViewClient(webClient);
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));

        try {
            // getString defaults url to "", so a missing url loads an empty address rather than
            // showing the toast.
            if (this.url != null) {

                currentUrl = url;
                webView.loadUrl(currentUrl);
                webViewId=webView.getId();

            } else {
                Toast.makeText(this, "链接不存在", 3000).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * URLs opened through openBrowser, appended in order.
     */
    ArrayList<String> history = new ArrayList<String>();

    /**
     * An empty url is ignored, and a null one throws on isEmpty.
     */
    public void openBrowser(String url) {
        if (!url.isEmpty()) {
            history.add(url);
            webView.loadUrl(url);
            webViewId=webView.getId();
        }
    }

    @Override
    protected final void initViews() {
        TextView titleTV = (TextView) findViewById(R.id.headtitleplus_titleText);
        titleTV.setText(title);
        sureButton = (Button) findViewById(R.id.know_tips_sure);

        webView = (ProgressWebView) findViewById(R.id.webViewFirst);

    }

    @Override
    protected final void initData() {
        // The back image is hidden when returning is disabled or an OrderId was given.
        if (disableReturn) {
            findViewById(R.id.headtitleplus_backimage).setVisibility(View.GONE);
        }
        if(this.OrderId!=-1){
            findViewById(R.id.headtitleplus_backimage).setVisibility(View.GONE);
        }
    }


    /**
     * At depth 1 finish is called, and the history step below still runs in the same call.
     * Example: at depth 3 with history available, it goes back and depth becomes 2. When the view
     * cannot go back, the starting url is reloaded. The method always returns true.
     */
    private boolean handleBack() {
        if(historyDepth==1){
            //直接退出
            finish();
        }
        if (webView.canGoBack()) {
            webView.goBack();
            historyDepth--;
            if (historyDepth <= 0) {
                historyDepth = 1;
            }
        } else {
            webView.loadUrl(url);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With an OrderId set, back presses do nothing because the key is consumed without
            // calling handleBack.
            if (this.OrderId == -1) {
                handleBack();
            }
            // the back key is always consumed here
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.headtitleplus_backimage) {
            handleBack();
        }
    }
}
