/*
 * Turns messages from the booking list screen into navigation or pay-bar updates, reading the
 * booking map stored under "bookingdata". Codes 0 to 2 load HTML content through BookingManager:
 * the booking's exam set, its center's precautions, or its order notice. They then open the goods
 * detail screen or the HTML info screen, chosen by the loaded info's showTitle flag. Code 0 first
 * checks for extra sets and opens the extras screen instead when there are any. Code 3 shows or
 * hides the pay bar from the adapter's checked total, and code 4 opens the exam center map.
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
import com.bradador.ksjk.ui.MyArrangeBookingListActivity;
import com.bradador.ksjk.ui.store.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public final class BookingMessageHandler2 extends Handler {
    final MyArrangeBookingListActivity activity;

    public BookingMessageHandler2(MyArrangeBookingListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle b = msg.getData();
        @SuppressWarnings("unchecked")
        HashMap <String, Object> order = (HashMap<String, Object>)b.getSerializable("bookingdata");
        HtmlInfo info = null;
        Bundle newbundle = null;
        String title = "";

        switch (msg.what) {

        case 0:

        case 1:

        // Codes 0, 1 and 2 share one block: each branch loads an HtmlInfo and picks a title, and
        // the common step after the branches opens the screen.
        case 2: {

            if (msg.what == 0) {
                // The id is read through its string form, so both "12" and Integer 12 give 12,
                // while a non-numeric value throws NumberFormatException.
                int examsetId = Integer.parseInt(order.get("exam_set_id").toString());
                String extraSetIds = (String)order.get("extraSetIds");
                String extraSetNames = (String)order.get("extraSetNames");
                // Ids and names are split by the same helper and paired by index, so if ids split
                // into [3, 5] and names into [A, B], the pairs are 3→A and 5→B.
                String[] extras = activity.stringUtils.convertStrToArraySize(extraSetIds);
                if (extras != null && extras.length > 0)
                {
                    ArrayList<KeyValuePair> values = new ArrayList<KeyValuePair>();
                    activity.stringUtils.convertStrToArraySize(extraSetIds);
                    String[] extras2 = activity.stringUtils.convertStrToArraySize(extraSetNames);
                    for (int i = 0; i < extras.length; i++)
                    {
                        KeyValuePair kv = new KeyValuePair();
                        kv.setKey(extras[i]);
                        kv.setValue(extras2[i]);
                        values.add(kv);
                    }
                    // On this path info stays null, so after the extras screen starts the shared
                    // step below opens nothing more.
                    Intent intent = new Intent(activity,ExamExtraDetails.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("extras", values);
                    bundle2.putInt("examsetId",examsetId);
                    intent.putExtra("examdetail2", bundle2);
                    activity.startActivity(intent);
                    title = "体检套餐详情";

                }
                else {

                    try {
                        // An interrupted or failed load is only printed and leaves info null,
                        // which makes the shared step skip navigation.
                        info = BookingManager.loadExamSetDetail(examsetId, 0);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    catch (ExecutionException e) {

                        e.printStackTrace();
                    }

                    // With showTitle set, content is used as a product id, and the break leaves
                    // the switch at once so the shared step does not open the goods screen a
                    // second time.
                    if (info != null && info.showTitle)
                    {
                        MyArrangeBookingListActivity.setStoredIntent(activity, new Intent(MyArrangeBookingListActivity.instance, GoodsDetailActivity.class));
                        MyArrangeBookingListActivity.getStoredIntent(activity).putExtra("product_id", info.content);
                        MyArrangeBookingListActivity.instance.startActivity(MyArrangeBookingListActivity.getStoredIntent(activity));
                        break;
                    }
                    else {
                        title = "体检套餐详情";
                    }
                }
            }
            else if (msg.what == 1) {
                title = "中心体检须知";
                int examcenterId = Integer.parseInt(order.get("exam_center_id").toString());
                try{
                    info = BookingManager.loadPrecaution(examcenterId);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                catch (ExecutionException e)
                {
                    e.printStackTrace();
                }
            }
            else if (msg.what == 2) {
                title = "体检时间及事项";
                int orderId = Integer.parseInt(order.get("order_id").toString());
                try{
                    info = BookingManager.loadNotice(orderId);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                catch (ExecutionException e)
                {
                    e.printStackTrace();
                }
            }

            // In the shared step, showTitle means content is a product id for the goods detail
            // screen; otherwise the whole info object and the chosen title are handed to the HTML
            // info screen.
            if (info != null) {
                if (info.showTitle) {
                    Log.i("info  myinbookfragment   229   ", " info.isurl :   " + info.showTitle);
                    MyArrangeBookingListActivity.setStoredIntent(activity, new Intent(activity, GoodsDetailActivity.class));
                    MyArrangeBookingListActivity.getStoredIntent(activity).putExtra("product_id", info.content);
                    activity.startActivity(MyArrangeBookingListActivity.getStoredIntent(activity));
                }
                else {
                    Log.i("info  myinbookfragment   235  ", " info.isurl :   " + info.showTitle);
                    MyArrangeBookingListActivity.setStoredIntent(activity, new Intent(activity, HtmlInfoActivity_notheme.class));
                    MyArrangeBookingListActivity.getStoredIntent(activity).setClass(activity, HtmlInfoActivity_notheme.class);
                    newbundle = new Bundle();
                    newbundle.putString("title", title);
                    newbundle.putSerializable("HtmlActivityInfo", info);
                    MyArrangeBookingListActivity.getStoredIntent(activity).putExtras(newbundle);
                    activity.startActivity(MyArrangeBookingListActivity.getStoredIntent(activity));
                }
            }
            else if (msg.what == 4)
            {
                //到达体检中心
                Intent intent = new Intent(activity, GeocoderActivity.class);
                newbundle = new Bundle();
                // Center name, address and coordinateGD are read through toString, so each key
                // must be present in the map.
                newbundle.putString("checkupname", order.get("exam_center_name").toString());
                newbundle.putString("checkeraddr", order.get("exam_center_addr").toString());
                newbundle.putString("coordinate", order.get("coordinateGD").toString());
                intent.putExtras(newbundle);
                activity.startActivity(intent);
            }
            break;

        }

        case 3: {
            // Any positive checked total shows the pay bar and ticks select-all, so a total of
            // 25.5 is shown as "25.5元". A zero total hides the bar and clears select-all.
            Float totalFee = MyArrangeBookingListActivity.getCheckupListAdapter().getCheckedTotal();
            if (totalFee > 0.00)
            {
                MyArrangeBookingListActivity.getPayLayout(activity).setVisibility(View.VISIBLE);
                MyArrangeBookingListActivity.getTotalFeeView(activity).setText(totalFee.toString() + "元");
                MyArrangeBookingListActivity.getSelectAllBox(activity).setChecked(true);
            }
            else {
                MyArrangeBookingListActivity.getPayLayout(activity).setVisibility(View.GONE);
                MyArrangeBookingListActivity.getSelectAllBox(activity).setChecked(false);
            }


            break;
        }

        case 4: {
                MyArrangeBookingListActivity.showExamCenterMap(activity, order);
                break;
            }

        }

    }
}
