/*
 * Runs the store's order-filling screen: it shows the cart items passed in the intent and loads
 * order-preparation data. It lets the user pick an address, a shipping and payment method, and an
 * invoice option through other screens, then submits and pays the order. Each server call goes
 * through doAsync with a Callable task and a Callback, and the callbacks write back into this
 * activity's package-private fields and views. On submit the chain is submitOrderTask, then
 * payOrderTask once an OrderId arrives, then Alipay, ending in payResult. The money shown is a
 * string total from the intent plus the chosen shipping price.
 */
package com.bradador.ksjk.ui.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.AliPayUtils;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AddOrderTask;
import unnamed.AddressModel;
import unnamed.CartAdapter;
import unnamed.CustomerAddressTask;
import unnamed.PostPaymentTask;
import unnamed.PrepareOrderTask;
import unnamed.StoreCart;

/**
 * 订单填写
 */
public class HealthStoreCreateOderActivity extends bradaDorBaseActivity implements View.OnClickListener, AliPayUtils.PayCallback {

    private ListView productsListView;
    private CartAdapter adapter;
    private ArrayList<StoreCart> products;
    boolean needDelivery = false;//是否需要配送
    boolean needInvoice = false;//是否开具发票
    /**
     * 是否已经提交当前订单
     */
    private boolean submitting;
    private int pendingOrderId;
    public TextView titleView, noAddressView, addressView, totalMoneyView, totalAmountView;
    public TextView finalMoneyView, productsMoneyView, payModeView, shippingModeView, shippingMoneyView;
    public TextView invoiceView;
    View addressLayout;
    private View expressReceiptView, paySubmitButton;
    private TextView nameView, phoneView;
    private String invoiceAddress;
    private View expressView;
    private Point offset = new Point(0, 0);
    /**
     * Order total as text: it starts as the TOTAL_MONEY extra, then gets the shipping price added
     * by the order-info callback or by a shipping choice.
     */
    String totalMoney;
    /**
     * Raw JSON array strings from the order-preparation response, passed unparsed to the shipping
     * screen.
     */
    String payMethods, shippingMethods, deliveryAddresses;
    JSONObject shippingInfo;
    JSONObject payMethodInfo;
    /**
     * Address shown on screen; set from the preparation data, the address list or the address
     * screen's result, and passed to the address manager.
     */
    AddressModel currentAddress;
    /**
     * Filled by the address callback, which makes index 0 current.
     */
    ArrayList<AddressModel> addresses = new ArrayList();

    /**
     * Taken from the DIRECT_BUY extra, 0 when absent; exposed through getDirectBuy.
     */
    private int directBuy = 0;
    float defaultPrice = 0.f;
    /**
     * Set by the submit callback from the server's OrderId before the payment task is started.
     */
    int orderId = 0;
    String transTips = "";

    /**
     * Each task is built with this activity and paired with its callback in doAsync; the numbered
     * classes are the callbacks, one per response.
     */
    Callable<Object> submitOrderTask = new AddOrderTask(this);
    Callable<Object> loadOrderInfoTask = new PrepareOrderTask(this);
    Callable<Object> loadAddressTask = new CustomerAddressTask(this);
    Callback<Object> addressCallback = new HealthStoreCreateOderActivity$4(this);
    Callable<Object> payOrderTask = new PostPaymentTask(this);
    Callback<Object> payCallback = new HealthStoreCreateOderActivity$6(this);
    Callback<Object> submitCallback = new HealthStoreCreateOderActivity$7(this);

    /**
     * 订单信息
     */
    Callback<Object> orderInfoCallback = new HealthStoreCreateOderActivity$8(this);


    /**
     * Static accessors that take the activity as argument; the callback classes read state through
     * them, for example the order-info callback uses getNeedDelivery, getNeedInvoice,
     * getCurrentAddress, getShippingInfo and getTotalMoney.
     */
    public static boolean getNeedDelivery(HealthStoreCreateOderActivity context) {
        return context.needDelivery;
    }

