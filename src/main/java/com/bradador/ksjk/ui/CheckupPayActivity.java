/*
 * Shows a checkup order's payment details, lets the user pick one of three payment methods and
 * starts that payment, or skips to the main screen to pay later. Order data arrives as a
 * BeginPayRequest intent extra. A radio click only records payType, and for the third method also
 * creates and registers wxApi. The pay button then dispatches on payType. The second and third
 * methods first load an order through a Callable run by TaskRunner, whose JSON result reaches
 * unionPayCallback or wxOrderCallback, which start the UnionPay plugin or send a WeixinPayRequest.
 * The plugin's outcome comes back in onActivityResult, which toasts it and closes or restarts
 * other screens through their static instance fields.
 */
package com.bradador.ksjk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.AliPayUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.BeginPayRequest;
import unnamed.PayResultCallback;
import unnamed.TaskRunner;
import unnamed.UnionPayLoader;
import unnamed.WeixinApi;
import unnamed.WeixinApiFactory;
import unnamed.WeixinPayRequest;
import unnamed.WeixinPrepayLoader;

/**
 * The three radios and both buttons share this one listener, so onClick is the single place where
 * clicks are dispatched.
 */
public class CheckupPayActivity extends bradaDorBaseActivity implements android.view.View.OnClickListener {

    /**
     * Null when the launching intent has no PayInfo extra; the labels then keep their placeholder
     * text and the pay button does nothing.
     */
    private BeginPayRequest payInfo;
    private RadioButton alipayRadio, unionPayRadio, weixinPayRadio;
    private View payNowButton, payLaterButton;
    private TextView subjectText, bodyText, totalMoneyText, titleText;
    private ImageView backImage;

    /**
     * Stays 0 until a radio is clicked, and 0 matches no branch of the pay button, so paying
     * without a choice does nothing.
     */
    private int payType; // 1: 支付宝 2：银联 3：微信

