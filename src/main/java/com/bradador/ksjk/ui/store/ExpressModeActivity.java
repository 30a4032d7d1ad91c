/*
 * Screen for choosing one payment method and one shipping method from JSON lists passed in the
 * intent. The base onCreate first runs initViews, which finds the two groups and wires the commit
 * button. onCreate then fills the pay group with radio buttons and the shipping group with
 * clickable rows. The shipping choice is tracked by hand in selectedShippingIndex, and commit
 * returns the chosen entries of both lists as JSON strings with RESULT_OK.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.widgets.FlowRadioGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressModeActivity extends bradaDorBaseActivity{
	
	public TextView titleText;
	private View commitButton;
	FlowRadioGroup payModeGroup;
	LinearLayout shippingModeGroup;
	JSONArray payMethods;
	JSONArray shippingMethods;
	/**
	 * Index into shippingMethods of the highlighted row. It starts at 0 because the first row is
	 * drawn as selected.
	 */
	int selectedShippingIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.express_mode_layout);
		
		// Must run before the lists are built, since payModeGroup and shippingModeGroup are only
		// assigned in initViews, which the base onCreate calls.
		super.onCreate(savedInstanceState);
		try {
            this.payMethods = new JSONArray(this.getIntent().getStringExtra("payMethods"));
            this.shippingMethods = new JSONArray(this.getIntent().getStringExtra("shippingMethod"));
            // TAG resolves to BaseActivity's constant, so this log line uses that class's simple
            // name.
            Log.i(TAG, " 52  payMethods :"+payMethods+";  shippingMethod=" +shippingMethods);
            if(this.payMethods != null &&  this.payMethods.length()> 0) {
		        for(int i = 0; i < this.payMethods.length(); i ++) {
		        	JSONObject method = (JSONObject)this.payMethods.get(i);
		        	View radioButtonItem = LayoutInflater.from(this).inflate(R.layout.radio_button_item_style, null);
		        	RadioButton radioButton = (RadioButton)radioButtonItem.findViewById(R.id.rbtn_radio_button_item_style);

		            radioButton.setText(method.optString("PayMethod"));
		            // The view id is the method's JSON Id, which getCheckedRadioButtonId later
		            // returns. The tag holds the index into payMethods for reading the full entry
		            // back.
		            radioButton.setId(method.optInt("Id"));
		            radioButton.setTag(i);
		            // Preselects any method whose name contains this fixed substring. When none
		            // does, nothing is checked, and commit returns without a result until the user
		            // picks one.
		            if (method.optString("PayMethod").contains("支付宝")) {
		                radioButton.setChecked(true);
		            }
		            this.payModeGroup.addView(radioButton);
		        	// Margins are set after addView because a view inflated with a null parent has
		        	// no layout params until the group supplies defaults. The cast needs the group
		        	// to supply MarginLayoutParams.
		        	ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)radioButton.getLayoutParams();
		        	layoutParams.setMargins(5,5,5,5);
		        }
		        
		        
		    }
            
            if(this.shippingMethods != null &&  this.shippingMethods.length()> 0) {
		        for(int i = 0; i < this.shippingMethods.length(); i ++) {
		        	final JSONObject method = (JSONObject)this.shippingMethods.get(i);
		        	View rb = LayoutInflater.from(this).inflate(R.layout.radio_button_item_style2, null);
		    		View view = rb.findViewById(R.id.rl_view);
		    		TextView view1 = (TextView) rb.findViewById(R.id.view1);
		    		TextView view2 = (TextView) rb.findViewById(R.id.view2);
		            view1.setText(method.optString("Name"));
		            view2.setText("￥"+method.optString("Price"));
		            rb.setId(method.optInt("Id"));
		            // The tag is the row's index into shippingMethods and becomes
		            // selectedShippingIndex when the row is clicked.
		            rb.setTag(i);
		            if(i == 0) {		                
	                    this.selectedShippingIndex = 0;
	                    view.setBackgroundResource(R.drawable.pay_select_bg);
	                    view1.setTextColor(getResources().getColor(R.color.white));
	                    view2.setTextColor(getResources().getColor(R.color.white));
		            } else {
		                view.setBackgroundResource(R.drawable.pay_bg);
		                view1.setTextColor(getResources().getColor(R.color.color_store_title_bg));
		                view2.setTextColor(getResources().getColor(R.color.color_store_title_bg));
		            }

		            rb.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // Restyles the previous row as unselected, finding it by index in
                         // shippingModeGroup, which assumes each row's child position equals its
                         // tag; then highlights the clicked row. Clicking the row that is already
                         // selected unstyles and then restyles it, so it stays selected.
                         setItemSelected(shippingModeGroup.getChildAt(ExpressModeActivity.this.selectedShippingIndex), true);

                         setItemSelected(view, false);
                     }

                     // deselected true applies the plain background and title color; false applies
                     // the highlight and white text and records this row's tag as the selection.
                     private void setItemSelected(View view, boolean deselected) {
                         TextView view1 = (TextView) view.findViewById(R.id.view1);
                         TextView view2 = (TextView) view.findViewById(R.id.view2);
                         if(deselected) {
                            view.findViewById(R.id.rl_view).setBackgroundResource(R.drawable.pay_bg);
                             view1.setTextColor(ExpressModeActivity.this.getResources().getColor(R.color.color_store_title_bg));
                             view2.setTextColor(ExpressModeActivity.this.getResources().getColor(R.color.color_store_title_bg));
                          } else {
                            view.findViewById(R.id.rl_view).setBackgroundResource(R.drawable.pay_select_bg);
                             view1.setTextColor(ExpressModeActivity.this.getResources().getColor(R.color.white));
                             view2.setTextColor(ExpressModeActivity.this.getResources().getColor(R.color.white));
                            ExpressModeActivity.this.selectedShippingIndex = (Integer)view.getTag();
                         }
                     }
                 });

		            this.shippingModeGroup.addView(rb);
		        }
		        
		    }
        } catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		payModeGroup = (FlowRadioGroup) this.findViewById(R.id.frg_pay_mode);
		shippingModeGroup = (LinearLayout) this.findViewById(R.id.rg_shopping_mode);
		commitButton = this.findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try {
                    // The shipping entry is read first, so an empty shippingMethods throws
                    // JSONException here. The exception is only printed, and the screen stays
                    // open.
                    String shippingMethod = shippingMethods.get(selectedShippingIndex).toString();
                    RadioButton rb = (RadioButton)payModeGroup.findViewById(payModeGroup.getCheckedRadioButtonId());
                    // Without a checked pay button nothing is returned and the screen stays open.
                    if (rb == null) {
                        return;
                    }
                    // The tag, not the id, indexes payMethods.
                    String payMethod = payMethods.get((Integer) rb.getTag()).toString();
                    Intent intent = new Intent();
                    intent.putExtra("PayMethod", payMethod);
                    intent.putExtra("Shipping", shippingMethod);
                    ExpressModeActivity.this.setResult(RESULT_OK, intent);
                    ExpressModeActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
	}

	@Override
	protected final void initData() {
		titleText.setText("选择支付配送方式");
	}
	
}
