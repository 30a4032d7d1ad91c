/*
 * Holds a customer's profile, filled from a server JSON object and read through getters. The JSON
 * constructor uses opt lookups, so a missing key gives 0 or an empty string instead of throwing. A
 * null object leaves every field at its default of null or 0.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/*客户类，定义客户的相关属性*/
public final class Customer implements Serializable{
	
	long id;
	String name;									//客户名字
	Short gender;									//性别
	String email;									//邮箱
	Short married;									//是否结婚
	String tel;										//电话
	Short idType;									//证件类型
	String idNumber;								//证件号码
	String birthday;								//出生年月
	String lastExamDate;							//最后体检日期
	String lastExamSetName;							//最后体检套餐名称

	/**
	 * Leaves every object field null and id at 0.
	 */
	public Customer() {}

	/**
	 * @return the id
	 */
	public final long getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the gender
	 */
	public final Short getGender() {
		return gender;
	}

	public final Short getMarried() {
		return this.married;
	}

	/**
	 * @return the lastExamDate
	 */
	public final String getLastExamDate() {
		return lastExamDate;
	}

	/**
	 * @return the lastExamSetName
	 */
	public final String getLastExamSetName() {
		return lastExamSetName;
	}

	/**
	 * @param jsonObject
	 */
	public Customer(JSONObject jsonObject) {
		if (null != jsonObject){
			this.id = jsonObject.optInt("id");
			this.name = jsonObject.optString("name");
			// The short fields are cast from optInt, so a missing key gives 0.
			this.gender = (short)jsonObject.optInt("gender");
			// Key names follow the server's casing, as in "Email", "ID_type" and
			// "lastExamsetName". A key with different casing reads as missing.
			this.email = jsonObject.optString("Email");
			this.married = (short)jsonObject.optInt("married");
			this.tel = jsonObject.optString("tel");
			this.idType = (short)jsonObject.optInt("ID_type");
			this.idNumber = jsonObject.optString("ID_number");
			this.birthday = jsonObject.optString("birthday");
			this.lastExamDate = jsonObject.optString("lastExamDate");
			this.lastExamSetName = jsonObject.optString("lastExamsetName");
		}
	}
}
