package unnamed;

/**
 * Stand-in for the Alipay SDK's table of dialog texts. The SDK keeps these texts encoded; they are
 * neither decoded nor written out here, so every field stays unset (null) and a dialog built from
 * them shows no such text.
 */
public final class AlipayResources {
	public static String confirm_title;
	public static String cancel;
	public static String ensure;
	public static String redo;
	public static String download_fail;
	public static String cancel_install_msp;
	public static String cancel_install_alipay;
}
