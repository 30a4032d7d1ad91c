/*
 * Holds process-wide mutable settings as public static fields: server base addresses, page
 * addresses for content sections, status strings and spare values. When the class is first
 * initialized, the static block may point every matching address at one host named by a system
 * property. Later, loadServerUrls sends a request to examServerUrl, and ServerUrlHandler
 * overwrites many of these fields from the reply and sets serverUrlsLoaded. Callers read the
 * fields directly, so a value read before the reply arrives is the built-in or rewritten default.
 */
package unnamed;

import android.os.Environment;

import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.GetServerTask.GetServerTaskHandler;

import java.util.concurrent.ExecutionException;

/**
 * 健康商城 特定的一些变量
 */
public final class AppConfig {

	/** 版本号 */
	public static String appVersion;

	public static String categoriesUrl = "http://203.0.113.30:88/Catalog/GetCategoriesByParentId?id=114";

	/**
	 * Reset to false at the start of each loadServerUrls call, and set to true only by
	 * ServerUrlHandler on a successful reply.
	 */
	public static Boolean serverUrlsLoaded = false;

	/** 体检后台服务接口 */
	public static String examServerUrl = "http://www.vendor.example";
	/**
	 * 商城域名
	 */
	public static String storeDomain = "http://mall.vendor.example";
	/**
	 * 本地域名
	 */
	public static String localhostUrl = "http://localhost:59759";
	/** 商城服务接口地址 */
	public static String storeServersUrl = "http://203.0.113.30:88";
	/**
	 * 通知手机接收支付结果
	 */
	public static String notifyMobileUrl = "www.vendor.example/webapi/notifyMobile";// 通知手机接收支付结果

	/**
	 * 通知支付结果
	 */
	public static String paymentNotifyUrl = "www.vendor.example:81/Plugins/PaymentAliPay/NotifyMobile";// 通知支付结果

	// 心语
	/** 个人 */
	public static String heartSecretSelfUrl = "http://www.vendor.example/orange/secret/index.php?typeid=19 ";
	/** 人际 */
	public static String heartSecretRelationUrl = "http://www.vendor.example/orange/secret/index.php?typeid=20";
	/** 感情 */
	public static String heartSecretLoveUrl = "http://www.vendor.example/orange/secret/index.php?typeid=21";
	/** 性爱 */
	public static String heartSecretSexUrl = "http://www.vendor.example/orange/secret/index.php?typeid=22";
	/** 神奇 */
	public static String heartSecretIncredibleUrl = "http://www.vendor.example/orange/secret/index.php?typeid=22";

	// 心动
	/** 健康评估 */
	public static String heartTestHealthUrl = "http://www.vendor.example/Orange/homepage/index.php?typeid=23";
	/** 情感评测 */
	public static String heartTestLoveUrl = "http://www.vendor.example/orange/test/index.php?typeid=7";
	/** 能力评测 */
	public static String heartTestAbilityUrl = "http://www.vendor.example/orange/test/index.php?typeid=9";
	/** IQ 测试 */
	public static String heartTestIqUrl = "http://www.vendor.example/orange/test/index.php?typeid=8";
	/** EQ测试 */
	public static String heartTestEqUrl = "http://www.vendor.example/orange/test/index.php?typeid=10";
	/** 性格评测 */
	public static String heartTestCharacterUrl = "http://www.vendor.example/orange/test/index.php?typeid=6";

	// 慢病防治
	/** 高血压 */
	public static String chronicGxyUrl = "http://www.vendor.example/appinfomodule/chronic/index.php?classId=4";
	/** 高血脂 */
	public static String chronicGxzUrl = "http://www.vendor.example/appinfomodule/chronic/index.php?classId=7";
	/** 高尿酸 */
	public static String chronicGnsUrl = "http://www.vendor.example/appinfomodule/chronic/index.php?classId=8";
	/** 糖尿病 */
	public static String chronicTnbUrl = "http://www.vendor.example/appinfomodule/chronic/index.php?classId=5";

	/** 关于我们 */
	public static String aboutUsUrl = "http://www.vendor.example/Content/www/about.html";
	/** 个人医生 */
	public static String personalDoctorUrl = "http://www.vendor.example/Content/www/personaldoctor.html";
	/** 运动计划 */
	public static String sportPlanUrl = "http://www.vendor.example/Content/www/sportPlan.html";
	/** 快速问医 */
	public static String expressDoctorUrl = "http://www.vendor.example/appinfomodule/expressdoctor";

	/** 保险商品 */
	public static String insuranceProductsUrl = "http://203.0.113.30:88/catalog/GetCatogoriedProductInfo?catagoryId=16";

	/**
	 * One handler is shared by every load, so all replies write into the same static fields.
	 */
	static GetServerTaskHandler serverUrlHandler = new ServerUrlHandler();

	public static String spareStringD = "";
	public static String spareStringE = "";
	public static String spareStringF = "";
	public static String spareStringG = "";
	public static String spareStringH = "";
	public static String statusZero = "0";
	public static String statusMinusOne = "-1";
	public static String statusMinusTwo = "-2";
	public static String statusMinusThree = "-3";
	public static String statusSix = "6";
	public static int spareCounter = 0;

	public static String spareStringO = "";
	public static String spareStringP = "";
	public static String spareStringQ = "";
	public static String spareStringR = "";
	public static String spareStringS = "";
	public static String spareStringT = "";
	public static String spareStringU = "";
	public static String spareStringV = "";
	public static String spareStringW = "";

	/**
	 * Builds the request address from the current examServerUrl, so a rewrite by useServer or an
	 * earlier reply changes where the list is fetched from.
	 */
	public static void loadServerUrls() throws InterruptedException, ExecutionException {
		serverUrlsLoaded = false;
		String url = AppConfig.examServerUrl + "/appapi/getServerUrls";
		GetServerTask task = new GetServerTask();
		task.setTaskHandler(serverUrlHandler);
		// The empty second argument is passed through to GetServerTask as is.
		task.execute(url, "");
	}
	
	/** 问诊服务接口 */
	public static String consultServerUrl = "http://203.0.113.10:88";
	/** 科室服务接口 */
	public static String deptServerUrl = "http://203.0.113.1:88";
	/** 健康生活 */
	public static String healthyLifeUrl = "http://healthylife.example/secret";

	/**
	 * Setting: the system property ksjk.server (e.g. http://127.0.0.1:8080) points every server
	 * address above at that one host.
	 */
	static {
		// This block must stay below every non-final String field it should rewrite; a field
		// declared after it would still be null here and be skipped.
		useServer(System.getProperty("ksjk.server"));
	}

	public static void useServer(String server) {
		if (server == null) return;
		for (java.lang.reflect.Field field : AppConfig.class.getFields()) {
			try {
				if (field.getType() == String.class && field.get(null) != null && !java.lang.reflect.Modifier.isFinal(field.getModifiers()))
					field.set(null, ((String) field.get(null)).replaceFirst("^http://(www\\.vendor\\.example|healthylife\\.example|mall\\.vendor\\.example|203\\.0\\.113\\.\\d+:88)", server));
			} catch (IllegalAccessException e) {
				// getFields returns only public fields, so access is expected to succeed; a
				// failure is rethrown unchecked, which during the static block fails class
				// initialization.
				throw new IllegalStateException(e);
			}
		}
	}

	/** 应用缓存目录 */
	public static final String storeCacheDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/storeCacheTemp";
}
