package com.bradador.ksjk.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store server's checkout, address and order calls (/Order/*, /Address/*, /StateProvince/*,
 * /City/*). data/checkout.json holds the pay and shipping methods, provinces by country id, cities by province id,
 * addresses and orders by customer id. An order's total is worked out here from the catalogue (Store's "products")
 * and the customer's cart items (Store's "carts"), plus the chosen shipping method's fee; the ordered items leave
 * the cart. Statuses: order 20 待处理, 30 已完成, 40 已取消; payment 10 未付款, 30 已付款, 50 已作废; shipping 20 未发货,
 * 30 已发货, 40 已收货. GetOrderPageList with orderStatus 20 lists the 待处理 orders, any other value the rest.
 * Replies are {Suc, ErrCode (200 = done), Data}; a refusal is Suc false, ErrCode 400 and its reason in Data.
 */
public final class Checkout implements StubServer.Area {

	public void register(final StubServer s) {
		s.on("/Order/PrepareNewOrder", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject in = r.bodyJson();
				long customer = in.optLong("CustomerId");
				if (Accounts.byId(s, customer) == null) {
					return refuse("用户不存在");
				}
				JSONArray wanted = in.getJSONArray("CartItems");
				for (int i = 0; i < wanted.length(); i++) {
					if (cartItem(s, customer, wanted.getJSONObject(i).optLong("Id")) == null) {
						return refuse("购物车中没有该商品");
					}
				}
				JSONObject data = checkout(s);
				// the delivery addresses come with the name under "FisrtName", as the app reads them here
				JSONArray addresses = new JSONArray();
				JSONArray own = addresses(s, customer);
				for (int i = 0; i < own.length(); i++) {
					JSONObject a = new JSONObject(own.getJSONObject(i).toString());
					a.put("FisrtName", a.remove("FirstName"));
					addresses.put(a);
				}
				// every product is delivered; an invoice only if the buyer asks for one
				return ok(new JSONObject().put("PayMethods", data.getJSONArray("payMethods"))
						.put("ShippingMethod", data.getJSONArray("shippingMethods"))
						.put("DeliveryAddresses", addresses.length() == 0 ? JSONObject.NULL : addresses)
						.put("NeedDelivery", true).put("NeedInvoice", false));
			}
		});
		s.on("/Address/GetCustomerAddress", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return ok(addresses(s, r.longParam("CustomerId")));
			}
		});
		s.on("/StateProvince/GetStateProvincesByCountryId", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray list = checkout(s).getJSONObject("provinces").optJSONArray(r.param("CountryId"));
				return ok(list == null ? new JSONArray() : list);
			}
		});
		s.on("/City/GetCitysByStateProvinceId", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray list = checkout(s).getJSONObject("cities").optJSONArray(r.param("StateProvinceId"));
				return ok(list == null ? new JSONArray() : list);
			}
		});
		StubServer.Route saveAddress = new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject in = r.bodyJson();
				long customer = in.optLong("CustomerId");
				if (Accounts.byId(s, customer) == null) {
					return refuse("用户不存在");
				}
				for (String key : new String[] { "FirstName", "PhoneNumber", "Address" }) {
					if (in.optString(key).trim().length() == 0) {
						return refuse("请填写完整的收货地址");
					}
				}
				JSONObject province = StubServer.find(checkout(s).getJSONObject("provinces").getJSONArray(
						String.valueOf(in.optInt("CountryId"))), "Id", in.optInt("StateProvinceId"));
				JSONArray cities = checkout(s).getJSONObject("cities").optJSONArray(String.valueOf(in.optInt("StateProvinceId")));
				JSONObject city = cities == null ? null : StubServer.find(cities, "Id", in.optInt("CityId"));
				if (province == null || city == null) {
					return refuse("请选择省份和城市");
				}
				JSONArray own = addresses(s, customer);
				JSONObject address;
				if (r.path.toLowerCase(Locale.ROOT).endsWith("/addnewaddress")) {
					address = new JSONObject().put("Id", s.newId()).put("CustomerId", customer);
					own.put(address);
				} else {
					address = StubServer.find(own, "Id", in.optLong("Id"));
					if (address == null) {
						return refuse("地址不存在");
					}
				}
				for (String key : new String[] { "FirstName", "PhoneNumber", "Email", "CountryId", "StateProvinceId",
						"CityId", "Address", "ZipPostalCode" }) {
					address.put(key, in.opt(key));
				}
				address.put("StateProvinceName", province.getString("Name")).put("CityName", city.getString("Name"));
				return ok(address);
			}
		};
		s.on("/Address/AddNewAddress", saveAddress);
		s.on("/Address/EditAddress", saveAddress);
		s.on("/Order/AddNewOrder", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject in = r.bodyJson();
				long customer = in.optLong("CustomerId");
				if (Accounts.byId(s, customer) == null) {
					return refuse("用户不存在");
				}
				JSONObject address = StubServer.find(addresses(s, customer), "Id",
						in.getJSONObject("DeliveryAddress").optLong("AddressId", -1));
				if (address == null) {
					return refuse("请设置收货地址");
				}
				JSONObject shipping = StubServer.find(checkout(s).getJSONArray("shippingMethods"), "Id",
						in.getJSONObject("ShippingMethod").optInt("Id"));
				if (shipping == null) {
					return refuse("请选择配送方式");
				}
				JSONArray wanted = in.getJSONArray("CartItems");
				if (wanted.length() == 0) {
					return refuse("请选择要购买的商品");
				}
				JSONArray items = new JSONArray();
				double total = shipping.getDouble("Price");
				for (int i = 0; i < wanted.length(); i++) {
					JSONObject item = cartItem(s, customer, wanted.getJSONObject(i).optLong("Id"));
					if (item == null) {
						return refuse("购物车中没有该商品");
					}
					JSONObject product = StubServer.find(s.data("store").getJSONArray("products"), "Id",
							item.getLong("ProductId"));
					double price = product.getDouble("Price");
					total += price * item.getInt("Quantity");
					items.put(new JSONObject().put("ProductId", product.getLong("Id"))
							.put("ProductName", product.getString("Name")).put("Price", money(price))
							.put("Attributes", item.opt("Attributes")).put("PictureUrl", Store.picture(s, product))
							.put("Quantity", item.getInt("Quantity")));
				}
				JSONArray cart = s.data("store").getJSONObject("carts").getJSONArray(String.valueOf(customer));
				for (int i = 0; i < wanted.length(); i++) {
					for (int j = cart.length() - 1; j >= 0; j--) {
						if (cart.getJSONObject(j).getLong("Id") == wanted.getJSONObject(i).optLong("Id")) {
							cart.remove(j);
						}
					}
				}
				JSONObject snapshot = new JSONObject();
				for (String key : new String[] { "FirstName", "PhoneNumber", "StateProvinceName", "CityName", "Address" }) {
					snapshot.put(key, address.get(key));
				}
				long id = s.newId();
				JSONObject order = new JSONObject().put("Id", id).put("CustomerId", customer)
						.put("CreatedOnUtc", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()))
						.put("OrderTotal", money(total)).put("OrderItems", items)
						.put("ShippingMethod", new JSONObject().put("Id", shipping.getInt("Id"))
								.put("Name", shipping.getString("Name")).put("Price", shipping.get("Price")))
						.put("PayMethod", StubServer.find(checkout(s).getJSONArray("payMethods"), "Id", 1).getString("PayMethod"))
						.put("DeliveryAddress", snapshot).put("CheckoutAttributes", in.getJSONArray("CheckoutAttributes"));
				status(order, 20, 10, 20);
				JSONObject all = checkout(s).getJSONObject("orders");
				if (!all.has(String.valueOf(customer))) {
					all.put(String.valueOf(customer), new JSONArray());
				}
				all.getJSONArray(String.valueOf(customer)).put(order);
				return ok(new JSONObject().put("OrderId", id));
			}
		});
		s.on("/Order/PostPayment", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject order = order(s, r.longParam("orderId"));
				if (order == null) {
					return refuse("订单不存在");
				}
				if (order.getJSONObject("OrderStatus").getInt("Id") != 20
						|| order.getJSONObject("PaymentStatus").getInt("StatusId") != 10) {
					return refuse("该订单无需付款");
				}
				StringBuilder detail = new StringBuilder();
				JSONArray items = order.getJSONArray("OrderItems");
				for (int i = 0; i < items.length(); i++) {
					detail.append(i == 0 ? "" : ",").append(items.getJSONObject(i).getString("ProductName")).append(" x")
							.append(items.getJSONObject(i).getInt("Quantity"));
				}
				return ok(new JSONObject().put("OrderId", order.getLong("Id"))
						.put("Subject", "健康商城订单" + order.getLong("Id")).put("Detail", detail.toString())
						.put("Price", order.getString("OrderTotal")).put("TransTips", ""));
			}
		});
		s.on("/Order/GetOrderPageList", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray own = checkout(s).getJSONObject("orders").optJSONArray(r.param("customerId"));
				boolean pending = "20".equals(r.param("orderStatus"));
				JSONArray matching = new JSONArray();
				for (int i = own == null ? -1 : own.length() - 1; i >= 0; i--) {
					JSONObject o = own.getJSONObject(i);
					if (pending == (o.getJSONObject("OrderStatus").getInt("Id") == 20)) {
						JSONObject row = new JSONObject();
						for (String key : new String[] { "Id", "CustomerId", "OrderStatus", "OrderTotal", "CreatedOnUtc",
								"PaymentStatus", "ShippingStatus", "OrderItems" }) {
							row.put(key, o.get(key));
						}
						matching.put(row.put("OrderItemsCount", o.getJSONArray("OrderItems").length()));
					}
				}
				int size = (int) r.longParam("pageSize");
				JSONArray page = new JSONArray();
				for (int i = (int) r.longParam("pageIndex") * size; i < matching.length() && page.length() < size; i++) {
					page.put(matching.get(i));
				}
				return ok(page);
			}
		});
		s.on("/Order/GetOrderDetail", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject order = order(s, r.longParam("orderId"));
				if (order == null) {
					return refuse("订单不存在");
				}
				return ok(new JSONObject().put("DeliveryAddress", order.get("DeliveryAddress"))
						.put("InvoiceAddress", order.get("DeliveryAddress")).put("PayMethod", order.get("PayMethod"))
						.put("ShippingMethod", order.get("ShippingMethod"))
						.put("CheckoutAttributes", order.get("CheckoutAttributes")));
			}
		});
		s.on("/Order/CancelOrder", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject order = order(s, r.longParam("OrderId"));
				if (order == null) {
					return refuse("订单不存在");
				}
				if (order.getJSONObject("OrderStatus").getInt("Id") != 20
						|| order.getJSONObject("PaymentStatus").getInt("StatusId") == 30) {
					return refuse("该订单不能取消");
				}
				status(order, 40, 50, order.getJSONObject("ShippingStatus").getInt("StatusId"));
				return ok(new JSONObject().put("OrderId", order.getLong("Id")));
			}
		});
		s.on("/Order/ConfirmOrderCompleted", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject order = order(s, r.longParam("OrderId"));
				if (order == null) {
					return refuse("订单不存在");
				}
				if (order.getJSONObject("OrderStatus").getInt("Id") != 20
						|| order.getJSONObject("ShippingStatus").getInt("StatusId") != 30) {
					return refuse("订单尚未发货");
				}
				status(order, 30, 30, 40);
				return ok(new JSONObject().put("OrderId", order.getLong("Id")));
			}
		});
	}

	static JSONObject checkout(StubServer s) {
		return s.data("checkout");
	}

	static JSONObject ok(Object data) throws JSONException {
		return StubServer.suc(true, 200, data);
	}

	static JSONObject refuse(String why) throws JSONException {
		return StubServer.suc(false, 400, why);
	}

	static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	/** The customer's addresses (kept, so that added ones stay). */
	static JSONArray addresses(StubServer s, long customer) throws JSONException {
		JSONObject all = checkout(s).getJSONObject("addresses");
		if (!all.has(String.valueOf(customer))) {
			all.put(String.valueOf(customer), new JSONArray());
		}
		return all.getJSONArray(String.valueOf(customer));
	}

	/** One of the customer's cart items, or null. */
	static JSONObject cartItem(StubServer s, long customer, long id) throws JSONException {
		JSONArray cart = s.data("store").getJSONObject("carts").optJSONArray(String.valueOf(customer));
		return cart == null ? null : StubServer.find(cart, "Id", id);
	}

	/** An order by id, whoever placed it, or null. */
	static JSONObject order(StubServer s, long id) throws JSONException {
		JSONObject all = checkout(s).getJSONObject("orders");
		for (java.util.Iterator<String> it = all.keys(); it.hasNext();) {
			JSONObject o = StubServer.find(all.getJSONArray(it.next()), "Id", id);
			if (o != null) {
				return o;
			}
		}
		return null;
	}

	static void status(JSONObject order, int orderStatus, int payment, int shipping) throws JSONException {
		String[] orderNames = { "20", "待处理", "30", "已完成", "40", "已取消" };
		String[] paymentNames = { "10", "未付款", "30", "已付款", "50", "已作废" };
		String[] shippingNames = { "20", "未发货", "30", "已发货", "40", "已收货" };
		order.put("OrderStatus", new JSONObject().put("Id", orderStatus).put("Name", name(orderNames, orderStatus)));
		order.put("PaymentStatus", new JSONObject().put("StatusId", payment).put("Name", name(paymentNames, payment)));
		order.put("ShippingStatus", new JSONObject().put("StatusId", shipping).put("Name", name(shippingNames, shipping)));
	}

	private static String name(String[] names, int id) {
		for (int i = 0; i < names.length; i += 2) {
			if (names[i].equals(String.valueOf(id))) {
				return names[i + 1];
			}
		}
		return "";
	}
}
