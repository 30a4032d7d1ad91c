/*
 * Handles the reply to the booking detail request: it reads the examOrderDetail object from a
 * successful response into the static ExamDataHelper fields, then fills the activity's views from
 * those fields and decides which report-type radios stay visible. CheckupBookingDetailActivity
 * passes it to doAsync together with the loader, so it runs once per load. Whatever happens inside
 * the try, the finally block marks the data as loaded and clears the activity's loading flag.
 */
package com.bradador.ksjk.ui;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;

import org.json.JSONObject;

import unnamed.ExamDataHelper;

class BookingDetailCallback implements Callback<Object> {
	final CheckupBookingDetailActivity activity;

	BookingDetailCallback (CheckupBookingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		// result must be a JSONObject: this cast sits outside the try, so any other type throws
		// out of onCallback and skips the finally block, while a null result passes the cast and
		// fails on the first get inside the try, which does reach the finally block.
		JSONObject json = (JSONObject)result;
		try {
			//处理返回结果
			Boolean success = json.getBoolean("success");
			// A failed response returns here; the finally block still clears the loading flag.
			if(!success || json.getInt("errorCode") != 0){
				return;
			}
			// Every get below throws JSONException on a missing key; the catch then leaves
			// ExamDataHelper filled only up to that field and leaves every view untouched, because
			// all fields are read before any view is set.
			JSONObject data = json.getJSONObject("data");
			JSONObject examorderInfo = data.getJSONObject("examOrderDetail");
			
			ExamDataHelper.name = examorderInfo.getString("name");
			ExamDataHelper.idNumber = examorderInfo.getString("ID_number");
			ExamDataHelper.idTypeName = examorderInfo.getString("IDTypeName");
			ExamDataHelper.tel = examorderInfo.getString("tel");
			ExamDataHelper.birthday = examorderInfo.getString("birthday");
			ExamDataHelper.employeeNumber = examorderInfo.getString("employee_number");
			ExamDataHelper.gender = examorderInfo.getString("gender");
			ExamDataHelper.married = examorderInfo.getString("married");
			ExamDataHelper.examSetName = examorderInfo.getString("examset_name");
			ExamDataHelper.extraExamsets = examorderInfo.getString("extra_examsets");
			ExamDataHelper.idTypeName = examorderInfo.getString("IDTypeName");
			ExamDataHelper.idNumber = examorderInfo.getString("ID_number");
			ExamDataHelper.examCenterName = examorderInfo.getString("examcenter_name");
			ExamDataHelper.examDate = examorderInfo.getString("exam_date");
			ExamDataHelper.examPreTime = examorderInfo.getString("exam_pretime");
			// The value left in examSetTypeName is examset_type_name from the next line; cpyAddr
			// is read again below into companyAddress.
			ExamDataHelper.examSetTypeName = examorderInfo.getString("cpyAddr");
			ExamDataHelper.examSetTypeName = examorderInfo.getString("examset_type_name");
			ExamDataHelper.examCenterAddr = examorderInfo.getString("examcenter_addr");
			// getDouble plus string concatenation gives Java's double text, so a price of 298
			// becomes "298.0" and is later shown as ￥298.0.
			ExamDataHelper.price = examorderInfo.getDouble("price")+"";

			// The int is narrowed to short; values 1 and 2 choose which radios are hidden further
			// down.
			ExamDataHelper.reportType	= (short)examorderInfo.getInt("report_type");//报告接收方式
			ExamDataHelper.reportTypeName	= examorderInfo.getString("report_type_name");//报告接收方式
			ExamDataHelper.deliveryEmail	= examorderInfo.getString("delivery_email");//报告电子邮箱
			ExamDataHelper.deliveryAddress = examorderInfo.getString("delivery_address");//报告收件人地址
			ExamDataHelper.deliveryZipcode	= examorderInfo.getString("delivery_zipcode");//报告邮政编码
			ExamDataHelper.companyAddress	= examorderInfo.getString("cpyAddr");
			ExamDataHelper.companyZipcode	= examorderInfo.getString("cpyZipcode");
			
			ExamDataHelper.ifNeedPay = examorderInfo.getBoolean("if_need_pay");
			ExamDataHelper.isPrimaryExamset = examorderInfo.getBoolean("isPrimaryExamset");
			// 基人信息
			((TextView) this.activity.findViewById(R.id.info_name)).setText(ExamDataHelper.name);
			((TextView) this.activity.findViewById(R.id.info_gender)).setText(ExamDataHelper.gender);
			((TextView) this.activity.findViewById(R.id.info_marriage)).setText(ExamDataHelper.married);
			
			//附加体检套餐
			if (ExamDataHelper.extraExamsets!=null && !"".equals(ExamDataHelper.extraExamsets)){
				Log.i("info checkupbookingdetail  382 ","ExamorderInfo.extra_examsetsname:  "+ExamDataHelper.extraExamsets);
				((LinearLayout) this.activity.findViewById(R.id.lable_exam_addsll)).setVisibility(View.VISIBLE);
				((TextView) this.activity.findViewById(R.id.lable_exam_adds)).setVisibility(View.VISIBLE);
				((TextView) this.activity.findViewById(R.id.info_exam_addname)).setVisibility(View.VISIBLE);
				((TextView) this.activity.findViewById(R.id.info_exam_addname)).setText(ExamDataHelper.extraExamsets);
			}
			((TextView) this.activity.findViewById(R.id.info_mobile)).setText(ExamDataHelper.tel);
			// The phone number has already been set above; this blanks it again when the text is
			// empty or the literal string "null".
			if (ExamDataHelper.tel.length() == 0 || ExamDataHelper.tel.equals("null")) {
				((TextView) this.activity.findViewById(R.id.info_mobile)).setText("");
			}
			((TextView) this.activity.findViewById(R.id.info_birthday)).setText(ExamDataHelper.birthday);
			Log.e("ExamorderInfo.employee_number",ExamDataHelper.employeeNumber);
			((TextView) this.activity.findViewById(R.id.info_employee)).setText(ExamDataHelper.employeeNumber);
			((TextView) this.activity.findViewById(R.id.info_examset_name)).setText(ExamDataHelper.examSetName);
			((TextView) this.activity.findViewById(R.id.info_idcard_type)).setText(ExamDataHelper.idTypeName);
			if (ExamDataHelper.idNumber.length() == 0 || ExamDataHelper.idNumber.equals("null")) {
				((TextView) this.activity.findViewById(R.id.info_idcard_number)).setText("");
			} else {
				((TextView) this.activity.findViewById(R.id.info_idcard_number)).setText(ExamDataHelper.idNumber);
			}
			
			if (ExamDataHelper.isPrimaryExamset) {
				((TextView) this.activity.findViewById(R.id.info_examset_type)).setText("个人套餐");
			} else {
				((TextView) this.activity.findViewById(R.id.info_examset_type)).setText("团体套餐");
			}
			((TextView) this.activity.findViewById(R.id.info_examset_price)).setText("￥"+ExamDataHelper.price);
			((TextView) this.activity.findViewById(R.id.info_examset_name)).setText(ExamDataHelper.examSetName);
			((TextView) this.activity.findViewById(R.id.info_exam_date)).setText(ExamDataHelper.examDate);
			((TextView) this.activity.findViewById(R.id.info_exam_pretime)).setText(ExamDataHelper.examPreTime);
			((TextView) this.activity.findViewById(R.id.info_examcenter_name)).setText(ExamDataHelper.examCenterName);
			((TextView) this.activity.findViewById(R.id.info_examcenter_addr)).setText(ExamDataHelper.examCenterAddr);

			activity.emailView.setText(ExamDataHelper.deliveryEmail);
			activity.addressView.setText(ExamDataHelper.deliveryAddress);
			activity.zipcodeView.setText(ExamDataHelper.deliveryZipcode);
			
			// Value 1 hides the paper and both radios, 2 hides the electronic and both radios, and
			// any other value, 3 for example, leaves all three radios visible.
			if (ExamDataHelper.reportType == 1) {
				//电子报告
				activity.paperRadio.setVisibility(View.GONE);
				activity.bothRadio.setVisibility(View.GONE);

				activity.addressLayout.setVisibility(View.GONE);
				activity.zipcodeLayout.setVisibility(View.GONE);
			} else if (ExamDataHelper.reportType == 2) {
				//纸质报告
				activity.electronicRadio.setVisibility(View.GONE);
				activity.bothRadio.setVisibility(View.GONE);
				
			}
			// Runs for every reportType, so the address and zipcode rows start hidden even for 2;
			// a paper or both radio click in the activity shows them again.
			activity.addressLayout.setVisibility(View.GONE);
			activity.zipcodeLayout.setVisibility(View.GONE);
			
		} catch (Exception e) {
			// Any exception, including a JSONException from a missing key, is printed and
			// swallowed, and the screen stays filled only as far as it got.
			e.printStackTrace();
		} finally {
			// Reached after a full fill, a failed response or a caught exception.
			activity.dataLoaded = true;
			CheckupBookingDetailActivity.setLoading(activity, false);
		}
	}
}
