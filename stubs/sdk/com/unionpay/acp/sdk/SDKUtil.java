package com.unionpay.acp.sdk;

import java.util.Map;

/**
 * Stand-in for the UnionPay ACP SDK's signature helper. Checking a signature needs UnionPay's
 * verification certificate (acp_sdk.properties names it), which is not available here; so validate
 * never accepts a message as signed by UnionPay and always answers false.
 */
public final class SDKUtil {
	public static boolean validate(Map<String, String> data, String encoding) {
		return false;
	}
}
