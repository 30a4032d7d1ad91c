/*
 * Bare activity on BaseActivity: onCreate only defers to the base class, and initViews and
 * initData are empty.
 */
package com.bradador.ksjk.ui;

import android.os.Bundle;

import com.bradador.ksjk.ui.base.BaseActivity;

public class ModelActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews()
	{
	}

	@Override
	protected final void initData()
	{
		
	}

}
