/*
 * Refills a CheckSetList from a server reply. The items are cleared first, so a null or failed
 * reply leaves the list empty. On Suc, each Data entry becomes a CheckSetItem and handler message
 * 3 is sent. Otherwise message 4 is sent, and the Data text is shown in an alert whose single
 * button dismisses it.
 */
package com.bradador.ksjk.entity;

import android.content.DialogInterface;

import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.CommonTools;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BookingManager;
import unnamed.CheckSetItem;
import unnamed.CheckSetList;

public class BookingEntity$ChecksetList$1 implements Callback<Object> {

	/**
	 * The list whose items this callback replaces.
	 */
	final CheckSetList checksetList;

	public BookingEntity$ChecksetList$1(CheckSetList checksetList) {
		this.checksetList = checksetList;
	}

	@Override
	public void onCallback(Object response) {
		JSONObject json = (JSONObject) response;
		this.checksetList.items.clear();
		if (json != null) {
			if (json.optBoolean("Suc")) {
				JSONArray jarray = json.optJSONArray("Data");
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jo = jarray.optJSONObject(i);
					CheckSetItem item = new CheckSetItem(this.checksetList,
							jo);
					this.checksetList.items.add(item);
				}
				if (BookingManager.handler != null)
					BookingManager.handler.sendEmptyMessage(3);
			} else {
				if (BookingManager.handler != null)
					BookingManager.handler.sendEmptyMessage(4);
				if (BookingManager.context != null) {
					// On failure, Data holds the text shown as the alert body.
					String msg = (String) json.opt("Data");
					CommonTools.showAlertDialog(BookingManager.context,
							"温馨提示", msg, "", null, "返回",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
				}
			}
		}
	}
}
