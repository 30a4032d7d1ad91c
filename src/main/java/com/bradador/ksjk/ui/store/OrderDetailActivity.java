/*
 * Shows one order's details. The Order passed in the launching intent under "ORDER" fills the
 * product list at once. An OrderDetailTask run in the background supplies the address, payment,
 * shipping and invoice fields through detailCallback. onCreate stores the order before starting
 * the task, and the callback reads it again for status, total and id, so the field must be set
 * before doAsync. initViews binds every widget that onCreate and the callback write to, and
 * initData sets the title.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CartItemViewBuilder;
import unnamed.Order;
import unnamed.OrderDetailTask;
import unnamed.OrderItem;

/**
 * <comment>订单详情界面</comment>
 */
public class OrderDetailActivity extends bradaDorBaseActivity {
    private TextView titleText;

    TextView
            statusText, orderNumberText, totalMoneyText, productsMoneyText, shippingMoneyText,
            userNameText, userPhoneText, userAddressText,
            payModeText, shippingModeText, invoiceNameText, receiptIsNeedText;

    private LinearLayout productsLayout;

    Order order;

    JSONObject deliveryAddress, invoiceAddress;
    String payMethod, shippingMethod;

    Callable<Object> detailTask = new OrderDetailTask(this);

    /**
     * Runs with the fetched response, and any ErrCode other than 200 leaves the screen unchanged.
     * An exception thrown outside the inner JSONException handler, such as a missing
     * CheckoutAttributes array or a failed cast, lands in the outer catch and stops the remaining
     * fields from being filled.
     */
    Callback<Object> detailCallback = new Callback<Object>() {

        @Override
        public void onCallback(Object o) {
            try {
                JSONObject jo = (JSONObject) o;
                if (200 == jo.optInt("ErrCode")) {
                    jo = jo.optJSONObject("Data");
                    deliveryAddress = jo.optJSONObject("DeliveryAddress");
                    payMethod = jo.optString("PayMethod");
                    shippingMethod = jo.optString("ShippingMethod");
                    invoiceAddress = jo.optJSONObject("InvoiceAddress");
                    // Reads the attributes by position: element 0 is the invoice flag, compared
                    // with "true" ignoring case, and element 1 is the invoice name. With fewer
                    // than two elements the call throws and everything after it is skipped.
                    JSONArray array = jo.optJSONArray("CheckoutAttributes");
                    jo = (JSONObject) array.get(0);
                    receiptIsNeedText.setText(jo.optString("Value").equalsIgnoreCase("true") ? "需要发票" : "无需发票");
                    jo = (JSONObject) array.get(1);
                    invoiceNameText.setText(jo.optString("Value"));
                    payModeText.setText(payMethod);
                    try {
                        // The order's status and the shipping method are themselves JSON strings,
                        // so each is parsed again to pull out its Name.
                        JSONObject object = new JSONObject(order.getOrderStatus());
                        statusText.setText(object.optString("Name"));
                        object = new JSONObject(shippingMethod);
                        shippingModeText.setText(object.optString("Name"));
                        String moneyStr = object.optString("Price");
                        shippingMoneyText.setText(moneyStr);
                        // Product money is the order total minus the shipping price; for example,
                        // a total of "120.5" and a Price of "20" give 100.5. A non-numeric string
                        // throws NumberFormatException, which the inner catch does not handle, so
                        // the fields below stay empty.
                        double money = Double.valueOf(moneyStr);
                        double pMoney = Double.valueOf(order.getOrderTotal());
                        pMoney = pMoney - money;
                        productsMoneyText.setText(String.valueOf(pMoney));
                        orderNumberText.setText(String.valueOf(order.getId()));
                        totalMoneyText.setText(order.getOrderTotal());
                        if (deliveryAddress != null) {
                            // optString returns the text "null" for a JSON null, so that value is
                            // excluded here. Otherwise the name is LastName followed by FirstName
                            // with no separator.
                            if (deliveryAddress.optString("LastName") != null && !"null".equals(deliveryAddress.optString("LastName"))) {
                                userNameText.setText(deliveryAddress.optString("LastName") + deliveryAddress.optString("FirstName"));
                            } else {
                                userNameText.setText(deliveryAddress.optString("FirstName"));
                            }
                            userPhoneText.setText(deliveryAddress.optString("PhoneNumber"));
                            // The address is the province, city and street joined with no
                            // separator.
                            userAddressText.setText(deliveryAddress.optString("StateProvinceName") + deliveryAddress.optString("CityName") + deliveryAddress.optString("Address"));
                        } else {
                            userNameText.setText("送货地址：");
                            userAddressText.setText("无送货地址(不需要配)");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static accessor that exposes the order read from the intent to code holding a reference to
     * this activity.
     */
    public static Order getOrder(OrderDetailActivity activity) {
        return activity.order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and productsLayout is used afterwards, so
        // initViews must already have found it by that point.
        this.setContentView(R.layout.order_detail_layout);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        order = (Order) intent.getSerializableExtra("ORDER");
        doAsync(detailTask, detailCallback);
        // Product rows come from the intent's order rather than the fetched data, so they appear
        // without waiting for the task; each OrderItem gets one view built by CartItemViewBuilder.
        ArrayList<OrderItem> list = order.getOrderItems();
        //更新产品的显示信息
        productsLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            synchronized (this) {
                CartItemViewBuilder builder = new CartItemViewBuilder(this, productsLayout, list.get(i));
                View view = builder.createView();
                productsLayout.addView(view);
            }
        }
        productsLayout.setBackgroundResource(R.drawable.whilte_corner_shape);
    }

    @Override
    protected final void initViews() {
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);//标题文字组件

        statusText = (TextView) this.findViewById(R.id.tv_order_status);
        orderNumberText = (TextView) this.findViewById(R.id.tv_order_number);
        totalMoneyText = (TextView) this.findViewById(R.id.tv_order_total_money);
        productsMoneyText = (TextView) this.findViewById(R.id.tv_order_products_money);
        shippingMoneyText = (TextView) this.findViewById(R.id.tv_order_shipping_money);
        userNameText = (TextView) this.findViewById(R.id.tv_user_name);
        userPhoneText = (TextView) this.findViewById(R.id.tv_user_phone_num);
        userAddressText = (TextView) this.findViewById(R.id.tv_user_address);
        payModeText = (TextView) this.findViewById(R.id.tv_pay_mode);
        shippingModeText = (TextView) this.findViewById(R.id.tv_shipping_mode);
        invoiceNameText = (TextView) this.findViewById(R.id.tv_invoice_name);
        productsLayout = (LinearLayout) this.findViewById(R.id.ll_order_products);
        receiptIsNeedText = (TextView) this.findViewById(R.id.tv_user_receipt_isneed);
    }

    @Override
    protected final void initData() {
        //顶栏
        titleText.setText("订单详情");
    }
}
