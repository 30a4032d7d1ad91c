/*
 * Signs in through the login screen, then opens the insurance home screen and checks its header
 * and three tabs against the stub server. The account tab must host the account screen and show
 * the signed-in customer's name and ID number. The social tab must swap in the social screen. The
 * commercial tab lists category headings and products. Each tab switch is checked through
 * getCurrentActivity right after setChecked, so the hosted activity has to change as the radio
 * button changes.
 */
package com.bradador.ksjk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.PurchaseGoodsActivity;
import com.bradador.ksjk.ui.store.StoreTestCase;

import org.junit.Test;

public class HomeInsuranceActivityTest extends StoreTestCase {

	@Test
	public void accountMedicalAndCommercialInsurance() throws Exception {
		// The login has to succeed first, because the account tab shows the signed-in customer's
		// record.
		logIn(openLogin(launch()), "zhangsan", "123456");
		waitForToast("登录成功!");
		HomeInsuranceActivity home = open(HomeInsuranceActivity.class, new Intent()).get();
		assertEquals("健康保险", ((TextView) home.findViewById(R.id.headtitleplus_titleText)).getText().toString());
		// 账户信息 first: the signed-in customer's record, from GetCustomer (the profiles area's call)
		assertEquals(InsuranceAccountActivity.class, home.getCurrentActivity().getClass());
		waitUntil("the account", shows(home.getCurrentActivity(), "张三"));
		waitUntil("the ID number", shows(home.getCurrentActivity(), "110101198503120017"));

		((RadioButton) home.findViewById(R.id.insurance_tab_social)).setChecked(true);
		assertEquals(InsuranceSocialActivity.class, home.getCurrentActivity().getClass());

		// 商业保险: headings (not opened) and products (opened on their product page)
		((RadioButton) home.findViewById(R.id.insurance_tab_commerce)).setChecked(true);
		final InsuranceCommerceActivity commerce = (InsuranceCommerceActivity) home.getCurrentActivity();
		waitWithClock("the insurance products", shows(commerce, "重大疾病险"));
		ListView list = (ListView) commerce.findViewById(R.id.insureance_product_list);
		// The stub data gives five rows here: the first is a category heading and row 1 is a
		// product.
		assertEquals(5, list.getCount());
		View heading = list.getChildAt(0);
		assertEquals(View.VISIBLE, heading.findViewById(R.id.layout_insurance_catagory).getVisibility());
		assertEquals("意外保险", ((TextView) heading.findViewById(R.id.insurance_catagory)).getText().toString());
		// A heading only labels its group: tapping it must start nothing. peekNextStartedActivity
		// checks this without taking an intent off the queue.
		list.performItemClick(heading, 0, 0);
		assertNull(shadowOf(commerce).peekNextStartedActivity());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent product = started(commerce);
		assertEquals(PurchaseGoodsActivity.class.getName(), product.getComponent().getClassName());
		// The product page is told which product to show through the "id" extra, which holds the
		// stub product's id of 41.
		assertEquals(41, product.getIntExtra("id", 0));
	}
}
