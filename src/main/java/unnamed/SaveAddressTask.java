/*
 * Sends the address form to the store server and returns the reply. step chooses the endpoint: 0
 * adds a new address and any other value edits one. step is also sent as Id. The text fields are
 * trimmed, and the province and city ids come from the list picks.
 */
package unnamed;

import android.util.Log;

import com.bradador.ksjk.ui.store.StoreAddressEditActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveAddressTask implements Callable<Object> {
    final StoreAddressEditActivity activity;

    public SaveAddressTask(StoreAddressEditActivity act) {
        this.activity = act;
    }

    @Override
    public Object call() throws JSONException {
        String url;
        JSONObject inputJson = new JSONObject();
        if (this.activity.step == 0) {
            url = AppConfig.storeServersUrl + "/Address/AddNewAddress";
        } else {
            url = AppConfig.storeServersUrl + "/Address/EditAddress";
        }
        // For a new address this sends Id 0.
        inputJson.put("Id", this.activity.step);
        inputJson.put("FirstName", StoreAddressEditActivity.getNameEdit(this.activity).getText().toString().trim());
        inputJson.put("Email", StoreAddressEditActivity.getEmailEdit(this.activity).getText().toString().trim());
        // CountryId is a fixed value, not the id stored by ProvinceSelectListener.
        inputJson.put("CountryId", 21);
        inputJson.put("StateProvinceId", StoreAddressEditActivity.getStateProvinceId(this.activity));
        inputJson.put("CityId", StoreAddressEditActivity.getCityId(this.activity));
        inputJson.put("Address", StoreAddressEditActivity.getDetailAddressEdit(this.activity).getText().toString().trim());
        inputJson.put("ZipPostalCode", StoreAddressEditActivity.getPostalCodeEdit(this.activity).getText().toString().trim());
        inputJson.put("PhoneNumber", StoreAddressEditActivity.getPhoneEdit(this.activity).getText().toString().trim());
        // The customer id comes from shared app state, cast to int as in the other store requests.
        inputJson.put("CustomerId", (int) AppState.customerId);
        Log.i("StoreAddressEditActivity", "info 126  getUrl :  " + url + "obj:" + inputJson.toString());
        return JSON.getJSONObject(url, inputJson, 1000);
    }
}
