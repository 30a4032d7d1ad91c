/*
 * Handles a delete request for the row at index i of the relatives list. It stores that relative's
 * id on the activity, calls deleteRelation with the activity's deleteRelationHandler, then drops
 * the row from the local list and passes its row view to resetItemView. Index -1 does nothing.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.bradador.ksjk.ui.RelationListActivity;

import java.util.concurrent.ExecutionException;

public final class RelationDeleteListener implements RelationDeleteCallback {
    final RelationListActivity activity;

    public RelationDeleteListener(RelationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDelete(int i) {
        if (i != -1) {
            try {
                this.activity.customerId = 0L;
                // customerId is assigned before deleteRelation is called, so it holds the chosen
                // relative's id when that call runs.
                this.activity.customerId = RelationListActivity.getRelatives(this.activity).get(i).getId();
                Log.i("info", "  RelationListActivity  82 :id " + this.activity.customerId);
                this.activity.deleteRelation(this.activity.deleteRelationHandler);
                // The row is removed once deleteRelation returns, whatever the server answers. If
                // deleteRelation throws either checked exception, the catch skips the removal and
                // the row stays.
                RelationListActivity.getRelatives(this.activity).remove(i);
                this.activity.adapter.notifyDataSetChanged();
                // getChildAt takes an index among the visible children, so the adapter position is
                // offset by the first visible one. With first visible 3 and i = 5, child 2 is
                // reset. A row scrolled off screen gives null here.
                View view = RelationListActivity.getListView(this.activity).getChildAt(i - RelationListActivity.getListView(this.activity).getFirstVisiblePosition());
                RelationListActivity.getListView(this.activity).resetItemView(view);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
        }
    }
}
