/*
 * Shows the customer's exam orders and lets the user pick orders to pay. onCreate binds views to
 * static fields shared with OrderResultCallback, then loadExamOrders sends a GetExamOrders
 * request. OrderResultCallback turns the reply into bookingList rows and pushes them to the
 * adapter. The pay button copies the checked items' order ids into BeginPayRequest.examOrderIds
 * before starting payment. A successful result for request code 1 or 2 shows a confirmation and
 * reloads the orders.
 */
package com.bradador.ksjk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.CheckupListAdapter;
import com.bradador.ksjk.geomap.GeocoderActivity;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BeginPayRequest;
import unnamed.BookingMessageHandler2;
import unnamed.CheckupItem;
import unnamed.CheckupPayHandler;
import unnamed.TaskRunner;
import unnamed.AppState;

public class MyArrangeBookingListActivity extends Activity implements View.OnClickListener, IGetNewPortParaHandler
{
    private View payButton;

    /**
     * Set to this activity itself in onCreate.
     */
    private IGetNewPortParaHandler portParaHandler;
    private TextView totalFeeView;
    private RelativeLayout payLayout;// 总金额和去安排页面
    private CheckBox selectAllBox;

    /**
     * Static so OrderResultCallback and the static getters can reach it; each onCreate replaces it
     * with a new adapter over the same static bookingList.
     */
    static CheckupListAdapter checkupListAdapter = null;
    // 订单列表
    static ArrayList<HashMap<String, Object>> bookingList = new ArrayList<HashMap<String, Object>>();

    /**
     * Read and written only through the static getter and setter below.
     */
    private Intent storedIntent = null;
    /**
     * Static and shared with OrderResultCallback; after a successful load exactly one of listView
     * and noBookingLayout is visible.
     */
    static ListView listView; // 查询体检订单列表控件
    static RelativeLayout noBookingLayout; // 没有查询到预约信息

    /**
     * Latest created instance; showExamCenterMap builds its Intent from it, and the result dialog
     * calls refresh on it.
     */
    public static MyArrangeBookingListActivity instance = null;

    /**
     * Holds the one center string passed to the map, cleared on every showExamCenterMap call.
     */
    private ArrayList<String> selectedCenters;

    private Context context;

    // 订单当前状态
    private int orderStatus = 4;
    /**
     * Both status fields start at 4, are set to 4 again in onCreate, and are sent as status and
     * statusStage by loadExamOrders.
     */
    private int orderStatusStage = 4;
    public StringUtils stringUtils = new StringUtils();

