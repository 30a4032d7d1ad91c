/*
 * Turns messages from MyFinishBookingListActivity into screen launches or pay-bar updates, chosen
 * by message.what, and reads the order row from the "bookingdata" map in the message's data
 * bundle. For what 0, 1 and 2 it loads an HtmlInfo from BookingManager for the row's exam set,
 * exam center or order. It then opens goods detail when showTitle is set, or an HTML viewer
 * otherwise. For what 0, a row that lists extra set ids opens the extras screen instead. what 3
 * syncs the pay bar with the adapter's checked total, and what 4 passes the row to the activity's
 * map opener. Each launch intent is stored on the activity with setActivityIntent, then read back
 * and started.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bradador.ksjk.geomap.GeocoderActivity;
import com.bradador.ksjk.slideview.ExamExtraDetails;
import com.bradador.ksjk.ui.HtmlInfoActivity_notheme;
import com.bradador.ksjk.ui.MyFinishBookingListActivity;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public final class BookingMessageHandler3 extends Handler {

	/**
	 * Supplies stringUtils for splitting the extra set strings and starts most of the screens this
	 * handler opens.
	 */
	final MyFinishBookingListActivity activity;

	public BookingMessageHandler3(final MyFinishBookingListActivity myFinishBookingListActivity) {
		activity = myFinishBookingListActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Read for every message, but case 3 never touches the map; cases 0 to 2 dereference it,
		// so their bundles must carry it.
		final Bundle bundle = message.getData();
		final HashMap<String, Object> bookingdata = (HashMap<String, Object>) bundle
				.getSerializable("bookingdata");
		Bundle bundles = null;
		// Stays null when a load throws, so the null check further down opens nothing for that
		// message.
		HtmlInfo info = null;
		// Used only by the HTML viewer; each of what 0, 1 and 2 sets its own value.
		String title = "";
		switch (message.what) {
		case 0:
		case 1:
		case 2:
			if (message.what == 0) {
				title = "体检套餐详情";
				// The map holds an Integer, which is turned into text and back into an int; a
				// missing exam_set_id throws NullPointerException here.
				int examsetId = Integer.parseInt(bookingdata.get(
						"exam_set_id").toString());

				String extraSetIds = (String) bookingdata.get("extraSetIds");
				String extraSetNames = (String) bookingdata
						.get("extraSetNames");

				// A null or empty split sends the row to the page loader instead of the extras
				// screen.
				String[] extrsIdArr = activity.stringUtils
						.convertStrToArraySize(extraSetIds);
				if (extrsIdArr != null && extrsIdArr.length > 0) {

					ArrayList<KeyValuePair> extras = new ArrayList<KeyValuePair>();

					String[] extraIds = activity.stringUtils
							.convertStrToArraySize(extraSetIds);
					String[] extraNames = activity.stringUtils
							.convertStrToArraySize(extraSetNames);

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

					// The bundle is nested under one key rather than merged, so the receiver must
					// unpack "examdetail2" first.
					examDetail.putExtra("examdetail2", bundles);
					activity.startActivity(examDetail);

				} else {
					try {
						// Passes 1 as the second argument where InBookingMessageHandler passes 0;
						// BookingManager decides what that value selects.
						info = BookingManager.loadExamSetDetail(
								examsetId, 1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
					// A product page is opened here, and the method returns at once so the generic
					// dispatch below does not start goods detail a second time.
					if (info != null && info.showTitle) {
						
						MyFinishBookingListActivity.setActivityIntent(activity, new Intent(
								MyFinishBookingListActivity.instance,
								GoodsDetailActivity.class));
						MyFinishBookingListActivity.getActivityIntent(activity).putExtra(
								"product_id", info.content);
						MyFinishBookingListActivity.instance
								.startActivity(MyFinishBookingListActivity.getActivityIntent(activity));
						return;

					}
				}

			} else if (message.what == 1) {
				title = "中心体检须知";
				// Uses the same Integer-to-text-to-int round trip as exam_set_id, and throws in
				// the same way if the key is absent.
				int centerId = Integer.parseInt(bookingdata.get(
						"exam_center_id").toString());

				try {
					info = BookingManager.loadPrecaution(
							centerId);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			} else if (message.what == 2) {
				title = "体检时间及事项";
				int orderId = Integer.parseInt(bookingdata.get(
						"order_id").toString());

				try {
					info = BookingManager.loadNotice(
							orderId);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			}

			// showTitle picks the target: true sends content as product_id to goods detail, while
			// false sends the whole HtmlInfo plus the title to the HTML viewer.
			if (info != null) {
				if (info.showTitle) {
					Log.i("info  myinbookfragment   229   ",
							" info.isurl :   " + info.showTitle);

					MyFinishBookingListActivity.setActivityIntent(activity, new Intent(
							activity, GoodsDetailActivity.class));

					MyFinishBookingListActivity.getActivityIntent(activity).putExtra(
							"product_id", info.content);

					activity.startActivity(MyFinishBookingListActivity.getActivityIntent(activity));

				} else {
					Log.i("info  myinbookfragment   235  ",
							" info.isurl :   " + info.showTitle);

					MyFinishBookingListActivity.setActivityIntent(activity, new Intent(
							activity, HtmlInfoActivity_notheme.class));

					MyFinishBookingListActivity.getActivityIntent(activity).setClass(
							activity, HtmlInfoActivity_notheme.class);

					Bundle bundle2 = new Bundle();
					bundle2.putSerializable("HtmlActivityInfo", info);
					bundle2.putString("title", title);

					MyFinishBookingListActivity.getActivityIntent(activity)
							.putExtras(bundle2);

					activity.startActivity(MyFinishBookingListActivity.getActivityIntent(activity));
				}
			} else if (message.what == 4) {
				Intent mapIntent = new Intent(activity,
						GeocoderActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("checkupname", bookingdata
						.get("exam_center_name").toString());
				bundle2.putString("checkeraddr", bookingdata
						.get("exam_center_addr").toString());
				bundle2.putString("coordinate", bookingdata
						.get("coordinateGD").toString());

				mapIntent.putExtras(bundle2);
				activity.startActivity(mapIntent);
			}
			break;
		case 3:
			// A positive total such as 12.5 shows the pay bar with "12.5" and the currency suffix
			// and ticks select-all; zero or less hides the bar and unticks the box.
			Float totalFee = MyFinishBookingListActivity.getCheckupAdapter().getCheckedTotal();
			if (totalFee > 0) {
				MyFinishBookingListActivity.getPayLayout(activity).setVisibility(View.VISIBLE);
				MyFinishBookingListActivity.getTotalFeeView(activity).setText(
						totalFee.toString() + "元");
				MyFinishBookingListActivity.getSelectAllBox(activity).setChecked(true);
			} else {
				MyFinishBookingListActivity.getPayLayout(activity).setVisibility(View.GONE);
				MyFinishBookingListActivity.getSelectAllBox(activity).setChecked(false);
			}
			break;
		case 4:
			// Hands the whole row map to the activity's static helper, so this message also needs
			// bookingdata in its bundle.
			MyFinishBookingListActivity.openGeocoderActivity(activity, bookingdata);
			break;
		}
	}
}
