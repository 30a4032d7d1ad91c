/*
 * Parses one exam package from JSON, including its add-on extras built as ExamExtra objects, and
 * tracks the caller's selection and order state. When the server marks the exam as ordered,
 * orderStatus becomes 3; otherwise it stays 1 until setOrderStatus is called. examSetRef and
 * examSetId are both read from the same "examsetid" key. The no-argument constructor leaves the
 * strings null and the extras list empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExamWithExtra implements Serializable {

	public String id;
	public String examSetId;
	public String examSetRef;
	public String code;
	public String name;
	public String price;
	public String suitableCrowd;

	public String payTips;
	/**
	 * 相关性别设置
	 */
	public int genderAllowed;
	private Boolean checked = false;

	public ArrayList<ExamExtra> extras = new ArrayList<ExamExtra>();
	private Boolean ordered=false;
	private int orderStatus=1;

	private int extraSetState=0;
	private int paidNumber =0;
	private String descriptionUrl="";
	private String orderItemId="";

	@Override
	public final String toString() {
		return "ExamWithExtra [id=" + id + ", examsetid=" + examSetId + ", name=" + name + ", price=" + price
				+ ", gender_allowed=" + genderAllowed + ", Becheck=" + checked + ", extralist=" + extras
				+ ", isOrdered_Exam="+ordered+ "]";
	}

	public final String getPayTips() {
		return payTips;
	}



	public ExamWithExtra() {
	}

	public ExamWithExtra(JSONObject obj_Exam) throws JSONException {

		if (obj_Exam != null) {

			id = obj_Exam.optString("id", "");
			examSetId = obj_Exam.optString("examsetid");
			code = obj_Exam.optString("code");
			name = obj_Exam.optString("name");
			price = obj_Exam.optString("price");
			ordered=obj_Exam.optBoolean("isOrdered");
			// For example isOrdered true gives orderStatus 3, while false or a missing key leaves
			// the default 1.
			if (ordered){
				orderStatus=3;
			}


			genderAllowed=obj_Exam.optInt("gender_allowed");
			paidNumber=obj_Exam.optInt("paidNumber");

			extraSetState=obj_Exam.optInt("extraSetState");
			payTips=obj_Exam.optString("payTips");
			examSetRef=obj_Exam.optString("examsetid");
			descriptionUrl=obj_Exam.optString("DescriptionUrl");
			orderItemId=obj_Exam.optString("orderItemId");

			suitableCrowd=obj_Exam.optString("suitableCrowd");
			obj_Exam.optJSONArray("ExtraSet");
			// Extras are read only when the key exists and is not JSON null; otherwise the list
			// stays empty.
			if (obj_Exam.has("ExtraSet")&&(! obj_Exam.isNull("ExtraSet"))) {
				JSONArray Array_Extra = null;
				try {
					Array_Extra = obj_Exam.getJSONArray("ExtraSet");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// An empty array returns from the constructor early; as this is the last step, no
				// other field is skipped.
				if (Array_Extra.length() <= 0)
					return;
				final int length_Extra = Array_Extra.length();

				for (int m = 0; m < length_Extra; m++) {
					// getJSONObject throws JSONException when an entry is not an object, and the
					// constructor passes it on to its caller.
					JSONObject obj_Extra = Array_Extra.getJSONObject(m);
					ExamExtra info = new ExamExtra(obj_Extra);
					extras.add(info);
				}
			}
		}
	}

	public final int getExtraSetState() {
		return extraSetState;
	}


	public final Boolean isOrdered(){
		return ordered;
	}


	public final int getOrderStatus() {
		return orderStatus;
	}

	public final void setOrderStatus(final int status) {
		this.orderStatus = status;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getOrderItemId() {
		return orderItemId;
	}

	public final String getExamSetRef() {
		return examSetRef;
	}

	public final Boolean getChecked() {
		return checked;
	}

	public final void setChecked(Boolean becheck) {
		this.checked = becheck;
	}

	/**
	 * Returns the list itself, so changes made through it alter this exam.
	 */
	public final ArrayList<ExamExtra> getExtras() {
		return extras;
	}


}
