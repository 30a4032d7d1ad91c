package unnamed;

/**
 * shakeEnabled is static and shared. The other fields are separate for each instance, and orderId
 * defaults to 0.
 */
public final class OrderFormState {
	public static boolean shakeEnabled = false;
	public String type;
    public String repliedName;
    public String time;
    public String content;
    public int orderId;
}
