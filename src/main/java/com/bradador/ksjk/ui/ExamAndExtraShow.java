package com.bradador.ksjk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import unnamed.BookingManager;
import unnamed.ExamItemClickListener;
import unnamed.ExamWithExtra;
import unnamed.ExtraListAdapter;
import unnamed.HtmlInfo;
import unnamed.HtmlPageHandler;
import unnamed.KeyValuePair;

/**
 * An exam set and the list of its extra packages. It takes the "examdetail2" bundle that
 * ExamExtraDetails also takes: "examsetId" and "extras" (key = extra id, value = name). Tapping
 * the set or an extra opens its detail page.
 */
public class ExamAndExtraShow extends BaseActivity implements View.OnClickListener {

	public HtmlInfo htmlInfo = null;
	private ExamWithExtra examSetInfo = new ExamWithExtra();
	private List<KeyValuePair> extraItems = new ArrayList<KeyValuePair>();
	private KeyValuePair selectedItem;
	private Intent intent;
	private Handler handler = new HtmlPageHandler(this);

	/**
	 * Static accessors for the list listener and the page handler.
	 */
	public static List<KeyValuePair> getExtraItems(ExamAndExtraShow show) {
		return show.extraItems;
	}

	public static ExamWithExtra getExamSetInfo(ExamAndExtraShow show) {
		return show.examSetInfo;
	}

	public static void setSelectedItem(ExamAndExtraShow show, KeyValuePair item) {
		show.selectedItem = item;
	}

	public static Intent getIntent(ExamAndExtraShow show) {
		return show.intent;
	}

	public static void setIntent(ExamAndExtraShow show, Intent intent) {
		show.intent = intent;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_and_extra_show);
		((TextView) findViewById(R.id.headtitleplus_titleText)).setText("套餐详情");
		findViewById(R.id.headtitleplus_backimage).setOnClickListener(this);

		Bundle bd = getIntent().getBundleExtra("examdetail2");
		if (bd != null) {
			examSetInfo.id = String.valueOf(bd.getInt("examsetId"));
			extraItems = (ArrayList<KeyValuePair>) bd.getSerializable("extras");
		}

		findViewById(R.id.exam_main_set).setOnClickListener(this);
		ListView extraList = (ListView) findViewById(R.id.extra_list);
		extraList.setAdapter(new ExtraListAdapter(this, this, extraItems));
		extraList.setOnItemClickListener(new ExamItemClickListener(this));
	}

	@Override
	protected final void initViews() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headtitleplus_backimage:
			finish();
			break;
		case R.id.exam_main_set:
			// The set's own page goes through the handler, which opens it when it is not null.
			HtmlInfo info = null;
			try {
				info = BookingManager.loadExamSetDetail(Integer.parseInt(examSetInfo.getId()), 0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			handler.sendMessage(handler.obtainMessage(0, info));
			break;
		}
	}
}
