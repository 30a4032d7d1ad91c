/*
 * Shows a booking's details for confirmation and submits it. onCreate starts BookingDetailLoader
 * through doAsync, and BookingDetailCallback fills ExamDataHelper and this screen from the reply.
 * The user then picks a report delivery type, can switch the address fields to the company
 * address, and taps submit, which copies the choices into OrderDraft and hands off to
 * BookingManager with submitHandler. showBookingResult then starts payment through bookingHandler
 * or shows a success dialog, and onActivityResult closes this screen and refreshes other open
 * screens when a started activity returns with request code 1 or 2.
 */
package com.bradador.ksjk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.ksjk.R;
import com.bradador.ksjk.slideview.MyInBookFragment;
import com.bradador.ksjk.slideview.SlideMainActivity;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;

import java.util.concurrent.Callable;

import unnamed.AppState;
import unnamed.BeginPayRequest;
import unnamed.BookingDetailHandler;
import unnamed.BookingDetailLoader;
import unnamed.BookingManager;
import unnamed.BookingPayHandler;
import unnamed.CompanyAccess;
import unnamed.CustomerState;
import unnamed.ExamDataHelper;
import unnamed.OrderDraft;

public class CheckupBookingDetailActivity extends bradaDorBaseActivity implements View.OnClickListener{

	/**
	 * These hold the most recently created instance until it is destroyed. The dialog in
	 * onActivityResult reads context from here.
	 */
	public static Context context = null;
	public static CheckupBookingDetailActivity instance = null;
	
    /**
     * Written through setLoading by BookingDetailCallback; the static accessors take the instance
     * as an argument because the field is private.
     */
    private boolean loading;
    public static void setLoading(CheckupBookingDetailActivity actInstance, boolean newLoading) {
    	actInstance.loading = newLoading;
    }
    public static boolean isLoading(CheckupBookingDetailActivity actInstance) {
    	return actInstance.loading;
    }
	
	/**
	 * BookingDetailCallback sets this once the detail reply has been handled, whatever it held.
	 */
	boolean dataLoaded;
	private boolean changeOrder;

	private TextView rightTitleView;
	
	TextView emailView;
	TextView addressView;
	TextView zipcodeView;

	RadioButton electronicRadio;
	RadioButton paperRadio;
	RadioButton bothRadio;
	private CheckBox companyCheckBox;

	/**
	 * Read from the CheckBox on each checkbox click. It stays in step only
	 * while every change arrives through onClick.
	 */
	private Boolean companyChecked = false;

	LinearLayout addressLayout;
	LinearLayout zipcodeLayout;
	private LinearLayout reportLayout;

	/**
	 * Values are 1 electronic, 2 paper and 3 both, set only by the radio clicks.
	 * BookingDetailCallback does not update this field, so a submit without any radio click sends
	 * 1, whatever report_type the server returned.
	 */
	private int reportType = 1; //电子报告

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// setContentView runs before super.onCreate, so any view lookup the base class makes
		// during its own onCreate sees this layout.
		setContentView(R.layout.activity_checkup_booking_detail);
		
		super.onCreate(savedInstanceState);

		context = this;
		instance = this;
		
		changeOrder = getIntent().getBooleanExtra("isChangeOrder", false);

