/*
 * Turns row actions from MyInBookingListActivity into screen launches, chosen by message.what,
 * with the row's data map stored under "bookingdata". For what 0, 1 and 2 it loads an HtmlInfo
 * into productInfo: the exam set detail, the center precaution or the order notice. It opens goods
 * detail when showTitle is set, or the HTML viewer otherwise; for what 0, a row with extra set ids
 * opens the extras screen instead. what 3 asks the activity to recompute the fee, and what 4 opens
 * the exam center map. productInfo can also be overwritten by the nested ProductInfoHandler.
 * Launch intents are stored on the activity with setPendingIntent before they are started.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bradador.ksjk.slideview.ExamExtraDetails;
import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;
import com.bradador.ksjk.ui.MyInBookingListActivity;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public final class InBookingMessageHandler extends Handler {

	/**
	 * Kept as a field so ProductInfoHandler can write it; each row tap clears it first.
	 */
	HtmlInfo productInfo = null;
	/**
	 * Built with this handler as its owner, so each message it receives overwrites productInfo
	 * with that message's obj.
	 */
	private Handler productInfoHandler = new ProductInfoHandler(this);
	final MyInBookingListActivity activity;

	public InBookingMessageHandler(final MyInBookingListActivity myInBookingListActivity) {
		activity = myInBookingListActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		final Bundle bundle = message.getData();
		final HashMap<String, Object> bookingdata = (HashMap<String, Object>) bundle.getSerializable("bookingdata");
		Bundle bundles = null;
		String title = "";
		switch (message.what) {
		case 0:
		case 1:
		case 2:
			// each tap loads its own page; a page left from an earlier tap is not opened again
			productInfo = null;
			if (message.what == 0) {
				title = "体检套餐详情";

				// The map holds an Integer, which is turned into text and back into an int; a
				// missing exam_set_id throws NullPointerException.
				int examsetId = Integer.parseInt(bookingdata.get("exam_set_id").toString());

				String extraSetIds = (String) bookingdata.get("extraSetIds");
				String extraSetNames = (String) bookingdata.get("extraSetNames");

				// A null or empty split sends the row to the page loader instead of the extras
				// screen.
				String[] extrsIdArr = activity.stringUtils.convertStrToArraySize(extraSetIds);
				if (extrsIdArr != null && extrsIdArr.length > 0) {

					ArrayList<KeyValuePair> extras = new ArrayList<KeyValuePair>();

					String[] extraIds = activity.stringUtils.convertStrToArraySize(extraSetIds);
					String[] extraNames = activity.stringUtils.convertStrToArraySize(extraSetNames);

					// The id at index i is paired with the name at index i, so the names string
					// must split into at least as many parts as the ids.
					for (int i = 0; i < extrsIdArr.length; i++) {
						KeyValuePair kv = new KeyValuePair();
						kv.setKey(extrsIdArr[i]);
						kv.setValue(extraNames[i]);
						extras.add(kv);
					}

					// 弹出详情页面startActivity
					final Intent examDetail = new Intent(activity,
							ExamExtraDetails.class);
					bundles = new Bundle();
					bundles.putSerializable("extras", extras);
					bundles.putInt("examsetId", examsetId);

					examDetail.putExtra("examdetail2", bundles);
					activity.startActivity(examDetail);

				} else {
					try {
						// Passes 0 where BookingMessageHandler3 passes 1; BookingManager decides
						// what that value selects.
						productInfo = BookingManager.loadExamSetDetail(examsetId, 0);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
					// Breaks out of the switch where BookingMessageHandler3 returns; both skip the
					// generic dispatch below, which would otherwise start goods detail a second
					// time.
					if (productInfo != null && productInfo.showTitle) {
						MyInBookingListActivity.setPendingIntent(activity, new Intent(
								MyInBookingListActivity.instance,
								GoodsDetailActivity.class));
						MyInBookingListActivity.getPendingIntent(activity).putExtra(
								"product_id", productInfo.content);
						MyInBookingListActivity.instance
								.startActivity(MyInBookingListActivity.getPendingIntent(activity));
						break;
					}
				}

			} else if (message.what == 1) {
				title = "中心体检须知";

				int centerId = Integer.parseInt(bookingdata.get("exam_center_id").toString());

				try {
					// A load that throws leaves productInfo null, so that tap opens nothing.
					productInfo = BookingManager.loadPrecaution(centerId);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			} else if (message.what == 2) {
				title = "体检时间及事项";
				int orderId = Integer.parseInt(bookingdata.get("order_id").toString());

				try {
					productInfo = BookingManager.loadNotice(orderId);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			}

			// showTitle picks the target: true sends content as product_id to goods detail, while
			// false sends the whole HtmlInfo plus the title to the HTML viewer.
			if (productInfo != null) {
				if (productInfo.showTitle) {
					Log.i("info  myinbookfragment   229   ",
							" info.isurl :   " + productInfo.showTitle);
					MyInBookingListActivity.setPendingIntent(activity, new Intent(
							activity, GoodsDetailActivity.class));
					MyInBookingListActivity.getPendingIntent(activity).putExtra(
							"product_id", productInfo.content);
					activity.startActivity(MyInBookingListActivity.getPendingIntent(activity));

				} else {
					Log.i("info  myinbookfragment   235  ",
							" info.isurl :   " + productInfo.showTitle);

					MyInBookingListActivity.setPendingIntent(activity,
							new Intent(activity, HtmlInfoActivity_notheme.class));

					MyInBookingListActivity.getPendingIntent(activity).setClass(
							activity, HtmlInfoActivity_notheme.class);

					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("HtmlActivityInfo", productInfo);
					bundle2.putString("title", title);

					MyInBookingListActivity.getPendingIntent(activity).putExtras(bundle2);

					activity.startActivity(MyInBookingListActivity.getPendingIntent(activity));
				}
			}
			break;
		case 3:
			// The activity updates the fee bar here, whereas BookingMessageHandler3 does the same
			// work inline.
			MyInBookingListActivity.updateTotalFee(activity);
			break;
		case 4:
			// Needs bookingdata in the bundle; the row map is passed on unchanged.
			MyInBookingListActivity.openExamCenterMap(activity, bookingdata);
			break;
		}
	}

}
