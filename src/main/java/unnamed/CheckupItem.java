/*
 * Per-row record of an amount, an order id and a checked flag, which stays null until set.
 */
package unnamed;

import com.bradador.ksjk.adapter.CheckupListAdapter;

public final class CheckupItem {
	public Float amount;
	public int orderId;
	public Boolean checked;
	final CheckupListAdapter owner;
	public CheckupItem(CheckupListAdapter onwer) {
		this.owner = onwer;
	}
	
}
