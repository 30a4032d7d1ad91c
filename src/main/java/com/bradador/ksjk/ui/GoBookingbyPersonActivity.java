/*
 * Drives the personal checkup booking form. The user picks a city, an exam center (through a map
 * screen), an exam set and a day on an EggCalendar, and the choices go into the static OrderDraft
 * before CheckupBookingDetailActivity opens. City and center options are loaded through
 * BookingManager's cityList and centerList and kept as children of two ViewItemHolder nodes in
 * formState. Loading cities clears the center options and the fields below them, and loading
 * centers clears the center text, address, price and set list. When OrderDraft.orderId is above
 * zero the form is prefilled for a reschedule, and the map and set screens report back through
 * onActivityResult.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andreabaccega.widget.FormEditText;
import com.bradador.ksjk.R;
import com.bradador.ksjk.geomap.GeocoderActivity;
import com.bradador.ksjk.geomap.GeocoderActivity_select;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.StringUtils;
import com.bradador.ksjk.widgets.EditsSelectPopupWindow;
import com.bradador.ksjk.widgets.EggCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import unnamed.AppState;
import unnamed.BookingItemClickListener;
import unnamed.BookingManager;
import unnamed.BookingPersonHolder;
import unnamed.CenterList;
import unnamed.CityList;
import unnamed.CustomerState;
import unnamed.ExamCenter;
import unnamed.ExamCenterInfo;
import unnamed.ExamDataHelper;
import unnamed.ExamSetAdapter;
import unnamed.FormOption;
import unnamed.HtmlInfo;
import unnamed.ListHeightAdjuster;
import unnamed.OrderDraft;
import unnamed.PayItem;
import unnamed.ViewItemHolder;
import unnamed.ViewItemList;

public class GoBookingbyPersonActivity extends bradaDorBaseActivity
		implements OnClickListener {
	private Context context = null;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older screen cannot erase a newer one.
	 */
	public static GoBookingbyPersonActivity instance = null;
	/**
	 * Request code for ExamsetActivity; it is kept apart from 901, which marks results from the
	 * map screens.
	 */
	private int examSetRequestCode = 100;
	//声明控件
	ArrayList<ExamCenterInfo> examCenters;
	private TextView headTitle;
	private TextView rescheduleTitle;
	
	private FormEditText cityEdit;
	private FormEditText hospitalEdit;
	private FormEditText dateEdit;
	private TextView nextButton;
	private TextView examSetName;
	private EditText priceEdit;
	private ImageView examSetSelect;
	private TextView addressText;
	private RelativeLayout addressLayout;
	private ListView examSetList;
	/**
	 * These static accessors let code outside the class reach private fields by passing the
	 * activity in.
	 */
	public static FormEditText getCityEdit(GoBookingbyPersonActivity activity){
		return activity.cityEdit;
	}
	public static ListView getExamSetList(GoBookingbyPersonActivity activity){
		return activity.examSetList;
	}
	public static FormEditText getHospitalEdit(GoBookingbyPersonActivity activity){
		return activity.hospitalEdit;
	}
	public static FormEditText getDateEdit(GoBookingbyPersonActivity activity){
		return activity.dateEdit;
	}
	public static TextView getAddressText(GoBookingbyPersonActivity activity){
		return activity.addressText;
	}
	public static Context getContext(GoBookingbyPersonActivity activity){
		return activity.context;
	}
	

	
	//弹出窗口
	private EditsSelectPopupWindow cityPopup;
	private BookingPersonHolder examCenterAdapter;

	//自定义控件
	EggCalendar calendar;
	
	//自定义
	private RelativeLayout priceLayout;
	private RelativeLayout examSetLayout;
	
	private ImageView centerDetailImage;
	

	
	/**
	 * Holds the city node at index 0 and the center node at index 1; onClick sets its
	 * selectedIndex to the node of the tapped view.
	 */
	public ViewItemList formState = new ViewItemList();
	
	//Data
	private BookingManager repository = new BookingManager();
	StringUtils stringUtils = new StringUtils();
	/**
	 * Resets the map start position to the first center in the list.
	 */
	public static void resetHospitalPos(GoBookingbyPersonActivity activity){
		activity.hospitalPos = 0;
	}
	
	public static BookingManager getRepository(GoBookingbyPersonActivity activity){
		return activity.repository;
	}
	
	public static void setSelectedAdapter(GoBookingbyPersonActivity activity, BookingPersonHolder adapter){
		activity.examCenterAdapter=adapter;
	}
	public static BookingPersonHolder getSelectedAdapter(GoBookingbyPersonActivity activity){
		return activity.examCenterAdapter;
	}
	/**
	 * 0 for a new booking, or OrderDraft.orderId when rescheduling; it is passed to
	 * ExamsetActivity as exam_order_id.
	 */
	int examOrderId;
	boolean isChangeOrder = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// The layout and isChangeOrder are set before super.onCreate, which runs initViews and
		// initData: their findViewById calls need the layout, and the title needs the mode.
		Bundle bd = getIntent().getExtras();
		if (bd != null) {
			isChangeOrder = bd.getBoolean("IsChangeOrder", false);
		}
		setContentView(R.layout.activity_booking_byperson);
		super.onCreate(savedInstanceState);

		instance = this;
		
		// A customer id of zero or below means it has not been loaded yet, so it is copied from
		// the session.
		if (CustomerState.customerId <= 0) {
			CustomerState.copyFromSession();
		}
		if(isChangeOrder){
			examOrderId = OrderDraft.orderId;
		}else{
			examOrderId = 0;
		}
		repository.setContext(this);
		ExamDataHelper.init();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected final void initViews() {
		headTitle = (TextView) findViewById(R.id.headtitleplus_titleText);
		if(isChangeOrder){
			rescheduleTitle=headTitle;
			rescheduleTitle.setText("改约");
		}
		nextButton = (TextView) findViewById(R.id.headtitleplus_right_titleText);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText("下一步");

		examSetName = (TextView) findViewById(R.id.examsetName);

		cityEdit = (FormEditText) findViewById(R.id.myeditTextCity);
		hospitalEdit = (FormEditText) findViewById(R.id.myeditTextHospital);

		examSetLayout = (RelativeLayout) findViewById(R.id.examSetLayout);
		examSetLayout.setClickable(true);
		examSetLayout.setOnClickListener(this);
		dateEdit = (FormEditText) findViewById(R.id.myeditTextDate);
		
		centerDetailImage = (ImageView)findViewById(R.id.mytextViewExamcenterDetail);
		
		examSetSelect = (ImageView) findViewById(R.id.examsetSelect);
		addressText = (TextView) findViewById(R.id.mytextViewExamcenterAddr);
		examSetList = (ListView) findViewById(R.id.exam_set_list);
		priceLayout = (RelativeLayout) findViewById(R.id.mylayoutExamPrice);
		priceEdit = (EditText) findViewById(R.id.myeditTextExamPrice);
		addressLayout = (RelativeLayout) findViewById(R.id.addressRL);
		// Turns 280 dp into pixels for the calendar height; with a density of 2.0 the calendar is
		// 560 px tall.
		float scale = this.getResources().getDisplayMetrics().density;
		// 获取日历
		calendar = new EggCalendar(this);
		// 获取布局
		RelativeLayout mylayoutCalendar = (RelativeLayout) findViewById(R.id.mylayoutCalendar);
		// 取得Calendar布局
		ViewGroup.LayoutParams params = mylayoutCalendar
				.getLayoutParams();
		// 设置高度
		params.height = (int) (280 * scale);
		// 将日历置于页面上，并设置位置及大小
		mylayoutCalendar.addView(calendar, params);
		// 形成树状结构
		ViewItemHolder root = new ViewItemHolder();
		root.view = cityEdit;
		root.label = "城市";
		root.enabled = true;
		root.selected = true;

		ViewItemHolder node1 = new ViewItemHolder();
		node1.view = hospitalEdit;
		node1.label = "体检中心";
		node1.enabled = true;
		node1.selected = true;

		// The city node's parent link points to the center node, and the center node's
		// previousItem points back to the city node.
		root.previousItem = null;
		root.parent = node1;
		node1.previousItem = root;
		node1.parent = null;
		
		formState.items.add(root);
		formState.items.add(node1);

	}

	
	@Override
	protected final void initData() {
		examCenters = new ArrayList<ExamCenterInfo>();
		if (!isChangeOrder) headTitle.setText("体检预约");
		cityEdit.setOnClickListener(this);
		hospitalEdit.setOnClickListener(this);
		nextButton.setOnClickListener(nextClickListener);
		examSetName.setText(OrderDraft.examSetName);
		// Stored here so that initCalendar uses this set id when no reschedule is in progress.
		repository.checkSetList.id = OrderDraft.examSetId;

		Log.e("tag", OrderDraft.extraExamIds);

		// fillCities clears the address and date, so the reschedule prefill below must come after
		// it. fillHospitals clears the center text and address, so those are set again after that
		// call.
		this.fillCities(repository.cityList);
		
		//改约 加入预填数据
		if( OrderDraft.orderId > 0 ){
			repository.cityList.selectedCityId = OrderDraft.cityId;
			repository.centerList.selectedCenterId = OrderDraft.examCenterId;
			examSetName.setText(OrderDraft.examSetName);
			priceLayout.setVisibility(View.VISIBLE);
			cityEdit.setText(OrderDraft.cityName);
			this.fillHospitals(repository.centerList);
			hospitalEdit.setText(OrderDraft.centerName);
			dateEdit.setText(OrderDraft.bookDate);
			addressText.setText(OrderDraft.centerAddress);
			
			ArrayList<PayItem> examSets = GoBookingbyPersonActivity.getRepository(GoBookingbyPersonActivity.this).centerList.loadPayItems(OrderDraft.examCenterId);
			if (examSets.size() > 0) {
				examSetList.setVisibility(View.VISIBLE);
				ExamSetAdapter adapter = new ExamSetAdapter(context, examSets);
				examSetList.setAdapter(adapter);
				ListHeightAdjuster listHeightAdjuster = new ListHeightAdjuster(this);
				listHeightAdjuster.run();
			}
			
			initCalendar();
		}
		
		calendar.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date selectedEndDate = calendar.getSelectedEndDate();
				// A down index of 0 or more means a day is selected, and it is saved as
				// year-month-day text. Otherwise the stored date and the field are both cleared.
				if (calendar.getDownIndex() >= 0) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String date1 = sdf.format(selectedEndDate);
					OrderDraft.bookDate = date1;
					getDateEdit(GoBookingbyPersonActivity.this).setText(date1);
				}
				else{
					OrderDraft.bookDate = "";
					getDateEdit(GoBookingbyPersonActivity.this).setText("");
				}
			}
		});
		this.addressLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The map opens at hospitalPos, the position of the current center in examCenters,
				// and its choice comes back under request code 901.
				intent = new Intent(GoBookingbyPersonActivity.this,
						GeocoderActivity.class);
				Bundle bd = new Bundle();
				bd.putInt("index", hospitalPos);
				// GeocoderActivity reads "hslist": one "id,name,address,longitude,latitude" text
				// per center.
				ArrayList<String> hslist = new ArrayList<String>();
				for (ExamCenterInfo center : examCenters) {
					hslist.add(center.id + "," + center.name + "," + center.addr + "," + center.coordinate);
				}
				bd.putStringArrayList("hslist", hslist);
				intent.putExtras(bd);
				startActivityForResult(intent, 901);
			}
		});
		
		this.centerDetailImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				HtmlInfo precau=null;
				try {
					// If loading the precautions throws either caught exception, precau stays null
					// and no page opens.
					precau = repository.loadPrecaution(GoBookingbyPersonActivity.this.getRepository(GoBookingbyPersonActivity.this).getSelectedCenterId());
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				if(precau != null){
					intent = new Intent(GoBookingbyPersonActivity.this,
							HtmlInfoActivity_notheme.class);
					Bundle bd = new Bundle();
					bd.putSerializable("HtmlActivityInfo", precau);
					intent.putExtras(bd);
					startActivity(intent);
				}
			}
		});
		
	}
	/**
	 * 确认预约
	 */
	private OnClickListener nextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FormEditText[] fields = { getCityEdit(GoBookingbyPersonActivity.this), 
					getHospitalEdit(GoBookingbyPersonActivity.this), 
					getDateEdit(GoBookingbyPersonActivity.this)};

			boolean allValid = true;
			for (FormEditText field : fields)
				allValid = field.testValidity() && allValid;

			if (allValid) {// validation
				OrderDraft.remark = AppState.sessionId;
				if (CustomerState.customerId <= 0) {// 读取用户id
					CustomerState.customerId = AppState.customerId;
				}
					OrderDraft.examCenterId = getRepository(GoBookingbyPersonActivity.this).getSelectedCenterId();
					ExamCenter examCenter = getRepository(GoBookingbyPersonActivity.this).centerList.findCenter(OrderDraft.examCenterId);
					if (examCenter != null) {
						// The price is taken from the chosen center's cost; when no center
						// matches, the earlier OrderDraft.price is left as it was.
						OrderDraft.price = (double) examCenter.cost;
					}
					OrderDraft.payModeId =0;
					intent = new Intent(GoBookingbyPersonActivity.this, CheckupBookingDetailActivity.class);
					intent.putExtra("isChangeOrder", isChangeOrder);
					startActivityForResult(intent, 2);
			}
		}
	};

	/**
	 * 点击事件监听器
	 */
	private OnItemClickListener itemClickListener = new BookingItemClickListener(this);

	@Override
	public void onClick(View view) {

		super.onClick(view);
		ViewItemList state = formState;
		// 查找被点击控件对应的节点下标，找不到为-1
		int viewId = view.getId();
		// -1 means the tapped view is neither the city nor the center field, as with the exam set
		// row.
		int index = -1;
		for (int k = 0; k < state.items.size(); k++) {
			View itemView = state.items.get(k).view;
			if (itemView != null && itemView.getId() == viewId) {
				index = k;
				break;
			}
		}
		state.selectedIndex = index;

		switch (view.getId()) {
		case R.id.examSetLayout:
		case R.id.examsetSelect:
			intent = new Intent(GoBookingbyPersonActivity.this,
					ExamsetActivity.class);
			Bundle bd = new Bundle();
			bd.putInt("exam_order_id", this.examOrderId);
			intent.putExtras(bd);
			startActivityForResult(intent, examSetRequestCode);
			break;
		case R.id.myeditTextCity:
			
			// A popup is built again once it is missing or dismissed; one that is still open is
			// only given the current node's state.
			if (cityPopup == null || cityPopup.dismissed) {
				if (cityPopup != null)
					cityPopup = null;
				ViewItemHolder node = formState.getSelectedItem();
				cityPopup = new EditsSelectPopupWindow(this, node, itemClickListener);
				
			}
			else{
				cityPopup.applyState(formState.getSelectedItem());
			}

			String currentValue = ((TextView) view).getText().toString().trim();
			if (!currentValue.equals("")) {
				ViewItemHolder node = formState.getSelectedItem();
				FormOption selectedOption = null;
				int n = node.children.size();
				for (int i = 0; i < n; i++) {
					FormOption option = node.children.get(i);
					if (option.name.equals(currentValue)) {
						selectedOption = option;
						break;
					}
				}
				
			}
			cityPopup.showAt(findViewById(R.id.layout_personal_booking));
			break;
		case R.id.myeditTextHospital:		
			// A center can only be chosen after a city; without one, the toast shows and the
			// method returns before the popup update below.
			if(cityEdit.getText().toString().length()==0 || cityEdit.getText().toString()==null) {
				Toast.makeText(context, "请先选择城市", Toast.LENGTH_SHORT).show();
				return;
			}
			else{
				if (view.getId() == R.id.myeditTextHospital) {
					intent = new Intent(GoBookingbyPersonActivity.this,
							GeocoderActivity_select.class);// 转入地图
					Bundle bd_hs = new Bundle();
					bd_hs.putInt("index", hospitalPos);
					bd_hs.putSerializable("examCenterInfolist", examCenters);
					intent.putExtras(bd_hs);
					startActivityForResult(intent, 901);
				}
				// Closes an open city popup so it does not stay over the map screen.
				if (cityPopup != null && !cityPopup.dismissed) {
					cityPopup.dismiss();
				}
				break;
			}
		}
		
		if (cityPopup!=null) {
			cityPopup.update();
			ViewGroup.LayoutParams p = cityPopup.getContentView().getLayoutParams();
		}
		
	}

	Intent intent;
	int hospitalPos;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the data is checked here, not resultCode. Without data, none of the selection
		// changes.
		if (requestCode == 901) {
			// 地图选择结果
			if (data != null) {
				Bundle bd = data.getExtras();
				ExamCenterInfo item = (ExamCenterInfo) bd.getSerializable("chosedcenter");
				// The returned position is kept so the next map screen opens at the same center.
				hospitalPos = bd.getInt("hslist_pos");
				if (item != null) {
					repository.centerList.selectedCenterId = item.getId();
					hospitalEdit.setText(item.getName());
					addressText.setText(item.getAddr());
					
					// The text from the map result is replaced by the center's own name and
					// address when centerList knows the id. Its exam sets are then listed and the
					// calendar is reloaded for it.
					ExamCenter center = repository.centerList.findCenter(item.getId());
					if (center != null) {
						hospitalEdit.setText(center.name);
						addressText.setText(center.address);
						
						ArrayList<PayItem> examSets = GoBookingbyPersonActivity.getRepository(GoBookingbyPersonActivity.this).centerList.loadPayItems(item.getId());
						if (examSets.size() > 0) {
							examSetList.setVisibility(View.VISIBLE);
							ExamSetAdapter adapter = new ExamSetAdapter(context,examSets);
							examSetList.setAdapter(adapter);
							ListHeightAdjuster listHeightAdjuster = new ListHeightAdjuster(this);
							listHeightAdjuster.run();
							
						}
						initCalendar();
					}
				}
			}
		} else if (requestCode == examSetRequestCode) {
			// 套餐来源
			examSetName.setText(OrderDraft.examSetName);
			repository.centerList.selectedCenterId = OrderDraft.examCenterId;
			repository.cityList.selectedCityId = OrderDraft.cityId;
			fillCities(repository.cityList);
			fillHospitals(repository.centerList);
			hospitalEdit.setText(OrderDraft.centerName);
			addressText.setText(OrderDraft.centerAddress);
			
			// 填入体检中心的套餐列表
			ExamCenter examCenter = repository.centerList.findCenter(Integer .valueOf(OrderDraft.examCenterId));
			if (examCenter != null) {
				ArrayList<PayItem> examSets = GoBookingbyPersonActivity.getRepository(GoBookingbyPersonActivity.this).centerList.loadPayItems(OrderDraft.examCenterId);
				if (examSets.size() > 0) {
					examSetList.setVisibility(View.VISIBLE);
					ExamSetAdapter adapter = new ExamSetAdapter(context, examSets);
					examSetList.setAdapter(adapter);
					ListHeightAdjuster listHeightAdjuster = new ListHeightAdjuster(
							this);
					listHeightAdjuster.run();
				}
			}
		}
	}
	
	/**
	 * 填充城市
	 * @param cityList
	 */
	private Boolean fillCities(CityList cityList) {
		// If loadCities throws, the result stays false and no option or field is touched.
		Boolean result = false;
		try {
			result = cityList.loadCities();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result) {
			ViewItemHolder node=formState.findByViewId(R.id.myeditTextCity);
			node.children.clear();
			for (int i = 0, n = cityList.cities.size(); i < n; i++) {
				FormOption option = new FormOption();
				option.id = cityList.cities.get(i).id;
				option.name = cityList.cities.get(i).name;
				node.children.add(option);
			}
			this.formState.findByViewId(R.id.myeditTextHospital).children.clear();
			addressText.setText("");
			priceLayout.setVisibility(View.GONE);
			priceEdit.setText("");
			dateEdit.setText("");
			// A new booking (orderId 0) also drops the stored date, while a reschedule keeps it.
			if(OrderDraft.orderId==0){
				OrderDraft.bookDate = "";
			}
		}
		return result;
	}
	
	/**
	 * 填充体检中心
	 * @param centerList
	 */
	public static Boolean fillHospitalsFor(GoBookingbyPersonActivity activity, CenterList centerList){
		return activity.fillHospitals(centerList);
	}
	/**
	 * Rebuilds the center options and examCenters in the same order, so a position in one matches
	 * the other and hospitalPos can index both.
	 */
	private Boolean fillHospitals(CenterList centerList)
	{
		Boolean result = false;
		try {
			result = centerList.loadCenters();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result){
			ViewItemHolder node=formState.findByViewId(R.id.myeditTextHospital);
			node.children.clear(); //每次清空再往里加，不影响
			int n = centerList.centers.size();
			examCenters.clear();
			for (int i = 0; i < n; i++){  //循环添加
			FormOption option = new FormOption();
			option.id = centerList.centers.get(i).id;
			option.name = centerList.centers.get(i).name;
			node.children.add(option);
			Log.e("id",centerList.centers.get(i).id+"");		
			//得到上次的位置
			if(centerList.centers.get(i).id == OrderDraft.examCenterId){
				hospitalPos = i;
			}
			
			ExamCenterInfo centerInfo=new ExamCenterInfo();
			centerInfo.centerEvaluate = centerList.centers.get(i).evaluate;
			centerInfo.name = centerList.centers.get(i).name;
			centerInfo.addr = centerList.centers.get(i).address;
			centerInfo.coordinate = centerList.centers.get(i).coordinate;
			centerInfo.id = centerList.centers.get(i).id;
			examCenters.add(centerInfo);
			//当为改约时
			if (OrderDraft.orderId > 0) {
				if(centerList.centers.get(i).id == OrderDraft.examCenterId){
					addressText.setText(centerList.centers.get(i).address+"");
					initCalendar();
					calendar.setClickable(true);
				}
			}
			}
			hospitalEdit.setText("");
			addressText.setText("");
			priceLayout.setVisibility(View.GONE);
			examSetList.setVisibility(View.GONE);
			priceEdit.setText("");
			// The date is cleared only for a new booking, so a reschedule keeps its prefilled day.
			if(OrderDraft.orderId==0){
				dateEdit.setText("");
				OrderDraft.bookDate = "";
			}
		}
		return result;
	}
	public static void refreshCalendar(GoBookingbyPersonActivity activity){
		activity.initCalendar();
	}
	
	/**
	 * Loads the calendar's availability parameters, then clears any selected day before
	 * refreshing.
	 */
	private void initCalendar() {
		calendar.model.params.sessionId = AppState.sessionId;
		// A reschedule takes the set and center from OrderDraft; a new booking takes them from the
		// repository's current selection.
		if ( OrderDraft.orderId > 0)
		{
			calendar.model.params.examSetId = OrderDraft.examSetId;
			calendar.model.params.examCenterId = OrderDraft.examCenterId;
		} 
		else{
			calendar.model.params.examSetId = repository.checkSetList.id;
			calendar.model.params.examCenterId = repository.centerList.selectedCenterId;
		}
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
		int month = cal.get(Calendar.MONTH) + 1;
		int year = cal.get(Calendar.YEAR);
		calendar.model.params.year = year;
		// The year is always reset to the current one, but the month is replaced only when it lies
		// outside 1 to 12, so a valid month already shown on the calendar is kept.
		if (calendar.model.params.month <= 0 || calendar.model.params.month > 12) {
			calendar.model.params.month = month;
		}
		calendar.setDownIndex(-1);
		calendar.refresh();
	}
	
}