		// The loader and callback are field initializers, so they already exist here; the callback
		// clears the loading flag when it finishes.
		doAsync(loader, dataCallback);
		

	}

	@Override
	protected final void initListeners(){

		// titleView, rightTitleView and the report widgets are assigned in initViews, so this
		// method needs initViews to have run first.
		rightTitleView.setOnClickListener(this);
		
		titleView.setText("体检预约确认");

		@SuppressWarnings("unused")
		Intent intent = getIntent();

		electronicRadio.setOnClickListener(this);
		paperRadio.setOnClickListener(this);
		bothRadio.setOnClickListener(this);
		companyCheckBox.setOnClickListener(this);
		
	}

	private TextView titleView;

	@Override
	protected final void initViews(){

		titleView = 	(TextView)findViewById(R.id.headtitleplus_titleText);
		rightTitleView = (TextView)findViewById(R.id.headtitleplus_right_titleText);
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setText("提交");

		emailView = (TextView)findViewById(R.id.info_report_email);
		addressView = (TextView)findViewById(R.id.info_report_addr);
		zipcodeView = (TextView)findViewById(R.id.info_report_zipcode);

		electronicRadio = (RadioButton)findViewById(R.id.radioReportElec);
		paperRadio = (RadioButton)findViewById(R.id.radioReportPaper);
		bothRadio = (RadioButton)findViewById(R.id.radioReportBoth);

		companyCheckBox = (CheckBox) findViewById(R.id.chk_report2_company);

		addressLayout = (LinearLayout)findViewById(R.id.layout_report_addr);
		zipcodeLayout = (LinearLayout)findViewById(R.id.layout_report_zipcode);
		reportLayout = (LinearLayout)findViewById(R.id.report_show);
		
		// The employee row stays visible only when AppState.customerId equals
		// CustomerState.customerId.
		if (AppState.customerId != CustomerState.customerId) {
			View idLayout = findViewById(R.id.layout_employee);
			idLayout.setVisibility(View.GONE);
		}
		
		if(!CompanyAccess.showIdNumber){
			View idCardLayout = findViewById(R.id.layout_idcard);
			idCardLayout.setVisibility(View.GONE);
		}
		
		if(!CompanyAccess.showReportType) {
			//不显示报告
			View reportShow = findViewById(R.id.report_show);
			reportShow.setVisibility(View.GONE);
		}
		
		// A company code of "00000" with no employee number on record hides the employee row, in
		// addition to the customer id check above.
		if ("00000".equals(AppState.companyCode) && (ExamDataHelper.employeeNumber == null || "".equals(ExamDataHelper.employeeNumber))) {
			View idLayout = findViewById(R.id.layout_employee);
			idLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.radioReportElec:
			//电子报告
			
			addressLayout.setVisibility(View.GONE);
			zipcodeLayout.setVisibility(View.GONE);
			// Electronic needs no postal address: the submit check below only demands one for
			// types 2 and 3.
			reportType = 1;
			break;
		case R.id.radioReportPaper:
			//纸质报告
			
			addressLayout.setVisibility(View.VISIBLE);
			zipcodeLayout.setVisibility(View.VISIBLE);
			reportType = 2;
			break;
		case R.id.radioReportBoth:
			//电子+纸质
			
			addressLayout.setVisibility(View.VISIBLE);
			zipcodeLayout.setVisibility(View.VISIBLE);
			reportType = 3;
			break;
		case R.id.chk_report2_company:
			// Checked fills and locks the address fields with the company address; unchecked
			// restores the loaded delivery address and unlocks them, dropping any edits the user
			// made.
			companyChecked = companyCheckBox.isChecked();
			if (companyChecked) {
				addressView.setText(ExamDataHelper.companyAddress);
				zipcodeView.setText(ExamDataHelper.companyZipcode);
				addressView.setEnabled(false);
				zipcodeView.setEnabled(false);
			} else {
				addressView.setText(ExamDataHelper.deliveryAddress);
				zipcodeView.setText(ExamDataHelper.deliveryZipcode);
				addressView.setEnabled(true);
				zipcodeView.setEnabled(true);
			}
			break;
		case R.id.headtitleplus_right_titleText:
			
			// Customer info is updated when the email differs from the loaded one, or, while the
			// company box is unchecked, when the address or zipcode differs. Example: with the box
			// checked and the email unchanged there is no update, even though the fields show the
			// company address.
			Boolean shouldChangeCustomerInfo = false;
			String email = emailView.getText().toString().trim();
			String addr = addressView.getText().toString().trim();
			String zipcode = zipcodeView.getText().toString().trim();
			if (!ExamDataHelper.deliveryEmail.equals(email)) {
				shouldChangeCustomerInfo = true;
			}
			if (!companyChecked) {
				if (!ExamDataHelper.deliveryAddress.equals(addr) || !ExamDataHelper.deliveryZipcode.equals(zipcode)) {
					shouldChangeCustomerInfo = true;
				}
			}
			if (shouldChangeCustomerInfo) {
				CustomerState.email = email;
				CustomerState.address = addr;
				CustomerState.zipCode = zipcode;
				CustomerState.initCustomer(this, null);
			}

			// Paper or both needs a non-empty address; an empty one shows a toast and leaves the
			// switch without saving the draft, though the customer update above has already run.
			if (reportType == 2 || reportType == 3) {
				if (addr == null || addr.length() == 0) {
					Toast.makeText(context, "请输入寄送地址", Toast.LENGTH_LONG).show();
					break;
				}
			}
			OrderDraft.reportType = reportType;
			OrderDraft.email = emailView.getText().toString().trim();
			OrderDraft.address = addressView.getText().toString().trim();
			OrderDraft.zipCode = zipcodeView.getText().toString().trim();
			// The draft is complete at this point; BookingManager continues with submitHandler, a
			// BookingDetailHandler bound to this activity.
			BookingManager.init(this, submitHandler);
			break;
		}
	}

	/**
	 * Both handlers and the loader and callback pair are built in field initializers, each bound
	 * to this activity, before onCreate runs.
	 */
	Handler submitHandler = new BookingDetailHandler(this);
	Handler bookingHandler = new BookingPayHandler(this);

	Callable<Object> loader = new BookingDetailLoader(this);
	Callback<Object> dataCallback = new BookingDetailCallback(this);

	/**
	 * With OrderDraft.status 2, payment starts for the order id passed as status. It always starts
	 * when AppState.customerId differs from CustomerState.customerId and bookingType is 0; otherwise only when payType is
	 * 2, and nothing is shown for any other payType. Any other status shows the success dialog.
	 */
	public static void showBookingResult(final CheckupBookingDetailActivity activity, int status, int payType) {
		int newStatus = OrderDraft.status;
		if (newStatus == 2) {
			if (AppState.customerId != CustomerState.customerId && OrderDraft.bookingType == 0) {
				// The list is cleared first so the payment covers just this one order id.
				BeginPayRequest.examOrderIds.clear();
				BeginPayRequest.examOrderIds.add(status);
				// Uses the activity argument, to which bookingHandler is bound.
				BeginPayRequest.beginPay(activity, activity.bookingHandler);
			} else {
				if (payType == 2) {
					BeginPayRequest.examOrderIds.clear();
					BeginPayRequest.examOrderIds.add(status);
					BeginPayRequest.beginPay(activity, activity.bookingHandler);
				}
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("预约成功"); 
			builder.setMessage("体检预约成功，请在预约列表中查看你的预约信息。"); 
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					//预约成功，求单界面消失
					Bundle bundle = new Bundle();
					Intent intent = new Intent();
					@SuppressWarnings("rawtypes")
					Class a_main = SlideMainActivity.class;
					
					// checkAction ends as 1 for company code "00000" and 2 otherwise; the first
					// put of 2 is replaced either way.
					intent = new Intent(activity, a_main);  
					bundle.putInt("checkAction", 2);
		            if ("00000".equals(AppState.companyCode)) {
		            	bundle.putInt("checkAction", 1); 
		            } else {
		            	bundle.putInt("checkAction", 2); 
		            }
				    
					// CLEAR_TOP brings an existing SlideMainActivity in the back stack forward and
					// removes the activities above it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					
					activity.startActivity(intent);
					activity.finish();
				}
			}); 
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only request codes 1 and 2 are handled. RESULT_OK, which is -1, shows a success dialog
		// whose text differs between code 1 and code 2; a result code of 1 closes and refreshes at
		// once; any other result is ignored.
		if (requestCode == 1 || requestCode == 2) { 
			if (resultCode == RESULT_OK) {
				String message = "";
				if (requestCode == 1) {
					message = "预约成功付款，并处于待安排状态，我们将尽快为您的亲友安排体检，您可以在预约列表中查看相关预约信息。";
				} else {
					message = "您的预约成功，并处于待安排状态，我们将尽快为您安排体检，您可以在预约列表中查看相关预约信息。";
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("预约成功"); 
				builder.setMessage(message); 
				builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						
						finish();
						// Other screens are reached through their static instance fields and are
						// skipped when those are null.
						if (PersonalInfoActivity.instance != null) {
							PersonalInfoActivity.instance.finish();
						}
						if (MyInBookingListActivity.instance!=null) {
							MyInBookingListActivity.instance.refreshList();
						}
						SlideMainActivity.instance.refreshCurrentPage();
						if (MyServiceAccountActivity.instance!=null) {
							AppState.token = "";
							MyServiceAccountActivity.instance.reloadAccounts();
						}
						if (CardInfoListActivity.instance != null) {
							CardInfoListActivity.instance.refreshAssets();
						}
						
						//预约成功，求单界面消失
						Bundle bundle = new Bundle();
						Intent intent = new Intent();
						@SuppressWarnings("rawtypes")
						Class a_main = SlideMainActivity.class;
						
						intent = new Intent(CheckupBookingDetailActivity.this, a_main);  
						
			            if ("00000".equals(AppState.companyCode)) {
			            	bundle.putInt("checkAction", 1); 
			            } else {
			            	bundle.putInt("checkAction", 2); 
			            }
					    
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtras(bundle);
						
						startActivity(intent);
						finish();
						
					}
				}); 
				AlertDialog alert = builder.create();
				alert.show();
			} else if(resultCode == 1) {
				// This path also finishes GoBookingbyPersonActivity and refreshes
				// MyInBookFragment, which the RESULT_OK dialog path does not, and it starts
				// SlideMainActivity without waiting for a dialog.
				finish();
				if (SlideMainActivity.instance != null) {
					SlideMainActivity.instance.refreshCurrentPage();
				}
				if (GoBookingbyPersonActivity.instance != null) {
					GoBookingbyPersonActivity.instance.finish();
				}
				if (PersonalInfoActivity.instance != null) {
					PersonalInfoActivity.instance.finish();
				}
				if (MyInBookingListActivity.instance != null) {
					MyInBookingListActivity.instance.refreshList();
				}
				if (MyInBookFragment.instance != null) {
					MyInBookFragment.instance.refresh();
				}
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				@SuppressWarnings("rawtypes")
				Class a_main = SlideMainActivity.class;
				
				intent = new Intent(this, a_main);  
				
	            if ("00000".equals(AppState.companyCode)) {
	            	bundle.putInt("checkAction", 1); 
	            } else {
	            	bundle.putInt("checkAction", 2); 
	            }
			    
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		// The statics are cleared only when they still point at this instance, so destroying an
		// older screen after a newer one was created leaves the newer one's references in place.
		if (instance == this) {
			instance = null;
			context = null;
		}
		super.onDestroy();
	}
}
