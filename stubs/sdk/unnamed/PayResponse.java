package unnamed;

/**
 * Stand-in for the WeChat SDK's pay answer handed to ResponseCallback.onPayFinish: errCode 0 =
 * paid, -1 = failed, -2 = cancelled by the user.
 */
public class PayResponse {
	public static final int ERR_OK = 0;
	public static final int ERR_COMM = -1;
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
}
