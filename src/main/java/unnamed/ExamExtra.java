/*
 * Holds one add-on item from an exam's "ExtraSet" array, parsed from a JSON object with lowercase
 * keys; ExamWithExtra creates one per array entry. The checked flag starts equal to the server's
 * isOrdered value, so already-ordered extras start out selected, and callers may change it later
 * through setChecked while ordered stays fixed. orderStatus is not read from JSON and keeps 1
 * until setOrderStatus changes it.
 */
package unnamed;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public final class ExamExtra implements Serializable {

	private String extraId="0";
	private String code="";
	private String name="";
	private String price="";
	private String genderAllowed="";
	private String orderItemId ="";
	private int orderStatus = 1;
	private Boolean checked=false;
	private Boolean ordered=false;
	private String suitableCrowd;

	public String payTips;

	@Override
	public final String toString() {
		return "Extras [extraId=" + extraId + ", code=" + code + ", name=" + name + ", price=" + price
				+ ", gender_allowed=" + genderAllowed +", orderItemId="+orderItemId +", ifchecked="
				+ checked+", isOrdered_Extra="+ordered+ "]";
	}

	public final String getPayTips() {
		return payTips;
	}



	public ExamExtra(JSONObject obj_Extra) {
		if (obj_Extra != null) {

			// optString returns "" for a missing key, so extraId loses its "0" default whenever a
			// non-null object is passed.
			extraId = obj_Extra.optString("id");
			code = obj_Extra.optString("code");
			name = obj_Extra.optString("name");
			genderAllowed=obj_Extra.optString("gender_allowed");
			price= obj_Extra.optString("price");

			orderItemId =obj_Extra.optString("orderItemId");
			ordered=obj_Extra.optBoolean("isOrdered");


			payTips=obj_Extra.optString("payTips");

			suitableCrowd=obj_Extra.optString("suitableCrowd");

			Log.e("kkkkkkkkkkkk",""+suitableCrowd);

			// Reads isOrdered again; a missing or non-boolean value counts as false, leaving the
			// extra unchecked.
			if (obj_Extra.optBoolean("isOrdered")) {
				checked = true;
			} else {
				checked = false;
			}
		}
	}

	public final int getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(int status) {
		this.orderStatus = status;
	}

	public final Boolean isOrdered(){
		return ordered;
	}

	public final String getSuitableCrowd(){
		return suitableCrowd;
	}


	public final String getExtraId() {
		return extraId;
	}


	public final String getName() {
		return name;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean check){
		this.checked = check;
	}

}
