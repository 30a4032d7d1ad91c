/*
 * Click handler for one service card. It reads the card at the captured position from the
 * adapter's item list and picks a screen by service code and status. A KSTJ001 card opens
 * SlideMainActivity with checkAction 0 when its status is 0, and with checkAction 1 when its
 * status is 1. A card whose code contains KS400 and whose status is 0 opens the dialer. A card
 * whose code contains KSJYTD001 and whose status is 0 opens HealthWebviewActivity with a URL and a
 * title. Any other combination of code and status does nothing.
 */
package com.bradador.ksjk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.HealthWebviewActivity;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CardInfo;
import unnamed.ServiceInCountAdapter;

/**
 * 具体服务事件
 * 
 */
public class CardListAdapter$1 implements View.OnClickListener {
	/**
	 * The adapter is read at click time, so each branch tests the card that sits at position when
	 * the click happens.
	 */
	final ServiceInCountAdapter adapter;
	private final int position;
	private final CardInfo item;

	public CardListAdapter$1(ServiceInCountAdapter serviceInCountAdapter,
			int position, CardInfo item) {
		adapter = serviceInCountAdapter;
		this.position= position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// KSTJ001 is matched with equals, so the code must be exactly that text; the other two
		// codes are matched with contains, so any code holding them as a substring also matches.
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		// 快速体检
		if (((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).serviceCode
				.equals("KSTJ001")
				&& ((CardInfo) ServiceInCountAdapter.getItems(adapter).get(
						position)).status == 0) {
			// 禁用状态
			Intent intent2 = new Intent(ServiceInCountAdapter.getContext(adapter),
					SlideMainActivity.class);
			bundle.putInt("checkAction", 0);
			// Both KSTJ001 branches send logininfor 1; only the checkAction value in the bundle
			// differs.
			intent2.putExtra("logininfor", 1);
			Log.i("info  cardlistadapter 160 ", "checkAction :1");
			// The token is taken from the item given at construction, not read again from the list
			// like the tested fields.
			AppState.token = item.serviceItemId;
			intent2.putExtras(bundle);
			ServiceInCountAdapter.getContext(adapter).startActivity(intent2);
		} else if (((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).serviceCode
				.equals("KSTJ001")
				&& ((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).status == 1) {
			// 有效
			Intent intent2 = new Intent(ServiceInCountAdapter.getContext(adapter),
					SlideMainActivity.class);// 快速体检
			intent2.putExtra("logininfor", 1);
			bundle.putInt("checkAction", 1);
			intent2.putExtras(bundle);
			ServiceInCountAdapter.getContext(adapter).startActivity(intent2);
		}else if(((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).serviceCode.contains("KS400")
				&& ((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).status == 0){
			// A VIEW action with a tel: URI opens the dialer with the number filled in; it does
			// not place the call.
			Intent call=new Intent("android.intent.action.VIEW",Uri.parse("tel:400-000-0000"));
			ServiceInCountAdapter.getContext(adapter).startActivity(call);
		} else if (((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).serviceCode
				.contains("KSJYTD001")
				&& ((CardInfo) ServiceInCountAdapter.getItems(adapter).get(position)).status == 0) {
			// 禁用状态
			// 跳转h5
			Bundle info = new Bundle();
			info.putString("url", AppConfig.expressDoctorUrl);
			info.putString("title", "就医直通车");
			Intent intent2 = new Intent(ServiceInCountAdapter.getContext(adapter),
					HealthWebviewActivity.class);
			// The URL and title are sent together as one nested Bundle under setinfo, so the
			// receiving screen must read them from that bundle.
			intent2.putExtra("setinfo", info);
			ServiceInCountAdapter.getContext(adapter).startActivity(intent2);
		}
	}
}
