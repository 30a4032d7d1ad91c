package unnamed;

/**
 * Stand-in for the WeChat SDK's answer listener: ApiHandler.handleIntent calls it with the pay
 * answer the intent carries.
 */
public interface ResponseCallback {
	void onPayFinish(PayResponse resp);
}
