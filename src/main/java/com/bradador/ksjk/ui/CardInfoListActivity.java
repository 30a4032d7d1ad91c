/*
 * Shows a customer's asset list. onCreate reads an optional parent asset from the intent, shows a
 * loading dialog, starts a server request for the assets and binds a ServiceInCountAdapter to the
 * list. The request goes through GetServerTask with the shared CardInfoTaskHandler. The list,
 * adapter, dialog and current instance sit in static fields, which other classes reach through
 * getCardInfoList, getProgressDialog, adapter and instance. refreshAssets repeats the request and
 * notifies the adapter. Because those fields are static, each newly created instance replaces what
 * the previous one stored there.
 */
package com.bradador.ksjk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;
import com.bradador.ksjk.utils.GetServerTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.CardInfo;
import unnamed.CardInfoTaskHandler;
import unnamed.ServiceInCountAdapter;

/**
 * <p/>
 * 资产（我的卡包） 主文件
 */
public class CardInfoListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in onCreate to the most recently created instance, so other classes can call
     * refreshAssets on it.
     */
    public static CardInfoListActivity instance = null;

    public static ServiceInCountAdapter adapter;

    private static ListView listView = null;

    public static Boolean hasLoaded = false;

    /**
     * 正在加载
     */
    private static ProgressDialog progressDialog = null;

    /**
     * Exposes the loading dialog from onCreate so code outside this class can dismiss it; it is
     * null before the first onCreate.
     */
    static public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * The one list the adapter is built on. getCardInfoList returns it, so whoever changes its
     * contents must then call adapter.notifyDataSetChanged for the list view to update.
     */
    private static ArrayList<CardInfo> assets = new ArrayList<CardInfo>();
    static GetServerTask.GetServerTaskHandler serverHandler = new CardInfoTaskHandler();

    private Intent intent = null;
    Context context = null;
    Boolean reloading = false;
    /**
     * Sent as the Type query parameter; this class never changes it from 1.
     */
    private int assetType = 1;
    /**
     * Both stay empty unless the starting intent carries extras, in which case they come from the
     * ParentAssetId and ParentAssetName strings.
     */
    String parentAssetId = "";
    String parentAssetName = "";


    public static ArrayList getCardInfoList() {
        return assets;
    }

    private RelativeLayout titleLayout;
    private RelativeLayout cardNameLayout;
    private ImageView backImage;
    private TextView nameText;
    private TextView parentNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_card_acount);
        // initViews must run before initData, which attaches listeners to the views it looks up,
        // and before parentNameText is set below.
        initViews();
        initData();
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            parentAssetId = extras.getString("ParentAssetId");
            parentAssetName = extras.getString("ParentAssetName");
            parentNameText.setText(parentAssetName);
        }
        nameText.setText("资产列表");
        instance = this;
        context = this;
        // ProgressDialog.show already displays the dialog; the back key can cancel it but a touch
        // outside cannot.
        progressDialog = ProgressDialog.show(this, "", "资产列表加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        try {
            loadAssets(serverHandler);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // The adapter wraps the static assets list itself, so rows put into that list later appear
        // once the adapter is notified.
        ServiceInCountAdapter serviceInCountAdapter = new ServiceInCountAdapter(this, assets);
        adapter = serviceInCountAdapter;
        listView.setAdapter(serviceInCountAdapter);
    }

    private Button newCardButton;
    private RelativeLayout bottomLayout;


    @Override
    protected final void initViews() {
        listView = (ListView) this.findViewById(R.id.my_card_account__list);
        backImage = (ImageView) this.findViewById(R.id.card_info_back);
        nameText = (TextView) this.findViewById(R.id.card_info__name);
        parentNameText = (TextView) this.findViewById(R.id.card_info__names);
        titleLayout = (RelativeLayout) this.findViewById(R.id.card_info_title);
        titleLayout.setVisibility(View.VISIBLE);
        cardNameLayout = (RelativeLayout) findViewById(R.id.card_info_cardname);
        cardNameLayout.setVisibility(View.VISIBLE);
        newCardButton = (Button) findViewById(R.id.go_to_link_new_card);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_customers_buttom);
        bottomLayout.setVisibility(View.GONE);

    }

    @Override
    protected final void initData() {
        newCardButton.setOnClickListener(this);
        //点击事件
        backImage.setOnClickListener(new CardInfoListActivity$2(this));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_booking_noticeyv:
                Intent p = new Intent(this, HealthStoreMainActivity.class);
                startActivity(p);
                break;

            // Opens LoginActivity with function 8, and its result comes back to this activity
            // under request code 6.
            case R.id.go_to_link_new_card:
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("function", 8);
                startActivityForResult(intent, 6);
                break;
        }


    }


    /**
     * 获取健康卡
     *
     * @param handler
     * @throws InterruptedException
     * @throws ExecutionException
     *
     */
    private void loadAssets(GetServerTask.GetServerTaskHandler handler) throws InterruptedException, ExecutionException {
        String getAssetsUrl = AppConfig.examServerUrl + "/appapi/GetCustomerAssets";  //这里取得网址，下面和参数拼接
        // Example: with assetType 1 and no parent the query ends in &Type=1&ParentAssetId= ; the
        // session and customer ids are read from AppState at call time.
        String paramsUrl = "?Sessionid=" + AppState.sessionId + "&CustomerId=" + AppState.customerId + "&Type=" + assetType + "&ParentAssetId=" + parentAssetId;
        GetServerTask task = new GetServerTask(this.context);
        task.setTaskHandler(handler); //设置接收处理器
        // The base URL and the query go in as two separate arguments, and the response is handled
        // by the handler set just above.
        task.execute(getAssetsUrl, paramsUrl); //执行
    }

    /**
     * 重新加载资产列表
     */
    public final void refreshAssets() {
        // Needs an earlier onCreate, because adapter is null until one has run; the adapter is
        // notified straight after the request is started.
        try {
            loadAssets(serverHandler);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }


        adapter.notifyDataSetChanged();
    }
}
