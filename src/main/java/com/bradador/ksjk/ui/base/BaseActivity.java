/*
 * Common base for the app's fragment-capable screens. On KitKat and later, onCreate makes the
 * status bar translucent and tints it with the title background color. It then locks the screen to
 * portrait, registers the activity with AppManager, starts the image loader when ActivityStack
 * reports it is not initialized, and fetches the telephony and input-method services. Subclasses
 * must supply initViews; the other setup hooks default to doing nothing. Two helpers show a
 * loading dialog or a short toast.
 */
package com.bradador.ksjk.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.utils.AppManager;
import com.bradador.ksjk.utils.SystemBarTintManager;

import unnamed.ActivityStack;
import unnamed.ImageLoaderHelper;
import unnamed.StoragePaths;

public abstract class BaseActivity extends FragmentActivity {

	public static final String TAG = BaseActivity.class.getSimpleName();
	
	protected Handler handler = null;

    protected InputMethodManager inputMethodManager;
    private TelephonyManager telephonyManager;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // OR-ing into the existing flags keeps any window flags already set instead of
            // replacing them.
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
            window.setAttributes(layoutParams);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_bg);//通知栏所需颜色
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		AppManager.getInstance().addActivity(this);
		
		// The loader is set up only while ActivityStack is not initialized, with images cached
		// under StoragePaths.imageCacheDir.
		if (!ActivityStack.getInstance().isInitialized()) ImageLoaderHelper.initImageLoader(this, StoragePaths.imageCacheDir);

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * These lifecycle overrides only delegate to the superclass. A subclass that overrides any of
	 * them must still call super, or Android throws SuperNotCalledException.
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
	 * Each call builds and shows a fresh indeterminate dialog and keeps no reference to it, so it
	 * closes only when the user cancels it, which setCancelable(true) allows.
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

	/**
	 * Required hook. In bradaDorBaseActivity it runs after findViews and setupViews and before
	 * initListeners, setupListeners and initData.
	 */
	protected abstract void initViews();

	/**
	 * Empty default hooks; subclasses override only those they need.
	 */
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
