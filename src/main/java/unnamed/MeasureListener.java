/*
 * On measure, sets the adapter's shared imageSize to the measured width and 0.68 of that width;
 * for example, a width of 200 gives 200 by 136.
 */
package unnamed;

final class MeasureListener implements MeasureCallback {
    final ProductGridAdapter2 adapter;

    MeasureListener(ProductGridAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasure(int width, int height) {
        // 高：宽=0.68
        adapter.imageSize.set(width, (int) (width * 0.68));
    }
}