    public static boolean getNeedInvoice(HealthStoreCreateOderActivity context) {
        return context.needInvoice;
    }

    public static String getInvoiceAddress(HealthStoreCreateOderActivity context) {
        return context.invoiceAddress;
    }

    public static ArrayList<StoreCart> getProducts(HealthStoreCreateOderActivity context) {
        return context.products;
    }

    public static ListView getProductsListView(HealthStoreCreateOderActivity context) {
        return context.productsListView;
    }

    public static String getTotalMoney(HealthStoreCreateOderActivity context) {
        return context.totalMoney;
    }

    public static JSONObject getShippingInfo(HealthStoreCreateOderActivity context) {
        return context.shippingInfo;
    }

    public static Point getOffset(HealthStoreCreateOderActivity context) {
        return context.offset;
    }

    public static AddressModel getCurrentAddress(HealthStoreCreateOderActivity context) {
        return context.currentAddress;
    }

    public static int getDirectBuy(HealthStoreCreateOderActivity context) {
        return context.directBuy;
    }

    public static int getOrderId(HealthStoreCreateOderActivity context) {
        return context.orderId;
    }

    public static void setSubmitting(HealthStoreCreateOderActivity context, boolean submitting) {
        context.submitting = submitting;
    }

    public static boolean isSubmitting(HealthStoreCreateOderActivity context) {
        return context.submitting;
    }

