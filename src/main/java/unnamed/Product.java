/*
 * A product record parsed from JSON with capitalized keys and exposed through read-only getters.
 * Each field is set only when its key is present, so missing keys keep Java defaults: strings stay
 * null and numbers stay 0. As a result, type is 0 here but -1 when the no-arg constructor is used.
 * A null JSON object leaves every field at those defaults.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public final class Product implements Serializable {
	/**
	 * 商品名称
	 */
	private String name;
	/**
	 * 商品说明
	 */
	private String description;
	/**
	 * 商品id
	 */
	private int id;
	/**
	 * 商品类型
	 */
	private int type;
	/**
	 * 价格
	 */
	private float price;
	/**
	 * 图片地址
	 */
	private String pictureUrl;
	/**
	 * 商品说明
	 */
	private String specifications;

	/**
	 * 可用库存数量
	 */
	private int availableNum;

	public Product(JSONObject jsonObject) {
		if (jsonObject != null) {
			if (jsonObject.has("Name")) {
				name = jsonObject.optString("Name");
			}
			if (jsonObject.has("Description")) {
				description = jsonObject.optString("Description");
			}
			if (jsonObject.has("Id")) {
				id = jsonObject.optInt("Id");
			}
			if (jsonObject.has("Type")) {
				type = jsonObject.optInt("Type");
			}
			if (jsonObject.has("Price")) {
				// optDouble yields NaN for a value that is not a number, and the float cast keeps
				// that NaN.
				price = (float) jsonObject.optDouble("Price");
			}
			if (jsonObject.has("PictureUrl")) {
				pictureUrl = jsonObject.optString("PictureUrl");
			}
			if (jsonObject.has("Specifications")) {
				specifications = jsonObject.optString("Specifications");
			}
			if (jsonObject.has("AvailableNum")) {
				availableNum = jsonObject.optInt("AvailableNum");
			}
		}
	}

	/**
	 * This leaves specifications null and availableNum 0.
	 */
	public Product() {
		this.name = "";
		this.description = "";
		this.id = 0;
		this.type = -1;
		this.price = 0;
		this.pictureUrl = "";
	}

	/**
	 * @return 类型
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return 名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return 描述
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return 价格
	 */
	public float getPrice() {
		return price;
	}

	/**
	 * @return 图片地址
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * @return 商品说明
	 */
	public String getSpecifications() {
		return specifications;
	}
}
