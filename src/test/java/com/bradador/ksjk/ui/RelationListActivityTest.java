/*
 * Covers the relatives list reached from the Personal tab and the PersonalEditActivity form it
 * opens for adding or editing. openRelatives signs in as the account that has relatives, opens the
 * list and waits for its two seeded rows. Tests then change relatives through the form or a swipe
 * and check both the activity's relative list and the customers records on the stub server. The
 * form-check test builds the form directly in add mode and compares the customers count at the end
 * to show that no refused submit added a record.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.stub.StubServer;
import com.bradador.ksjk.widgets.EditsSelectPopupWindow;
import com.bradador.ksjk.widgets.SwipeListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.Customer;

/** The relatives list, adding, editing and deleting a relative, and the relative form's checks. */
public class RelationListActivityTest extends AccountTestCase {

	static final Callable<EditsSelectPopupWindow> POPUP = new Callable<EditsSelectPopupWindow>() {
		public EditsSelectPopupWindow call() {
			return PersonalEditActivity.getPopupWindow();
		}
	};

	static List<String> names(RelationListActivity relations) {
		List<String> names = new ArrayList<String>();
		// Names come from the activity's relative list, not from the row views.
		for (Customer c : RelationListActivity.getRelatives(relations)) {
			names.add(c.getName());
		}
		return names;
	}

	/** Waits until the list shows these relatives. */
	void waitForRows(final RelationListActivity relations, final String... expected) throws Exception {
		waitUntil("relatives " + java.util.Arrays.toString(expected), new Callable<Boolean>() {
			public Boolean call() {
				// Order and count must match exactly, so an extra, missing or reordered relative
				// keeps the wait going.
				return names(relations).equals(java.util.Arrays.asList(expected));
			}
		});
	}

	/** PersonalActivity "亲友信息", signed in. */
	RelationListActivity openRelatives() throws Exception {
		signIn("zhangsan", "123456");
		PersonalActivity personal = personalTab();
		personal.findViewById(R.id.layoutRelativesInfo).performClick();
		RelationListActivity relations = next(personal, RelationListActivity.class);
		// The seeded account has these two relatives in this order, and the header shows its own
		// name.
		waitForRows(relations, "张小明", "王芳");
		assertEquals("张三", text(relations, R.id.tv_usertitle));
		return relations;
	}

	JSONObject relative(String name) throws Exception {
		// Looks up by name among all customers records, relatives included; the delete test relies
		// on null when no record has the name.
		return StubServer.find(server.data("accounts").getJSONArray("customers"), "name", name);
	}

	@Test
	public void addARelative() throws Exception {
		PersonalActivity personal = personalTab();
		// While signed out, the relatives entry starts LoginActivity instead.
		personal.findViewById(R.id.layoutRelativesInfo).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());

