package com.bradador.ksjk.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store server's catalogue and cart calls (/product/*, /Catalog/*, /catalog/*, /bradaDorStore/*,
 * /ShoppingCart/*): the store home, product pages, the pharmacy catalogue, insurance products and each customer's
 * cart. Replies are {Suc, ErrCode (200 = done), Data}; a refusal is Suc false, ErrCode 400 and its reason in Data.
 * The store server knows no session: it trusts the customer id the app sends, but only a known customer has a cart.
 *
 * data/store.json ({@code s.data("store")}):
 * - "products": [{Id, CategoryId, Name, ShortDescription, Price ("128.00"), Pictures [path], Attributes [{Id,
 *   TextPrompt, SelectionType (true = several values), AttributeValues [{Id, Name}]}], ExternalPrice,
 *   ExternalPriceTool (path), ExternalPriceToolText, ExternalPriceApi, Specifications, Stock}], optional keys
 *   absent. A product's picture is {@link #picture}: PictureUrl, else /store/picture?name=p{Id}; paths are made
 *   absolute with s.base.
 * - "carts": customer id (text) to its items [{Id, ProductId, ProductName, Price ("128.00"), Quantity, Attributes
 *   [{Id, Text, AttributeIds [{AttributeId, Name}]}], Selected}], as GetShoppingCartItems gives them (it adds the
 *   picture and the external-price keys from the product). AddToCart adds a new item each time.
 * - "categories": [{Id, ParentCatagoryId, Name, ShortDescription}]; a category's ProductNumber counts its own
 *   products. "slides": the store home banner. "overview": customer id to {OrderCount, BookingCount}.
 */
public final class Store implements StubServer.Area {

	/** An 8x8 green PNG, every product and banner picture. */
	private static final String PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPwWR+AFTEMLQkAVKhSwYIojREAAAAASUVORK5CYII=";

