/*
 * A product category parsed from JSON with capitalized keys, or built empty with a type of -1.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 商品类型
 */
public final class ProductType implements Serializable {
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 描述
	 */
	private String description;
	/**
	 * id
	 */
	private int id;
	/**
	 * 类别
	 */
	private int type;

	/**
	 * @param jsonObject
	 *            json对象类型
	 */
	public ProductType(JSONObject jsonObject) {
		// Every key is read with opt, so a missing one gives "" or 0. A null object instead leaves
		// name and description null and type 0, unlike the -1 that the no-arg constructor sets.
		if (jsonObject != null) {
			name = jsonObject.optString("Name");
			description = jsonObject.optString("Description");
			id = jsonObject.optInt("Id");
			type = jsonObject.optInt("Type");
		}
	}

	public ProductType() {
		this.name = "";
		this.description = "";
		this.id = 0;
		this.type = -1;
	}

	/**
	 * @return 商品的类型
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return 商品类型的id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return 商品类型的名称
	 */
	public String getName() {
		return name;
	}
}
