/*
 * Drives the own-profile form through Robolectric against the stub server. Each test signs in and
 * opens PersonalInfoActivity, either through the Personal tab and the relatives list or directly
 * with the extras that list's header uses. It waits for the loaded name before touching any field,
 * then edits through typed text and popup picks and saves from the title bar. The outcome is read
 * from the alert shown and from the customer record on the server, so an unchanged LastTimeUpd
 * proves that a refused save never reached it.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.widgets.EditsSelectPopupWindow;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;
import unnamed.CustomerState;

/** My profile, its form checks and the CompanyAccess rules. */
public class PersonalInfoActivityTest extends AccountTestCase {

	/**
	 * Looks the popup up through the activity's static getter at each call rather than once, so
	 * pick and done see the current popup.
	 */
	static final Callable<EditsSelectPopupWindow> POPUP = new Callable<EditsSelectPopupWindow>() {
		public EditsSelectPopupWindow call() {
			return PersonalInfoActivity.getPopupWindow();
		}
	};

	/** Waits until GetCustomer has filled the form. */
	PersonalInfoActivity loaded(final PersonalInfoActivity info, final String name) throws Exception {
		// The other fields are read only after the name field shows the expected value, because
		// they may still be empty before the profile arrives.
		waitUntil("the profile of " + name, new Callable<Boolean>() {
			public Boolean call() {
				return name.equals(text(info, R.id.editTextName));
			}
		});
		return info;
	}

	/** The profile form as RelationListActivity's header opens it. */
	PersonalInfoActivity openOwnProfile(String name) throws Exception {
		// Points the profile being loaded at the signed-in customer, so the form shows one's own
		// record and not a relative's.
		CustomerState.customerId = AppState.customerId;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
				.putExtra("title", "个人信息").putExtra("info_function", 2);
		return loaded(Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get(), name);
	}

	@Test
	public void editMyProfileFromPersonal() throws Exception {
		signInWithCompanyAccess("zhangsan", "123456");
		PersonalActivity personal = personalTab();
		// the page pulled down at its top goes back when let go
		ScrollView scroll = (ScrollView) personal.findViewById(R.id.personal_scrollView);
		View content = scroll.getChildAt(0);
		// Runs pending layout so getTop reads the laid-out position before the drag.
		shadowOf(Looper.getMainLooper()).idle();
		int top = content.getTop();
		// A press at y=100 moves to 100 and then to 400: the 300-pixel pull moves the content only
		// to top+100, a third of the drag, and releasing at 400 brings it back to top.
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
		assertEquals(top + 100, content.getTop());
		scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
		assertEquals(top, content.getTop());
		personal.findViewById(R.id.layoutPersonalInfo).performClick();
		RelationListActivity relations = next(personal, RelationListActivity.class);
		relations.findViewById(R.id.userbookInfo).performClick();
		PersonalInfoActivity info = loaded(next(relations, PersonalInfoActivity.class), "张三");
		assertEquals("个人信息", text(info, R.id.headtitleplus_titleText));
		assertEquals("19850312", text(info, R.id.editTextBirthday));
		assertEquals("13800000001", text(info, R.id.editTextMobile));
		assertEquals("北京市", text(info, R.id.editTextCity));

		// Picking a country empties the province, so province and then city are picked again in
		// that order, and done closes the last popup.
		pick(info.findViewById(R.id.editTextCountry), POPUP, "中国");
		assertEquals("", text(info, R.id.editTextProvince));
		pick(info.findViewById(R.id.editTextProvince), POPUP, "广东");
		pick(info.findViewById(R.id.editTextCity), POPUP, "深圳市");
		done(POPUP.call());
		type(info, R.id.editTextName, "张三丰");
		info.findViewById(R.id.radioMarried).performClick();
		info.findViewById(R.id.headtitleplus_right_titleText).performClick();
		// Dismissing the success alert should finish the form with result code 2, and the list
		// header and stored login name follow the new name.
		press(waitForAlert("信息保存成功"), DialogInterface.BUTTON_NEGATIVE);

		JSONObject saved = customer(1001);
		assertEquals("张三丰", saved.getString("name"));
		assertEquals(1, saved.getInt("married"));
		// The picked city is stored as city_id 4403, and the birthday typed as 19850312 is stored
		// as 1985-03-12.
		assertEquals(4403, saved.getInt("city_id"));
		assertEquals("广东", saved.getString("prov_name"));
		assertEquals("1985-03-12", saved.getString("birthday"));
		assertTrue(info.isFinishing());
		assertEquals(2, shadowOf(info).getResultCode());
		assertEquals("张三丰", text(relations, R.id.tv_usertitle));
		assertEquals("张三丰", info.getSharedPreferences("loginInfor", 0).getString("LoginUserInfo.name", ""));
	}

