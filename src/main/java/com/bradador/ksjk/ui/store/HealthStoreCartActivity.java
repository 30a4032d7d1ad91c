/*
 * Runs the shopping cart screen: it loads items, toggles between browse and edit modes, totals the
 * selected goods, and sends deletions and edits to the server. Most of the state is in static
 * fields shared with the two callbacks and the adapter. The flow is onCreate → load task → $2
 * fills allGoods → toggleAllSelection. Edits and deletes go through showItems → update task → $4,
 * which clears the queues and reloads. onDestroy resets the statics and drops the view references
 * so the next instance starts clean.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.CartItem;
import unnamed.CartItemsFetchCall;
import unnamed.CartUpdateCall;
import com.bradador.ksjk.adapter.SotreCartAdapter;
import unnamed.StoreCart;

public class HealthStoreCartActivity extends bradaDorBaseActivity implements View.OnClickListener {
	private static ImageView selectAllImage;
	
	private static ImageView totalImage;
	
	public static TextView totalText;
	/**
	 * True shows the commit bar for settling; false shows the edit bar for deleting.
	 */
	public static boolean normalMode = true;
	
	public static SotreCartAdapter adapter = null;
	
	private ListView listView;
	
	public TextView titleText;
	
	private View editButton;
	
	private View editBar;
	
	private View commitBar;
	
	private View deleteButton;
	
	private View settleButton;
	
	/**
	 * Holds the state before the next toggle; toggleAllSelection flips it and acts on the old
	 * value.
	 */
	private boolean allSelected = false;
	
	public static ArrayList<StoreCart> allGoods = new ArrayList<StoreCart>();
	
	public static ArrayList<StoreCart> selectedGoods = new ArrayList<StoreCart>();
	
	private ArrayList<CartItem> displayedItems = new ArrayList<CartItem>();
	
	public static ArrayList<CartItem> pendingUpdates = new ArrayList<CartItem>();
	
	public static ArrayList<CartItem> removeList = new ArrayList<CartItem>();
	
	Callable<Object> loadCartTask = new CartItemsFetchCall(this);
	
	Callback<Object> loadCartCallback = new HealthStoreCartActivity$2(this);
	
	Callable<Object> updateCartTask = new CartUpdateCall(this);
	
	Callback<Object> updateCartCallback = new HealthStoreCartActivity$4(this);
	
	/**
	 * The formatted total from the last updateTotal, passed to the order screen.
	 */
	private String totalMoney = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.health_store_cart_layout);
		super.onCreate(savedInstanceState);
		// The cart is fetched at once; its callback sets the selection state when it arrives.
		doAsync(loadCartTask, loadCartCallback);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When returning from another screen with openOrderOnResume set to 1, the cart closes
		// itself.
		if (1 == HealthStoreMainActivity.openOrderOnResume) {
			this.finish();
		}
	}
	
	// 全选与全不选切换
	public final void toggleAllSelection() {
		// The selection is always cleared first, then either left empty or refilled from allGoods.
		// With allSelected false and 3 goods, every item gets state 1 and selectedGoods holds all
		// 3.
		selectedGoods.clear();
		if (allSelected) { // 当前为全选状态，点击后更改为全不选
			allSelected = false;
			setItemsState(0);
		} else { // 当前为全不选状态，点击后更改为全选
			allSelected = true;
			setItemsState(1);
			selectedGoods.addAll(allGoods);
		}
		adapter.notifyDataSetChanged();
		updateTotal();
	}
	
	public static ArrayList getDisplayedItems(HealthStoreCartActivity activity) {
		return activity.displayedItems;
	}
	
	/**
	 * 对于选中项和没选中项改变监听，实现全选按钮的改变
	 */
	public final void onItemSelectionChanged() {
		// When every item is selected, allSelected is set false so the toggle takes the select-all
		// path and re-syncs selectedGoods. Otherwise it is set true, so the next select-all tap
		// clears everything. With 3 goods and 2 selected, allSelected becomes true.
		if (allGoods.size() == selectedGoods.size()) {
			allSelected = false;
			toggleAllSelection();
		} else {
			allSelected = true;
			adapter.notifyDataSetChanged();
			updateTotal();
		}
	}
	
	private void showItems(ArrayList<CartItem> items) {
		// The items are copied into displayedItems before the update task starts; $4 clears
		// displayedItems, pendingUpdates and removeList when the task returns.
		displayedItems.clear();
		displayedItems.addAll(items);
		doAsync(updateCartTask, updateCartCallback);
	}
	
	public static void refreshAdapter() {
		HealthStoreCartActivity.adapter.notifyDataSetChanged();
	}
	
	@Override
	protected final void findViews() {
		titleText = (TextView) this.findViewById(R.id.headtitleplus_titleText);
		editButton = this.findViewById(R.id.iv_headtitleplus_title);
		commitBar = this.findViewById(R.id.rl_commit);
		selectAllImage = (ImageView) this.findViewById(R.id.iv_select_all);
		totalImage = (ImageView) this.findViewById(R.id.iv_total);
		editBar = this.findViewById(R.id.rl_edit);
		deleteButton = this.findViewById(R.id.iv_delete);
		settleButton = this.findViewById(R.id.iv_settle_accounts);
		titleText.setText("购物车");
		listView = (ListView) this.findViewById(R.id.lv_store_card);
		totalText = (TextView) this.findViewById(R.id.tv_total);
		
		// 进入后默认处于非编辑状态
		editButton.setBackgroundResource(R.drawable.store_cart_edit_selector);
		// The shared title bar hides this button by default.
		editButton.setVisibility(View.VISIBLE);
		editBar.setVisibility(View.GONE);
		commitBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initViews() {
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		settleButton.setOnClickListener(this);
		totalImage.setOnClickListener(this);
		selectAllImage.setOnClickListener(this);
		// The adapter shares the same allGoods instance, so $2's in-place clear and addAll appear
		// after notifyDataSetChanged.
		adapter = new SotreCartAdapter(this, allGoods, listView);
		listView.setAdapter(adapter);
		// allSelected starts false, so this first toggle selects all, even while the list is still
		// empty before the load returns.
		toggleAllSelection();
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_headtitleplus_title:
			// Leaving edit mode sends any queued pendingUpdates. Both directions then toggle the
			// selection.
			if (normalMode) {
				normalMode = false;
				editBar.setVisibility(View.VISIBLE);
				commitBar.setVisibility(View.GONE);
				editButton.setBackgroundResource(R.drawable.store_cart_commit_selector);
			} else {
				normalMode = true;
				editBar.setVisibility(View.GONE);
				commitBar.setVisibility(View.VISIBLE);
				editButton.setBackgroundResource(R.drawable.store_cart_edit_selector);
				if (!pendingUpdates.isEmpty()) {
					showItems(pendingUpdates);
				}
			}
			toggleAllSelection();
			break;
			
		case R.id.iv_settle_accounts:
			// The order screen opens only with a non-empty selection, and it takes the total from
			// the latest updateTotal.
			if (null != selectedGoods && !selectedGoods.isEmpty()) {
				startActivity(new Intent(this, HealthStoreCreateOderActivity.class).putExtra("commitList",
						selectedGoods).putExtra("TOTAL_MONEY", totalMoney));
			}
			break;
		case R.id.iv_delete:
			// Each selected good becomes a CartItem built from its id, 0 and "Remove". The batch
			// goes through the update task, and the selection is toggled straight away.
			removeList.clear();
			for (int i = 0; i < selectedGoods.size(); i++) {
				removeList.add(new CartItem(selectedGoods.get(i).getId(), 0, "Remove"));
			}
			showItems(removeList);
			toggleAllSelection();
			break;
		case R.id.iv_total:
		case R.id.iv_select_all:
			toggleAllSelection();
			break;
		}
	}
	
	/**
	 * 改变全局选中与未选中状态
	 */
	private static void setItemsState(int pos) {
		// Passes pos (0 or 1 here) to setSelected on every good.
		for (int i = 0; i < allGoods.size(); i++) {
			allGoods.get(i).setSelected(pos);
		}
	}
	
	private void updateTotal() {
		// Sums price × quantity over the selection. Prices "12.5" × 2 and "3" × 1 give 28.0, which
		// is formatted as "28.00".
		double total = 0.00;
		for (int i = 0; i < selectedGoods.size(); i++) {
			total += Double.valueOf(selectedGoods.get(i).getPrice()) * selectedGoods.get(i).getQuantity();
		}
		DecimalFormat df = new DecimalFormat("###0.00");
		totalMoney = df.format(total);
		// The >= also marks both select-all icons as selected when the cart and the selection are
		// both empty.
		if (selectedGoods.size() >= allGoods.size()) {
			totalImage.setBackgroundResource(R.drawable.select);
			selectAllImage.setBackgroundResource(R.drawable.select);
		} else {
			totalImage.setBackgroundResource(R.drawable.select_none);
			selectAllImage.setBackgroundResource(R.drawable.select_none);
		}
		if (TextUtils.isEmpty(totalMoney) || "null".equalsIgnoreCase(totalMoney)) {
			totalMoney = "0";
		}
		totalText.setText("合计：" + totalMoney);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The statics outlive the activity, so they are reset here. Otherwise the next cart screen
		// would start with stale goods, edit mode and released views.
		allGoods.clear();
		selectedGoods.clear();
		pendingUpdates.clear();
		removeList.clear();
		normalMode = true;
		adapter = null;
		selectAllImage = null;
		totalImage = null;
		totalText = null;
	}
}
