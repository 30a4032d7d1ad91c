package com.bradador.ksjk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

import java.text.DecimalFormat;

/**
 * 支付宝支付：拼出订单信息，交给支付宝SDK付款，再把结果告诉PayCallback（在主线程）。
 * Used by the checkup payment and by the store checkout and order list.
 */
public class AliPayUtils {

	/**
	 * 支付结果回调. isSuccess is true only for status 9000; msg is the text to show the user.
	 */
	public interface PayCallback {
		void payResult(boolean isSuccess, String msg);
	}

	// 商户账号 (set with the merchant's Alipay account)
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	public static final String SELLER = "YOUR_ALIPAY_SELLER_ID";

	private static final int RQF_PAY = 1;

	private Activity activity;
	private PayCallback callback;
	/**
	 * Tips from the server, shown after "支付成功！" when the payment succeeds. May be empty.
	 */
	private String transTips;

	private Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RQF_PAY) {
				onPayResult((String) msg.obj);
			}
		}
	};

	public AliPayUtils(Activity activity, PayCallback callback, String transTips) {
		this.activity = activity;
		this.callback = callback;
		this.transTips = transTips;
	}

	/**
	 * Starts the payment of one order. The SDK call blocks, so it runs on its own thread.
	 */
	public void pay(float price, String orderNo, String subject, String body, String notifyUrl) {
		final String orderInfo = getOrderInfo(price, orderNo, subject, body, notifyUrl);
		new Thread() {
			@Override
			public void run() {
				AliPay aliPay = new AliPay(activity);
				String result = aliPay.pay(orderInfo);
				Message msg = resultHandler.obtainMessage(RQF_PAY, result);
				resultHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 订单信息. The project holds no merchant key, so the order info goes unsigned.
	 */
	String getOrderInfo(float price, String orderNo, String subject, String body, String notifyUrl) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(PARTNER).append("\"");
		sb.append("&seller=\"").append(SELLER).append("\"");
		sb.append("&out_trade_no=\"").append(orderNo).append("\"");
		sb.append("&subject=\"").append(subject).append("\"");
		sb.append("&body=\"").append(body).append("\"");
		sb.append("&total_fee=\"").append(new DecimalFormat("##0.00").format(price)).append("\"");
		sb.append("&notify_url=\"").append(notifyUrl).append("\"");
		sb.append("&_input_charset=\"utf-8\"");
		return sb.toString();
	}

	/**
	 * The SDK answers "resultStatus={code};memo={...};result={...}": 9000 paid, 6001 cancelled by
	 * the user, any other code failed.
	 */
	void onPayResult(String result) {
		String status = getValue(result, "resultStatus");
		if ("9000".equals(status)) {
			String msg = "支付成功！";
			if (transTips != null && transTips.length() != 0) {
				msg = msg + transTips;
			}
			callback.payResult(true, msg);
		} else if ("6001".equals(status)) {
			callback.payResult(false, "用户取消了支付");
		} else {
			callback.payResult(false, "支付失败！");
		}
	}

	private static String getValue(String result, String key) {
		if (result == null) {
			return "";
		}
		String prefix = key + "={";
		int start = result.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		int end = result.indexOf("}", start);
		return end < 0 ? "" : result.substring(start, end);
	}
}
