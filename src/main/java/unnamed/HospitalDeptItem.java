/*
 * Holds one hospital department as name, id, code, display order, a recommended flag and an
 * available count. It can be built empty, from a name and code with a recommended flag, or from a
 * JSON object with capitalized keys where each absent key gives 0, "" or false. toString reports
 * every field except availableNum.
 */
package unnamed;

import org.json.JSONObject;

public final class HospitalDeptItem {
	public String name;
	public int id;
	public String code;
	private int displayOrder;
	private Boolean recommended = false;
	private int availableNum = 0;
	
	public HospitalDeptItem() {
		name = "";
		id = 0;
		code = "";
		displayOrder = 0;
		recommended = false;
		availableNum = 0;
	}
	
	/**
	 * Id, display order and count are zeroed; only name, code and the flag come from the caller.
	 */
	public HospitalDeptItem(final String theName, final String theCode , final Boolean isRecommended) {
		name = theName;
		id = 0;
		code = theCode;
		displayOrder = 0;
		this.recommended = isRecommended;
		availableNum = 0;
	}
	
	public HospitalDeptItem(JSONObject documentInfo) {
		// A null object leaves name and code null, unlike the empty constructor which sets them to
		// "".
		if(documentInfo != null){
			id = documentInfo.has("Id") ? documentInfo.optInt("Id"): 0;
			name = documentInfo.has("Name") ? documentInfo.optString("Name"): "";;
			code = documentInfo.has("Code") ? documentInfo.optString("Code"): "";;
			displayOrder = documentInfo.has("DisplayOrder") ? documentInfo.optInt("DisplayOrder"): 0;
			recommended = documentInfo.has("Recommended") ? documentInfo.optBoolean("Recommended"): false;
			availableNum = documentInfo.has("AvailableNum") ? documentInfo.optInt("AvailableNum"): 0;
		}
		
	}
	
	@Override
	public final String toString() {
		return "HospitalDeptItem [Name=" + name + ", Id=" + id
				+ ", Code=" + code + ", DisplayOrder=" + displayOrder
				+ ", Recommended=" + recommended + "]";
	}

}