    public static void setPendingOrderId(HealthStoreCreateOderActivity context, int pendingOrderId) {
        context.pendingOrderId = pendingOrderId;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // The layout is set before super.onCreate, and productsListView, found in initViews, must
        // be bound by the time it is used below.
        setContentView(R.layout.store_create_order_layout);
        super.onCreate(arg0);

        directBuy = getIntent().getIntExtra("DIRECT_BUY", 0);
        // A missing commitList extra becomes an empty list, so the sum and the list height below
        // come out as zero.
        products = (ArrayList<StoreCart>) getIntent().getSerializableExtra("commitList");
        if (null == products) {
            products = new ArrayList<StoreCart>();
        }
        Log.i("HealthStoreCreateOderActivity", "list  348: " + products.size() + "   :" + products.toString());
        adapter = new CartAdapter(this);
        productsListView.setAdapter(adapter);
        ViewGroup.LayoutParams params = productsListView.getLayoutParams();
        float intDimension = getResources().getDimension(R.dimen.store_cart_list_item_height);
        // The item height is cast to int before multiplying, so a height of 80.5 px with 3 items
        // gives 80 * 3 = 240.
        params.height = (int) intDimension * products.size();
        // The order-info callback adds shipping to totalMoney, which is read from the intent on
        // the next line.
        doAsync(loadOrderInfoTask, orderInfoCallback);
        totalMoney = getIntent().getStringExtra("TOTAL_MONEY");
        Log.i(TAG, " 359  :totalMoney :" + totalMoney);
        totalMoneyView.setText(totalMoney);

        int total_number = 0;
        for (int i = 0; i < products.size(); i++) {
            // Counts units, not lines: quantities 2 and 3 show as 5.
            total_number += products.get(i).getQuantity();
        }

        totalAmountView.setText(String.valueOf(total_number));
        // Concatenating "" shows the text "null" when TOTAL_MONEY is absent.
        productsMoneyView.setText(totalMoney + "");
        finalMoneyView.setText(totalMoney + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {//选择配送方式和支付方式
                try {
                    Log.i(TAG, " 377  :totalMoney :");
                    shippingInfo = new JSONObject(data.getStringExtra("Shipping"));
                    payMethodInfo = new JSONObject(data.getStringExtra("PayMethod"));
                    payModeView.setText(payMethodInfo.optString("PayMethod"));
                    shippingModeView.setText(shippingInfo.optString("Name"));
                    shippingMoneyView.setText(shippingInfo.optString("Price"));
                    // The base is productsMoneyView, the original products total, so shipping is
                    // not added twice: "100" with a Price of 8 shows "108.0".
                    finalMoneyView.setText(String.valueOf(Double.valueOf(productsMoneyView.getText().toString().trim()) + shippingInfo.optDouble("Price")));
                    // totalMoney follows the displayed sum so later reads see the new shipping
                    // choice.
                    totalMoney = finalMoneyView.getText().toString().trim();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {//发票信息
                // Only the invoice flag changes; needDelivery stays as the preparation data set
                // it.
                needInvoice = data.getBooleanExtra("NeedInvoice", false);
                if (needInvoice) {
                    invoiceAddress = data.getStringExtra("InvoiceAddress");
                    invoiceView.setText("需要发票");
                } else {
                    invoiceView.setText("无需发票");
                }
            }
        } else if (resultCode == 10) {//地址管理界面返回的数据
            AddressModel addressResult = (AddressModel) data.getSerializableExtra("curAddress");
            Log.i(TAG, "451  :curAddress : 收货人：" + addressResult);
            if (addressResult != null) {
                currentAddress = addressResult;
                Log.i(TAG, "453  :curAddress : 收货人：" + currentAddress.toString());
                showCurrentAddress();
            } else {
                // Without an address in the result the list is reloaded from the server, and its
                // first entry becomes current.
                doAsync(loadAddressTask, addressCallback);
            }
        }
    }

    /**
     * Shows the current address and hides the no-address prompt; currentAddress must be set before
     * calling.
     */
    final void showCurrentAddress() {
        noAddressView.setVisibility(View.GONE);
        expressView.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.VISIBLE);
        Log.i(TAG, "455  :curAddress : 收货人：" + currentAddress.getName() + "电话：" + currentAddress.getPhone()
                + "详细地址：" + currentAddress.getStateProvinceName() + currentAddress.getCityName() + currentAddress.getAddress());
        nameView.setText("收货人：" + currentAddress.getName());
        phoneView.setText("电话：" + currentAddress.getPhone());
        addressView.setText(currentAddress.getStateProvinceName() + currentAddress.getCityName() + currentAddress.getAddress());
    }

    @Override
    protected final void initViews() {
        // Binds every view field used by this class; it must run before initData and onCreate use
        // them.
        nameView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_name);
        phoneView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_phone_num);
        expressView = findViewById(com.bradador.ksjk.R.id.rl_express);
        finalMoneyView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_total_money_finally);
        shippingMoneyView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_shipping_money);
        payModeView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_pay_mode);
        shippingModeView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_shipping_mode);
        productsMoneyView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_pruducts_total_money);
        totalAmountView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_total_amount);
        totalMoneyView = (TextView) findViewById(com.bradador.ksjk.R.id.tv_total_money);
        expressReceiptView = findViewById(com.bradador.ksjk.R.id.rl_express_receipt);
        noAddressView = (TextView) findViewById(R.id.tv_user_address_none);
        titleView = (TextView) findViewById(R.id.headtitleplus_titleText);
        productsListView = (ListView) findViewById(com.bradador.ksjk.R.id.lv_store_products_pay);
        addressLayout = findViewById(com.bradador.ksjk.R.id.rl_address);
        addressView = (TextView) findViewById(R.id.tv_address);
        invoiceView = (TextView) findViewById(R.id.tv_express_invoice);
        paySubmitButton = findViewById(R.id.pay_submit);
    }


    @Override
    protected final void initData() {
        // Registers this activity as the click handler for the five clickable views dispatched in
        // onClick.
        titleView.setText("订单填写");
        addressLayout.setOnClickListener(this);
        noAddressView.setOnClickListener(this);
        expressView.setOnClickListener(this);
        expressReceiptView.setOnClickListener(this);
        paySubmitButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, then the id decides which screen opens; the request code
        // chosen here selects the branch in onActivityResult.
        super.onClick(v);
        switch (v.getId()) {
            case com.bradador.ksjk.R.id.rl_address://显示收货地址列表
                Intent intent00 = new Intent(this, StoreAddressManageActivity.class);
                // Passed under the curAddress key, the same key read back from a resultCode 10
                // result.
                intent00.putExtra("curAddress", currentAddress);
                startActivityForResult(intent00, 3);
                break;
            case com.bradador.ksjk.R.id.tv_user_address_none://添加收货地址
                Intent intent0 = new Intent(this, StoreAddressEditActivity.class);
                startActivityForResult(intent0, 3);
                break;
            case com.bradador.ksjk.R.id.rl_express://配送方式
                Intent intent = new Intent(this, ExpressModeActivity.class);
                intent.putExtra("payMethods", payMethods);
                intent.putExtra("shippingMethod", shippingMethods);
                // Request code 1 returns Shipping and PayMethod JSON strings, handled in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case com.bradador.ksjk.R.id.rl_express_receipt://发票信息
                Intent intent2 = new Intent(this, ExpressReceiptActivity.class);
                startActivityForResult(intent2, 2);
                break;
            case com.bradador.ksjk.R.id.pay_submit://提交订单
                Log.i(TAG, " 504  :pay_submit :");
                // The response goes to submitCallback, which on success starts payment.
                doAsync(submitOrderTask, submitCallback);
                break;
        }
    }


    public static String getAttributeText(StoreCart item) {
        String productName = buildAttributeText(item);
        return productName;
    }

    /**
     * Parses ShortDescription as a JSON array of attributes and writes each as Text, a colon, then
     * its value names joined by commas and ended by a semicolon:
     * [{"Text":"Color","AttributeIds":[{"Name":"Red"},{"Name":"Blue"}]}] gives "Color:Red,Blue;".
     * On a JSONException the text built so far is returned.
     */
    private static String buildAttributeText(StoreCart item) {
        StringBuffer sb = new StringBuffer();
        try {
            JSONArray attrs = new JSONArray(item.getShortDescription());
            for (int j = 0; j < attrs.length(); j++) {
                JSONObject attr = (JSONObject) attrs.get(j);
                sb.append(attr.optString("Text") + ":");
                JSONArray attrIds = attr.optJSONArray("AttributeIds");
                for (int k = 0; k < attrIds.length(); k++) {
                    JSONObject attrValue = (JSONObject) attrIds.get(k);
                    sb.append(attrValue.optString("Name"));
                    // The last value, including a sole one, gets ";"; earlier ones get ",".
                    if ((attrIds.length() == 1)
                            || (attrIds.length() == (k + 1)))
                        sb.append(";");
                    else
                        sb.append(",");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Like buildAttributeText, but uses TextPrompt and the attributeNames string with its brackets
     * stripped: TextPrompt "Size" with attributeNames "[M]" gives "Size:M;". Every attribute ends
     * with a semicolon.
     */
    public static String getAttributeNamesText(StoreCart item) {
        StringBuffer sb = new StringBuffer();
        try {
            JSONArray attrs = new JSONArray(item.getShortDescription());
            for (int j = 0; j < attrs.length(); j++) {
                JSONObject attr = (JSONObject) attrs.get(j);
                sb.append(attr.optString("TextPrompt") + ":");
                String attrNames = attr.optString("attributeNames");
                sb.append(attrNames.replace("[", "").replace("]", ""));
                sb.append(";");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    @Override
    public void payResult(boolean isSuccess, String resultTips) {
        // The dialog is shown for success and failure alike, with resultTips as its text;
        // isSuccess is not read.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示信息").setMessage(resultTips).setPositiveButton("确定", null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Closing the dialog in any way ends this screen.
                finish();
            }
        });
        dialog.show();
        // Set on every payment result, before the user dismisses the dialog.
        HealthStoreMainActivity.openOrderOnResume = 1;
    }
}
