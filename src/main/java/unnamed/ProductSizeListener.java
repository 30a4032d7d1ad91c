/*
 * Copies each measured image size into the adapter's shared size field.
 */
package unnamed;

final class ProductSizeListener implements MeasureCallback {
	final ProductGridAdapter owner;

	ProductSizeListener(ProductGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onMeasure(int w, int h) {
		owner.size.set(w, h);
	}
}