	@Test
	public void profileFormChecks() throws Exception {
		signInWithCompanyAccess("zhangsan", "123456");
		PersonalInfoActivity info = openOwnProfile("张三");
		View submit = info.findViewById(R.id.headtitleplus_right_titleText);

		// An empty name makes the form incomplete; each alert is dismissed before the next click.
		type(info, R.id.editTextName, "");
		submit.performClick();
		press(waitForAlert("您填写的信息不完整，请补充完整后重新提交！"), DialogInterface.BUTTON_NEGATIVE);

		// company verification needs the name first
		CheckBox verify = (CheckBox) info.findViewById(R.id.chkCompanyVerify);
		// With no name, ticking verification shows a toast and leaves the box unticked; with a
		// name it shows the company-code row, and the third click unticks it so it plays no part
		// in the submits below.
		verify.performClick();
		assertTrue(ShadowToast.showedToast("请先输入您的真实姓名以及身份证号或员工号"));
		assertFalse(verify.isChecked());
		type(info, R.id.editTextName, "张三");
		verify.performClick();
		assertEquals(View.VISIBLE, info.findViewById(R.id.layout_company_code).getVisibility());
		verify.performClick();

		// 19850230 has eight digits but names a day February lacks, so the date itself is checked,
		// and the field keeps its format error after the alert.
		type(info, R.id.editTextBirthday, "19850230");
		submit.performClick();
		press(waitForAlert("您填写的信息不完整，请补充完整后重新提交！"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("请按格式[如19880128]输入", ((TextView) info.findViewById(R.id.editTextBirthday)).getError().toString());
		type(info, R.id.editTextBirthday, "19850312");

		// This identity number is refused, and the unchanged LastTimeUpd shows that none of these
		// refused submits saved anything.
		type(info, R.id.editTextIdcardNumber, "110101198503120018");
		submit.performClick();
		press(waitForAlert("请输入正确的身份证号！"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2026-11-20 10:00:00", customer(1001).getString("LastTimeUpd"));
	}

	@Test
	public void anAccountWithoutMobileMustGiveAGoodOneAndMayBindIt() throws Exception {
		signInWithCompanyAccess("zhangsan", "123456");
		// Blanking tel on the stored record before opening makes the form offer binding and leave
		// the mobile field editable.
		customer(1001).put("tel", "");
		PersonalInfoActivity info = openOwnProfile("张三");
		assertEquals("绑定", text(info, R.id.textViewChangeMobile));
		assertTrue(info.findViewById(R.id.editTextMobile).isEnabled());
		type(info, R.id.editTextMobile, "1380000");
		info.findViewById(R.id.headtitleplus_right_titleText).performClick();
		press(waitForAlert("请输入正确的手机号"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2026-11-20 10:00:00", customer(1001).getString("LastTimeUpd"));

		info.findViewById(R.id.textViewChangeMobile).performClick();
		// The bind link starts RegisterActivity for a result with function 10.
		Intent bind = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals(10, bind.getIntExtra("function", 0));
	}

	@Test
	public void companyMembersEditOnlyWhatTheirCompanyAllows() throws Exception {
		// lisi's company rules lock name, identity number, department and employee number but
		// leave birthday and city editable; the locked values are still shown and are saved
		// unchanged.
		signInWithCompanyAccess("lisi", "000000");
		PersonalInfoActivity info = openOwnProfile("李四");
		assertFalse(info.findViewById(R.id.editTextName).isEnabled());
		assertFalse(info.findViewById(R.id.editTextIdcardNumber).isEnabled());
		assertFalse(info.findViewById(R.id.editTextDepartment).isEnabled());
		assertFalse(info.findViewById(R.id.editTextEmployee).isEnabled());
		assertTrue(info.findViewById(R.id.editTextBirthday).isEnabled());
		assertTrue(info.findViewById(R.id.editTextCity).isEnabled());
		assertEquals("研发部", text(info, R.id.editTextDepartment));

		// the birthday may change, so it is required
		type(info, R.id.editTextBirthday, "");
		info.findViewById(R.id.headtitleplus_right_titleText).performClick();
		press(waitForAlert("您填写的信息不完整，请补充完整后重新提交！"), DialogInterface.BUTTON_NEGATIVE);
		type(info, R.id.editTextBirthday, "19900709");
		info.findViewById(R.id.headtitleplus_right_titleText).performClick();
		press(waitForAlert("信息保存成功"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1990-07-09", customer(1002).getString("birthday"));
		assertEquals("李四", customer(1002).getString("name"));
		assertEquals("E0702", customer(1002).getString("employee_num"));
	}
}
