/*
 * Opens AppConfig.healthyLifeUrl in a JavaScript-enabled, zoomable WebView whose page and chrome
 * events go to the HealthyLife client classes, each given this activity; initViews does all of the
 * setup after onCreate sets the layout.
 */
package com.bradador.ksjk.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

import unnamed.AppConfig;
import unnamed.HealthyLifeChromeClient;
import unnamed.HealthyLifeWebClient;

public class HealthyLifeActivity extends BaseActivity implements View.OnClickListener{

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_healthy_life);
		initViews();
		
	}
	
	/**
	 * Assigned during construction, so it is already set when onCreate calls initViews.
	 */
	public final HealthyLifeActivity owner = this; 
	
	@Override
	protected final void initViews() {
		
		webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);  
        webView.requestFocus();
        webView.getSettings().setSupportZoom(true);
        webView.setWebChromeClient(new HealthyLifeChromeClient(owner));
        webView.setWebViewClient(new HealthyLifeWebClient(owner));
        webView.loadUrl(AppConfig.healthyLifeUrl);
        
	}

	@Override
	protected final void initData() {
		
	}

	@Override
	public void onClick(View v) {
		// Clicks are accepted but no view id triggers any action.
		v.getId();
	}

}
