/*
 * Handles taps on the relatives list. Under function code 44 the tapped relative's id goes into
 * CustomerState and PersonalEditActivity opens to edit that relative, leaving this screen open.
 * Otherwise, a tap at any position except the list's size makes that relative the current
 * customer. Its id, gender, married flag and name are copied into CustomerState, OrderDraft is
 * reset, the main slide screen is refreshed or started, and this screen closes.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.ui.PersonalEditActivity;
import com.bradador.ksjk.ui.RelationListActivity;

public final class RelationItemClickListener2 implements AdapterView.OnItemClickListener {
    final RelationListActivity activity;

    public RelationItemClickListener2(RelationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View view, int i, long the_id) {
        Intent intent;
        if (RelationListActivity.getFunctionCode() == 44) {
            CustomerState.customerId = RelationListActivity.getRelatives(this.activity).get(i).getId();
            intent = new Intent(this.activity, PersonalEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "亲友信息");
            bundle.putInt("info_function", 12);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        } else if (i != RelationListActivity.getRelatives(this.activity).size()) {
            CustomerState.customerId = RelationListActivity.getRelatives(this.activity).get(i).getId();
            CustomerState.gender = RelationListActivity.getRelatives(this.activity).get(i).getGender();
            CustomerState.married = RelationListActivity.getRelatives(this.activity).get(i).getMarried();
            CustomerState.name = RelationListActivity.getRelatives(this.activity).get(i).getName();
            // OrderDraft.reset runs each time the customer changes, before the main screen is
            // refreshed or reopened.
            OrderDraft.reset();
            SlideMainActivity instance = SlideMainActivity.instance;
            // When SlideMainActivity.instance is set, its current page is refreshed in place.
            // Otherwise a new SlideMainActivity is started with FLAG_ACTIVITY_CLEAR_TOP and
            // checkAction set to the function code.
            if (instance != null) {
                instance.refreshCurrentPage();
            } else {
                RelationListActivity.setTargetIntent(this.activity, new Intent(this.activity, SlideMainActivity.class));
                RelationListActivity.getTargetIntent(this.activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                RelationListActivity.getTargetIntent(this.activity).putExtra("checkAction", RelationListActivity.getFunctionCode());
                this.activity.startActivity(RelationListActivity.getTargetIntent(this.activity));
            }
            // finish runs in both cases, so the list screen closes once the customer is switched.
            this.activity.finish();
        }
    }
}