	public void register(final StubServer s) {
		s.on("/store/picture", new StubServer.Route() {
			public Object handle(StubServer.Request r) {
				return new StubServer.Reply(200, "image/png", java.util.Base64.getDecoder().decode(PICTURE));
			}
		});
		s.on("/product/GetProductSlideImageInfo", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray slides = new JSONArray(store(s).getJSONArray("slides").toString());
				for (int i = 0; i < slides.length(); i++) {
					JSONObject slide = slides.getJSONObject(i);
					slide.put("PictureUrl", s.base + slide.getString("PictureUrl"));
				}
				return ok(slides);
			}
		});
		s.on("/Catalog/GetCatogoryPageList", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				return ok(tree(s, r.longParam("Id")));
			}
		});
		s.on("/product/getproductpagelist", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONArray all = StubServer.where(products(s), "CategoryId", r.longParam("catagoryId"));
				JSONArray page = new JSONArray();
				int size = (int) r.longParam("pageSize");
				for (int i = (int) r.longParam("pageIndex") * size; i < all.length() && page.length() < size; i++) {
					JSONObject p = all.getJSONObject(i);
					page.put(new JSONObject().put("Id", p.getLong("Id")).put("Name", p.getString("Name"))
							.put("ShortDescription", p.optString("ShortDescription")).put("FullDescription", p.optString("ShortDescription"))
							.put("PictureUrl", picture(s, p)).put("Price", p.getString("Price"))
							.put("ExternalPrice", p.optBoolean("ExternalPrice")));
				}
				return ok(page);
			}
		});
		s.on("/bradaDorStore/GetStoreOverview", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				String customer = String.valueOf(r.longParam("customerId"));
				JSONObject counts = store(s).getJSONObject("overview").optJSONObject(customer);
				return ok(new JSONObject().put("CartCount", cartCount(s, customer))
						.put("OrderCount", counts == null ? 0 : counts.optInt("OrderCount"))
						.put("BookingCount", counts == null ? 0 : counts.optInt("BookingCount")));
			}
		});
		s.on("/product/GetProductInfo", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject p = StubServer.find(products(s), "Id", r.longParam("productId"));
				if (p == null) {
					return refuse("商品不存在");
				}
				return ok(new JSONObject().put("Id", p.getLong("Id")).put("Name", p.getString("Name"))
						.put("ShortDescription", p.optString("ShortDescription")).put("PictureUrl", picture(s, p))
						.put("Price", p.getString("Price")).put("ExternalPrice", p.optBoolean("ExternalPrice"))
						.put("ExternalPriceTool", p.has("ExternalPriceTool") ? s.base + p.getString("ExternalPriceTool") : "")
						.put("ExternalPriceToolText", p.optString("ExternalPriceToolText"))
						.put("ExternalPriceApi", p.optString("ExternalPriceApi")));
			}
		});
		s.on("/product/GetProductAttribute", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject p = StubServer.find(products(s), "Id", r.longParam("productId"));
				if (p == null || !p.has("Attributes")) {
					return refuse("该商品没有规格");
				}
				return ok(p.getJSONArray("Attributes"));
			}
		});
		s.on("/product/GetProductPictures", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject p = StubServer.find(products(s), "Id", r.longParam("productId"));
				if (p == null) {
					return refuse("商品不存在");
				}
				JSONArray pictures = new JSONArray();
				JSONArray paths = p.optJSONArray("Pictures");
				for (int i = 0; paths != null && i < paths.length(); i++) {
					pictures.put(new JSONObject().put("PictureUrl", s.base + paths.getString(i)));
				}
				if (pictures.length() == 0) {
					pictures.put(new JSONObject().put("PictureUrl", picture(s, p)));
				}
				return ok(pictures);
			}
		});
		s.on("/product/ShowProductDetails", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject p = StubServer.find(products(s), "Id", r.longParam("productId"));
				if (p == null) {
					return StubServer.html("<html><body><p>商品不存在</p></body></html>");
				}
				return StubServer.html("<html><body><h3>" + p.getString("Name") + "</h3><p>" + p.optString("ShortDescription")
						+ "</p><p>￥" + p.getString("Price") + "</p></body></html>");
			}
		});
		s.on("/product/PriceTool", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject p = StubServer.find(products(s), "Id", r.longParam("productId"));
				return StubServer.html("<html><body><h3>" + (p == null ? "" : p.optString("ExternalPriceToolText"))
						+ "</h3><p>请选择检测项目，客服将为您报价。</p></body></html>");
			}
		});
		s.on("/ShoppingCart/AddToCart", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject in = r.bodyJson();
				long customer = in.optLong("CustomerId");
				JSONObject p = StubServer.find(products(s), "Id", in.optLong("ProductId"));
				if (customer == 0 || Accounts.byId(s, customer) == null) {
					return refuse("请先登录");
				}
				if (p == null) {
					return refuse("商品不存在");
				}
				if (p.optBoolean("ExternalPrice")) {
					return refuse("该商品为非固定价格，请在线估价");
				}
				if (in.optInt("Quantity") < 1) {
					return refuse("购买数量至少为1");
				}
				JSONArray attributes = attributes(p, in.optJSONArray("Attributes"));
				if (attributes == null) {
					return refuse("请选择商品规格");
				}
				JSONObject carts = store(s).getJSONObject("carts");
				if (!carts.has(String.valueOf(customer))) {
					carts.put(String.valueOf(customer), new JSONArray());
				}
				long id = s.newId();
				carts.getJSONArray(String.valueOf(customer)).put(new JSONObject().put("Id", id)
						.put("ProductId", p.getLong("Id")).put("ProductName", p.getString("Name"))
						.put("Price", p.getString("Price")).put("Quantity", in.getInt("Quantity"))
						.put("Attributes", attributes).put("Selected", false));
				return ok(new JSONObject().put("CartItemId", id).put("CartItemsCount", cartCount(s, String.valueOf(customer))));
			}
		});
		s.on("/ShoppingCart/GetShoppingCartItems", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				long customer = r.longParam("customerId");
				if (customer == 0 || Accounts.byId(s, customer) == null) {
					return refuse("请先登录");
				}
				JSONArray cart = store(s).getJSONObject("carts").optJSONArray(String.valueOf(customer));
				JSONArray items = new JSONArray();
				for (int i = 0; cart != null && i < cart.length(); i++) {
					JSONObject item = new JSONObject(cart.getJSONObject(i).toString());
					JSONObject p = StubServer.find(products(s), "Id", item.getLong("ProductId"));
					item.put("PictureUrl", picture(s, p));
					if (p.optBoolean("ExternalPrice")) {
						item.put("ExternalPrice", true).put("ExternalPriceTool", s.base + p.getString("ExternalPriceTool"))
								.put("ExternalPriceToolText", p.optString("ExternalPriceToolText"))
								.put("ExternalPriceApi", p.optString("ExternalPriceApi"));
					}
					items.put(item);
				}
				return ok(items);
			}
		});
		s.on("/ShoppingCart/UpdateShoppingCartItems", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				JSONObject in = r.bodyJson();
				JSONArray cart = store(s).getJSONObject("carts").optJSONArray(String.valueOf(in.optLong("CustomerId")));
				JSONArray actions = in.optJSONArray("Actions");
				if (cart == null || actions == null) {
					return refuse("购物车是空的");
				}
				// every action is checked before any is done
				for (int i = 0; i < actions.length(); i++) {
					JSONObject a = actions.getJSONObject(i);
					if (StubServer.find(cart, "Id", a.optLong("Id")) == null) {
						return refuse("购物车中没有该商品");
					}
					if (!"Remove".equals(a.optString("Action")) && !("Update".equals(a.optString("Action")) && a.optInt("Quantity") >= 1)) {
						return refuse("购买数量至少为1");
					}
				}
				for (int i = 0; i < actions.length(); i++) {
					JSONObject a = actions.getJSONObject(i);
					for (int j = cart.length() - 1; j >= 0; j--) {
						if (cart.getJSONObject(j).getLong("Id") == a.getLong("Id")) {
							if ("Remove".equals(a.getString("Action"))) {
								cart.remove(j);
							} else {
								cart.getJSONObject(j).put("Quantity", a.getInt("Quantity"));
							}
						}
					}
				}
				return ok(new JSONObject().put("CartItemsCount", cartCount(s, String.valueOf(in.optLong("CustomerId")))));
			}
		});
		s.on("/Catalog/GetCategoriesByParentId", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				long parent = r.longParam("id");
				JSONArray list = new JSONArray();
				JSONArray children = StubServer.where(store(s).getJSONArray("categories"), "ParentCatagoryId", parent);
				for (int i = 0; i < children.length(); i++) {
					JSONObject c = children.getJSONObject(i);
					list.put(new JSONObject().put("Id", c.getLong("Id")).put("Name", c.getString("Name"))
							.put("Description", c.optString("ShortDescription")).put("Type", 1));
				}
				// this call gives the parent category's id in ErrCode
				return StubServer.suc(true, (int) parent, list);
			}
		});
		s.on("/catalog/GetProductsByCatagoryId", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				long category = r.longParam("catagoryId");
				String keyword = r.param("keyWords") == null ? "" : r.param("keyWords").trim();
				int size = (int) r.longParam("pageSize");
				int skip = (int) r.longParam("pageIndex") * size;
				JSONArray page = new JSONArray();
				JSONArray all = products(s);
				for (int i = 0; i < all.length() && page.length() < size; i++) {
					JSONObject p = all.getJSONObject(i);
					boolean wanted = (category <= 0 || under(s, p.getLong("CategoryId"), category))
							&& (p.getString("Name").contains(keyword) || p.optString("ShortDescription").contains(keyword));
					if (wanted && skip-- <= 0) {
						page.put(new JSONObject().put("Id", p.getLong("Id")).put("Name", p.getString("Name"))
								.put("Description", p.optString("ShortDescription")).put("Type", 1)
								.put("Price", p.getDouble("Price")).put("PictureUrl", picture(s, p))
								.put("Specifications", p.optString("Specifications")).put("AvailableNum", p.optInt("Stock")));
					}
				}
				return ok(page);
			}
		});
		s.on("/catalog/GetCatogoriedProductInfo", new StubServer.Route() {
			public Object handle(StubServer.Request r) throws Exception {
				// each sub-category (Type 0, a heading) followed by its products
				JSONArray list = new JSONArray();
				JSONArray children = StubServer.where(store(s).getJSONArray("categories"), "ParentCatagoryId",
						r.longParam("catagoryId"));
				for (int i = 0; i < children.length(); i++) {
					JSONObject c = children.getJSONObject(i);
					list.put(new JSONObject().put("Id", c.getLong("Id")).put("Name", c.getString("Name"))
							.put("Description", c.optString("ShortDescription")).put("Type", 0));
					JSONArray own = StubServer.where(products(s), "CategoryId", c.getLong("Id"));
					for (int j = 0; j < own.length(); j++) {
						JSONObject p = own.getJSONObject(j);
						list.put(new JSONObject().put("Id", p.getLong("Id")).put("Name", p.getString("Name"))
								.put("Description", p.optString("ShortDescription")).put("Type", 1));
					}
				}
				return ok(list);
			}
		});
	}

	static JSONObject store(StubServer s) {
		return s.data("store");
	}

	static JSONArray products(StubServer s) throws JSONException {
		return store(s).getJSONArray("products");
	}

	/** A product's picture, absolute. */
	public static String picture(StubServer s, JSONObject product) throws JSONException {
		return s.base + product.optString("PictureUrl", "/store/picture?name=p" + product.getLong("Id"));
	}

	static JSONObject ok(Object data) throws JSONException {
		return StubServer.suc(true, 200, data);
	}

	static JSONObject refuse(String reason) throws JSONException {
		return StubServer.suc(false, 400, reason);
	}

	/** The sum of the quantities in the customer's cart. */
	static int cartCount(StubServer s, String customer) throws JSONException {
		JSONArray cart = store(s).getJSONObject("carts").optJSONArray(customer);
		int count = 0;
		for (int i = 0; cart != null && i < cart.length(); i++) {
			count += cart.getJSONObject(i).getInt("Quantity");
		}
		return count;
	}

	/** The categories under a parent, each with its own product count and its sub-categories. */
	static JSONArray tree(StubServer s, long parent) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray children = StubServer.where(store(s).getJSONArray("categories"), "ParentCatagoryId", parent);
		for (int i = 0; i < children.length(); i++) {
			JSONObject c = children.getJSONObject(i);
			list.put(new JSONObject().put("Id", c.getLong("Id")).put("Name", c.getString("Name"))
					.put("ShortDescription", c.optString("ShortDescription")).put("PictureUrl", "")
					.put("ParentCatagoryId", parent)
					.put("ProductNumber", StubServer.where(products(s), "CategoryId", c.getLong("Id")).length())
					.put("SubCatagories", tree(s, c.getLong("Id"))));
		}
		return list;
	}

	/** Whether a category is the root or lies beneath it. */
	static boolean under(StubServer s, long category, long root) throws JSONException {
		while (category != 0) {
			if (category == root) {
				return true;
			}
			JSONObject c = StubServer.find(store(s).getJSONArray("categories"), "Id", category);
			category = c == null ? 0 : c.getLong("ParentCatagoryId");
		}
		return false;
	}

	/**
	 * The chosen attributes in the cart's form, or null unless each of the product's attributes has its values
	 * chosen (one for a single choice). The app sends [{Id, AttributeIds [{AttributeId}]}], or from the city
	 * picker [{Id, attributeIds [valueId]}].
	 */
	static JSONArray attributes(JSONObject product, JSONArray chosen) throws JSONException {
		JSONArray defined = product.optJSONArray("Attributes");
		JSONArray result = new JSONArray();
		for (int i = 0; defined != null && i < defined.length(); i++) {
			JSONObject attribute = defined.getJSONObject(i);
			JSONObject choice = chosen == null ? null : StubServer.find(chosen, "Id", attribute.getLong("Id"));
			JSONArray ids = choice == null ? null : choice.has("AttributeIds") ? choice.getJSONArray("AttributeIds")
					: choice.optJSONArray("attributeIds");
			if (ids == null || ids.length() == 0 || (!attribute.optBoolean("SelectionType") && ids.length() > 1)) {
				return null;
			}
			JSONArray values = new JSONArray();
			for (int j = 0; j < ids.length(); j++) {
				Object id = ids.get(j) instanceof JSONObject ? ids.getJSONObject(j).opt("AttributeId") : ids.get(j);
				JSONObject value = StubServer.find(attribute.getJSONArray("AttributeValues"), "Id", id);
				if (value == null) {
					return null;
				}
				values.put(new JSONObject().put("AttributeId", value.getLong("Id")).put("Name", value.getString("Name")));
			}
			result.put(new JSONObject().put("Id", attribute.getLong("Id")).put("Text", attribute.getString("TextPrompt"))
					.put("AttributeIds", values));
		}
		// an attribute the product doesn't have
		for (int i = 0; chosen != null && i < chosen.length(); i++) {
			if (defined == null || StubServer.find(defined, "Id", chosen.getJSONObject(i).opt("Id")) == null) {
				return null;
			}
		}
		return result;
	}
}
