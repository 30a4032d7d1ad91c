/*
 * Shows one store product for purchase: it loads the product's details, then its attributes and
 * pictures, and lets the user set a quantity, pick attributes, add the product to the cart or buy
 * it at once. Each load is a Callable task paired with a Callback through doAsync, and the detail
 * callback starts the attribute and picture loads only after the details succeed. A single
 * StoreCart object is filled from the details, the quantity buttons and the chosen attributes, and
 * it is what buy-now sends to the order screen. The attribute selection screens and the login
 * screen report back through onActivityResult. Login results resume the action that asked for
 * login, and attribute results replace the current selection.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.HealthWebviewActivity;
import com.bradador.ksjk.ui.LoginActivity;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.widgets.ScrollLayout;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AddToCartTask;
import unnamed.AppState;
import unnamed.BitmapImageCallback;
import unnamed.ExamCartQuery;
import unnamed.PageChangeListener2;
import unnamed.PageCounterListener;
import unnamed.ProductAttributeTask;
import unnamed.ProductInfoTask;
import unnamed.ProductPicturesTask;
import unnamed.StoreCart;

public class PurchaseGoodsActivity extends bradaDorBaseActivity {

	private TextView picturesIndexView;
	/**
	 * Supplies the cart item count used to set the cart badge once in initData.
	 */
	ExamCartQuery cartCounter = new ExamCartQuery();
	/**
	 * The one cart entry this screen builds up, passed to the attribute selection screens and sent
	 * on to the order screen.
	 */
	private StoreCart storeCart = new StoreCart();
	/**
	 * Read from the launching intent's "id" extra in initData and stays 0 if that extra is
	 * missing.
	 */
	public int productId = 0;

	/**
	 * The user's chosen attribute values, replaced as a whole when a selection screen returns; it
	 * starts empty, so nothing counts as chosen yet.
	 */
	public JSONArray attributeValues = new JSONArray();

	Callable<Object> loadAttributesTask = new ProductAttributeTask(this);
	Callback<Object> onAttributesLoaded = new Callback<Object>() {
		@Override
		public void onCallback(Object json) {
			JSONObject jsonResult = (JSONObject) json;
			// On failure the attribute row is hidden and attributes stays null, so
			// openAttributeSelection does nothing and areAllAttributesSelected returns true.
			if (jsonResult != null && jsonResult.optBoolean("Suc")) {
				attributes = jsonResult.optJSONArray("Data");
				updateAttributeSummary();
			} else {
				showAttributesLayout.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Attribute definitions from the server, each with at least "Id" and "TextPrompt"; null until
	 * the attribute load succeeds.
	 */
	JSONArray attributes;

	Callable<Object> loadPicturesTask = new ProductPicturesTask(this);
	Callback<Object> onPicturesLoaded = new Callback<Object>() {
		@Override
		public void onCallback(Object json) {
			JSONObject jsonResult = (JSONObject) json;
			if (jsonResult != null && jsonResult.optBoolean("Suc")) {
				JSONArray imgs = jsonResult.optJSONArray("Data");
				// With no "Data" array, no picture views are added and refreshPages is not called.
				if (null == imgs) {
					return;
				}
				for (int i = 0; i < imgs.length(); i++) {
					// Each picture has its own try block, so one bad entry is skipped and the rest
					// are still added.
					try {
						final JSONObject imgObj = imgs.optJSONObject(i);

						final ImageView imgView = new ImageView(PurchaseGoodsActivity.this);
						imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT));

						NativeImageLoader loader = new NativeImageLoader();
						imgView.setImageBitmap(loader.loadNativeImage(imgObj.optString("PictureUrl"),
								new BitmapImageCallback(this, imgView)));
						picturesLayout.addView(imgView);

					} catch (Exception e) {
					}

				}
				// Runs after every picture view has been added, so the page count it rebuilds
				// covers all of them.
				picturesLayout.refreshPages();
			}
		}
	};

	Callable<Object> loadDetailTask = new ProductInfoTask(this);
	Callback<Object> onDetailLoaded = new Callback<Object>() {
		@Override
		public void onCallback(Object json) {
			JSONObject jsonResult = (JSONObject) json;
			if (jsonResult != null && jsonResult.optBoolean("Suc")) {
				JSONObject jb = jsonResult.optJSONObject("Data");
				final String Name = jb.optString("Name");
				String PictureUrl = jb.optString("PictureUrl");
				String ShortDescription = jb.optString("ShortDescription");
				String Price = jb.optString("Price");

				fullDescriptionView.setText(ShortDescription);
				nameView.setText(Name);
				titleText.setText(Name);
				priceView.setText(Price);

				// Stores the external-price fields on the cart; onBuyClick later sends the user to
				// the ExternalPriceTool page instead of ordering when ExternalPrice is true.
				getStoreCart(PurchaseGoodsActivity.this).setExternalPrice(jb.optBoolean("ExternalPrice"));
				getStoreCart(PurchaseGoodsActivity.this).setExternalPriceTool(
						jb.optString("ExternalPriceTool"));
				getStoreCart(PurchaseGoodsActivity.this).setExternalPriceToolText(
						jb.optString("ExternalPriceToolText"));
				getStoreCart(PurchaseGoodsActivity.this).setExternalPriceApi(
						jb.optString("ExternalPriceApi"));

				if (getStoreCart(PurchaseGoodsActivity.this).isExternalPrice()) {
					// An external-price product shows this fixed label in place of the price.
					priceView.setText("非固定价格");
				}

				// 客户存起来
				getStoreCart(PurchaseGoodsActivity.this).setCustomerId((int) AppState.customerId);
				// 购物车商品Id
				getStoreCart(PurchaseGoodsActivity.this).setId(0);
				getStoreCart(PurchaseGoodsActivity.this).setPictureUrl(PictureUrl);// 商品图片地址
				getStoreCart(PurchaseGoodsActivity.this).setProductId(productId);// 商品Id
				getStoreCart(PurchaseGoodsActivity.this).setPrice(Price);// 价格
				getStoreCart(PurchaseGoodsActivity.this).setProductName(Name);// 商品名称
				// Quantity starts at 1 here; the plus and minus buttons change it later.
				getStoreCart(PurchaseGoodsActivity.this).setQuantity(1);// 初次添加

				getStoreCart(PurchaseGoodsActivity.this).setPictureUrl(PictureUrl);// 图片
				getStoreCart(PurchaseGoodsActivity.this).setShortDescription(ShortDescription);// 商品规格：开始是简短描述

				// Attributes and pictures are fetched only after the details succeed, so a failed
				// detail load leaves both unloaded.
				doAsync(loadAttributesTask, onAttributesLoaded);
				doAsync(loadPicturesTask, onPicturesLoaded);
			}
		}
	};

	public ScrollLayout picturesLayout;
	PageChangeListener2 pictureScrollListener = new PageCounterListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_purchase_goods);
		super.onCreate(savedInstanceState);

		doAsync(loadDetailTask, onDetailLoaded);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A flag of 1 set on HealthStoreMainActivity closes this screen whenever it comes back to
		// the front.
		if (HealthStoreMainActivity.openOrderOnResume == 1) {
			this.finish();
		}
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		fullDescriptionView = (TextView) findViewById(R.id.purchase_goods_full_description);
		nameView = (TextView) findViewById(R.id.purchase_goods_name);
		priceView = (TextView) findViewById(R.id.purchase_goods_price);
		picturesIndexView = (TextView) findViewById(R.id.purchase_goods_pictures_index);
		cartNumView = (TextView) findViewById(R.id.shopping_cart_num);
		purchaseAttributesView = (TextView) findViewById(R.id.purchase_goods_attributes);
		selectAttrView = (TextView) findViewById(R.id.purchase_goods_select_attr);
		showAttributesLayout = findViewById(R.id.show_attributes_layout);

		addCartBtn = this.findViewById(R.id.shopping_cart_add_btn);
		buyBtn = this.findViewById(R.id.shopping_cart_buy_btn);
		cartBtn = this.findViewById(R.id.shopping_cart_btn);
		picturesLayout = (ScrollLayout) findViewById(R.id.purchase_goods_pictures);
		plusBtn = this.findViewById(R.id.ibtn_plus);
		minusBtn = this.findViewById(R.id.ibtn_minus);
		plusAccountView = (TextView) this.findViewById(R.id.tv_plus_account);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		int id = intent.getIntExtra("id", 0);
		this.productId = id;

		findViewById(R.id.purchase_goods_detail_layout).setOnClickListener(this.clickListener);
		titleText.setText("购买");
		this.picturesLayout.setListener(this.pictureScrollListener);

		addCartBtn.setOnClickListener(this.clickListener);
		buyBtn.setOnClickListener(this.clickListener);
		showAttributesLayout.setOnClickListener(this.clickListener);
		cartBtn.setOnClickListener(this.clickListener);
		plusBtn.setOnClickListener(clickListener);
		minusBtn.setOnClickListener(clickListener);
		// The badge is shown only for a positive count and hidden for zero or less.
		int c = cartCounter.getCartCount();
		if (c > 0) {
			cartNumView.setVisibility(View.VISIBLE);
			cartNumView.setText(String.valueOf(c));
		} else {
			cartNumView.setVisibility(View.GONE);
		}
	}

	TextView titleText;
	TextView fullDescriptionView;
	TextView nameView;
	TextView priceView;
	TextView cartNumView;
	private TextView purchaseAttributesView;
	private TextView selectAttrView;
	View showAttributesLayout;

	private View addCartBtn;
	private View buyBtn;
	private View cartBtn;
	private View plusBtn;
	private View minusBtn;
	TextView plusAccountView;

	public static TextView getPicturesIndexView(PurchaseGoodsActivity ctx) {
		return ctx.picturesIndexView;
	}

	/**
	 * For each attribute definition, looks for a chosen value with the same TextPrompt and fails
	 * on the first attribute that has none. For example, attributes 颜色 and 尺寸 with only 颜色 chosen
	 * gives false. With attributes still null it returns true.
	 */
	public final boolean areAllAttributesSelected() {
		if (attributes != null) {
			for (int k = 0; k < attributes.length(); k++) {
				String attrName = attributes.optJSONObject(k).optString("TextPrompt");
				boolean allSelect = false;
				for (int j = 0; j < attributeValues.length(); j++) {
					if (attributeValues.optJSONObject(j).optString("TextPrompt", "").equals(attrName)) {
						allSelect = true;
						break;
					} else {
						allSelect = false;
					}
				}
				if (!allSelect) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * External-price products open a web page, with the tool's URL and title in a "setinfo"
	 * bundle, instead of ordering. Other products are added to the cart, and onBuyNowResult then
	 * opens the order screen. Missing attributes send the user to the selection screen first.
	 */
	final void onBuyClick() {
		if (areAllAttributesSelected()) {
			if (storeCart.isExternalPrice()) {
				Bundle checkInfo = new Bundle();
				checkInfo.putString("url", storeCart.getExternalPriceTool());
				checkInfo.putString("title", storeCart.getExternalPriceToolText());
				Intent intent1 = new Intent(this, HealthWebviewActivity.class);
				intent1.putExtra("setinfo", checkInfo);
				startActivity(intent1);
			} else {
				doAsync(addToCartTask, onBuyNowResult);
			}
		} else {
			openAttributeSelection();
		}
	}

	public static StoreCart getStoreCart(PurchaseGoodsActivity ctx) {
		return ctx.storeCart;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.show_attributes_layout:
				openAttributeSelection();
				break;
			case R.id.shopping_cart_buy_btn:// 立刻购买
				if (AppState.isActive) {
					onBuyClick();
				} else {
					intent = new Intent(PurchaseGoodsActivity.this, LoginActivity.class);
					// Request codes 5, 6 and 7 mark view cart, add to cart and buy now, so
					// onActivityResult can redo the matching action after login.
					PurchaseGoodsActivity.this.startActivityForResult(intent, 7);
				}
				break;
			case R.id.shopping_cart_add_btn:// 添加购物车
				if (AppState.isActive) {
					if (areAllAttributesSelected()) {
						doAsync(addToCartTask, onCartCountUpdated);
					} else {
						openAttributeSelection();
					}
				} else {
					intent = new Intent(PurchaseGoodsActivity.this, LoginActivity.class);
					PurchaseGoodsActivity.this.startActivityForResult(intent, 6);
				}
				break;
			case R.id.shopping_cart_btn:// 查看购物车
				if (AppState.isActive) {
					intent = new Intent(PurchaseGoodsActivity.this, HealthStoreCartActivity.class);
					startActivity(intent);

				} else {
					intent = new Intent(PurchaseGoodsActivity.this, LoginActivity.class);
					PurchaseGoodsActivity.this.startActivityForResult(intent, 5);
				}
				break;
			case R.id.ibtn_minus:
				// Reads the current count back from the label, and the next line clamps it at 1:
				// "1" gives 0, which becomes 1.
				int minuscount = Integer.parseInt(plusAccountView.getText().toString()) - 1;

				minuscount = minuscount <= 0 ? 1 : minuscount;
				plusAccountView.setText(String.valueOf(minuscount));
				getStoreCart(PurchaseGoodsActivity.this).setQuantity(minuscount);
				break;
			case R.id.ibtn_plus:// 增加商品数量

				// Plus has no upper limit; the label and the cart quantity are kept equal.
				int pluscount = Integer.parseInt(plusAccountView.getText().toString()) + 1;

				plusAccountView.setText(String.valueOf(pluscount));
				getStoreCart(PurchaseGoodsActivity.this).setQuantity(pluscount);
				break;
			case R.id.purchase_goods_detail_layout:// 商品详情
				intent = new Intent(PurchaseGoodsActivity.this, GoodsDetailActivity.class);
				// The product id is passed as a String, so the receiving screen must read it as a
				// string extra.
				intent.putExtra("product_id", productId + "");
				Log.i("info  purchase 354 :", "product_id:" + productId);

				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * Matches chosen values to attributes by "Id", unlike areAllAttributesSelected, which matches
	 * by TextPrompt. Chosen value names are joined into summary1 and the prompts of unchosen
	 * attributes into summary2, and the leading comma of each is removed. For example, with
	 * attributes 颜色 and 尺寸 and only 红 chosen, summary1 is "红", which splits into 1 part, fewer
	 * than 2, so "选择" and "尺寸" are shown. Nothing changes when the attribute list is empty.
	 */
	final void updateAttributeSummary() {
		if (attributes.length() > 0) {
			String summary1 = "";
			String summary2 = "";

			for (int k = 0; k < attributes.length(); k++) {
				JSONObject attr = attributes.optJSONObject(k);
				boolean selectedAttr = false;
				for (int j = 0; j < attributeValues.length(); j++) {
					JSONObject val = attributeValues.optJSONObject(j);
					if (val.optString("Id").equals(attr.optString("Id"))) {
						summary1 += ("," + val.optString("attributeNames"));
						selectedAttr = true;
						break;
					}
				}

				if (!selectedAttr) {
					summary2 += ("," + attr.optString("TextPrompt"));
				}
			}
			if (summary1.length() > 0)
				summary1 = summary1.substring(1);
			if (summary2.length() > 0)
				summary2 = summary2.substring(1);

			if (summary1.length() > 0 && summary1.split(",").length >= attributes.length()) {
				selectAttrView.setText("已选择");
				// "已选择" is shown only when the comma-split count reaches the attribute count, and
				// square brackets are removed from the displayed names.
				purchaseAttributesView.setText(summary1.replace("[", "").replace("]", ""));
			} else {
				selectAttrView.setText("选择");
				purchaseAttributesView.setText(summary2);
			}
		}// 多个规格
	}

	/**
	 * The same add-to-cart task serves both add-to-cart, with onCartCountUpdated, and buy-now,
	 * with onBuyNowResult.
	 */
	Callable<Object> addToCartTask = new AddToCartTask(this);
	Callback<Object> onCartCountUpdated = new Callback<Object>() {
		@Override
		public void onCallback(Object json) {
			JSONObject jsonResult = (JSONObject) json;

			// Only an ErrCode of 200 updates the badge; any other reply leaves it as it was.
			if (jsonResult != null && jsonResult.optInt("ErrCode") == 200) {
				JSONObject data = jsonResult.optJSONObject("Data");
				int count = data.optInt("CartItemsCount");
				if (count > 0) {
					cartNumView.setVisibility(View.VISIBLE);
					cartNumView.setText(String.valueOf(count));
				} else {
					cartNumView.setVisibility(View.GONE);
				}
			}
		}
	};

	Callback<Object> onBuyNowResult;
	{
		// Built in an instance initializer, so it exists before any click can trigger buy-now.
		onBuyNowResult = new Callback<Object>() {
			@Override
			public void onCallback(Object json) {
				ArrayList<StoreCart> commitList = new ArrayList<StoreCart>();
				// The list holds the same cart object, so the next line's change also reaches the
				// list: ShortDescription, first set to the product's short description, is
				// replaced by the chosen attributes as JSON text.
				commitList.add(getStoreCart(PurchaseGoodsActivity.this));
				getStoreCart(PurchaseGoodsActivity.this).setShortDescription(attributeValues.toString());
				JSONObject jObj = (JSONObject) json;
				int code = jObj.optInt("ErrCode");
				if (code == 200) {
					JSONObject jb = jObj.optJSONObject("Data");
					// The server's cart item id replaces the 0 set in the detail callback.
					int cartItemId = jb.optInt("CartItemId");
					getStoreCart(PurchaseGoodsActivity.this).setId(cartItemId);

					Intent intent = new Intent(PurchaseGoodsActivity.this,
							HealthStoreCreateOderActivity.class);
					intent.putExtra("commitList", commitList);// 提交数据
					Log.i("PurchaseGoodsActivity", "commitList 492: " + commitList.size() + "   :"
							+ commitList.toString());
					// Total is price times quantity; a price of "25.5" with quantity 2 gives 51.0,
					// sent as "51.0".
					double total = Double.valueOf(getStoreCart(PurchaseGoodsActivity.this)
							.getPrice())
							* getStoreCart(PurchaseGoodsActivity.this).getQuantity();
					intent.putExtra("TOTAL_MONEY", String.valueOf(total));
					intent.putExtra("DIRECT_BUY", 1);
					startActivity(intent);
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 10 is treated as a successful login, and the request code picks the action
		// to redo.
		if (resultCode == 10) {
			// 这边唯一可以请求到的是跳转到登陆界面
			if (requestCode == 5) {
				// 查看购物车
				Intent intent = new Intent(PurchaseGoodsActivity.this, HealthStoreCartActivity.class);
				startActivity(intent);
			} else if (requestCode == 6) {
				// 添加到购物车
				if (areAllAttributesSelected()) {
					doAsync(addToCartTask, onCartCountUpdated);
				} else {
					openAttributeSelection();
				}
			} else if (requestCode == 7) {
				// 立即购买
				onBuyClick();
			}
		} else {
			// 这边有商品属性的是

			try {
				// Any other result is read as a reply from an attribute selection screen. A
				// non-null "attributesValue" replaces the selection and refreshes the summary, and
				// a null data intent is caught and simply returns.
				String attrValString = data.getStringExtra("attributesValue");
				if (attrValString != null) {
					attributeValues = new JSONArray(attrValString);
					updateAttributeSummary();
					return;
				}
			} catch (Exception e) {
				return;
			}
		}
		// Reached after a login result, or when a non-login result carries no "attributesValue".
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void openAttributeSelection() {
		// Nothing to choose from until the attributes have loaded.
		if (attributes == null) {
			return;
		}
		Intent intent = null;

		// 首个规格不是城市时用普通规格选择界面
		if (attributes.length() > 0 && !attributes.optJSONObject(0).optString("TextPrompt").endsWith("城市")) {
			intent = new Intent(PurchaseGoodsActivity.this, GoodsAttributeSelectionActivity.class);
		} else {
			intent = new Intent(PurchaseGoodsActivity.this, CityAttributeSelectionActivity.class);
		}

		intent.putExtra("storeCart", storeCart);// 当前商品
		if (attributes != null) {
			intent.putExtra("attributes", attributes.toString());
		}
		intent.putExtra("attributesValue", attributeValues.toString());
		// Request code 100 has no check of its own in onActivityResult; its reply is handled by
		// the non-login branch there.
		startActivityForResult(intent, 100);
	}

}
