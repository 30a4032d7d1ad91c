/*
 * Runs a medical inquiry form: it fetches a question template, fills the symptom, past-symptom and
 * report sections from it, collects symptoms and photos, uploads each photo and finally submits
 * the inquiry. onCreate starts the template fetch, and its callback calls showInquiry, which may
 * start a second fetch for report data. Taps go through onClick either to other screens or to a
 * camera/gallery popup, and their results return through onActivityResult. A picture becomes a
 * base64 data URI in imageData; the upload callback then files the returned URL into one of three
 * lists chosen by photoType and adds a thumbnail to the matching flow. The static getters expose
 * private fields to any code holding an instance.
 */
package com.bradador.ksjk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.imageloader.ImageUpLoadActivity;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.BaseActivity;
import com.bradador.ksjk.utils.ImageTools;
import com.bradador.ksjk.utils.ImageUtil;
import com.bradador.ksjk.widgets.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.ConsultFile;
import unnamed.CustomerState;
import unnamed.ImageItem;
import unnamed.InquiryImageCallback;
import unnamed.InquiryRequestCallable;
import unnamed.SelectPicPopupWindow;
import unnamed.StoragePaths;
import unnamed.SubmitInquiryTask;
import unnamed.TaskRunner;
import unnamed.TemplateFetchCallable;
import unnamed.TopicGroup;
import unnamed.UploadConsultFileTask;
import unnamed.AppState;
import unnamed.BitmapUtils;

/**
 * Only one instance is tracked, through the static instance field, which each onCreate overwrites
 * with the newest activity; dialogs and intents use it as their Context.
 */
public class InquiryActivity extends BaseActivity implements View.OnClickListener {
	private Intent intent;
	private TextView titleText;
	private TextView rightTitleText;
	private ImageView backButton;
	//选择就诊人
	private LinearLayout choseManLayout;
	private TextView nameText;
	//症状问题描述
	private LinearLayout symptomsLayout;
	private TextView symptomsText;
	private ImageView addSymptomsButton;
    FlowLayout showSymptomsFlow;
    private EditText symptomsDetailEdit;
	private TextView symptomsDetailName;
	ImageView addPhotosButton;
    FlowLayout showPhotosFlow;
	private TextView symptomsPhotosTips;
	private TextView showSymptomsName;
	private LinearLayout showSymptomsLayout;
	//报告
	private LinearLayout reportLayout;
	private TextView reportName;
	ImageView addReportButton;
	FlowLayout showReportFlow;
	private CheckBox reportCheckBox;
    TextView reportTime;
    private LinearLayout reportTimeLayout;
    private RelativeLayout reportLayout2;
    //曾经症状描述
    private LinearLayout oldSymptomsLayout;
    private TextView oldSymptomsName;
    private EditText oldSymptomsEdit;
    private TextView oldSymptomsTip;
    private LinearLayout showOldSymptomsLayout;
    private TextView oldPhotosTips;
    ImageView addOldPhotosButton;
    FlowLayout showOldPhotosFlow;
    
    /**
     * templateId and diagLineId come from the launching intent's extras and stay 0 when there are
     * none, since Bundle.getInt defaults to 0.
     */
    private int templateId;
    private int diagLineId;
    Context context = null;
    TopicGroup inquiryData;
    /**
     * Selects the section the next uploaded photo belongs to: 1 symptoms, 2 reports, 3 past
     * symptoms. onClick sets it before the popup opens and uploadCallback reads it when the
     * response arrives, so it must still hold the value from the time the picture was chosen.
     */
    int photoType = 1;
    
    public static InquiryActivity instance = null; // 自身的实例
    
