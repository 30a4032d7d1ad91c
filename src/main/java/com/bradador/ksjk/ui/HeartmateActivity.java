/*
 * Menu screen whose two images open HeartsecretActivity and HearttestActivity. The layout is set
 * before super.onCreate, and initViews finds both images and makes this activity their click
 * listener. Any other view id falls to default, and every click is then passed on to the base
 * class's onClick.
 */
package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

public class HeartmateActivity extends bradaDorBaseActivity implements View.OnClickListener {
	private TextView titleText;
	ImageView secretImage;
	ImageView testImage;
	private Intent intent;
	final HeartmateActivity owner = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_heartmate);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected final void initViews() {
		titleText=(TextView)findViewById(R.id.headtitleplus_titleText);
		titleText.setText("心灵伙伴");
		secretImage=(ImageView)findViewById(R.id.heart_secret);
		testImage=(ImageView)findViewById(R.id.heart_test);
		secretImage.setOnClickListener(this);
		testImage.setOnClickListener(this);
	}
	@Override
	protected final void initData() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heart_secret:
			intent=new Intent(this,HeartsecretActivity.class);
			startActivity(intent);
			break;
		case R.id.heart_test:
			intent=new Intent(this,HearttestActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		// Runs after the switch for every click, including the two handled ones.
		super.onClick(v);
	}
	
}