    /**
     * Built around this activity and handed to the adapter in onCreate, so list rows can post
     * messages back here.
     */
    private Handler handler = new BookingMessageHandler2(this);
    /**
     * Given to BeginPayRequest.beginPay to receive the results of the payment flow.
     */
    Handler payHandler = new CheckupPayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_myinbooking_list);
        super.onCreate(savedInstanceState);

        instance = this;
        portParaHandler = this;
        context = this;
        payButton = findViewById(R.id.btn_exam_userpay);
        totalFeeView = (TextView) findViewById(R.id.tv_total_fee);
        noBookingLayout = (RelativeLayout) findViewById(R.id.no_myinbooking_rl);
        payLayout = (RelativeLayout) findViewById(R.id.layout_booklist_pay);
        listView = (ListView) findViewById(R.id.checkuping_listview);
        selectAllBox = (CheckBox) findViewById(R.id.checkup_select_all);
        // Wraps the static bookingList, so rows that OrderResultCallback puts into that list are
        // shown by this adapter.
        CheckupListAdapter _checkupListAdapter = new CheckupListAdapter(MyArrangeBookingListActivity.this,
                bookingList, handler);
        Log.i("info", "MyInBookingListActivity  430" + _checkupListAdapter.toString());
        checkupListAdapter = _checkupListAdapter;
        listView.setAdapter(checkupListAdapter);

        selectAllBox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {

                // Only unchecking is acted on: it unchecks every item, redraws the list and hides
                // the pay bar. Checking the box does nothing in this listener.
                if (!getSelectAllBox(MyArrangeBookingListActivity.this).isChecked())
                {
                    getCheckupListAdapter().setAllChecked(false);
                    getCheckupListAdapter().notifyDataSetChanged();
                    getPayLayout(MyArrangeBookingListActivity.this).setVisibility(View.GONE);
                }

            }
        });

        selectedCenters = new ArrayList<String>();

        // The pay bar and the empty-state layout start hidden; the load result decides whether the
        // list or the empty view shows.
        payLayout.setVisibility(View.GONE);

        noBookingLayout.setVisibility(View.GONE);

        payButton.setOnClickListener(this);

        // Reset before the first load so the initial request asks for status 4, stage 4.
        orderStatus = 4;
        orderStatusStage = 4;
        // 拉去订单详情
        loadExamOrders();
    }

    /**
     * These static accessors take the activity explicitly, so code outside this class can reach
     * its private fields.
     */
    public static Intent getStoredIntent(MyArrangeBookingListActivity activity)
    {
        return activity.storedIntent;
    }

    public static void setStoredIntent(MyArrangeBookingListActivity activity, Intent intent)
    {
        activity.storedIntent = intent;
    }

    public static TextView getTotalFeeView(MyArrangeBookingListActivity activity)
    {
        return activity.totalFeeView;
    }

    public static RelativeLayout getPayLayout(MyArrangeBookingListActivity activity)
    {
        return activity.payLayout;
    }

    public static CheckBox getSelectAllBox(MyArrangeBookingListActivity activity)
    {
        return activity.selectAllBox;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_exam_userpay:
            // IN订单号
            BeginPayRequest.examOrderIds.clear();
            ArrayList<CheckupItem> items = checkupListAdapter.getCheckItems();
            int i;
            int imax = items.size();
            // Example: with three items where the first and third are checked, examOrderIds ends
            // up holding those two orderIds in list order.
            for (i = 0; i < imax; i++)
            {
                CheckupItem bt = items.get(i);
                if (bt.checked)
                {
                    // Each ticked item contributes its order id.
                    BeginPayRequest.examOrderIds.add(bt.orderId);
                }
            }
            // 发起支付
            BeginPayRequest.beginPay(this, payHandler);
            break;
        default:
            break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request codes 1 and 2 with RESULT_OK are handled, and the code picks which message
        // text is shown. Every other result is ignored.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK)
        {

            String showMessage = "";
            String title = "预约成功";
            showMessage = requestCode == 1 ? "预约成功付款，并处于待安排状态，我们将尽快为您的亲友安排体检，您可以在预约列表中查看相关预约信息。" : "您的预约成功，并处于待安排状态，我们将尽快为您安排体检，您可以在预约列表中查看相关预约信息。";

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(showMessage);

            // The back button closes this screen and any open GoBookingbyPersonActivity and
            // PersonalInfoActivity, then refreshes whichever instance is current.
            builder.setNegativeButton("返回", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                    MyArrangeBookingListActivity.this.finish();
                    if (GoBookingbyPersonActivity.instance != null)
                    {
                        GoBookingbyPersonActivity.instance.finish();
                    }
                    if (PersonalInfoActivity.instance != null)
                    {
                        PersonalInfoActivity.instance.finish();
                    }
                    // instance may be this finishing activity or a newer one; refresh is called on
                    // it either way.
                    if (MyArrangeBookingListActivity.instance != null)
                    {
                        MyArrangeBookingListActivity.instance.refresh();
                    }
                }
            });

            builder.create().show();
            // Runs as soon as the dialog appears, so the list reloads whether or not the button is
            // pressed; pressing it reloads once more.
            refresh();
        }
    }

    /**
     * notifyDataSetChanged only redraws the current rows; new orders reach the adapter through
     * updateData in OrderResultCallback.
     */
    public final void refresh()
    {
        // 拉去订单详情
        loadExamOrders();
        checkupListAdapter.notifyDataSetChanged();
    }

    /**
     * This, not taskSuccessful_newport, is the callback that loadExamOrders hands to TaskRunner
     * for the GetExamOrders reply.
     */
    public Callback<Object> orderCallback = new OrderResultCallback(this);

    /**
     * Asks for the first page, at most 10 orders, filtered by the current status and stage. userId
     * is filled from AppState.customerId. The parameters are set only if every put succeeds.
     */
    private void loadExamOrders()
    {

        // Carries the request code and the JSON body; its GetNewPortParaCallable is what
        // TaskRunner runs.
        NewPortGetPara mNewPortPara = new NewPortGetPara(context);
        mNewPortPara.setRequestCode("GetExamOrders");
        JSONObject mJsonObj = new JSONObject();
        try
        {
            mJsonObj.put("userId", AppState.customerId);
            mJsonObj.put("status", orderStatus);
            mJsonObj.put("statusStage", orderStatusStage);
            mJsonObj.put("pageIndex", 0);
            mJsonObj.put("pageSize", 10);
            mNewPortPara.setJsonPara(mJsonObj.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Submitted even if building the JSON threw, in which case no JSON body was set.
        TaskRunner.runSilently(context, mNewPortPara.GetNewPortParaCallable, orderCallback);

    }

    public static CheckupListAdapter getCheckupListAdapter()
    {
        return checkupListAdapter;
    }

    /**
     * Uses the same order-to-row mapping as OrderResultCallback. Unlike that class, it clears
     * bookingList before the loop instead of swapping in a fully parsed list.
     */
    @Override
    public void taskSuccessful_newport(JSONObject orderObject)
    {

        try
        {

            Boolean success = orderObject.getBoolean("success");
            // Requires success true and errorCode 0; any other reply leaves the list and the views
            // unchanged.
            if (success && orderObject.getInt("errorCode") == 0)
            {
                bookingList.clear();
                JSONObject data_Obj = orderObject.getJSONObject("data");
                JSONArray content = data_Obj.getJSONArray("order");
                JSONArray fromCity = data_Obj.getJSONArray("from");
                JSONArray destCity = data_Obj.getJSONArray("to");

                int count = content.length();
                for (int i = 0; i < count; i++)
                {

                    JSONObject item = content.getJSONObject(i);
                    int status_id = item.getInt("status_id");
                    // Orders with status_id 1 are left out; for example, statuses 1, 2, 3 give two
                    // rows.
                    if (status_id != 1)
                    {

                        // id is stored under order_id and the other keys keep their JSON names; a
                        // missing key throws and ends the whole parse.
                        HashMap<String, Object> inbook = new HashMap<String, Object>();
                        inbook.put("order_id", item.getInt("id"));
                        inbook.put("customer_id", item.getInt("customer_id"));
                        inbook.put("exam_center_id", item.getInt("exam_center_id"));
                        inbook.put("city_id", item.getInt("city_id"));
                        inbook.put("city_name", item.getString("city_name"));
                        inbook.put("exam_set_id", item.getInt("exam_set_id"));
                        inbook.put("exam_set_name", item.getString("exam_set_name"));
                        inbook.put("customer_name", item.getString("customer_name"));
                        inbook.put("exam_center_name", item.getString("exam_center_name"));
                        inbook.put("exam_center_addr", item.getString("exam_center_addr"));
                        inbook.put("coordinateGD", item.getString("coordinateGD"));
                        inbook.put("pay_mode_name", item.getString("pay_mode_name"));
                        inbook.put("pay_mode_id", item.getInt("pay_mode_id"));
                        inbook.put("pay_mode_name", item.getString("pay_mode_name"));
                        inbook.put("date", item.getString("date"));
                        inbook.put("status_id", item.getInt("status_id"));
                        inbook.put("price", item.getDouble("price"));
                        inbook.put("leftTime", item.getString("leftTime"));
                        inbook.put("leftMinutes", item.getString("leftMinutes"));
                        inbook.put("extraSetIds", item.getString("extraSetIds"));
                        inbook.put("extraSetNames", item.getString("extraSetNames"));
                        inbook.put("changflg", item.getInt("changflg"));
                        inbook.put("payamount", item.getDouble("payamount"));
                        inbook.put("cancelable", item.getInt("cancelable"));

                        bookingList.add(inbook);
                    }
                }
                // Shows the list when at least one order passed the filter, otherwise the
                // empty-state layout.
                if (bookingList != null && bookingList.size() > 0)
                {
                    noBookingLayout.setVisibility(View.GONE);
                    // 刷界面显示数据
                    listView.setVisibility(View.VISIBLE);
                } else
                {
                    noBookingLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                // Hands the shared static list itself to the adapter.
                checkupListAdapter.updateData(bookingList);

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, and the screen keeps what it already shows.
     */
    @Override
    public void taskFailed_newport()
    {
    }

    /**
     * Appends "id,name,address,coordinateGD" for this center and opens the map with index 1.
     * selectedCenters is cleared first, so the map receives only this center.
     */
    public static void showExamCenterMap(MyArrangeBookingListActivity theParent, HashMap ecObj)
    {
        // For example, center 12 named A at address B with coordinates C gives "12,A,B,C".
        String hs = ecObj.get("exam_center_id") + "," + ecObj.get("exam_center_name") + "," + ecObj.get("exam_center_addr") + "," + ecObj.get("coordinateGD");
        theParent.selectedCenters.clear();
        theParent.selectedCenters.add(hs);
        // 显示在地图上
        Intent intent = new Intent(instance, GeocoderActivity.class);
        // The Intent was built with the static instance as its context, but theParent starts it.
        Bundle bundle = new Bundle();
        bundle.putInt("index", 1);
        bundle.putStringArrayList("hslist", theParent.selectedCenters);

        intent.putExtras(bundle);
        theParent.startActivity(intent);
    }
}
