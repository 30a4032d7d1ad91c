package com.bradador.ksjk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 常用工具：提示框、Toast、手机号及身份证号校验、状态栏高度。
 */
public class CommonTools {

	/** showType of a server message: shown as an alert dialog. Other types are shown as a Toast. */
	public static final int SHOW_DIALOG = 1;

	/** Weights and check characters of an 18-digit ID card number (GB 11643). */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] ID_CHECKS = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * Shows the content of a "new port" reply message ({showType, content}) in the way showType
	 * asks for. An empty content or the text null shows nothing.
	 */
	public void newPortShowMeg(Context context, int showType, JSONObject message) {
		showMsg(message.optString("content"), showType, context);
	}

	/**
	 * Shows content as an alert dialog (type SHOW_DIALOG) or as a short Toast (any other type).
	 */
	public void showMsg(String content, int showType, Context context) {
		if (content == null || content.length() == 0 || content.equals("null")) {
			return;
		}
		if (showType == SHOW_DIALOG) {
			showAlertDialog(context, "提示", content, "确定", null, null, null);
		} else {
			showShortToast(context, content);
		}
	}

	/**
	 * Shows an alert dialog with up to two buttons; a button whose text is null or empty is left
	 * out. A null listener just closes the dialog.
	 */
	public static void showAlertDialog(Context context, String title, String message,
			String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		if (positiveText != null && positiveText.length() > 0) {
			builder.setPositiveButton(positiveText, positiveListener);
		}
		if (negativeText != null && negativeText.length() > 0) {
			builder.setNegativeButton(negativeText, negativeListener);
		}
		builder.create().show();
	}

	public static void showShortToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 手机号校验：11 digits starting with 1 and a second digit 3-9.
	 */
	public static boolean isMobileNO(String mobile) {
		if (mobile == null) {
			return false;
		}
		return Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/**
	 * 身份证号校验: 15 digits, or 17 digits and a check character (digit or X); the birth date
	 * must be a real date and, for 18 places, the check character must match.
	 */
	public static boolean checkIdcard(String idcard) {
		if (idcard == null) {
			return false;
		}
		String id = idcard.trim().toUpperCase();
		String birth;
		if (id.matches("^\\d{15}$")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("^\\d{17}[0-9X]$")) {
			birth = id.substring(6, 14);
		} else {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		try {
			format.parse(birth);
		} catch (ParseException e) {
			return false;
		}
		if (id.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			return id.charAt(17) == ID_CHECKS[sum % 11];
		}
		return true;
	}

	/**
	 * Height of the system status bar in pixels (0 when the platform does not say).
	 */
	public static int getStatusBarHeight(Activity activity) {
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
