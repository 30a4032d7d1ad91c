/*
 * Holds an order read from a server JSON object, with its items parsed from the nested
 * "OrderItems" array into OrderItem objects. isNull is true for both JSON null and a missing key,
 * so either case gives an empty string for the text fields. Missing numeric fields give 0. A null
 * object leaves every field at its default, and the item list starts empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*订单*/
public final class Order implements Serializable {
	/**
	 * 订单属性
	 */
	int customerId;
	ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
	String orderStatus;
	String orderTotal;
	String createdOnUtc;
	String paymentStatus;
	String shippingStatus;

	int orderItemsCount;
	int id;
/**
 * 	构造函数
 * @param jsonObject
 */
	public Order(JSONObject jsonObject) {
		if (null != jsonObject) {
			this.customerId = jsonObject.optInt("CustomerId");
			this.orderStatus = jsonObject.isNull("OrderStatus") ? ""
					: jsonObject.optString("OrderStatus");
			this.orderTotal = jsonObject.isNull("OrderTotal") ? "" : jsonObject
					.optString("OrderTotal");
			this.createdOnUtc = jsonObject.isNull("CreatedOnUtc") ? ""
					: jsonObject.optString("CreatedOnUtc");
			this.paymentStatus = jsonObject.isNull("PaymentStatus") ? ""
					: jsonObject.optString("PaymentStatus");
			this.shippingStatus = jsonObject.isNull("ShippingStatus") ? ""
					: jsonObject.optString("ShippingStatus");
			this.orderItemsCount = jsonObject.optInt("OrderItemsCount");
			this.id = jsonObject.optInt("Id");
			// optString turns the array into its JSON text, which parseOrderItems parses again. A
			// null or missing value passes an empty string, which JSONArray rejects, so the list
			// comes back empty.
			this.orderItems = parseOrderItems(jsonObject.isNull("OrderItems") ? ""
					: jsonObject.optString("OrderItems"));
		}
	}
/**
 * 	解析json格式的字符串，转化为订单项目列表
 * @param jsonString
 * @return
 */
	private static ArrayList<OrderItem> parseOrderItems(String jsonString) {
		ArrayList<OrderItem> orderItems = null;
		try {
			// The list is created before parsing, so after a JSONException the items already
			// parsed are returned, and the result is never null.
			orderItems = new ArrayList<OrderItem>();
			JSONArray data = new JSONArray(jsonString);
			if (data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					// An element that is not a JSON object throws ClassCastException, which the
					// catch does not handle.
					JSONObject jsonObject = (JSONObject) data.get(i);
					orderItems.add(new OrderItem(jsonObject));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderItems;
	}
/*order status*/
	public final String getOrderStatus() {
		return orderStatus;
	}
/*order total*/
	public final String getOrderTotal() {
		return orderTotal;
	}
/*get create time of created on utc */
	public final String getCreatedOnUtc() {
		return createdOnUtc;
	}
/*get order item list*/
	public final ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}
/*get payment status */
	public final String getPaymentStatus() {
		return paymentStatus;
	}
/*get order id*/
	public final int getId() {
		return id;
	}
/*get shipping status*/
	public final String getShippingStatus() {
		return shippingStatus;
	}

}
