package com.unionpay.acp.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the UnionPay ACP SDK's configuration: loadPropertiesFromSrc reads
 * acp_sdk.properties from the class path when there is one. No such file (and no certificate) is
 * shipped here, so the configuration stays empty.
 */
public final class SDKConfig {
	private static SDKConfig config = new SDKConfig();
	private final Properties properties = new Properties();

	public static SDKConfig getConfig() {
		return config;
	}

	public final void loadPropertiesFromSrc() {
		InputStream in = SDKConfig.class.getClassLoader().getResourceAsStream("acp_sdk.properties");
		if (in == null) {
			return;
		}
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
