/*
 * Holds a shopping-cart line read from a server JSON object together with the customer id. The
 * JSON constructor reads the core keys with strict getters inside a single catch. A missing key or
 * a bad number therefore stops filling at that point, leaves the later fields at their defaults,
 * and only prints the stack trace. The constructor also derives totalMoney and maps "Selected" to
 * 1 or 0. The external-price keys are optional.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/*商城购物车商品信息*/
public final class StoreCart implements Serializable{

	private int customerId;
	private int productId;
	private String productName;            //产品名称
	private String price;                  //商品价格
	private String pictureUrl;             //图片地址
	private int quantity;                  //商品数量
	private int id;
	private String totalMoney;             //商品总价    
	private int selected = 0;			   //是否选中此项处于结算状态 0 未选中   1 选中 	
	private String shortDescription;
	
	private boolean externalPrice;
	private String externalPriceTool; 		//工具代码
	private String externalPriceToolText; 	//工具名称
	private String externalPriceApi;  		//Api Action

	public StoreCart() {
		super();
	}

	/**
	 * customerId is stored only when the JSON object is non-null; a null object leaves every field
	 * at its default.
	 */
	public StoreCart(JSONObject jSONObject, int customerId) {
		super();
		try {
			if (null != jSONObject) {
				this.customerId = customerId;
				this.productId = jSONObject.getInt("ProductId");
				this.productName = jSONObject.getString("ProductName");
				this.price = jSONObject.getString("Price");
				this.pictureUrl = jSONObject.getString("PictureUrl");
				this.quantity = jSONObject.getInt("Quantity");
				this.id = jSONObject.getInt("Id");
				// The short description comes from the server's "Attributes" key.
				this.shortDescription = jSONObject.getString("Attributes");
				// Price times quantity, formatted to two decimals in the default locale; for
				// example, "12.50" and 3 give "37.50". A price that is not a number throws here,
				// and the selection and external-price fields stay at their defaults.
				this.totalMoney = String.format("%.2f",
						Float.parseFloat(jSONObject.getString("Price"))*quantity);
				// getBoolean throws when "Selected" is missing, which skips the remaining fields.
				Boolean isSelect = Boolean
						.valueOf(jSONObject.getBoolean("Selected"));
				if (isSelect)
					setSelected(1);
				else 
					setSelected(0);
		
				// These keys are checked with has first, so a missing one gives false or an empty
				// string instead of throwing.
				this.externalPrice = jSONObject.has("ExternalPrice") ? jSONObject.getBoolean("ExternalPrice") : false;
				this.externalPriceTool = jSONObject.has("ExternalPriceTool") ? jSONObject.getString("ExternalPriceTool") : "";
				this.externalPriceToolText = jSONObject.has("ExternalPriceToolText") ? jSONObject.getString("ExternalPriceToolText") : "";
				this.externalPriceApi = jSONObject.has("ExternalPriceApi") ? jSONObject.getString("ExternalPriceApi") : "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		         
	}

	public final int getSelected() {
		return selected;
	}

	/**
	 * Expects 1 for selected for checkout and 0 for not selected, matching how the JSON
	 * constructor sets it.
	 */
	public final void setSelected(int selected) {
		this.selected = selected;
	}

	public final String getShortDescription() {
		return shortDescription;
	}

	public final void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public final void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public final int getProductId() {
		return productId;
	}

	public final void setProductId(int productId) {
		this.productId = productId;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final  String getPictureUrl() {
		return pictureUrl;
	}

	public final void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public final int getQuantity() {
		return quantity;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	@Override
	public final String toString() {
		return "StoreCart [CustomerId=" + customerId + ", ProductId="
				+ productId + ", ProductName=" + productName + ", Price="
				+ price + ", PictureUrl=" + pictureUrl + ", Quantity="
				+ quantity + ", Id=" + id + ", TotalMoney=" + totalMoney
				+ ", shortDescription=" + shortDescription + ", isSelect="+selected
				+ ", ExternalPrice="+externalPrice
				+ ", ExternalPriceTool="+externalPriceTool
				+ ", ExternalPriceToolText="+externalPriceToolText
				+ ", ExternalPriceApi="+externalPriceApi
				+ "]";
	}

	public final boolean isExternalPrice() {
		return externalPrice;
	}

	public final void setExternalPrice(boolean externalPrice) {
		this.externalPrice = externalPrice;
	}

	public final String getExternalPriceTool() {
		return externalPriceTool;
	}

	public final void setExternalPriceTool(String externalPriceTool) {
		this.externalPriceTool = externalPriceTool;
	}

	public final String getExternalPriceToolText() {
		return externalPriceToolText;
	}

	public final void setExternalPriceToolText(String externalPriceToolText) {
		this.externalPriceToolText = externalPriceToolText;
	}

	public final void setExternalPriceApi(String externalPriceApi) {
		this.externalPriceApi = externalPriceApi;
	}
	
}
