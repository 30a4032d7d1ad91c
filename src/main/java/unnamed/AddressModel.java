/*
 * Holds one postal address parsed from a JSON object: id, contact fields, city and province ids
 * and names, street address and postal code. The JSON constructor is the only way to build one.
 * Getters expose every field, but only the name, city name and province name can be changed
 * afterwards. toString prints the fields under its own labels for logging.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public final class AddressModel implements Serializable {
	int id;
	String name;
	String phone;
	String email;
	int cityId;
	int stateProvinceId;
	String cityName;
	String stateProvinceName;
	String address;
	String postalCode;

	@Override
	public String toString() {
		return "AddressModel [Id=" + id + ", name=" + name + ", phoneNum="
				+ phone + ", email=" + email + ", CityId=" + cityId
				+ ", StateProvinceId=" + stateProvinceId + ", CityName="
				+ cityName + ", StateProvinceName=" + stateProvinceName
				+ ", detailAdd=" + address + ", postal=" + postalCode + "]";
	}

	/**
	 * A null argument leaves the ints at 0 and the strings at null. For a non-null object, a
	 * missing key gives 0 for an int and an empty string for a string, as org.json's opt methods
	 * do.
	 */
	public AddressModel(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.optInt("Id", 0);
			// The name is read from the FirstName key only.
			this.name = jsonObject.optString("FirstName");
			this.phone = jsonObject.optString("PhoneNumber");
			this.email = jsonObject.optString("Email");
			this.cityId = jsonObject.optInt("CityId");
			this.stateProvinceId = jsonObject.optInt("StateProvinceId");
			this.cityName = jsonObject.optString("CityName");
			this.stateProvinceName = jsonObject.optString("StateProvinceName");
			this.address = jsonObject.optString("Address");
			this.postalCode = jsonObject.optString("ZipPostalCode");
		}
	}
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {

		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public int getCityId() {
		return cityId;
	}

	public int getStateProvinceId() {
		return stateProvinceId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {

		this.cityName = cityName;
	}

	public String getStateProvinceName() {
		return stateProvinceName;
	}

	public void setStateProvinceName(String stateProvinceName) {
		this.stateProvinceName = stateProvinceName;
	}

	public String getAddress() {
		return address;
	}
	public String getPostalCode() {
		return postalCode;
	}

}
