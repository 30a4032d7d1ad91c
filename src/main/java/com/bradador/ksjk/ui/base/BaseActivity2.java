/*
 * Same setup as BaseActivity, but for screens built on the plain Activity class and without the
 * translucent, tinted status bar. onCreate locks portrait, registers with AppManager, starts the
 * image loader when ActivityStack is not initialized, and fetches the telephony and input-method
 * services. Unlike BaseActivity, every setup hook here, including initViews, has an empty default,
 * so subclasses need override none of them.
 */
package com.bradador.ksjk.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.AppManager;

import unnamed.ActivityStack;
import unnamed.ImageLoaderHelper;
import unnamed.StoragePaths;

public abstract class BaseActivity2 extends Activity {

	public static final String TAG = BaseActivity2.class.getSimpleName();
	
	protected Handler handler = null;

    protected InputMethodManager inputMethodManager;
    private TelephonyManager telephonyManager;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AppManager.getInstance().addActivity(this);
		
		// The loader starts only while ActivityStack is not initialized, caching images under
		// StoragePaths.imageCacheDir.
		if (!ActivityStack.getInstance().isInitialized()) ImageLoaderHelper.initImageLoader(this, StoragePaths.imageCacheDir);

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * These only delegate to Activity. Overriding subclasses must still call super, which Android
	 * checks for these lifecycle methods.
	 */
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
    } 
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows a new cancelable, indeterminate dialog on each call; no reference is kept for
	 * dismissing it in code.
	 */
	public void showProgressDialog(){
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_animation));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("请稍候，正在努力加载。。");
		progressDialog.show();
	}

	public void DisplayToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void findViews() {
	}

	protected void setupViews() {
	}

	protected void setupListeners() {
	}

	protected void initListeners() {
	}

	
}
