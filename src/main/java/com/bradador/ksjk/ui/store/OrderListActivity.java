/*
 * Lists the user's orders page by page, filtered by a status code chosen in a radio group, and
 * handles the cancel, confirm-receipt, pay and remind actions on list rows. Each action pairs a
 * Callable task built with this activity and a Callback; doAsync runs the task and hands its JSON
 * result to the callback. Paging state and the acting row's position live on the activity and are
 * exposed through static accessors to code holding the activity. A successful cancel or confirm
 * resets page to -1 and reloads, and so does a filter change. Scrolling to the bottom loads more,
 * and tapping a row opens OrderDetailActivity.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.AliPayUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CancelOrderTask;
import unnamed.ConfirmOrderTask;
import unnamed.Order;
import unnamed.OrderListAdapter;
import unnamed.OrderPageTask;
import unnamed.PostPaymentTask2;

/**
 * <comment>订单列表界面</comment>
 */
public class OrderListActivity extends bradaDorBaseActivity
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, AliPayUtils.PayCallback {
    private RadioGroup radioGroup;
    private TextView titleText;
    private ListView listView;

    /**
     * Row index of the order targeted by the last handleAction call, stored so it can be read
     * through getPosition while the task runs.
     */
    private int position = 0;
    /**
     * Amount parsed in handleAction for a payment; payCallback falls back to it when the response
     * has no Price.
     */
    float payAmount = 0f;
    String transTips = "";

    public static int getPosition(OrderListActivity activity) {
        return activity.position;
    }

    /**
     * Starts at -1, and setPage puts it back to -1 before each fresh load; loadCallback clears the
     * list only when it reads 0.
     */
    private int page = -1;
    private int pageSize = 10;
    /**
     * Cleared at the end of loadCallback and payCallback, even after an exception.
     */
    private boolean loading;
    /**
     * Once true, onScroll stops requesting pages; only onCheckedChanged sets it back to false.
     */
    boolean noMoreData;

    /**
     * Static so that the adapter can read it; onCreate sets it back to "20" to match the
     * 待处理 button the screen opens with.
     */
    public static String statusFilter = "20";


    ArrayList<Order> orders = new ArrayList<>();// 订单（数据源）
    OrderListAdapter adapter;// 适配器

    public static void setPage(OrderListActivity activity, int page) {
        activity.page = page;
    }


    public static int getPage(OrderListActivity activity) {
        return activity.page;
    }

    public static void setLoading(OrderListActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static boolean isLoading(OrderListActivity activity) {
        return activity.loading;
    }

    public static int getPageSize(OrderListActivity activity) {
        return activity.pageSize;
    }

    Callable<Object> cancelTask = new CancelOrderTask(this);

    /**
     * On ErrCode 200 shows a toast, resets the page and reloads the list from the start with the
     * current filter. A response without ErrCode fails the has check, and any other code does
     * nothing.
     */
    Callback<Object> cancelCallback = new Callback<Object>() {
        final OrderListActivity activity = OrderListActivity.this;


        @Override
        public void onCallback(Object object) {
            JSONObject jo = (JSONObject) object;
            if (jo.has("ErrCode") && jo.optInt("ErrCode") == 200) {
                activity.showAwardToast(activity, "\u00A0\u8BA2\u5355\u53D6\u6D88\u6210\u529F\uFF01");
                setPage(activity, -1);
                activity.doAsync(activity.loadTask, activity.loadCallback);
            }
        }
    };

    Callable<Object> confirmTask = new ConfirmOrderTask(this);

    /**
     * Follows the same flow as cancelCallback after a receipt confirmation succeeds.
     */
    Callback<Object> confirmCallback = new Callback<Object>() {
        final OrderListActivity activity = OrderListActivity.this;


        @Override
        public void onCallback(Object object) {
            JSONObject jo = (JSONObject) object;
            if (jo.has("ErrCode") && jo.optInt("ErrCode") == 200) {
                activity.showAwardToast(activity, "\u00A0\u786E\u8BA4\u6536\u8D27\u6210\u529F\uFF01");
                setPage(activity, -1);
                activity.doAsync(activity.loadTask, activity.loadCallback);
            }
        }
    };

    Callable<Object> loadTask = new OrderPageTask(this);

    /**
     * Builds one Order per element of Data when ErrCode is 200. Any other code gives an empty
     * list, which still sets noMoreData.
     */
    Callback<Object> loadCallback = new Callback<Object>() {
        final OrderListActivity activity = OrderListActivity.this;


        @Override
        public void onCallback(Object object) {
            try {
                ArrayList<Order> list = new ArrayList<>();
                JSONObject jo = (JSONObject) object;
                if (200 == jo.optInt("ErrCode")) {
                    JSONArray array = jo.optJSONArray("Data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            jo = (JSONObject) array.get(i);
                            Order order = new Order(jo);
                            list.add(order);
                        }
                    }
                }

                // A page value of 0 marks the first page, so old rows are dropped before the new
                // ones are appended; any other value appends.
                if (getPage(activity) == 0) {
                    activity.orders.clear();
                }
                if (list.isEmpty()) {
                    activity.noMoreData = true;
                }
                activity.orders.addAll(list);
                activity.adapter.notifyDataSetChanged();
                //判断是否加载完成
                if (activity.orders.size() < getPageSize(activity)) {
                    activity.noMoreData = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setLoading(activity, false);
        }
    };

    Callable<Object> payTask = new PostPaymentTask2(this);

    Callback<Object> payCallback = new Callback<Object>() {
        final OrderListActivity activity = OrderListActivity.this;

        @Override
        public void onCallback(Object object) {
            try {
                JSONObject jo = (JSONObject) object;
                if (200 == jo.optInt("ErrCode")) {
                    // Missing fields fall back to defaults: OrderId to 0, subject and detail to
                    // text built from the order id, fee to payAmount from handleAction, and
                    // transTips to an empty string. The values then go to AliPayUtils.pay with
                    // this activity as the callback.
                    jo = jo.optJSONObject("Data");
                    int orderId = 0;
                    if (jo.has("OrderId")) {
                        orderId = jo.optInt("OrderId");
                    }
                    String subject = jo.has("Subject") ? jo.optString("Subject") : "示例商城购买付款(订单号:" + orderId + ")";
                    String detail = jo.has("Detail") ? jo.optString("Detail") : "订单号" + orderId;
                    float fee = jo.has("Price") ? (float) jo.optDouble("Price") : activity.payAmount;
                    String notifyUrl = jo.has("Notify_url") ? jo.optString("Notify_url") : "mall.shop.example/Plugins/PaymentAliPay/NotifyMobile";
                    activity.transTips = jo.has("TransTips") ? jo.optString("TransTips") : "";
                    AliPayUtils payUtils = new AliPayUtils(activity, activity, activity.transTips);
                    payUtils.pay(fee, String.valueOf(orderId), subject, detail, notifyUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setLoading(activity, false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_order_list);
        super.onCreate(savedInstanceState);
        statusFilter = "20";
        doAsync(loadTask, loadCallback);
        adapter = new OrderListAdapter(this, orders);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    @Override
    protected final void initViews() {
        radioGroup = (RadioGroup) this.findViewById(R.id.order_list_radio_group);
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);//标题文字组件
        listView = (ListView) this.findViewById(R.id.order_list_listview);//listview
    }

    @Override
    protected final void initData() {
        //顶栏
        titleText.setText("我的订单");
        radioGroup.setOnCheckedChangeListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs restarts paging and re-enables loading; the wait button maps to "20" and
        // every other checked id maps to "30".
        page = -1;
        noMoreData = false;
        if (checkedId == R.id.order_list_radio_wait) {
            statusFilter = "20";
        } else {
            statusFilter = "30";
        }
        doAsync(loadTask, loadCallback);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动到列表底部时加载下一页
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!noMoreData) {
                doAsync(loadTask, loadCallback);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the row's Order from the adapter and sends it as the Serializable "ORDER" extra,
        // which OrderDetailActivity reads in onCreate.
        Order order = (Order) parent.getAdapter().getItem(position);
        Intent intent = new Intent(this, OrderDetailActivity.class).putExtra("ORDER", order);
        startActivity(intent);
    }

    /**
     * 处理订单列表项中的操作
     *
     * @param action   1 取消订单，2 确认收货，3 付款，4 提醒
     * @param position 操作的订单在列表中的位置
     * @param amount   付款金额
     */
    public final void handleAction(int action, int position, String amount) {
        // The position is stored before any task starts. Float.valueOf throws for a null or
        // non-numeric amount before the pay task begins. Action 4 only shows a toast, and unknown
        // actions do nothing.
        this.position = position;
        switch (action) {
            case 1://取消订单
                doAsync(cancelTask, cancelCallback);
                break;
            case 2://确认收货
                doAsync(confirmTask, confirmCallback);
                break;
            case 3://付款
                payAmount = Float.valueOf(amount);
                doAsync(payTask, payCallback);
                break;
            case 4:
                Toast.makeText(this, "提醒成功！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void payResult(boolean success, String msg) {

    }
}
