/*
 * Picks a relative from the list. The tapped customer's id and name become the shared current
 * customer, and the name is returned to the caller with result code 22 before the list closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.HealthRelationList;

public final class RelationItemClickListener implements AdapterView.OnItemClickListener {
	final HealthRelationList list;

	public RelationItemClickListener(HealthRelationList list) {
		this.list = list;

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		CustomerState.customerId = ((Customer) HealthRelationList.getRelativeList(list).get(pos)).getId();
		CustomerState.name = ((Customer) HealthRelationList.getRelativeList(list).get(pos)).getName();
		Intent intent = new Intent();
		intent.putExtra("name", CustomerState.name);
		list.setResult(22, intent);
		list.finish();
	}
}
