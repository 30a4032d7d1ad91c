package unnamed;

/**
 * One queued cart change sent by CartUpdateCall: the cart item id, its new quantity and the
 * action ("Update" or "Remove").
 */
public final class CartItem {

	public int id;
	public int quantity;
	public String action;

	public CartItem(int id, int quantity, String action) {
		this.id = id;
		this.quantity = quantity;
		this.action = action;
	}
}
