/*
 * Lists the exam reports of the currently chosen customer and opens a report as a PDF, downloading
 * it first when no local copy exists. onCreate works only while AppState.isActive. It points
 * CustomerState at the session customer, sends "GetExamReport", and registers a
 * ReportDownloadReceiver for download-complete broadcasts. The response reaches
 * taskSuccessful_newport through this object as the IGetNewPortParaHandler, and that method
 * rebuilds the static reportRows list the adapter was created over. Tapping the customer name
 * opens HealthRelationList for request 7, and result 22 reloads the list for the chosen person.
 * Static accessors let other classes read and set downloadUrl, localPath and the report indices
 * that openReport and onActivityResult use.
 */
package com.bradador.ksjk.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.adapter.HealthReportListAdapter;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.utils.IGetNewPortParaHandler;
import com.bradador.ksjk.utils.NewPortGetPara;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONException;

import unnamed.AppState;
import unnamed.CustomerState;
import unnamed.EmptyServerTaskHandler;
import unnamed.FormOption;
import unnamed.HealthReportHandler;
import unnamed.OrderIdComparator;
import unnamed.ReportDownloadReceiver;
import unnamed.TaskRunner;

public class HealthReportActivity extends BaseActivity implements
        View.OnClickListener, IGetNewPortParaHandler {
    /**
     * Stored and read only through the static accessors below.
     */
    private Intent pendingIntent = null;
    public Context context = null;
    Boolean isLoading = false;
    Boolean isEmpty = false;
    private ArrayList<FormOption> reportItems = new ArrayList<FormOption>();

    /**
     * When a result for this code arrives, pendingIndex is copied into reportIndex and openReport
     * runs, whatever the result code is.
     */
    private int requestCode = 1000;
    ImageView backImage = null;
    public static HealthReportActivity instance = null;
    static HealthReportListAdapter adapter;
    private IGetNewPortParaHandler portHandler;
    private static ListView reportListView;

    /**
     * Static, so it is shared across instances. It is cleared when starting while inactive and
     * again at each response before being refilled.
     */
    private static ArrayList<HashMap<String, Object>> reportRows = new ArrayList<HashMap<String, Object>>();
    private TextView chooseCustomerText;
    private TextView titleText;
    private ImageView changeCustomerImage;
    /**
     * Static, like reportListView; the response handler shows one of the two and hides the other.
     */
    private static RelativeLayout emptyLayout;
    public String fileName;
    private String downloadUrl;
    private String localPath;
    private int reportIndex;
    private int pendingIndex;
    static GetServerTask.GetServerTaskHandler serverTaskHandler = new EmptyServerTaskHandler();

    ReportDownloadReceiver downloadReceiver;
    DownloadManager downloadManager;

    public static void setPendingIntent(HealthReportActivity o_this, Intent pendingIntent) {
        o_this.pendingIntent = pendingIntent;
    }

    public static Intent getPendingIntent(HealthReportActivity o_this) {
        return o_this.pendingIntent;
    }

    public static int getRequestCode(HealthReportActivity o_this) {
        return o_this.requestCode;
    }

    public static void setLocalPath(HealthReportActivity o_this, String localPath) {
        o_this.localPath = localPath;
    }

    public static String getDownloadUrl(HealthReportActivity o_this) {
        return o_this.downloadUrl;
    }

    public static void setDownloadUrl(HealthReportActivity o_this, String downloadUrl) {
        o_this.downloadUrl = downloadUrl;
    }

    public static int getReportIndex(HealthReportActivity o_this) {
        return o_this.reportIndex;
    }

    public static void setPendingIndex(HealthReportActivity o_this, int pendingIndex) {
        o_this.pendingIndex = pendingIndex;
    }

    public static int getPendingIndex(HealthReportActivity o_this) {
        return o_this.pendingIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_report);
        // initViews runs first because initData attaches listeners to the views it finds.
        initViews();
        initData();
        HealthReportActivity.instance = this;
        context = this;
        portHandler = this;
        // When inactive, the activity clears the rows and finishes without sending a request or
        // registering the receiver, so downloadReceiver stays null.
        if(AppState.isActive){
            chooseCustomerText.setText(AppState.name);
            // Points the request at the signed-in user until another person is chosen.
            CustomerState.customerId=AppState.customerId;
            requestReportList();
            downloadManager=(DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
            downloadReceiver = new ReportDownloadReceiver(this);
            //调用广播注册
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }else{
            reportRows.clear();
            this.finish();
        }
    }

    @Override
    protected final void initData() {
        chooseCustomerText.setOnClickListener(this);
        changeCustomerImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    protected final void initViews() {
        reportListView = (ListView) findViewById(R.id.expandable_list);
        chooseCustomerText = (TextView) findViewById(R.id.health_choose_examcustomers);
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        titleText.setText("体检报告");
        changeCustomerImage = (ImageView) findViewById(R.id.textViewchgCustomer);
        emptyLayout = (RelativeLayout) findViewById(R.id.no_avail_booking_ll);
        backImage=(ImageView) findViewById(R.id.headtitleplus_backimage);
        // handler4 is a field initializer, so it already exists when initViews runs from onCreate.
        adapter = new HealthReportListAdapter(HealthReportActivity.this,
                reportRows, handler4);
        reportListView.setAdapter(adapter);
    }

    private Handler handler4 = new HealthReportHandler(this);

    public static Intent buildPdfIntent(String pdfPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(pdfPath));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }
    /**
     * When localPath exists, the PDF is handed to a viewer. Otherwise downloadUrl is queued with
     * DownloadManager into the app's external Downloads directory under fileName, and completion
     * is broadcast as ACTION_DOWNLOAD_COMPLETE to the receiver registered in onCreate. localPath
     * must be set beforehand, since new File(null) throws.
     */
    public final void openReport() {
        File temp =new File(localPath);
        if (temp.exists()) {
            Intent localPathintent = buildPdfIntent(localPath);
            try {
                startActivity(localPathintent);
            } catch (Exception e) {
                // Starting the intent throws when no app handles PDFs, and the toast asks the user
                // to install one.
                CommonTools.showShortToast(context, "您的手机上尚未安装打开pdf文件的软件，请先安装QQ浏览器或wps等支持pdf文件查看的软件");
            }
        } else {
            String url=downloadUrl;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            //指定下载网络类型，可以指定多个，用 | 连接
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(instance, Environment.DIRECTORY_DOWNLOADS,fileName);
            downloadManager.enqueue(request);
        }

    }
    @Override
    protected void onDestroy() {
        //在onDestory中调用反注册
        if (downloadReceiver != null) {
            // The null check covers the inactive path, where the receiver was never registered.
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headtitleplus_backimage:
                this.finish();
                break;
            // Both ids share this branch, which opens HealthRelationList as request 7.
            case R.id.textViewchgCustomer:
            case R.id.chg_customer_name:
                Intent ii = new Intent(this, HealthRelationList.class);
                startActivityForResult(ii, 7);
                break;
        }
    }
    /**
     * Requests page 0 with a page size of 10000, so a single response carries the whole list. The
     * customer id comes from CustomerState, and results arrive at taskSuccessful_newport or
     * taskFailed_newport through portHandler.
     */
    private void requestReportList() {
        NewPortGetPara getPara = new NewPortGetPara(context);
        getPara.setRequestCode("GetExamReport");
        JSONObject jsonPara = new JSONObject();
        try {
            jsonPara.put("customerid", CustomerState.customerId);
            jsonPara.put("pagecount", 10000);
            jsonPara.put("page", 0);
            getPara.setJsonPara(jsonPara.toString());
            new TaskRunner();
            TaskRunner
                    .runWithHandler(context, getPara.GetNewPortParaCallable,
                            getPara.GetNewPortParaCallback,
                            this.portHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7) {
            // Result 22 comes from HealthRelationList's header or back tap. data must be non-null
            // here, or getStringExtra throws.
            if (resultCode == 22) {
                String name = data.getStringExtra("name");
                Log.i("info", "325 Constants.CHOOSE_PERSON:22; CustomerInfo.name :"+CustomerState.name);
                chooseCustomerText.setText(name);
                requestReportList();
            }
        } else if (requestCode == this.requestCode) {
            // A result for requestCode opens the report recorded as pending.
            this.reportIndex = this.pendingIndex;
            openReport();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void taskSuccessful_newport(JSONObject result) {
        HashMap<String,Object> item;
        // Clearing first means a response whose success is false, or one that fails to parse,
        // leaves no rows.
        reportRows.clear();
        try {
            // getBoolean throws if "success" is missing, and the catch below swallows it with the
            // rows already cleared.
            Boolean suc = result.getBoolean("success");
            if(suc!=null&&suc){
                reportRows.clear();
                JSONObject data=result.getJSONObject("data");
                JSONArray reportList=data.getJSONArray("reportList");
                int reportListSize = reportList.length();
                if (reportListSize > 0) {
                    for (int i = 0; i < reportListSize; i++) {
                        emptyLayout.setVisibility(View.GONE);
                        reportListView.setVisibility(View.VISIBLE);
                        JSONObject jo = reportList.getJSONObject(i);
                        item = new HashMap<String, Object>();
                        // Each row keeps these keys; OrderId holds the report's "id".
                        item.put("OrderId", jo.getInt("id"));
                        item.put("exam_date", jo.getString("date"));
                        item.put("exam_center_name",jo.getString("exam_center_name"));
                        item.put("exam_set_name", jo.getString("exam_set_name"));
                        item.put("report_path", jo.getString("report_path"));
                        item.put("isevaluate",jo.getInt("isevaluate"));
                        reportRows.add(item);
                    }
                    // The adapter is given the rows, and the same list is then sorted in place
                    // with OrderIdComparator.
                    adapter.updateData(reportRows);
                    Collections.sort(reportRows, new OrderIdComparator(this));
                }else {
                    // A successful response with zero reports shows the empty layout instead of
                    // the list.
                    emptyLayout.setVisibility(View.VISIBLE);
                    reportListView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * On failure nothing changes, so the list keeps whatever it showed before.
     */
    @Override
    public void taskFailed_newport() {

    }
}
