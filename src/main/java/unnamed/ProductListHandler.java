/*
 * Refills the shared product list from a server reply. If the reply reports Suc with ErrCode 0, a
 * CardInfo is built from each element of Data and the list is handed to the static adapter. The
 * refresh flag is cleared at the end.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.MyAllProductsListActivity;
import com.bradador.ksjk.utils.GetServerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductListHandler implements GetServerTask.GetServerTaskHandler {
	@Override
	public void taskSuccessful(JSONObject result) {
		 // The list is cleared and the adapter notified before the reply is checked, so a failed
		 // or empty reply leaves an empty list on screen.
		 MyAllProductsListActivity.getCards().clear();
	        
	        try {
	                MyAllProductsListActivity.adapter.notifyDataSetChanged();
	                if(!result.getBoolean("Suc") || result.getInt("ErrCode") != 0) {
	                    return;
	                }
	                JSONArray data = result.optJSONArray("Data");
	                Log.i("info  maycardaccount 152 ", "array :" + data);
	                if(data == null || data.length() <= 0) {
	                    MyAllProductsListActivity.getCards().clear();
	                }
	                else {
	                    for(int i = 0; i < data.length(); i++) {
	                        JSONObject item = (JSONObject)data.get(i);
	                        CardInfo cardOrder = new CardInfo(item);
	                        MyAllProductsListActivity.getCards().add (cardOrder); 
	                        Log.i("info  maycardaccount 167 ", "extras :" + cardOrder.toString());
	                    }

	                    Log.i("info  maycardaccount 169 ", "examOrderItems :" + MyAllProductsListActivity.getCards().size());
	                    MyAllProductsListActivity.adapter.setItems(MyAllProductsListActivity.getCards());
	                    MyAllProductsListActivity.adapter.notifyDataSetChanged();
	                }
	            }
	            catch(Exception e) {
	                e.printStackTrace();
	            }
	        
	        MyAllProductsListActivity.refreshNeeded = false;
	}

	/**
	 * A failed request changes nothing, so the list and the refresh flag keep their earlier state.
	 */
	@Override
	public void taskFailed() {
	}
}
