/*
 * Parses one card record from JSON keys such as "CardNumber" and "Price", after filling every
 * field with an empty or zero default. A null JSON object leaves those defaults in place.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡券信息
 */
public final class CardInfo {
	public String id;
	public String cardNumber;
	public String name;
	private double price;
	public int status;
	public String expirationDate;
	public String serviceCode;
	public String serviceItemId;
	public String actionName;
	public String descriptionUrl;

	public CardInfo(JSONObject jsonObject) {
		id = "0";
		cardNumber = "";
		name = "";
		price = 0;
		status = 0;
		expirationDate = "";
		serviceCode = "";
		serviceItemId = "";
		actionName = "";
		descriptionUrl = "";
		if (jsonObject != null) {
			// optString returns "" for a missing key. With a non-null object, a missing Id
			// therefore yields "" rather than the default "0".
			id = jsonObject.optString("Id");
			cardNumber = jsonObject.optString("CardNumber");
			name = jsonObject.optString("Name");
			try {
				// getDouble throws when Price is missing or not numeric. In that case price stays
				// 0 and the remaining fields are still read.
				price = jsonObject.getDouble("Price");
				Log.i("info  cardlistadapter 41 ", "this.Price :" + price);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			expirationDate = jsonObject.optString("ExpirationDate");
			status = jsonObject.optInt("Status");
			serviceCode = jsonObject.optString("ServiceCode");
			serviceItemId = jsonObject.optString("ServiceItemId");
			actionName = jsonObject.optString("ActionName");
			descriptionUrl = jsonObject.optString("DescriptionUrl");
		}
	}

	@Override
	public String toString() {
		// Lists every field except expirationDate.
		return "CardInfoBean [Id=" + id + ", CardNumber=" + cardNumber
				+ ", Name=" + name + ", Price=" + price + ", Status=" + status
				+ ", ServiceCode=" + serviceCode + ", ServiceItemId="
				+ serviceItemId + ", ActionName=" + actionName
				+ ", DescriptionUrl=" + descriptionUrl + "]";
	}

	/**
	 * @return 价格整数部分的文本
	 */
	public String getPriceText() {
		// The cast truncates toward zero: 49.9 gives "49" and -3.7 gives "-3".
		return "" + (int) price;
	}
}
