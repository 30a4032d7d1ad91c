package unnamed;

/**
 * Stand-in for the Alipay SDK's result code holder: a code (6001 cancelled by the user, 4000 failed)
 * with its status text and message.
 */
public final class PayResultHolder {
	private final int code;

	private PayResultHolder(int code) {
		this.code = code;
	}

	public static PayResultHolder create(int code) {
		return new PayResultHolder(code);
	}

	public static PayResultHolder fromCode(int code) {
		return new PayResultHolder(code);
	}

	public final int getCode() {
		return code;
	}

	public final String getStatus() {
		return String.valueOf(code);
	}

	public final String getMessage() {
		switch (code) {
		case 6001:
			return "用户取消了支付";
		case 4000:
			return "支付失败";
		default:
			return "";
		}
	}
}
