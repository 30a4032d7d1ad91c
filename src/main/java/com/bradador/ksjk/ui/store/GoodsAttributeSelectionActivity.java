/*
 * Builds a screen for choosing a cart item's attributes from two JSON strings passed in the
 * launching intent, pre-checks the values already recorded for each attribute, and hands the
 * user's picks back as a JSON string. onCreate fills the fields that initViews reads before it
 * calls super.onCreate. initViews adds one row per attribute, gives each button group the
 * attribute's index as its view id and each button its value Id. submitSelection depends on both
 * ids to read the choices back, and it runs on the back key and on the header back and enter
 * clicks.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.NativeImageLoader;
import com.bradador.ksjk.widgets.FlowCheckBoxGroup;
import com.bradador.ksjk.widgets.FlowRadioGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.GoodsImageCallback;
import unnamed.StoreCart;

public class GoodsAttributeSelectionActivity extends bradaDorBaseActivity {

	TextView nameText;
	TextView priceText;
	public ImageView picture;
	View enterButton;
	LinearLayout attrLayout;

	/**
	 * Empty defaults. Any parse failure in onCreate is swallowed, so if the second parse fails,
	 * attributes keeps the parsed value and attributesValue stays empty.
	 */
	JSONArray attributes = new JSONArray();
	JSONArray attributesValue = new JSONArray();
	StoreCart storeCart = new StoreCart();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_goods_attribute_selection);

		Intent intent = getIntent();
		try {
			attributes = new JSONArray(intent.getStringExtra("attributes"));
			attributesValue = new JSONArray(intent.getStringExtra("attributesValue"));
		} catch (Exception e1) {
		}
		storeCart = (StoreCart) intent.getSerializableExtra("storeCart");

		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void findViews() {
		nameText = (TextView) this.findViewById(R.id.purchase_goods_name);
		priceText = (TextView) this.findViewById(R.id.purchase_goods_price);
		picture = (ImageView) this.findViewById(R.id.purchase_goods_pictures);
		enterButton = this.findViewById(R.id.enter);
		attrLayout = (LinearLayout) this.findViewById(R.id.attr_layout);
	}

	@Override
	protected final void initViews() {
		enterButton.setOnClickListener(this);

		nameText.setText(storeCart.getProductName());
		priceText.setText(storeCart.getPrice());
		NativeImageLoader nil = new NativeImageLoader();
		Bitmap bitmap = nil.loadNativeImage(storeCart.getPictureUrl(), new GoodsImageCallback(this));
		picture.setImageBitmap(bitmap);

		if (null != attributes) {
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < attributes.length(); i++) {
				JSONObject attribute = attributes.optJSONObject(i);
				View attrView = null;
				CompoundButton button = null;
				// A true "SelectionType" makes this attribute multi-choice with checkboxes; a
				// false or missing value makes it single-choice with radio buttons.
				boolean checkbox = attribute.optBoolean("SelectionType");
				if (checkbox) {
					attrView = inflater.inflate(R.layout.goods_attribute_selection_checkbox_item, null);
				} else {
					attrView = inflater.inflate(R.layout.goods_attribute_selection_radio_item, null);
				}

				((TextView) attrView.findViewById(R.id.attr_name)).setText(attribute.optString("TextPrompt"));
				ViewGroup group = (ViewGroup) attrView.findViewById(R.id.attr_group);
				// The group's id becomes the attribute's index. submitSelection finds group i with
				// findViewById(i) inside child i of attrLayout, so rows must be added in the same
				// order as attributes.
				group.setId(i);
				JSONArray attributeValues = attribute.optJSONArray("AttributeValues");
				int attrId = attribute.optInt("Id");
				// Finds the earlier selection for this attribute by matching "Id"; the first match
				// wins, and none leaves the filter null so nothing is pre-checked.
				JSONArray attrValuesFilter = null;
				if (null != attributesValue) {
					for (int j = 0; j < attributesValue.length(); j++) {
						JSONObject attrValue = attributesValue.optJSONObject(j);
						if (attrValue.optInt("Id") == attrId) {
							attrValuesFilter = attrValue.optJSONArray("AttributeIds");
							break;
						}
					}
				}
				
				for (int m = 0; m < attributeValues.length(); m++) {
					JSONObject attrValue = attributeValues.optJSONObject(m);
					if (checkbox) {
						button = (CompoundButton) inflater.inflate(R.layout.goods_attribute_selection_checkbox, null);
					} else {
						button = (CompoundButton) inflater.inflate(R.layout.goods_attribute_selection_radio, null);
					}
					int id = attrValue.optInt("Id");
					// A value starts checked when its Id matches any "AttributeId" in the earlier
					// selection; with a filter of [{"AttributeId":7}], only the button for value 7
					// is checked.
					if (null != attrValuesFilter) {
						boolean chd = false;
						for (int n = 0; n < attrValuesFilter.length(); n++) {
							JSONObject attrValueFilter = attrValuesFilter.optJSONObject(n);
							if (attrValueFilter.optInt("AttributeId") == id) {
								chd = true;
								break;
							}
						}
						
						if (chd) {
							button.setChecked(true);
						}
					}
					
					
					// The value's Id becomes the button id, which submitSelection reads back as
					// "AttributeId". A radio group counts only ids above 0 as a choice.
					button.setId(id);
					button.setText(attrValue.optString("Name"));
					group.addView((View) button);
					// The margin is set after addView because the button's layout params are only
					// assigned when it joins the group.
					ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
					param.setMargins(10, 5, 10, 0);
				}

				attrLayout.addView(attrView);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key stores the result first so it is set before the default handling closes the
		// screen.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.submitSelection();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.headtitleplus_backimage:
		// Both the header back image and the enter button save the selection, then close.
		case R.id.enter:
			this.submitSelection();
			this.finish();
			break;

		default:
			break;
		}
	}

	private void submitSelection() {
		// Rebuilds attributesValue from the current checked state; attributes with nothing chosen
		// are left out. For example, radio group 0 with button 12 "Red" checked gives
		// {"TextPrompt":…, "Id":…, "AttributeIds":[{"AttributeId":12}], "attributeNames":["Red"]}.
		// If anything throws, the trace is printed and no result is set.
		try {
			int groups = attrLayout.getChildCount();
			attributesValue = new JSONArray();
			for (int i = 0; i < groups; i++) {
				View group = attrLayout.getChildAt(i).findViewById(i);
				JSONArray ids = new JSONArray();
				JSONArray names = new JSONArray();
				if (group instanceof FlowRadioGroup) {
					FlowRadioGroup fgroup = (FlowRadioGroup) group;
					int id = fgroup.getCheckedRadioButtonId();
					if (id > 0) {
						JSONObject idt = new JSONObject();
						idt.put("AttributeId", id);
						ids.put(idt);
						names.put(((RadioButton) fgroup.findViewById(id)).getText().toString().trim());
					}
				} else if (group instanceof FlowCheckBoxGroup) {
					FlowCheckBoxGroup cbgroup = (FlowCheckBoxGroup) group;
					int childCount = cbgroup.getChildCount();
					for (int m = 0; m < childCount; m++) {
						CheckBox child = (CheckBox) cbgroup.getChildAt(m);
						if (child.isChecked()) {
							JSONObject idt = new JSONObject();
							idt.put("AttributeId", child.getId());
							ids.put(idt);
							names.put(child.getText().toString().trim());
						}
					}
				}
				
				if (ids.length() > 0) {
					// Index i is also the position in attributes because initViews added exactly
					// one row per attribute, in order.
					JSONObject attr = attributes.optJSONObject(i);
					JSONObject json = new JSONObject();
					json.put("TextPrompt", attr.opt("TextPrompt"));
					json.put("Id", attr.opt("Id"));
					json.put("AttributeIds", ids);
					json.put("attributeNames", names);
					this.attributesValue.put(json);
				}
			}

			Intent data = new Intent();
			data.putExtra("attributesValue", this.attributesValue.toString().trim());
			// Result code 200 with the JSON string under "attributesValue", the same key onCreate
			// reads, so the result can be passed back in next time.
			this.setResult(200, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
