package unnamed;

/**
 * Stand-in for the Alipay SDK's pay task: holds the pay activity it runs for.
 */
public final class PayTaskOwner {
	public PayActivity2 activity;

	public PayTaskOwner(PayActivity2 activity) {
		this.activity = activity;
	}
}
