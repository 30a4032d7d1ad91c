/*
 * A WebView that overlays a thin ProgressBar on its content and installs a ProgressChromeClient
 * that is given this view. The bar is added as an absolute-layout child, full width and 10 pixels
 * tall at the content origin. Because child positions scroll with the content, onScrollChanged
 * moves the bar to the current scroll offset, so it stays at the top of the visible area.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import unnamed.ProgressChromeClient;

public class ProgressWebView extends WebView {

	/*
	* 用于显示进度条
	* */
	private ProgressBar progressBar;
	
	public static ProgressBar getProgressBar(ProgressWebView progressWebView){
		return progressWebView.progressBar;
	}
	
	public ProgressWebView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLargeInverse);
		/*
		* 设置进度条的长度与属性
		* */
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));
		
		addView(progressBar);
		
		/*
		* 设置 WebChromeClient 类
		* */
		setWebChromeClient(new ProgressChromeClient(this));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
