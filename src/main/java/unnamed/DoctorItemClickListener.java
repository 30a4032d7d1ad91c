/*
 * Opens DoctorInfoShowActivity for a tapped doctor in a department grid, passing the item's id
 * under the key serverid and starting it from the owning adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bradador.ksjk.ui.DoctorInfoShowActivity;

final class DoctorItemClickListener implements AdapterView.OnItemClickListener
{	 
	final DoctorListAdapter2 owner;	
	
	public DoctorItemClickListener(DoctorListAdapter2 doctorListAdapter) { 
		owner = doctorListAdapter;
	}//end constructor
	
	
	   @Override
	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    
		OnlineDiagItem item = (OnlineDiagItem) parent.getItemAtPosition(position);
		int doctorId = item.id;
		// Ids of 0 or below are ignored, so tapping a cell without a real id does nothing.
		if(doctorId>0){
			Intent intent;
			intent = new Intent(DoctorListAdapter2.getActivity(owner),DoctorInfoShowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("serverid", doctorId);
			intent.putExtras(bundle);				
			DoctorListAdapter2.getActivity(owner).startActivity(intent);
		}		

	  }//end onitemclick

}
