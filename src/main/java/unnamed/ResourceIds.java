/*
 * Holds three int ids. alipay and dialog_alert are set in the static block, so unlike alipay_title
 * they are not compile-time constants.
 */
package unnamed;

public final class ResourceIds {
    public static final int alipay;
    public static final int alipay_title = 2130903104;
    public static final int dialog_alert;
    static {
        alipay = 2130903103;
        dialog_alert = 2130903128;
    }
}
