/*
 * Shows the signed-in user's own entry in a header and that user's relatives in a ListView, loaded
 * from the "Relation" request. onCreate finds the views, shows the shared loading dialog, starts
 * the request, then builds the adapter over relationList. relationCallback clears and refills that
 * same list object and notifies the adapter, so the list must never be swapped for a new instance.
 * Tapping the header or the back image calls CustomerState.copyFromSession when its customer id
 * differs from the session's, then finishes with result 22 and the session name. A child result 11
 * either forwards a returned Customer with result 10 or reloads the list.
 */
package com.bradador.ksjk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.widgets.SwipeListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.Customer;
import unnamed.RelationAdapter;
import unnamed.RelationItemClickListener;
import unnamed.TaskRunner;

public class HealthRelationList extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener {
    private ImageView backImage;
    private SwipeListView swipeListView;

    /**
     * Static, so it is shared by every instance; each successful load resets it to 0.
     */
    public static int selectedPosition = 0; // 当前选择人
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this object, so a
     * newer instance is not wiped by an older one being destroyed.
     */
    public static HealthRelationList instance = null;

    /**
     * Holds only the relatives; entry 0 of the response, the user, goes to currentRelation
     * instead. The adapter is built over this same object.
     */
    private ArrayList<Customer> relationList = new ArrayList<Customer>();
    private ListView relationListView;

    /**
     * Static and shared; dismissed by relationCallback and dismissed and nulled in onDestroy.
     */
    static ProgressDialog loadingDialog = null;

    /**
     * Returns the live list rather than a copy, so clearing or adding through the result changes
     * what the adapter shows.
     */
    public static ArrayList getRelativeList(HealthRelationList o_this) {
        return o_this.relationList;
    }

    String logTag = "RelativeManageAdapter";

    RelationAdapter adapter = null;
    Customer currentRelation = new Customer();

    Context context = null;

    public long itemId = 1;
    private ImageView sexImage;

    private ImageView editImage;

    private TextView titleText;

    TextView msgText;

    private TextView timeText;

    private LinearLayout userInfoLayout;

    private ImageView lineImage;

    private Customer selectedRelation;

