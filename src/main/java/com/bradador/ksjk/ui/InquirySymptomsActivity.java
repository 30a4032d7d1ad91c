/*
 * A two-pane symptom picker: the left list shows TopicSelection categories and the right list
 * shows the sub-selections of the chosen category, with picks kept in chosenSymptoms. onCreate
 * reads "topicItemId" and "addSymptoms" from the extras, runs TextSelectionsTask through
 * TaskRunner, and the callback builds both adapters with the first category preselected. The
 * static get/set methods take the activity as an argument and expose its private lists, adapters
 * and ids to code outside the class. The back button hands chosenSymptoms back to the caller under
 * "chosedSymptoms" with result code 50.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.widgets.YScrollListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.SymptomCategoryClickListener;
import unnamed.SymptomItemClickListener;
import unnamed.SymptomsLeftAdapter;
import unnamed.SymptomsRightAdapter;
import unnamed.TaskRunner;
import unnamed.TextSelectionsTask;
import unnamed.TopicSelection;

/**
 * 问诊中获取症状的 Activity
 */

public class InquirySymptomsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleView;
    private YScrollListView subListView;
    YScrollListView symptomsListView;

    /**
     * Static handle set in onCreate; onClick sets the result and finishes through it.
     */
    public static InquirySymptomsActivity instance = null;
    public Context context = null;

    /**
     * initViews starts this as an empty list, and onCreate then replaces it with the "addSymptoms"
     * extra. Bundle.getStringArrayList returns null when that key is absent, so the list may be
     * null afterwards.
     */
    private ArrayList<String> chosenSymptoms;
    /**
     * Stays 0 when there are no extras, and Bundle.getInt also yields 0 for a missing key.
     */
    private int topicItemId = 0;

    SymptomsLeftAdapter adapter;
    private SymptomsRightAdapter subAdapter;
    private List<TopicSelection> symptoms = new ArrayList<TopicSelection>();

    public static YScrollListView getSubListView(InquirySymptomsActivity activity) {
        return activity.subListView;
    }

    public static SymptomsLeftAdapter getAdapter(InquirySymptomsActivity activity) {
        return activity.adapter;
    }

    public static void setSubAdapter(InquirySymptomsActivity activity, SymptomsRightAdapter subAdapter) {
        activity.subAdapter = subAdapter;
    }

    public static SymptomsRightAdapter getSubAdapter(InquirySymptomsActivity activity) {
        return activity.subAdapter;
    }

    public static int getTopicItemId(InquirySymptomsActivity activity) {
        return activity.topicItemId;
    }

    public static List<TopicSelection> getSymptoms(InquirySymptomsActivity activity) {
        return activity.symptoms;
    }

    public static void setChosenSymptoms(InquirySymptomsActivity activity, ArrayList<String> chosenSymptoms) {
        activity.chosenSymptoms = chosenSymptoms;
    }

    public static ArrayList<String> getChosenSymptoms(InquirySymptomsActivity activity) {
        return activity.chosenSymptoms;
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.headtitleplus_backimage:
				// 传递问诊症状信息给上层 Activity
				Intent intent = new Intent(context, InquiryActivity.class);
				// When the list is null, the result intent carries no extras at all.
				if(chosenSymptoms != null) {
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("chosedSymptoms", chosenSymptoms);
					intent.putExtras(bundle);
				}
				// Result code 50 reaches the starting activity only if it launched this screen for
				// a result.
				instance.setResult(50, intent);
				instance.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquity_symptoms);

		// initViews must run before the extras are read, because it resets chosenSymptoms to an
		// empty list; reversing the order would discard the symptoms passed in.
		initViews();

		Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
		    topicItemId =  bundle.getInt("topicItemId");
			chosenSymptoms = bundle.getStringArrayList("addSymptoms");
        }

		Log.i("topicItemId", " " + topicItemId);
		instance = this;
		context = this;

		// The load starts before initData attaches the listeners; both adapters are set only when
		// the callback succeeds.
		TaskRunner.runSilently(context, loadTask, loadCallback);
		initData();
	}

	@Override
	protected final void initViews() {
		chosenSymptoms = new ArrayList<String>();
		
		backImage = (ImageView) findViewById(R.id.headtitleplus_backimage);
		titleView = (TextView) findViewById(R.id.headtitleplus_titleText);
		titleView.setText("症状列表");
        symptomsListView = (YScrollListView) findViewById(R.id.symptoms_listView);
        subListView = (YScrollListView) findViewById(R.id.symptoms_subListView);
	}
	
	@Override
	protected final void initData() {
		backImage.setOnClickListener(this);
        symptomsListView.setOnItemClickListener(itemClickListener);
        subListView.setOnItemClickListener(subItemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new SymptomCategoryClickListener(this);
    AdapterView.OnItemClickListener subItemClickListener = new SymptomItemClickListener(this);
    Callable<Object> loadTask = new TextSelectionsTask(this);
    Callback<Object> loadCallback = new Callback<Object>() {
        public void onCallback(Object result) {
            try {
                JSONObject resultJson = (JSONObject) result;
                // Same guard as the other screens: a null result, "Suc" false, or a nonzero
                // "ErrCode" stops here, and a missing "Suc" throws into the catch.
                if (resultJson == null || !resultJson.getBoolean("Suc") || resultJson.optInt("ErrCode") != 0) {
                    return;
                }
                // Cleared first, so a repeated load does not stack duplicate categories.
                symptoms.clear();
                JSONArray dataArray = resultJson.getJSONArray("Data");
                if (dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = dataArray.getJSONObject(i);
                        TopicSelection ts = new TopicSelection(data);
                        symptoms.add(ts);
                    }

                    // The left adapter highlights position 0, and the right adapter shows that
                    // first category's subSelections, given the same chosenSymptoms list the back
                    // button returns. topicItemId does not affect this initial choice.
                    if(symptoms != null && symptoms.size() > 0) {
                        adapter = new SymptomsLeftAdapter(context, symptoms);
                        adapter.setSelectedPosition(0);
                        symptomsListView.setAdapter(adapter);
                        subAdapter = new SymptomsRightAdapter(context,
								symptoms.get(0).subSelections, chosenSymptoms);
                        subListView.setAdapter(subAdapter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
	    }
	};
}
