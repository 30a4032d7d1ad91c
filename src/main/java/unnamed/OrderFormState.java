package unnamed;

/**
 * isFormVisible is static and shared. The other fields are separate for each instance, and gender
 * defaults to 0.
 */
public final class OrderFormState {
	public static boolean isFormVisible = false;
	public String type;
    public String repliedName;
    public String time;
    public String content;
    public int gender;
}