    /**
     * Symptom texts in display order; each chip's view id is its index here, so deleting a chip
     * blanks its entry with an empty string instead of removing it, keeping the other indexes
     * valid.
     */
    private ArrayList<String> symptoms;
    /**
     * This list and the two below hold server URLs returned by the upload, not local file paths.
     */
    private ArrayList<String> photos;
    private String chosenPhotoPath;
    private ArrayList<String> reportPhotos;
    private ArrayList<String> oldPhotos;
    /**
     * reportUrl and reportFileName are filled only by showInquiry, from the second item of the
     * template's third topic.
     */
    private String reportUrl = "";
    private String reportFileName = "";
    private int defaultId;
    /**
     * Data URI of the most recent picture, built by handlePhoto just before the upload task is
     * started.
     */
    private String imageData;
    String uploadUrl;
    ConsultFile reportInfo;
    //图片缩略图
    ImageView thumbnailView;
    int thumbSize;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquity);
		// Views are bound first because initData and the response callbacks touch them.
		initViews();
		//接收模板id
		Bundle bundle = getIntent().getExtras();
	    if(bundle!=null){
	    	templateId = bundle.getInt("TemplateId");
	    	diagLineId = bundle.getInt("diaglineId");
	    }
		Log.i("TemplateId", " " + templateId);
	    // instance and context are set before the fetch starts, since the callback and later
	    // dialogs use them.
	    instance = this;
	    context = this;
	    // The template fetch runs first; its callback fills the form through showInquiry once the
	    // response arrives.
	    TaskRunner.runSilently(context, inquiryTask, inquiryCallback);
		initData();	
	}

	@Override
	protected final void initViews() {
		// defaultId keeps the signed-in customer id, narrowed to int by the cast.
		defaultId = (int) AppState.customerId;
		backButton = (ImageView) findViewById(R.id.headtitleplus_backimage);
		rightTitleText = (TextView) findViewById(R.id.headtitleplus_right_titleText);
		// The right header text acts as the submit button; onClick maps its id to the submit task.
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setText("提交");
		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		titleText.setText("填写问诊信息");
	
		nameText = (TextView) findViewById(R.id.inquity_name); 
		nameText.setText(AppState.name);
		choseManLayout = (LinearLayout) findViewById(R.id.inquity_choseman);
		symptomsLayout = (LinearLayout) findViewById(R.id.symptoms);
		// All three sections start hidden and only showInquiry makes them visible, so the form
		// stays empty until the template has loaded.
		symptomsLayout.setVisibility(View.GONE);
		symptomsText = (TextView) findViewById(R.id.inquity_symptoms_txt);
		showSymptomsFlow = (FlowLayout) findViewById(R.id.inquity_showchosesymptoms);
		addSymptomsButton = (ImageView) findViewById(R.id.inquity_addsymptoms);
		symptomsDetailName = (TextView) findViewById(R.id.inquity_symptomsdetail_name);
		showSymptomsLayout = (LinearLayout) findViewById(R.id.inquity_showsymptoms);
		showSymptomsName = (TextView) findViewById(R.id.inquity_showsymptoms_name);
		symptomsDetailEdit = (EditText) findViewById(R.id.inquity_input_symptomsdetails);
		symptomsPhotosTips = (TextView) findViewById(R.id.inquity_symptomsphotos_tips);
		addPhotosButton = (ImageView) findViewById(R.id.inquity_addphotos);
        showPhotosFlow = (FlowLayout) findViewById(R.id.inquity_showphotos);
        
        reportLayout = (LinearLayout) findViewById(R.id.report);
        reportLayout.setVisibility(View.GONE);
        reportLayout2 = (RelativeLayout) findViewById(R.id.inquity_report2);
        reportLayout2.setVisibility(View.GONE);
        reportName = (TextView) findViewById(R.id.inquity_report_name);
        addReportButton = (ImageView) findViewById(R.id.inquity_addreport);
        showReportFlow = (FlowLayout) findViewById(R.id.inquity_showreport);
        reportCheckBox = (CheckBox) findViewById(R.id.inquity_report_chose);
        reportTime = (TextView) findViewById(R.id.inquity_report_time);
        reportTimeLayout = (LinearLayout) findViewById(R.id.inquity_showreporttime);
		
        oldSymptomsLayout = (LinearLayout) findViewById(R.id.oldsymptoms);
        oldSymptomsLayout.setVisibility(View.GONE);
        oldSymptomsName = (TextView) findViewById(R.id.inquity_oldsymptoms_name);
        showOldSymptomsLayout = (LinearLayout) findViewById(R.id.inquity_showoldsymptoms);
        oldSymptomsTip = (TextView) findViewById(R.id.inquity_samoldsymptoms_tip);
        oldSymptomsEdit = (EditText) findViewById(R.id.inquity_addold_edit);
        oldPhotosTips = (TextView) findViewById(R.id.inquity_addoldphotos_tips);
        addOldPhotosButton = (ImageView) findViewById(R.id.inquity_addoldphotos);
        showOldPhotosFlow = (FlowLayout) findViewById(R.id.inquity_showoldsymptomsphotos);
	}

	@Override
	protected final void initData() {
		//登录 id 有效且与 customerId 不同时，以登录 id 为准
		if(AppState.customerId!=CustomerState.customerId && AppState.customerId>0){
			CustomerState.customerId = AppState.customerId;
		}
		// The lists are created here, after onCreate has already started the template fetch;
		// before this runs they are null.
		photos = new ArrayList<String>();
		reportPhotos = new ArrayList<String>();
		oldPhotos = new ArrayList<String>();
		symptoms = new ArrayList<String>();
		// Every clickable view shares this activity as its listener; onClick tells them apart by
		// view id.
		backButton.setOnClickListener(this);
		rightTitleText.setOnClickListener(this);
		addSymptomsButton.setOnClickListener(this);
		addPhotosButton.setOnClickListener(this);
		choseManLayout.setOnClickListener(this);
		addReportButton.setOnClickListener(this);
		addOldPhotosButton.setOnClickListener(this);
	}
	
	/**
	 * Rebuilds symptom chips from the list. Blank entries left by earlier deletions are dropped
	 * first, so chip ids again run 0..n-1 and match list positions; for example [cough, "", fever]
	 * becomes [cough, fever] and the chips get ids 0 and 1.
	 */
	private void addSymptomViews(){
		removeEmptySymptoms();
		for(int j=0; j<symptoms.size(); j++){
			TextView tv = new TextView(context);
			// The id is the list index that the delete handler later uses to blank this entry.
			tv.setId(j);
	        final String symptom = symptoms.get(j);
			tv.setText(symptom);
			tv.setPadding(10, 10, 10, 10);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setBackgroundResource(R.drawable.tv_bg);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
		            new AlertDialog.Builder(instance)
                    .setTitle(symptom)
                    .setMessage("亲，确定要删除吗？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // The view goes at once, but the entry is only set to an empty string
                            // so the ids of the remaining chips still match their indexes.
                            showSymptomsFlow.removeView(v);
                            getSymptoms(InquiryActivity.this).set(v.getId(), "");
                        }
                    })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).show();
				}
			});//添加到FlowLayout
			showSymptomsFlow.addView(tv, j);
		}
	}
	
	//去除数组中的空症状
	public static void removeEmptySymptomsOf(InquiryActivity inquiryActivity) {
		// Static entry point into the private clean-up for code that only holds an instance.
		inquiryActivity.removeEmptySymptoms();
	}
	private void removeEmptySymptoms(){
		// After a removal the index steps back one so the element shifted into slot i is checked
		// too; ["", "", a] ends as [a] rather than keeping the second blank.
		for(int i=0; i<symptoms.size(); i++){
			if(symptoms.get(i).equals("")){
				symptoms.remove(i);
				i--;
			}
		}
	}
	
	//请求问诊表数据，并显示数据
	Callable<Object> inquiryTask = new TemplateFetchCallable(this);
	/**
	 * Accepts the response only when Suc is true and ErrCode is 0, and optInt also gives 0 when
	 * ErrCode is absent. A missing Suc or Data makes getBoolean or getJSONObject throw
	 * JSONException, which is only printed, so the form stays hidden.
	 */
	Callback<Object> inquiryCallback = new Callback<Object>() {
		@Override
		public void onCallback(Object obj){
			JSONObject response = (JSONObject)obj;
			if(response!=null){
		        try{
		        	if(response.getBoolean("Suc") && response.optInt("ErrCode")==0){
		        		JSONObject json = response.getJSONObject("Data");
		        		if(json!=null){
		        			inquiryData = new TopicGroup(json);
		        			showInquiry(getInquiryData(InquiryActivity.this));
		        		}
		        	}
		        } catch (JSONException e) {
		        	e.printStackTrace();
		        }
			}
	}
	};
	
	//请求报告数据，并显示数据
	Callable<Object> reportTask = new InquiryRequestCallable(this);
	/**
	 * Uses the same success test as the template callback; on success the report's name is written
	 * into the report time field.
	 */
	Callback<Object> reportCallback = new Callback<Object>() {
		@Override
		public void onCallback(Object obj){
			JSONObject response = (JSONObject)obj;
			if(response!=null){
		        try{
		        	if(response.getBoolean("Suc") && response.optInt("ErrCode")==0){
		        		JSONObject json = response.getJSONObject("Data");
		        		if(json!=null){
		        			reportInfo = new ConsultFile(json);
		        			reportTime.setText(getReportInfo(InquiryActivity.this).name);
		        		}
		        	}
		        } catch (JSONException e) {
		        	e.printStackTrace();
		        }
			}
	}
	};
	
	
	/**
	 * Static accessors that return the instance's own field objects, so a caller that adds to a
	 * returned list changes the activity's data directly.
	 */
	public static EditText getSymptomsDetailEdit(InquiryActivity instance) {
		return instance.symptomsDetailEdit;
	}
	public static EditText getOldSymptomsEdit(InquiryActivity instance) {
		return instance.oldSymptomsEdit;
	}
	public static CheckBox getReportCheckBox(InquiryActivity instance) {
		return instance.reportCheckBox;
	}
	public static int getTemplateId(InquiryActivity instance) {
		return instance.templateId;
	}
	public static int getDiagLineId(InquiryActivity instance) {
		return instance.diagLineId;
	}
	public static TopicGroup getInquiryData(InquiryActivity instance) {
		return instance.inquiryData;
	}
	public static ArrayList getSymptoms(InquiryActivity instance) {
		return instance.symptoms;
	}
	public static ArrayList getPhotos(InquiryActivity instance) {
		return instance.photos;
	}
	public static ArrayList getReportPhotos(InquiryActivity instance) {
		return instance.reportPhotos;
	}
	public static ArrayList getOldPhotos(InquiryActivity instance) {
		return instance.oldPhotos;
	}
	public static String getReportUrl(InquiryActivity instance) {
		return instance.reportUrl;
	}
	public static String getReportFileName(InquiryActivity instance) {
		return instance.reportFileName;
	}
	public static int getDefaultId(InquiryActivity instance) {
		return instance.defaultId;
	}
	public static ConsultFile getReportInfo(InquiryActivity instance) {
		return instance.reportInfo;
	}
	public static String getImageData(InquiryActivity instance) {
		return instance.imageData;
	}
	public static ImageView getThumbnailView(InquiryActivity instance) {
		return instance.thumbnailView;
	}
	
	//填写问诊信息
	public final void showInquiry(TopicGroup group){
		//症状描述
		symptomsLayout.setVisibility(View.VISIBLE);
		// Reads fixed positions without checking sizes: topic 0 needs at least three items and
		// topic 1 at least two, while topic 2 is tested for more than one item.
		showSymptomsLayout.setVisibility(View.GONE);
		// Item 1's name labels both the detail field and its summary row; its tips become the edit
		// hint.
		symptomsText.setText(group.topics.get(0).items.get(0).name);
		symptomsDetailName.setText(group.topics.get(0).items.get(1).name);
		showSymptomsName.setText(group.topics.get(0).items.get(1).name);
		symptomsDetailEdit.setHint(group.topics.get(0).items.get(1).tips);
		symptomsPhotosTips.setText(group.topics.get(0).items.get(2).tips);
		//是否有既往症状
		oldSymptomsLayout.setVisibility(View.VISIBLE);
		oldSymptomsName.setText(group.topics.get(1).items.get(0).name);
		showOldSymptomsLayout.setVisibility(View.GONE);
		oldSymptomsEdit.setHint(group.topics.get(1).items.get(0).tips);
		oldPhotosTips.setText(group.topics.get(1).items.get(1).tips);
        //是否有相关检验结果
		reportLayout.setVisibility(View.VISIBLE);
		// The report part needs a second item, which carries the API address used to fetch report
		// data.
		if(group.topics.get(2).items.size()>1){
			reportName.setText(group.topics.get(2).items.get(0).name);
			reportUrl = group.topics.get(2).items.get(1).systemSelectApi;
			// The report fetch starts only when the address is non-null, non-empty and not the
			// literal text "null".
			if(reportUrl!=null && !"".equals(reportUrl) && !"null".equals(reportUrl)){
				reportFileName = group.topics.get(2).items.get(1).selectApiPara;
				TaskRunner.runSilently(context, reportTask, reportCallback);
			}
		}
		// The header title is replaced by the template's own name once loaded.
		titleText.setText(group.name);
	}	

	@Override
	public void onClick(View view) {
		// Request codes 55 and 50 sent from here are matched in onActivityResult; 55 only takes
		// effect when the result code is 22.
		switch(view.getId()){
		case R.id.headtitleplus_backimage:
			finish();
			break;
		case R.id.headtitleplus_right_titleText:
			//提交
			TaskRunner.runSilently(context, submitTask, submitCallback);
			break;
		case R.id.inquity_choseman:
			//切换就诊人
			intent = new Intent(context, HealthRelationList.class);
			startActivityForResult(intent, 55);
			break;
		case R.id.inquity_addsymptoms:
			//添加症状描述
			intent = new Intent(context, InquirySymptomsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("topicItemId", 1);
			// The current list goes along only when non-empty, so the symptom screen receives
			// earlier choices.
			if(!symptoms.isEmpty()){
				bundle.putStringArrayList("addSymptoms", symptoms);
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 50);
			break;
		case R.id.inquity_addphotos:
			//添加图片
			photoType = 1;
			showPopup(R.id.inquity_addphotos);
			break;
		case R.id.inquity_addreport:
			//添加报告图片
			photoType = 2;
			showPopup(R.id.inquity_addreport);
			break;
		case R.id.inquity_addoldphotos:
			//添加曾经症状图片
			photoType = 3;
			showPopup(R.id.inquity_addoldphotos);
			break;
		default:
			break;
		}
	}
	
	SelectPicPopupWindow popupWindow;//弹出菜单
	
	/**
	 * A new popup is built each time, and the field keeps the latest one so its click listener can
	 * dismiss it.
	 */
	private void showPopup(int id) {//显示从相机还是相册选择图片框
		popupWindow = new SelectPicPopupWindow(this,
				popupClickListener);
		popupWindow.showAtLocation((View) this.findViewById(id), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is closed before either the camera or the gallery is started.
			popupWindow.dismiss();
			switch (v.getId()) {
	            case R.id.item_popupwindows_camera:
	            	takePhoto(); //拍照
	                break;
	            case R.id.item_popupwindows_Photo:
	            	pickPhoto(); //从相册选择
	                break;
			default:
				break;
			}			
		}	     
	};
	
	/****************************** 拍照 Start ********************************/
	public final void takePhoto() {
		// The capture intent writes to image.jpg in the external storage root, and
		// onActivityResult reads back that same path, so both must stay in step. Without mounted
		// storage only a toast appears.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {//判断是否插入SD卡
			try {
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
				startActivityForResult(intentFromCapture,
						StoragePaths.requestCodeFirst);
			} catch (Exception e) {
				Log.e("InquiryActivity", "camera capture failed", e);
				Toast.makeText(getApplicationContext(), "无法启动相机",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}
	}
	/****************************** 拍照 End ********************************/
	
	/*************************** 从相册选择  Start ***************************/
	public final void pickPhoto() {
		// The gallery screen returns its choice under the key "chosedphoto" in the result extras.
		Intent intentFromPicture = new Intent(instance, ImageUpLoadActivity.class);
		
		Bundle bundle = new Bundle();
		intentFromPicture.putExtras(bundle);
		startActivityForResult(intentFromPicture, StoragePaths.requestCodeSecond);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//拍照后处理图片路径
		if (requestCode == StoragePaths.requestCodeFirst) {
			 // 取消拍照时不处理
			 if (resultCode != RESULT_OK) {
				 return;
			 }
			 // The photo is read back from the file the camera wrote, not from the result intent.
			 String filePath = Environment.getExternalStorageDirectory()+ "/image.jpg";
			 Bitmap pictrueBm = BitmapFactory.decodeFile(filePath);
			 // A file that can't be decoded is not sent.
			 if (pictrueBm == null) {
				 return;
			 }
			 // Each side is cut to a quarter, e.g. 4000x3000 becomes 1000x750, and the full-size
			 // bitmap is recycled at once to free its memory.
			 Bitmap bitmap = ImageTools.zoomBitmap(pictrueBm, pictrueBm.getWidth()/4,pictrueBm.getHeight()/4);
			 pictrueBm.recycle();
			 // This item carries only a thumbnail; handlePhoto takes its thumbnail branch when the
			 // path is empty.
			 ImageItem imageItem = new ImageItem();
			 imageItem.thumbnail = bitmap;
			 try {
				handlePhoto(imageItem);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
		} 
		//从相册中选择图片，添加图片缩略图到Flow中
        else if(requestCode == StoragePaths.requestCodeSecond){
        	// 未返回选择结果时不处理
        	if (data == null) {
        		return;
        	}
        	Bundle bundle = data.getExtras();
			// A gallery item carries a file path, which handlePhoto compresses from disk.
			chosenPhotoPath = bundle.getString("chosedphoto");
			ImageItem imageItem = new ImageItem();
			imageItem.path = chosenPhotoPath;
			try {
				handlePhoto(imageItem);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		//接收症状
		else if(requestCode==50){
			// 未返回选择结果时不处理（症状页没选症状时返回的 intent 不带 extras）
			if (data == null || data.getExtras() == null) {
				return;
			}
			Bundle bundle2 = data.getExtras();
			// The returned list replaces the old one entirely, so blanks left by earlier deletions
			// are gone too.
			symptoms = bundle2.getStringArrayList("chosedSymptoms");
			if(!symptoms.isEmpty()){
				// Old chips are removed before rebuilding so none appear twice.
				showSymptomsFlow.removeAllViews();
				addSymptomViews();
			}
		//接收就诊人信息
		}else if(requestCode==55 && resultCode==22){
			// Result code 22 comes with a "name" extra; only the displayed name changes here.
			String info = data.getStringExtra("name");
			nameText.setText(info);
		}
	}
	
	ImageUtil.ImageCallback imageCallback = new InquiryImageCallback(this);

	/**
	 * Items already marked selected are skipped. A non-empty path is compressed from the file and
	 * base64-encoded; otherwise the thumbnail bitmap is encoded. The text then gets a JPEG data
	 * URI prefix and the upload task starts.
	 */
	private void handlePhoto(ImageItem imageItem) throws FileNotFoundException {
		// 将图片编码为 base64 后上传
		if (imageItem != null && !imageItem.selected) {
			if (!imageItem.path.equals("")) {
				byte[] compressed = BitmapUtils.compressImageFile(imageItem.path);
				// compressImageFile gives null for a file that can't be decoded; nothing is sent.
				if (compressed == null) {
					return;
				}
				imageData = Base64.encodeToString(compressed, Base64.DEFAULT);
			} else if (imageItem.thumbnail != null) {
				imageData = BitmapUtils.encodeToBase64(imageItem.thumbnail);
			}
			// The prefix turns the raw base64 text into a data URI before it is sent.
			imageData = "data:image/jpeg;base64," + imageData;
			TaskRunner.runSilently(context, uploadTask, uploadCallback);
		}
	}
	
	//上传图片
	Callable<Object> uploadTask = new UploadConsultFileTask(this);
	Callback<Object> uploadCallback = new Callback<Object>(){
     @Override
     public void onCallback(Object obj) {
         JSONObject response = (JSONObject) obj;
         // Suc true with ErrCode 0 files the URL; Suc true with any other ErrCode shows a failure
         // toast; Suc false or missing is only logged; a null response is ignored.
         if (response != null && response.optBoolean("Suc")) {
             if (response.optInt("ErrCode") == 0) {
                 JSONObject data = response.optJSONObject("Data");
                 if(data!=null){
	                 uploadUrl = data.optString("FileUrl");
	                 Log.i("512", "uri  : " + uploadUrl);
	                 // An empty URL, or the text "null", ends the callback before anything is
	                 // added to a list or a flow.
	                 if("".equals(uploadUrl) || uploadUrl==null || "null".equals(uploadUrl)){
	                     return;
	                 }
	                 // Each section hides its add button once its list holds more than two URLs,
	                 // so after the third upload (size 3 > 2) that button is gone.
	                 switch(photoType){
	                 case 1:
	                	 //添加症状图片地址到对应列表
		                 getPhotos(InquiryActivity.this).add(uploadUrl);
		                 if(getPhotos(InquiryActivity.this).size()>2){
		                	 addPhotosButton.setVisibility(View.GONE);
		                 }
		                 break;
	                 case 2:
		                 getReportPhotos(InquiryActivity.this).add(uploadUrl);
		                 if(getReportPhotos(InquiryActivity.this).size()>2){
		                	 addReportButton.setVisibility(View.GONE);
		                 }
		                 break;
	                 case 3:
	                	 getOldPhotos(InquiryActivity.this).add(uploadUrl);
		                 if(getOldPhotos(InquiryActivity.this).size()>2){
		                	 addOldPhotosButton.setVisibility(View.GONE);
		                 }
	                	 break;
	                 default:break;
	                 }
	                 //添加图片缩略图到对应Flow中,及时显示缩略图 
	 	            //新建一个可以添加到ImageView中的LayoutParams 
	 	          thumbnailView = new ImageView(context);
		 	            // thumbSize keeps densityScale truncated to an int. The thumbnail itself is
		 	            // 60 scaled by the exact density, e.g. 120x120 px at 2.0 and 90x90 at 1.5.
		 	            thumbSize = (int) StoragePaths.densityScale;
		 	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (StoragePaths.densityScale*60), (int) (StoragePaths.densityScale*60));
		 	            // Margins are raw pixels, 20 on the left and right, and are not scaled by
		 	            // density.
		 	            params.setMargins(20,  0, 20,  0);
		 	            thumbnailView.setLayoutParams(params);
		 	            thumbnailView.setTag(uploadUrl); //给thumbnailView设置一个标记
		 	            // The thumbnail is loaded from the uploaded URL, not from the local
		 	            // picture.
		 	            ImageUtil.setThumbnailView(uploadUrl, thumbnailView, instance, imageCallback, false);
		 	            //添加到对应Flow中 
		 	            switch(photoType){
		                 case 1:showPhotosFlow.addView(thumbnailView);
		                	 break;
		                 case 2:showReportFlow.addView(thumbnailView);
		                	 break;
		                 case 3:showOldPhotosFlow.addView(thumbnailView);
		                	 break;
		                 default:break;
		                 }
                 }
             } else {
                 Toast.makeText(context, "图片上传失败",Toast.LENGTH_LONG).show();
             }
         } else if (response != null && !response.optBoolean("Suc")) {
             Log.i("403", "error  : " + response.optString("Data"));
         }
     }
	};	
	/*************************** 从相册选择 End ***************************/
	
	/***************************** 提交 Start *****************************/
	Callable<Object> submitTask = new SubmitInquiryTask(this);
	Callback<Object> submitCallback = new Callback<Object>(){
     @Override
     public void onCallback(Object obj) {
         JSONObject response = (JSONObject) obj;
         // On success the order id is logged and the record list opens; finish is not called, so
         // this activity stays on the back stack.
         if (response != null && response.optBoolean("Suc")) {
             if (response.optInt("ErrCode") == 0) {
                 JSONObject data = response.optJSONObject("Data");
                 int orderid = data.optInt("OrderId");
                 Log.i("428", "orderid  : " + orderid);
                 Toast.makeText(context, "恭喜您，订单提交成功！", Toast.LENGTH_LONG).show();
                 Intent intent = new Intent(instance, InquiryRecordListActivity.class);
			     startActivity(intent);
             } else {
                 // An ErrCode other than 0 shows a failure toast, while Suc false only logs the
                 // Data text.
                 Toast.makeText(context, "Sorry，订单提交失败！", Toast.LENGTH_LONG).show();
             }
         } else if (response != null && !response.optBoolean("Suc")) {
             Log.i("403", "error  : " + response.optString("Data"));
         }
     }
	}; 


    }