    /**
     * Static, so the latest transaction number written by unionPayCallback outlives this instance
     * and can be read without a reference to it.
     */
    public static String payTn; // 银联流水号
    /**
     * Assigned only in the third radio's branch, the same branch that sets payType to 3, so it is
     * set whenever wxOrderCallback can run.
     */
    WeixinApi wxApi; // 微信服务操作类
    /**
     * Built once per activity instance and run again on each pay click while payType is 3.
     */
    Callable<Object> wxOrderTask = new WeixinPrepayLoader(this); // 微信订单
    /**
     * 微信单号数据加载回调
     */
    Callback<Object> wxOrderCallback = new Callback<Object>() {
        @Override
        public void onCallback(Object data) {
            JSONObject json = (JSONObject) data;
            if (json != null) {
                try {
                    // A missing "Suc" throws JSONException, which is printed and shown as a toast. When "Suc" is
                    // false, nothing is shown to the user.
                    if (json.getBoolean("Suc")) {
                        // Every field below is read with getString, so a missing key throws a
                        // JSONException there; the inner catch handles it, logging and toasting
                        // that message instead of the outer network-failure toast.
                        JSONObject wxOrderData = json.getJSONObject("Data");
                        // The progress toast appears before the fields are read, so it shows even
                        // when building the request then fails.
                        Toast.makeText(CheckupPayActivity.this, "获取订单中...", Toast.LENGTH_SHORT).show();
                        try {
                            WeixinPayRequest req = new WeixinPayRequest();
                            req.appId = wxOrderData.getString("appid");
                            req.partnerId = wxOrderData.getString("partnerid");
                            req.prepayId = wxOrderData.getString("prepayid");
                            req.nonceStr = wxOrderData.getString("noncestr");
                            req.timeStamp = wxOrderData.getString("timestamp");
                            req.packageValue = wxOrderData.getString("package");
                            req.sign = wxOrderData.getString("sign");
                            wxApi.sendRequest(req);
                        } catch (Exception e) {
                            Log.e("PAY_GET", "异常：" + e.getMessage());
                            Toast.makeText(CheckupPayActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CheckupPayActivity.this, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    // === 微信支付结束 ===

    // === 银联开始 ===
    Callable<Object> unionPayTask = new UnionPayLoader(this); // 银联订单task
    /**
     * 银联数据加载回调
     */
    Callback<Object> unionPayCallback = new Callback<Object>() {
        @Override
        public void onCallback(Object data) {
            JSONObject json = (JSONObject) data;
            if (json != null) {
                try {
                    // A missing "Data" key throws, is printed and shown as a toast. An empty value falls
                    // through to the error dialog.
                    payTn = json.getString("Data");
                    if (payTn != null && payTn.length() != 0) {
                        // A nonempty transaction number starts the plugin with this activity as
                        // host; its outcome returns through onActivityResult.
                        UPPayAssistEx.startPayByJAR(CheckupPayActivity.this, PayActivity.class, null, null, payTn, "00");
                    } else {
                        // The dialog has only a dismiss button and starts no retry, so the user
                        // must press pay again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CheckupPayActivity.this);
                        builder.setTitle("错误提示");
                        builder.setMessage("网络连接失败,请重试!");
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CheckupPayActivity.this, "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    // === 银联结束 ===

    public static CheckupPayActivity activeInstance;
    /**
     * currentActivity and activeInstance both point at the newest instance and are never cleared
     * in this class.
     */
    public static Activity currentActivity;// 当前Activity的引用
    private Context appContext; // 本activity的context
    /**
     * Static, so it keeps the value from the last initData until another instance reads its own
     * intent; onActivityResult uses it to decide whether to return to SlideMainActivity.
     */
    public static boolean fromBookingDetail = false;// 订单详情页面的支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Nothing in this class calls initViews or initData, so the layout is set before
        // super.onCreate so that the views exist if the base class's onCreate runs them.
        setContentView(R.layout.activity_checkup_pay);
        super.onCreate(savedInstanceState);
        currentActivity = this;
        appContext = this;
        activeInstance = CheckupPayActivity.this;
    }

    /**
     * 初始化试图
     */
    @Override
    protected final void initViews() {
        backImage = (ImageView) this.findViewById(R.id.headtitleplus_backimage);
        titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);
        payNowButton = this.findViewById(R.id.btn_exam_pay);
        payLaterButton = this.findViewById(R.id.btn_exam_paylater);

        subjectText = (TextView) this.findViewById(R.id.textPaySubject);
        bodyText = (TextView) this.findViewById(R.id.textPayBody);
        totalMoneyText = (TextView) this.findViewById(R.id.tv_total_money_finally);

        alipayRadio = (RadioButton) this.findViewById(R.id.group_pay_alipay);
        unionPayRadio = (RadioButton) this.findViewById(R.id.group_pay_unionpay);
        weixinPayRadio = (RadioButton) this.findViewById(R.id.group_pay_weixinpay);

        // Only the radios get listeners here; the two buttons are wired in initData.
        alipayRadio.setOnClickListener(this);
        unionPayRadio.setOnClickListener(this);
        weixinPayRadio.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected final void initData() {
        //标题
        backImage.setVisibility(View.INVISIBLE);
        payNowButton.setOnClickListener(this);
        payLaterButton.setOnClickListener(this);
        titleText.setText("付款确认");
        //活动标记
        Intent intent = this.getIntent();
        payInfo = (BeginPayRequest) intent.getSerializableExtra("PayInfo");
        // Absent extras give a null payInfo and a false fromBookingDetail.
        fromBookingDetail = intent.getBooleanExtra("CheckupBookingDetailActivity",false);

        // Placeholders stay visible unless payInfo is present.
        subjectText.setText("无信息");
        bodyText.setText("无信息");
        totalMoneyText.setText("无信息");
        if (payInfo != null) {
            subjectText.setText(Html.fromHtml(payInfo.mobile));
            bodyText.setText(Html.fromHtml(payInfo.name));
            // The price is printed with a yuan sign in front, so a totalPrice that prints as 120
            // shows as ￥120.
            totalMoneyText.setText("￥" + payInfo.totalPrice.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_pay_alipay:
                payType = 1;
                break;
            case R.id.group_pay_unionpay:
                payType = 2;
                break;
            // === 微信支付开始 ===
            case R.id.group_pay_weixinpay:
                payType = 3;
                // Each click on this radio builds and registers a new api object, replacing the
                // one from an earlier click.
                wxApi = WeixinApiFactory.createApi(appContext, "YOUR_WEIXIN_APP_ID");
                wxApi.registerApp("YOUR_WEIXIN_APP_ID");
                break;
            case R.id.btn_exam_pay:
                if (payInfo != null) {
                    if (payType == 1) {
                        // A PayResultCallback bound to this activity is handed to AliPayUtils, and
                        // payInfo's price, address, mobile, name and remark go to pay.
                        final AliPayUtils aliPayUtils = new AliPayUtils(CheckupPayActivity.this, new PayResultCallback(CheckupPayActivity.this), "");
                        aliPayUtils.pay(payInfo.totalPrice, payInfo.address, payInfo.mobile, payInfo.name, payInfo.remark);
                    } else if (payType == 2) {
                        // The UnionPayLoader task's result is passed to unionPayCallback as its
                        // data.
                        TaskRunner.runSilently(this, unionPayTask, unionPayCallback);
                    } else if (payType == 3) {
                        TaskRunner.runSilently(this, wxOrderTask, wxOrderCallback);
                    }
                }
                break;
            case R.id.btn_exam_paylater:
                // Result code 1 is set before finishing, so a caller that started this screen for
                // a result sees it.
                setResult(1);
                Bundle bundle = new Bundle();
                Intent intennt = new Intent();
                intennt = new Intent(CheckupPayActivity.this, SlideMainActivity.class);
                // checkAction is 1 only when AppState.companyCode is exactly "00000"; any other
                // value, null included, gives 2.
                if ("00000".equals(AppState.companyCode)) {
                    bundle.putInt("checkAction", 1);
                } else {
                    bundle.putInt("checkAction", 2);
                }
                // If SlideMainActivity is already in the task, CLEAR_TOP removes the activities
                // above it before showing it; the finish below covers the case where it is not.
                intennt.setFlags(intennt.FLAG_ACTIVITY_CLEAR_TOP);
                intennt.putExtras(bundle);
                startActivity(intennt);
                this.finish();
                break;
            default:
                break;
        }

    }

    /*
    * 银联支付结果回调
    * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data ends here without toasting or touching other screens.
        if (data == null) {
            return;
        }
        String msg = "";
        if (requestCode == 10) { // 银联结果
            String str = data.getExtras().getString("pay_result");
            // Matching ignores case, so "SUCCESS" and "success" give the same message; a value
            // matching none of the three leaves msg empty.
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

            // From here the outcome is not checked: success, failure and cancel all close the same
            // screens.
            if (CheckupBookingDetailActivity.instance != null) {
                CheckupBookingDetailActivity.instance.finish();
            }

            if (GoBookingbyPersonActivity.instance != null) {
                GoBookingbyPersonActivity.instance.finish();
            }

            // When the check list screen is open it is finished and started again with the
            // cancelforpay extra, and this screen closes.
            if (CheckListViewPagerActivity.instance != null) {
                CheckListViewPagerActivity.instance.finish();
                Intent intennt = new Intent(CheckupPayActivity.this, CheckListViewPagerActivity.class);
                intennt.putExtra("cancelforpay", "cancelforpay");
                startActivity(intennt);
                this.finish();
            } else {
                // Reached only without an open check list screen; if neither fromBookingDetail is
                // set nor the fragment exists, this activity stays open.
                if (MyInBookFragment.instance != null) {
                    if (MyInBookFragment.instance.getActivity() != null) {
                        MyInBookFragment.instance.getActivity().finish();
                    }
                }
                if (fromBookingDetail || MyInBookFragment.instance != null) {
                    Bundle bundle1 = new Bundle();
                    Intent intennt = new Intent(CheckupPayActivity.this, SlideMainActivity.class);
                    if ("00000".equals(AppState.companyCode)) {
                        bundle1.putInt("checkAction", 1);
                    } else {
                        bundle1.putInt("checkAction", 2);
                    }
                    intennt.putExtras(bundle1);
                    startActivity(intennt);
                    this.finish();
                }
            }
        }
    }

    /**
     * 获取支付信息
     */
    public static BeginPayRequest getPayInfo(CheckupPayActivity checkupPayActivity) {
        // Static accessor that lets callers holding an instance read its private payInfo, null
        // when the intent carried none.
        return checkupPayActivity.payInfo;
    }
}
