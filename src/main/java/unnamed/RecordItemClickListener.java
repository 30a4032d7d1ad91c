/*
 * Opens the record screen for a tapped consultation order, passing its id under "orderid" and
 * starting it for a result with request code 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.InquiryRecordListActivity;
import com.bradador.ksjk.ui.InquityRecordActivity;

public final class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final InquiryRecordListActivity activity;
	
	public RecordItemClickListener(InquiryRecordListActivity activity) {	
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> records, View itemView, int position, long id) {
		// The item comes from the adapter, so the adapter must hold OrderSummary objects or this
		// cast throws.
		OrderSummary selected = (OrderSummary)records.getItemAtPosition(position);
		Intent intent = new Intent(InquiryRecordListActivity.instance, InquityRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("orderid", selected.id);
		Log.i ("89" , "orderid: " + selected.id);
		intent.putExtras(bundle);
		this.activity.startActivityForResult(intent, 1);
	}
}
