/*
 * Screen for picking values of a fixed city attribute. Before the base onCreate runs, it parses
 * the attributes and the previously chosen attributesValue from the intent. initData then binds
 * the list to CityAttributeAdapter and CityAttributeClickListener and replays clicks for values
 * chosen earlier. Picked values live as CheckBox children of cityGroup. On the title button or
 * back, their ids and names are packed into the same attributesValue shape that was read in and
 * returned with result code 200, so the next visit restores the selection.
 */
package com.bradador.ksjk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.widgets.FlowCheckBoxGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CityAttributeAdapter;
import unnamed.CityAttributeClickListener;

public class CityAttributeSelectionActivity extends bradaDorBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only records the layout. The base onCreate inflates it, which is also why parsing must
		// finish before super.onCreate triggers initData.
		setContentView(R.layout.activity_city_attribute_selection);
		
		Intent intent = this.getIntent();
		
		// A parse failure is swallowed; fields not yet reassigned keep their initial empty arrays.
		try {
			this.attributes = new JSONArray(intent.getStringExtra("attributes"));
			this.attributesValue = new JSONArray(intent.getStringExtra("attributesValue"));
			JSONObject attribute = this.attributes.optJSONObject(0);//固定城市属性
			this.attributeValues = attribute.optJSONArray("AttributeValues");
		} catch (Exception e) {
		}
		
		super.onCreate(savedInstanceState);
	}

	ListView listView;
	
	public FlowCheckBoxGroup cityGroup;
	
	private TextView titleText;
	
	private View titleView;
	
	JSONArray attributes = new JSONArray();
	JSONArray attributesValue = new JSONArray();
	public JSONArray attributeValues = new JSONArray();
	
	/**
	 * Field initializers run in the constructor, before onCreate, so both helpers receive this
	 * activity before any view exists.
	 */
	AdapterView.OnItemClickListener itemClickListener = new CityAttributeClickListener(this);
	
	ListAdapter adapter = new CityAttributeAdapter(this);
	
	@Override
	protected final void initViews() {
		
    	listView = (ListView) this.findViewById(R.id.city_list);
    	
    	cityGroup = (FlowCheckBoxGroup)this.findViewById(R.id.city_group);
    	
    	titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
    	
    	titleView = this.findViewById(R.id.iv_headtitleplus_title);

	}
	
	@Override
	protected final void initData() {
		
		// initViews has already run, since the base onCreate calls it first, so listView is set.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		

    	this.titleText.setText("城市选择");
    	titleView.setOnClickListener(this);
		this.titleView.setBackgroundResource(R.drawable.store_cart_commit_selector);
    	this.titleView.setVisibility(View.VISIBLE);
    	
    	// Only the first attribute is used; its Id selects the matching earlier entry below.
    	JSONObject attribute = this.attributes.optJSONObject(0);//固定城市属性
    	JSONArray values = attribute.optJSONArray("AttributeValues");
    	int id = attribute.optInt("Id");
    	
    	JSONArray selectedValueIds = null;
    	// Finds the earlier entry whose Id matches this attribute and takes its attributeIds. With
    	// no match, selectedValueIds stays null and nothing is preselected.
    	if(this.attributesValue != null) {    		
			for(int i = 0; i < this.attributesValue.length(); i ++) {
				JSONObject value = this.attributesValue.optJSONObject(i);
				if(value.optInt("Id") == id) {
					selectedValueIds = value.optJSONArray("attributeIds");
					break;
				}
    		}
    	} 
    	// For each value whose Id appears in the earlier selection, replays a list click at its
    	// position. Example: values with Ids 7 and 9 and earlier attributeIds [9] lead to
    	// onItemClick(listView, null, 1, 9); the view argument is null.
    	for(int i = 0; i < values.length(); i ++) {
    		JSONObject value = values.optJSONObject(i);
    		int valueId = value.optInt("Id");
    		if(selectedValueIds != null) {
    			for(int j = 0; j < selectedValueIds.length(); j ++) {
    				if(selectedValueIds.optInt(j) == valueId) {
    					this.itemClickListener.onItemClick(listView, null, i, valueId);
    					break;
    				}
    			}
    		}
    	}

	}
	
	@Override
	public void onClick(View v) {
		// When the back image is clicked, the base handler finishes the activity first; both
		// buttons then fall through to build the result.
		super.onClick(v);
        switch (v.getId()) {
        	case R.id.iv_headtitleplus_title:
            case R.id.headtitleplus_backimage:
            	
            	try {
            		this.attributesValue = new JSONArray();
            		
	            	JSONArray attributeIds = new JSONArray();
	            	JSONArray attributeNames = new JSONArray();
	            	FlowCheckBoxGroup group = this.cityGroup;
	            	
	            	// Every child of cityGroup is cast to CheckBox; its view id serves as the
	            	// value Id and its text as the name.
	            	for(int j = 0; j < group.getChildCount(); j ++) {
	            		CheckBox box = (CheckBox)group.getChildAt(j);
	            		attributeIds.put(box.getId());
	            		attributeNames.put(box.getText().toString());
	            	}
	            	
	            	// With no boxes the array stays empty, so the result carries "[]". Otherwise
	            	// one entry copies TextPrompt and Id from the first attribute; for example,
	            	// boxes 3 and 5 give attributeIds [3,5].
	            	if(attributeIds.length() > 0) {
	            		JSONObject attribute = this.attributes.optJSONObject(0);
	            		JSONObject attributeValue = new JSONObject();
            			attributeValue.put("TextPrompt", attribute.opt("TextPrompt"));
            			attributeValue.put("Id", attribute.opt("Id"));
            			attributeValue.put("attributeIds", attributeIds);
            			attributeValue.put("attributeNames", attributeNames);
            			this.attributesValue.put(attributeValue);
            		}
		        
		            Intent intent = new Intent();
		            intent.putExtra("attributesValue", this.attributesValue.toString());
		            this.setResult(200, intent);
            	} catch(Exception e) {
            		e.printStackTrace();
            	}
            	this.finish();
                break;
        }
	}
}
