/*
 * Loads the SDK configuration, builds a fixed set of response fields that includes a certificate
 * ID and a Base64 signature, and passes them to SDKUtil.validate with UTF-8 encoding. The verdict
 * is printed as a success or failure message, and the configuration is loaded before any
 * validation runs.
 */
package com.unionpay.acp.sdksample.test;

import com.unionpay.acp.sdk.SDKConfig;
import com.unionpay.acp.sdk.SDKUtil;

import java.util.HashMap;
import java.util.Map;

public class TestVerify {

	public static void main(String[] args) {

		SDKConfig.getConfig().loadPropertiesFromSrc();

		Map<String, String> respParam = new HashMap<String, String>();

		respParam.put("txnType", "01");
		respParam.put("frontUrl", "http://localhost:8080/UPOnlineMPIUtilDemo/FrontRcvResponse"); 
		/* 异步通知地址 */ 
		respParam.put("backUrl", "");
		/* 公共证书ID */
		respParam.put("certId", "124876885185794726986301355951670452718");
		/* 编码方式 */
		respParam.put("encoding", "UTF-8");
		respParam.put("bizType", "000000");
		respParam.put("txnSubType", "01");
		/* 签名 */
		respParam.put("signature",
				"ssk3pE4gZSWfQ9DheBT0OuaFQBF5qxB8P+hGwHytDJIPQOPWp2GorK3L1Om5QUWzYwIE3kjbUkNyXKgXyFkcXBnAubEg7PmL61fJWPDsTMYEpeHJ9h7luif0RIhEgygeRVCsARcPLjQL8HYrQllEPsO7MaSi0M+8gTz9Je6BFKA="); 
		/* 版本号 */ 
		respParam.put("version", "3.0.0");
		respParam.put("aaa", "哈哈");
		// validate receives the whole map, including the signature field itself and the extra
		// field added above, and its boolean result alone picks which message is printed.
		if (SDKUtil.validate(respParam, "UTF-8")) {
			System.out.println("商户端验证签名成功");
		} else {
			System.out.println("商户端验证签名失败"); 
		} 

	}

}
