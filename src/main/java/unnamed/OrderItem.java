/*
 * Holds one line of an order, read from a JSON object. String fields that are null or missing
 * become empty strings, and missing numbers become 0. A null object leaves every field at its
 * default of null or 0. Values are read through the getters.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/*订单项*/
public final class OrderItem implements Serializable{
	/**
	 * 订单项属性
	 */
	private int productId;
	private String productName;
	private String price;
	private String attributes;
	private String pictureUrl;
	private int quantity;
	private String attributesText;
	/**
	 * 构造函数
	 * @param jsonObject
	 */
	public OrderItem(JSONObject jsonObject) {
		if (null != jsonObject){
			this.productId = jsonObject.optInt("ProductId");
			this.productName = jsonObject.isNull("ProductName") ? "" : jsonObject.optString("ProductName");
			this.price = jsonObject.isNull("Price") ? "" : jsonObject.optString("Price");
			this.attributes = jsonObject.isNull("Attributes") ? "" : jsonObject.optString("Attributes");
			this.pictureUrl = jsonObject.isNull("PictureUrl") ? "" : jsonObject.optString("PictureUrl");
			this.quantity = jsonObject.optInt("Quantity");
			// Reads the same "Attributes" key as attributes, so both fields always hold the same
			// text.
			this.attributesText = jsonObject.isNull("Attributes") ? "" : jsonObject.optString("Attributes");
		}
	}
	/**
	 * get products name
	 * @return
	 */
	public final String getProductName() {
		return productName;
	}
	/*get quantity*/
	public final int getQuantity() {
		return quantity;
	}
	/*get price */
	public final String getPrice() {
		return price;
	}
	/*get attributes */
	public final String getAttributes() {
		return attributes;
	}
	/*get picture url*/
	public final String getPictureUrl() {
		return pictureUrl;
	}
}
