package unnamed;

/**
 * Stand-in for the Alipay SDK's result formatter: writes the answer the waiting pay call returns,
 * in the SDK's form "resultStatus={code};memo={message};result={result}".
 */
public final class PayResultParser {
	/** The answer for the thread waiting on the pay lock. */
	public static String result;

	public static String parse(int code, String message, String result) {
		return buildResult(String.valueOf(code), message, result);
	}

	public static String buildResult(String status, String message, String result) {
		return "resultStatus={" + status + "};memo={" + message + "};result={" + result + "}";
	}
}
