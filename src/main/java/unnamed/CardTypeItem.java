/*
 * One card type code with its display name; the default name marks an unknown type.
 */
package unnamed;

public final class CardTypeItem {
	public short code = 0;
	public String name = "未确定";
}
