/*
 * Copies each measured width and height of the cart image into its builder's size field.
 */
package unnamed;

final class CartSizeListener implements MeasureCallback {
	final CartItemViewBuilder owner;

	CartSizeListener(CartItemViewBuilder owner) {
		this.owner = owner;
	}

	@Override
	public final void onMeasure(int w, int h) {
		owner.size.set(w, h);
	}
}
