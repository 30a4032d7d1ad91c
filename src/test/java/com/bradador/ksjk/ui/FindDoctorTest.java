/*
 * Walks the doctor-finding screens against the test server's "consult" data. MyMainDoctor shows a
 * department grid and a list of recommended services; the grid's last cell opens every department,
 * a department lists its doctors, and a doctor opens the detail screen. Each step waits for the
 * views to be laid out, because the lists fill only after their loads finish. click turns a
 * position into the laid-out child and an item click, so the screens' item listeners run as they
 * would for a touch.
 */
package com.bradador.ksjk.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.AppTestCase;
import com.bradador.ksjk.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** MyMainDoctor, its departments and recommended services, a department's doctors, a doctor. */
public class FindDoctorTest extends AppTestCase {

	@Test
	public void findADoctorFromTheDepartments() throws Exception {
		MyMainDoctor main = Robolectric.buildActivity(MyMainDoctor.class,
				new Intent(RuntimeEnvironment.getApplication(), MyMainDoctor.class)).setup().get();
		final AdapterView<?> depts = (AdapterView<?>) main.findViewById(R.id.my_doctor_main_depart_table_gv);
		final ListView services = (ListView) main.findViewById(R.id.catagoried_my_doctor_main_list);
		waitUntil("departments and services", new Callable<Boolean>() {
			public Boolean call() {
				// Nine grid cells, the last being "更多", and three recommended service rows.
				return depts.getChildCount() == 9 && services.getChildCount() == 3;
			}
		});
		assertEquals("内科", text(depts.getChildAt(0), R.id.dept_name));
		assertEquals("更多", text(depts.getChildAt(8), R.id.dept_name));
		assertEquals("儿科", text(services.getChildAt(1), R.id.tv_title));
		// the delayed checks of the visible rows run; a recommended service opens its doctor
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		AdapterView<?> page = (AdapterView<?>) services.getChildAt(1).findViewById(R.id.gv_product_list);
		assertEquals("刘晓燕", text(page.getChildAt(1), R.id.tv_doctor_name));
		click(page, 1);
		// The started screen gets the serverid that the server data gives this doctor cell.
		assertEquals(106, shadowOf(main).getNextStartedActivity().getIntExtra("serverid", 0));

		click(depts, 8);
		DepartmentsShow all = next(main, DepartmentsShow.class);
		final ListView deptList = (ListView) all.findViewById(R.id.choose_department_list);
		waitUntil("all departments", new Callable<Boolean>() {
			public Boolean call() {
				// getCount counts every item, while getChildCount counts only laid-out rows; the
				// fifth row must be laid out before getChildAt(4) can read it.
				return deptList.getCount() == 9 && deptList.getChildCount() > 4;
			}
		});
		assertEquals("皮肤科", text(deptList.getChildAt(4), R.id.dept_name));

		click(deptList, 4);
		DoctorListShowActivity doctors = next(all, DoctorListShowActivity.class);
		final ListView doctorList = (ListView) doctors.findViewById(R.id.choose_department_list);
		waitUntil("the department's doctors", new Callable<Boolean>() {
			public Boolean call() {
				return doctorList.getChildCount() == 2;
			}
		});
		assertEquals("皮肤科", text(doctors.getWindow().getDecorView(), R.id.headtitleplus_titleText));
		assertEquals("孙卫东", text(doctorList.getChildAt(1), R.id.doctor_list_name));
		// The doctor row shows the price from the department's doctor data.
		assertEquals("￥70", text(doctorList.getChildAt(1), R.id.tvPrice));

		click(doctorList, 1);
		final DoctorInfoShowActivity info = next(doctors, DoctorInfoShowActivity.class);
		waitUntil("the doctor", new Callable<Boolean>() {
			public Boolean call() {
				return "孙卫东".equals(text(info.getWindow().getDecorView(), R.id.doctor_info_name));
			}
		});
		View screen = info.getWindow().getDecorView();
		assertEquals("示例市第二人民医院", text(screen, R.id.doctor_info_hospital));
		assertEquals("诊费：￥70", text(screen, R.id.doctor_info_jiage_txt));
		assertEquals("专家咨询", text(screen, R.id.doctor_goto_service));
	}

	@Test
	public void aRecommendedDepartmentWithoutServicesKeepsItsRow() throws Exception {
		JSONArray services = server.data("consult").getJSONArray("services");
		// The loop runs backward, so removing an entry does not shift the entries it has yet to
		// check.
		for (int i = services.length() - 1; i >= 0; i--) {
			if (services.getJSONObject(i).getInt("DeptId") == 3) {
				services.remove(i);
			}
		}
		MyMainDoctor main = Robolectric.buildActivity(MyMainDoctor.class,
				new Intent(RuntimeEnvironment.getApplication(), MyMainDoctor.class)).setup().get();
		final ListView rows = (ListView) main.findViewById(R.id.catagoried_my_doctor_main_list);
		waitUntil("the services", new Callable<Boolean>() {
			public Boolean call() {
				// Even after every service of that department is removed, the list still has three
				// rows and the second still shows its title.
				return rows.getChildCount() == 3;
			}
		});
		assertEquals("儿科", text(rows.getChildAt(1), R.id.tv_title));
	}

	/** A tap on a row or cell of a list or grid. */
	static void click(AdapterView<?> list, int position) {
		// getChildAt counts only laid-out children, while position counts from the adapter's first
		// item. Subtracting the first visible position maps one onto the other: position 4 with
		// first visible 2 gives child 2. A position that is off screen gives a null row.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}
}
