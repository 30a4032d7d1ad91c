/*
 * Updates the picture counter on the purchase screen whenever the picture pager changes screen.
 */
package unnamed;

import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;

public final class PageCounterListener implements PageChangeListener2 {
    final PurchaseGoodsActivity activity;

    public PageCounterListener(PurchaseGoodsActivity act) {
        this.activity = act;
    }

    // Shows the current picture position as "index/total".
    @Override
    public void onScreenChanged() {
        // Adds 1 to the current screen index, so screen 0 of 3 children reads "1/3".
        int pageIndex = this.activity.picturesLayout.getCurScreen() + 1;
        int total = this.activity.picturesLayout.getChildCount();
        PurchaseGoodsActivity.getPicturesIndexView(this.activity).setText(pageIndex + "/" + total);
    }
}
