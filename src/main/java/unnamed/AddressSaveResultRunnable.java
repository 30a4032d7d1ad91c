/*
 * Handles the server reply to an address save on the edit screen. A reply whose "Suc" flag is true
 * becomes an AddressModel, which is returned to the caller as the "curAddress" extra with result
 * code 10 before the screen closes. A null reply or a false flag only shows a failure toast and
 * leaves the screen open. The step field picks between the added and modified wording in both
 * cases.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bradador.ksjk.ui.store.StoreAddressEditActivity;
import com.bradador.ksjk.ui.store.StoreAddressEditActivity$4;

import org.json.JSONObject;

public final class AddressSaveResultRunnable implements Runnable {
    final StoreAddressEditActivity$4 owner;
    private final JSONObject jsonObject;

    public AddressSaveResultRunnable(StoreAddressEditActivity$4 owner,
                                     JSONObject jsonObject) {
        this.owner = owner;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        if ((this.jsonObject != null) && (this.jsonObject.optBoolean("Suc"))) {
            Log.i("StoreAddressEditActivity", "info 140  jsonObject :  " + this.jsonObject);
            Intent intent = new Intent();
            // step 0 is the new-address case, the same test SaveAddressTask uses to pick its
            // endpoint.
            if (StoreAddressEditActivity$4.getActivity(this.owner).step == 0) {
                StoreAddressEditActivity$4.getActivity(this.owner).showAwardToast(StoreAddressEditActivity$4.getActivity(this.owner), "地址添加成功！");
            } else {
                StoreAddressEditActivity$4.getActivity(this.owner).showAwardToast(StoreAddressEditActivity$4.getActivity(this.owner), "地址修改成功！");
            }
            AddressModel address = new AddressModel(this.jsonObject.optJSONObject("Data"));
            Log.i("StoreAddressEditActivity", "info 160  strPovinceName :  " + StoreAddressEditActivity.getStateProvinceName(StoreAddressEditActivity$4.getActivity(this.owner)));
            // Fill in names the server left empty with the ones chosen on screen
            if ((TextUtils.isEmpty(address.getStateProvinceName())) || ("null".equals(address.getStateProvinceName()))) {
                Log.i("StoreAddressEditActivity", "info 162 strPovinceName:  " + StoreAddressEditActivity.getStateProvinceName(StoreAddressEditActivity$4.getActivity(this.owner)));
                address.setStateProvinceName(StoreAddressEditActivity.getStateProvinceName(StoreAddressEditActivity$4.getActivity(this.owner)));
            }
            // The literal string "null" is treated like an empty name, so a reply carrying it
            // still gets the city name picked on screen.
            if ((TextUtils.isEmpty(address.getCityName())) || ("null".equals(address.getCityName()))) {
                address.setCityName(StoreAddressEditActivity.getCityName(StoreAddressEditActivity$4.getActivity(this.owner)));
            }
            intent.putExtra("curAddress", address);
            // The result is set before finish() so the calling screen receives code 10 with the
            // address.
            StoreAddressEditActivity$4.getActivity(this.owner).setResult(10, intent);
            StoreAddressEditActivity$4.getActivity(this.owner).finish();
        } else if (StoreAddressEditActivity$4.getActivity(this.owner).step == 0) {
            StoreAddressEditActivity$4.getActivity(this.owner).showAwardToast(StoreAddressEditActivity$4.getActivity(this.owner), "地址添加失败！");
        } else {
            StoreAddressEditActivity$4.getActivity(this.owner).showAwardToast(StoreAddressEditActivity$4.getActivity(this.owner), "地址修改失败！");
        }
    }
}