    /**
     * Default header message; it is replaced only when the response's last exam set name is
     * non-null and non-empty.
     */
    String packageText = "已约套餐：无";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag, "onCreate called.00  data" + relationList.size());
        setContentView(R.layout.relative_list_manage_layout);

        HealthRelationList.instance = this;
        context = this;

        initViews();

        this.getIntent();

        // Back can cancel the dialog, but a touch outside it cannot.
        loadingDialog = ProgressDialog.show(this, "", "亲友列表加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();


        selectedRelation = (Customer) this.getIntent()
                .getSerializableExtra("relativeBean");

        // The request is started before initData creates the adapter.
        loadRelationList();
        initData();

        adapter.updateData(this.relationList);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissing and nulling the static dialog keeps it from outliving this activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (HealthRelationList.instance == this) {
            HealthRelationList.instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected final void initData() {
        // The adapter wraps relationList itself, which the callback later refills.
        adapter = new RelationAdapter(this,relationList);
        titleText.setText(AppState.name);
        msgText.setText(packageText);
        userInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the two ids differ, copyFromSession is called before the result is
                // returned.
                if(CustomerState.customerId!=AppState.customerId){
                    CustomerState.copyFromSession();
                }
                Intent i = new Intent();
                i.putExtra("name", AppState.name);
                // HealthReportActivity reacts to result 22 on request 7 by showing the returned
                // name and reloading its reports.
                setResult(22, i);
                finish();
            }
        });
        Short sex= AppState.gender;
        // Only gender 2 changes the icon; any other value keeps the layout's default image.
        if(sex==2){
            sexImage.setBackgroundResource(R.drawable.female);
        }
        editImage.setVisibility(View.INVISIBLE);
        lineImage.setVisibility(View.GONE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                if(CustomerState.customerId!=AppState.customerId){
                    CustomerState.copyFromSession();
                }
                i.putExtra("name", AppState.name);
                setResult(22, i);
                Log.i(logTag, "175 Constants.CHOOSE_PERSON:22; name :"+AppState.name);
                finish();
            }
        });
        relationListView.setAdapter(adapter);
        // Row taps go to RelationItemClickListener, not to this class's empty onItemClick.
        relationListView.setOnItemClickListener(new RelationItemClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected final void initViews() {
        backImage = (ImageView)findViewById(R.id.headtitleplus_backimage);
        swipeListView = (SwipeListView) findViewById(R.id.lv_relatives);
        relationListView = (ListView) findViewById(R.id.simple_ralation_list);
        relationListView.setVisibility(View.VISIBLE);
        swipeListView.setVisibility(View.GONE);
        userInfoLayout = (LinearLayout) findViewById(R.id.userbookInfo);
        relationListView.setAdapter(adapter);
        sexImage = (ImageView) findViewById(R.id.iv_usersex);
        editImage= (ImageView) findViewById(R.id.iv_useredit);
        titleText = (TextView) findViewById(R.id.tv_usertitle);
        msgText = (TextView) findViewById(R.id.tv_usermsg);
        timeText = (TextView) findViewById(R.id.tv_usertime);
        lineImage = (ImageView) findViewById(R.id.iv_userline);
    }
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 11 is handled, and in that case data must be non-null or
        // getSerializableExtra throws.
        if (resultCode == 11) {
            // 返回刷新
            Customer relation_ = (Customer) data
                    .getSerializableExtra("relativeBean");
            if (relation_ != null) {
                // 如果返回的是某个人的mi那么直接退出

                Intent i = new Intent();
                i.putExtra("relativeBean", relation_);
                // A Customer returned by a child is passed straight back to this screen's caller
                // with result 10.
                setResult(10, i);

                finish();

            } else {
                // 刷新
                loadRelationList();
            }

        }

    }

    /**
     * Sends the session id and the session customer id with userself true. If building the JSON
     * throws, the error is only printed and the request still runs.
     */
    private void loadRelationList() {
        NewPortGetPara getPara = new NewPortGetPara(context);
        getPara.setRequestCode("Relation");
        JSONObject jsonPara = new JSONObject();
        try {
            jsonPara.put("sessionid", AppState.sessionId);
            jsonPara.put("id", AppState.customerId);
            jsonPara.put("userself", true);
            getPara.setJsonPara(jsonPara.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TaskRunner.runSilently(context,
                getPara.GetNewPortParaCallable, relationCallback);

    }
    Callback<Object> relationCallback = new Callback<Object>() {
        @Override
        public void onCallback(Object data) {
            // A null response skips parsing and falls through to the failure toast.
            JSONObject dataJson = (JSONObject) data;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (dataJson != null) {
                JSONArray relationJson;
                try {
                    // A missing "data" object throws and is caught, and a missing "relationInfo"
                    // array yields null; both end in the failure toast.
                    relationJson = dataJson.getJSONObject("data").optJSONArray("relationInfo");
                    if (relationJson != null) {
                        ArrayList relationResult = HealthRelationList
                                .getRelativeList(HealthRelationList.this);
                        // The list is cleared before entry 0 is read, so an empty array throws
                        // here and leaves an empty list plus the toast.
                        relationResult.clear();
                        // the first entry is the user, the rest are relatives
                        JSONObject tmpRelation = (JSONObject) relationJson.get(0);
                        currentRelation = new Customer(tmpRelation);
                        packageText=currentRelation.getLastExamSetName();
                        if(packageText!=null&&!"".equals(packageText)){
                            msgText.setText(packageText);
                        }
                        // Example: a 3-entry array sets the header from entry 0 and adds entries 1
                        // and 2, giving 2 rows.
                        for (int i = 1; i < relationJson.length(); i++) {
                            tmpRelation = (JSONObject) relationJson.get(i);
                            Customer tmp = new Customer(tmpRelation);
                            relationResult.add(tmp);
                        }
                        selectedPosition = 0;
                        adapter.notifyDataSetChanged();
                        // Returning here skips the failure toast that follows.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(context, "亲友列表加载失败", Toast.LENGTH_SHORT).show();
        }};

}
