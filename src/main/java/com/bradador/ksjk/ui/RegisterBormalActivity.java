/*
 * Registration screen that shows its layout without a title bar. initViews and initData are empty,
 * so no widgets are bound or filled here.
 */
package com.bradador.ksjk.ui;

import android.os.Bundle;
import android.view.Window;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

public class RegisterBormalActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_normal);
	}

	@Override
	protected final void initViews() {
				
	}

	@Override
	protected final void initData() {
				
	}

}