		RelationListActivity relations = openRelatives();
		relations.findViewById(R.id.iv_useradd).performClick();
		PersonalEditActivity edit = next(relations, PersonalEditActivity.class);
		type(edit, R.id.edit_editTextName, "张小红");
		edit.findViewById(R.id.edit_radioGenderFemale).performClick();
		type(edit, R.id.edit_editTextMobile, "13900000088");
		// Country, province and city are picked in that order, and done closes the last popup.
		pick(edit.findViewById(R.id.edit_editTextIdcardType), POPUP, "居民身份证");
		type(edit, R.id.edit_editTextIdcardNumber, "110101201801010021");
		type(edit, R.id.edit_editTextBirthday, "20180101");
		pick(edit.findViewById(R.id.edit_editTextCountry), POPUP, "中国");
		pick(edit.findViewById(R.id.edit_editTextProvince), POPUP, "上海");
		pick(edit.findViewById(R.id.edit_editTextCity), POPUP, "上海市");
		done(POPUP.call());
		edit.findViewById(R.id.headtitleplus_right_titleText).performClick();
		press(waitForAlert("信息保存成功"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(edit.isFinishing());
		waitForRows(relations, "张小明", "王芳", "张小红");

		JSONObject added = relative("张小红");
		// The new record is linked to account 1001, female is stored as gender 2, the birthday is
		// reformatted and the city is stored as city_id 3101.
		assertEquals(1001, added.getLong("related_id"));
		assertEquals(2, added.getInt("gender"));
		assertEquals("2018-01-01", added.getString("birthday"));
		assertEquals(3101, added.getInt("city_id"));
		assertEquals("13900000088", added.getString("tel"));
	}

	@Test
	public void editARelative() throws Exception {
		RelationListActivity relations = openRelatives();
		ListView list = (ListView) relations.findViewById(R.id.lv_relatives);
		list.performItemClick(null, 0, 0);
		final PersonalEditActivity edit = next(relations, PersonalEditActivity.class);
		waitUntil("the relative", new Callable<Boolean>() {
			public Boolean call() {
				return "张小明".equals(text(edit, R.id.edit_editTextName));
			}
		});
		assertEquals("20120501", text(edit, R.id.edit_editTextBirthday));
		type(edit, R.id.edit_editTextName, "张小刚");
		edit.findViewById(R.id.headtitleplus_right_titleText).performClick();
		press(waitForAlert("信息保存成功"), DialogInterface.BUTTON_NEGATIVE);
		waitForRows(relations, "张小刚", "王芳");
		JSONObject saved = relative("张小刚");
		// The unchanged id 2001 shows the record was updated rather than added; the birthday and
		// city are saved back as they were.
		assertEquals(2001, saved.getLong("id"));
		assertEquals("2012-05-01", saved.getString("birthday"));
		assertEquals(1101, saved.getInt("city_id"));
	}

	@Test
	public void swipeARelativeToDeleteIt() throws Exception {
		RelationListActivity relations = openRelatives();
		SwipeListView list = (SwipeListView) relations.findViewById(R.id.lv_relatives);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = list.getChildAt(1);
		// The swipe starts 10 px from the right edge at the middle of the second row and moves
		// left 60 and then 200 px; after the release the row must be scrolled by exactly the
		// hidden right view's width, showing its delete button.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x - 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x - 200, y, 0));
		assertEquals(list.getRightViewWidth(), row.getScrollX());

		row.findViewById(R.id.item_right).performClick();
		waitForToast("删除成功！");
		waitForRows(relations, "张小明");
		assertNull(relative("王芳"));
	}

	@Test
	public void relativeFormChecks() throws Exception {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalEditActivity.class)
				.putExtra("title", "新增亲友").putExtra("info_function", 11);
		PersonalEditActivity edit = Robolectric.buildActivity(PersonalEditActivity.class, intent).setup().get();
		View submit = edit.findViewById(R.id.headtitleplus_right_titleText);
		// The starting customers count lets the end check that no refused submit added a record.
		int before = server.data("accounts").getJSONArray("customers").length();

		submit.performClick();
		press(waitForAlert("您填写的信息不完整，请补充完整后重新提交数据，谢谢！"), DialogInterface.BUTTON_NEGATIVE);

		type(edit, R.id.edit_editTextName, "张小红");
		type(edit, R.id.edit_editTextMobile, "1390000");
		// Fields normally filled by popups are typed directly here.
		type(edit, R.id.edit_editTextIdcardType, "居民身份证");
		type(edit, R.id.edit_editTextIdcardNumber, "110101201801010021");
		type(edit, R.id.edit_editTextBirthday, "20180101");
		type(edit, R.id.edit_editTextCountry, "中国");
		type(edit, R.id.edit_editTextProvince, "北京");
		type(edit, R.id.edit_editTextCity, "北京市");
		submit.performClick();
		press(waitForAlert("请输入正确的手机号"), DialogInterface.BUTTON_NEGATIVE);

		type(edit, R.id.edit_editTextMobile, "13900000088");
		// With only the last digit changed, the identity number is refused, while the one ending
		// in 21 passes.
		type(edit, R.id.edit_editTextIdcardNumber, "110101201801010020");
		submit.performClick();
		press(waitForAlert("请输入正确的身份证号！"), DialogInterface.BUTTON_NEGATIVE);

		type(edit, R.id.edit_editTextIdcardNumber, "110101201801010021");
		// A dashed date fails the eight-digit format, so the form is incomplete and the field
		// shows the format hint.
		type(edit, R.id.edit_editTextBirthday, "2018-01-01");
		submit.performClick();
		press(waitForAlert("您填写的信息不完整，请补充完整后重新提交数据，谢谢！"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("请按格式[如19880128]输入", ((TextView) edit.findViewById(R.id.edit_editTextBirthday)).getError().toString());
		assertEquals(before, server.data("accounts").getJSONArray("customers").length());
	}
}
