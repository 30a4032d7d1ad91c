/*
 * Shows one customer record from CustomerState in an editable form, either the logged-in user's
 * own profile or a relative's, and saves it back. In relative mode onCreate first asks for the
 * relation list, and PersonalInfoRelationsCallback then loads the chosen relative through
 * relationHandler. In own mode the record is loaded directly. Tapping a picker field opens the one
 * shared popup on a ViewItemHolder. Country, province and city holders are static so the static
 * callbacks can refill them once their loaders return. Submit checks the required and format
 * rules, copies the form into CustomerState with syncForm(true), then hands saving to
 * CustomerState.initCustomer and saveHandler.
 */
package com.bradador.ksjk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.NewPortGetPara;
import com.bradador.ksjk.utils.StringUtils;
import com.bradador.ksjk.widgets.EditsSelectPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppState;
import unnamed.CardTypeItem;
import unnamed.CompanyAccess;
import unnamed.CustomerState;
import unnamed.FormOption;
import unnamed.PersonalInfoBirthdayValidator;
import unnamed.PersonalInfoCheckedChangeListener;
import unnamed.PersonalInfoCityTask;
import unnamed.PersonalInfoHandler;
import unnamed.PersonalInfoItemClickListener;
import unnamed.PersonalInfoProvinceTask;
import unnamed.PersonalInfoCountryTask;
import unnamed.PersonalInfoSaveHandler;
import unnamed.StatusTables;
import unnamed.TaskRunner;
import unnamed.ViewItemHolder;

/**
 * Profile form for either the logged-in user or one of their relatives. It is the user's own
 * profile when AppState.customerId equals CustomerState.customerId, and that test recurs
 * throughout. infoFunction picks the title and decides whether companyVerify is shown.
 */
@SuppressLint("NewApi")
public class PersonalInfoActivity extends bradaDorBaseActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity.
	 */
	public static PersonalInfoActivity instance = null;
	private TextView titleText, relativesText, usernameText, mobileText, changeMobileText, rightTitleText;
	private FormEditText nameEdit, mobileEdit, email, idcardType, idcardNumber, birthday, companyCode,
			country, city, province;
	private EditText zipcode;
	private EditText address, company, department, companyStatus, employee;
	private CheckBox companyVerify;
	private RadioButton genderMale, genderFemale, married, notMarried;
	private RadioGroup genderGroup, marriageGroup;
	private String idcardTypeName;
	private ImageView addImage;
	private RelativeLayout companyCodeLayout;

	/**
	 * Placeholder only: onCreate overwrites it in every branch before initData puts it in the
	 * header.
	 */
	private String title = "个人信息";// 标题
	/**
	 * Read from the "info_function" extra, default 2. Value 1 gives the appointment titles and 32
	 * the registration title; only 2 and 32 show companyVerify.
	 */
	private int infoFunction = 2;
	/**
	 * One popup shared by the relatives, ID type, country, province and city pickers. It is reused
	 * while open and rebuilt after dismissal, and the static callbacks reach it through
	 * getPopupWindow.
	 */
	private static EditsSelectPopupWindow selectPopup; 
	private Context context;
	
	/**
	 * Appended to by PersonalInfoRelationsCallback and copied into relativeSelect each time the
	 * relatives field is tapped.
	 */
	private ArrayList<FormOption> relations = new ArrayList<FormOption>();
	/**
	 * Blocks a second Relation request from onCreate while one is pending; the relations callback
	 * resets it.
	 */
	boolean requesting;
	boolean relationsLoaded;
	
	/**
	 * Both start true, so an empty ID or mobile field passes the format step. Each is recomputed
	 * on submit only when its field has text.
	 */
	private boolean idcardValid = true, mobileValid = true;
	
	/**
	 * Fields tested on submit; which ones are added depends on the CompanyAccess flags.
	 */
	List<FormEditText> requiredFields = new ArrayList<FormEditText>();

	StringUtils stringUtils = new StringUtils();

	ViewItemHolder relativeSelect, idcardSelect;
	/**
	 * Static so that PersonalInfoCountryCallback, which has no activity reference, can clear and
	 * refill its children.
	 */
	static ViewItemHolder countrySelect; 
	public static ViewItemHolder provinceSelect; 
	public static ViewItemHolder citySelect;

	/**
	 * One listener serves every popup built here, whichever holder the popup is showing.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PersonalInfoItemClickListener(this);

	/**
	 * Each loader runs through TaskRunner only when its field is tapped, and its result goes to
	 * the matching static callback.
	 */
	private Callable<Object> countryLoader = new PersonalInfoCountryTask(this);

	private Callable<Object> provinceLoader = new PersonalInfoProvinceTask(this);

	private Callable<Object> cityLoader = new PersonalInfoCityTask(this);


	/**
	 * These three callbacks write into the static holders and the static popup instead of into an
	 * activity instance.
	 */
	static Callback<Object> countryCallback = new PersonalInfoCountryCallback();

	static Callback<Object> provinceCallback = new PersonalInfoProvinceCallback();

	static Callback<Object> cityCallback = new PersonalInfoCityCallback();

	Callback<Object> relationsCallback = new PersonalInfoRelationsCallback(this);

	/**
	 * Given to CustomerState.loadCustomer, both here and in the relations callback, to receive the
	 * loaded record.
	 */
	@SuppressLint("HandlerLeak")
	public Handler relationHandler = new PersonalInfoHandler(this);

	/**
	 * Given to CustomerState.initCustomer on a successful submit.
	 */
	@SuppressLint("HandlerLeak")
	Handler saveHandler = new PersonalInfoSaveHandler(this);

	/**
	 * 处理intent传来的数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		context = this;
		instance = this;
		// Title example: info_function 1 with AppState.customerId equal to
		// CustomerState.customerId gives the first-appointment title; with different ids it gives
		// the pick-a-relative title.
		infoFunction = intent.getIntExtra("info_function", 2);
		if (infoFunction == 1) {
			if (AppState.customerId == CustomerState.customerId) {
				title = "首次预约信息确认";
			} else {
				title = "选择需预约的亲友";
			}
		} else if (infoFunction == 32) {
			title = "完善注册信息";
		} else {
			if (AppState.customerId == CustomerState.customerId) {
				title = "个人信息";
			} else {
				title = "亲友信息";
			}
		}
		// The title is settled before setContentView and super.onCreate, because initData later
		// copies it into titleText.
		setContentView(R.layout.activity_personal_info);
		super.onCreate(savedInstanceState);

		// 加载个人信息
		if (AppState.customerId == CustomerState.customerId) {
			// 加载个人信息
			CustomerState.loadCustomer(context, relationHandler);
		} else {

			// 先加载用户的关系信息
			if(!requesting) {
				// Relative mode: the relation list is fetched first, and its callback then loads
				// the selected relative's record.
				requesting = true;
				// Requests "Relation" with the session id, the logged-in user's id and userself
				// true.
				NewPortGetPara getPara = new NewPortGetPara(context);
				getPara.setRequestCode("Relation");
				JSONObject json = new JSONObject();
				try {
					json.put("sessionid", AppState.sessionId);
					json.put("id", AppState.customerId);
					json.put("userself", true);
					getPara.setJsonPara(json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs the request callable and passes its result to relationsCallback.
				TaskRunner.runSilently(context, getPara.GetNewPortParaCallable, relationsCallback);
			}

		}

	}

	/*
	 * 控件布局初始化
	 */
	@Override
	protected final void initViews() {

		titleText = (TextView) findViewById(R.id.headtitleplus_titleText);
		relativesText = (TextView) findViewById(R.id.editTextRelatives);
		
		usernameText = (TextView) findViewById(R.id.editTextUsername);
		nameEdit = (FormEditText) findViewById(R.id.editTextName);
		genderGroup = (RadioGroup) findViewById(R.id.radioGroupGender);
		marriageGroup = (RadioGroup) findViewById(R.id.radioGroupMarriage);
		mobileText = (TextView) findViewById(R.id.textViewMobile);
		mobileEdit = (FormEditText) findViewById(R.id.editTextMobile);
		changeMobileText = (TextView) findViewById(R.id.textViewChangeMobile);
		email = (FormEditText) findViewById(R.id.editTextEmail);
		idcardType = (FormEditText) findViewById(R.id.editTextIdcardType);
		idcardNumber = (FormEditText) findViewById(R.id.editTextIdcardNumber);
		birthday = (FormEditText) findViewById(R.id.editTextBirthday);
		country = (FormEditText) findViewById(R.id.editTextCountry);
		province = (FormEditText) findViewById(R.id.editTextProvince);
		city = (FormEditText) findViewById(R.id.editTextCity);
		address = (EditText) findViewById(R.id.editTextAdress);
		zipcode = (EditText) findViewById(R.id.editTextZipcode);
		genderMale = (RadioButton) findViewById(R.id.radioGenderMale);
		genderFemale = (RadioButton) findViewById(R.id.radioGenderFemale);
		married = (RadioButton) findViewById(R.id.radioMarried);
		notMarried = (RadioButton) findViewById(R.id.radioNotMarried);
		addImage = (ImageView) findViewById(R.id.RelativeAdd);

		company = (EditText) findViewById(R.id.editTextCompany);
		department = (EditText) findViewById(R.id.editTextDepartment);
		companyStatus = (EditText) findViewById(R.id.editTextCompanyStatus);
		companyVerify = (CheckBox) findViewById(R.id.chkCompanyVerify);
		employee = (EditText) findViewById(R.id.editTextEmployee);

		rightTitleText = (TextView) findViewById(R.id.headtitleplus_right_titleText);
		// The right header label becomes the submit button, and onClick handles it as the submit
		// case.
		rightTitleText.setVisibility(View.VISIBLE);
		rightTitleText.setText("提交");
		
		companyCodeLayout = (RelativeLayout) findViewById(R.id.layout_company_code);
		companyCode = (FormEditText) findViewById(R.id.editTextCompanyCode);

		// Relative mode hides the account and company sections and the company code, and shows
		// relative management. Own mode applies the CompanyAccess locks below.
		if (!(AppState.customerId == CustomerState.customerId)) {
			findViewById(R.id.layout_personal_account).setVisibility(View.GONE);
			findViewById(R.id.layout_relatives_mgnt).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_company_info).setVisibility(View.GONE);
			findViewById(R.id.label_company_info).setVisibility(View.GONE);
			companyCodeLayout.setVisibility(View.GONE);			
		} else {
			findViewById(R.id.layout_personal_account).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_relatives_mgnt).setVisibility(View.GONE);
			findViewById(R.id.label_company_info).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_company_info).setVisibility(View.VISIBLE);
			// 根据相关的权限修改界面内容

			if (!CompanyAccess.birthdayChangeAllowed) {
				// Each cleared CompanyAccess flag disables its field and greys it with
				// color_label_1. The submit loop skips disabled fields, so a locked field is never
				// required.
				birthday.setEnabled(false);
				birthday.setTextColor(getResources().getColor(R.color.color_label_1));
			}
			if (!CompanyAccess.departChangeAllowed) {
				department.setEnabled(false);
				department.setTextColor(getResources().getColor(R.color.color_label_1));
			}
			if (!CompanyAccess.emnumChangeAllowed) {
				employee.setEnabled(false);
				employee.setTextColor(getResources().getColor(R.color.color_label_1));
			}
			if (!CompanyAccess.genderChangeAllowed) {
				Log.i("info", "personalInfo  238  :gender_change_allowed :" + CompanyAccess.genderChangeAllowed);
				// Gender and marriage radios are made unclickable instead of disabled, so the
				// value set by syncForm cannot be changed.
				findViewById(R.id.radioGenderMale).setClickable(false);
				findViewById(R.id.radioGenderFemale).setClickable(false);
			}
			if (!CompanyAccess.marriedChangeAllowed) {
				findViewById(R.id.radioMarried).setClickable(false);
				findViewById(R.id.radioNotMarried).setClickable(false);
			}
			if (!CompanyAccess.idChangeAllowed) {
				idcardType.setEnabled(false);
				idcardNumber.setEnabled(false);
				idcardType.setTextColor(getResources().getColor(R.color.color_label_1));
				idcardNumber.setTextColor(getResources().getColor(R.color.color_label_1));
			}
			if (!CompanyAccess.cityChangeAllowed) {
				country.setEnabled(false);
				province.setEnabled(false);
				city.setEnabled(false);
				country.setTextColor(getResources().getColor(R.color.color_label_1));
				province.setTextColor(getResources().getColor(R.color.color_label_1));
				city.setTextColor(getResources().getColor(R.color.color_label_1));
			}
			if (!CompanyAccess.nameChangeAllowed) {
				nameEdit.setEnabled(false);
				nameEdit.setTextColor(getResources().getColor(R.color.color_label_1));
			}
			// Hiding these rows also removes the ID fields from validation, because the submit
			// loop tests only fields that are shown.
			if (!CompanyAccess.showIdNumber) {
				findViewById(R.id.layout_idcard_type).setVisibility(View.GONE);
				findViewById(R.id.layout_idcard_number).setVisibility(View.GONE);
			}

		}
		
		// The company verification checkbox appears only for info_function 2 or 32.
		if ((infoFunction == 2) || (infoFunction == 32)) {
			companyVerify.setVisibility(View.VISIBLE);
		} else {
			companyVerify.setVisibility(View.GONE);
		}

	}

	/*
	 * 初始化各类数据及信息
	 */
	@Override
	protected final void initData() {
		titleText.setText(title);
		changeMobileText.setText("绑定");
		
		// Picker fields, the relatives field, the add icon, submit and the mobile label all go to
		// onClick.
		idcardType.setOnClickListener(this);
		country.setOnClickListener(this);
		province.setOnClickListener(this);
		city.setOnClickListener(this);
		
		relativesText.setOnClickListener(this);

		addImage.setOnClickListener(this);
		
		rightTitleText.setOnClickListener(this);
		changeMobileText.setOnClickListener(this);
		
		companyVerify.setOnCheckedChangeListener(new PersonalInfoCheckedChangeListener(this));
		


		// relatives select
		relativeSelect = new ViewItemHolder();
		// Relatives picker holder with no neighbours. Its children are refreshed on every tap
		// because relations may arrive after this copy is made.
		relativeSelect.view = relativesText;
		relativeSelect.label = "亲友姓名";
		relativeSelect.enabled = true;
		relativeSelect.selected = false;
		for (FormOption option : relations) {
			relativeSelect.children.add(option);
		}

		relativeSelect.previousItem = null;
		relativeSelect.parent = null;

		// idcardtype select
		ViewItemHolder emailSelect = new ViewItemHolder();
		// Holders flagged enabled false only wrap neighbouring views. They are linked as email,
		// then ID type, then ID number through previousItem and parent.
		emailSelect.enabled = false;
		emailSelect.view = email;
		
		ViewItemHolder idcardNumberSelect = new ViewItemHolder();
		idcardNumberSelect.enabled = false;
		idcardNumberSelect.view = idcardNumber;
		
		idcardSelect = new ViewItemHolder();
		idcardSelect.view = idcardType;
		idcardSelect.label = "证件类型";
		idcardSelect.enabled = true;
		idcardSelect.selected = false;
		// ID type options come from StatusTables.cardTypes as code and name pairs, each with "#"
		// as its third argument.
		for (CardTypeItem item : StatusTables.cardTypes) {
			FormOption option = new FormOption(item.code, item.name, "#");
			idcardSelect.children.add(option);
		}
		
		emailSelect.previousItem = null;
		emailSelect.parent = idcardSelect;
		
		idcardSelect.previousItem = emailSelect;
		idcardSelect.parent = idcardNumberSelect;
		
		idcardNumberSelect.previousItem = idcardSelect;
		idcardNumberSelect.parent = null;
		
		// calendar
		ViewItemHolder birthdaySelect = new ViewItemHolder();
		// Second chain: birthday, country, province, city, address. Country, province and city
		// start without children until their loaders fill them.
		birthdaySelect.enabled = false;
		birthdaySelect.view = birthday;
		
		// address select
		ViewItemHolder addressSelect = new ViewItemHolder();
		addressSelect.enabled = false;
		addressSelect.view = address;
		
		countrySelect = new ViewItemHolder();
		countrySelect.view = country;
		countrySelect.label = "国家";
		countrySelect.enabled = true;
		countrySelect.selected = false;

		provinceSelect = new ViewItemHolder();
		provinceSelect.view = province;
		provinceSelect.label = "省份";
		provinceSelect.enabled = true;
		provinceSelect.selected = false;

		citySelect = new ViewItemHolder();
		citySelect.view = city;
		citySelect.label = "城市";
		citySelect.enabled = true;
		citySelect.selected = false;

		birthdaySelect.previousItem = null;
		birthdaySelect.parent = countrySelect;
		
		countrySelect.previousItem = birthdaySelect;
		countrySelect.parent = provinceSelect;

		provinceSelect.previousItem = countrySelect;
		provinceSelect.parent = citySelect;

		
		citySelect.previousItem = provinceSelect;
		citySelect.parent = addressSelect;
		
		addressSelect.previousItem = citySelect;
		addressSelect.parent = null; // last item
		
	}

	@Override
	public void onClick(View v) {
		// Base click handling runs before this activity's own cases.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.editTextRelatives:
			// Rebuilt from relations on each tap, because the relation list loads asynchronously
			// after initData.
			relativeSelect.children.clear();
			for (FormOption option : relations) {
				relativeSelect.children.add(option);
			}
			// A missing or dismissed popup is replaced by a new one for this holder; an open popup
			// just switches content through applyState.
			if (selectPopup == null || selectPopup.dismissed) {
				if (selectPopup != null) {
					selectPopup = null;
				}
				selectPopup = new EditsSelectPopupWindow(this, relativeSelect, itemClickListener);				
			} else {
				selectPopup.applyState(relativeSelect);
			}
			selectPopup.showAt(findViewById(R.id.layout_personal_info));
			break;
		case R.id.RelativeAdd:
			// Starts a new relative: the id is set to 0 and the state is reset, then
			// syncForm(false) refills the form from those defaults.
			CustomerState.customerId = 0;
			CustomerState.customerId = 0;
			CustomerState.reset();
			relativesText.setText("新增亲友");
			// 安默认初始化状态加载
			syncForm(false);

			break;

		case R.id.textViewChangeMobile:

			// The label text picks the RegisterActivity function, 3 or 10, and the same number is
			// used as the request code that onActivityResult checks.
			if(changeMobileText.getText() == "更换"){
				Intent changeMobileActivity = new Intent(this, RegisterActivity.class);
				changeMobileActivity.putExtra("function", 3);
				startActivityForResult(changeMobileActivity, 3);					
			} else if(changeMobileText.getText() == "绑定") {
				Intent changeMobileActivity = new Intent(this, RegisterActivity.class);
				changeMobileActivity.putExtra("function", 10);
				startActivityForResult(changeMobileActivity, 10);					
			}

			break;

		case R.id.editTextIdcardType:
			if (selectPopup == null || selectPopup.dismissed) {
				if (selectPopup != null) {
					selectPopup = null;
				}
				selectPopup = new EditsSelectPopupWindow(this, idcardSelect, itemClickListener);				
			} else {
				selectPopup.applyState(idcardSelect);
			}
			selectPopup.showAt(findViewById(R.id.layout_personal_info));
			break;

		case R.id.editTextCountry:
			if (selectPopup == null || selectPopup.dismissed) {
				if (selectPopup != null) {
					selectPopup = null;
				}
				selectPopup = new EditsSelectPopupWindow(this, countrySelect, itemClickListener);				
			} else {
				selectPopup.applyState(countrySelect);
			}
			selectPopup.showAt(findViewById(R.id.layout_personal_info));
			// The popup opens first with whatever countrySelect already holds; the callback then
			// clears it, refills it and reapplies it when the task returns.
			TaskRunner.runSilently(this, countryLoader, countryCallback);
			break;
		case R.id.editTextProvince:
			if (selectPopup == null || selectPopup.dismissed) {
				if (selectPopup != null) {
					selectPopup = null;
				}
				selectPopup = new EditsSelectPopupWindow(this, provinceSelect, itemClickListener);				
			} else {
				selectPopup.applyState(provinceSelect);
			}
			selectPopup.showAt(findViewById(R.id.layout_personal_info));

			TaskRunner.runSilently(this, provinceLoader, provinceCallback);

			break;
		case R.id.editTextCity:
			if (selectPopup == null || selectPopup.dismissed) {
				if (selectPopup != null) {
					selectPopup = null;
				}
				selectPopup = new EditsSelectPopupWindow(this, citySelect, itemClickListener);				
			} else {
				selectPopup.applyState(citySelect);
			}
			selectPopup.showAt(findViewById(R.id.layout_personal_info));

			TaskRunner.runSilently(this, cityLoader, cityCallback);
			break;
		case R.id.headtitleplus_right_titleText:
			// Overwritten by syncForm(true) once the submit passes every check.
			CustomerState.name = AppState.name;
			// The ID-number check runs only when CustomerState.idType is 0 and the number field
			// has text.
			if (CustomerState.idType == 0) {
				if (idcardNumber.getText().toString().trim() != null
						&& idcardNumber.getText().toString().trim().length() != 0) {
					idcardValid = CommonTools.checkIdcard(idcardNumber.getText().toString().trim());
				}
			}
			// Empty mobile input skips the format check; the required-field pass catches it,
			// because mobileEdit is always added.
			if (mobileEdit.getText().toString().trim() != null
					&& mobileEdit.getText().toString().trim().length() != 0) {
				mobileValid = CommonTools.isMobileNO(mobileEdit.getText().toString().trim());
			}
			boolean fieldsValid = true;
			// Required fields follow the CompanyAccess flags. The mobile field is always required,
			// and companyCode is tied to nameChangeAllowed.
			if (CompanyAccess.nameChangeAllowed) {
				requiredFields.add(nameEdit);
			}
			requiredFields.add(mobileEdit);
			if (CompanyAccess.idChangeAllowed) {
				requiredFields.add(idcardType);
				requiredFields.add(idcardNumber);
			}
			if (CompanyAccess.birthdayChangeAllowed) {
				requiredFields.add(birthday);
			}
			if (CompanyAccess.cityChangeAllowed) {
				requiredFields.add(country);
			}
			if (CompanyAccess.cityChangeAllowed) {
				requiredFields.add(province);
			}
			if (CompanyAccess.cityChangeAllowed) {
				requiredFields.add(city);
			}
			if (CompanyAccess.nameChangeAllowed) {
				requiredFields.add(companyCode);
			}	
			birthday.addValidator(new PersonalInfoBirthdayValidator(this));

			// Every field is tested without stopping early, so each invalid one shows its own
			// error and not just the first.
			for (FormEditText v1 : requiredFields) {
				if (v1.isEnabled() && v1.isShown()) {
					if (!v1.testValidity()) {
						fieldsValid = fieldsValid && false;
					}
				} 
			};
			// Checks run in this order, each with its own dialog that stops the submit: incomplete
			// fields, then mobile format, then ID number when idType is 0.
			if (fieldsValid == false) {
				CommonTools.showAlertDialog(context, "提示", "您填写的信息不完整，请补充完整后重新提交！", "返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, null, null);
				break;
			} else if (!mobileValid) {
				CommonTools.showAlertDialog(context, "提示", "请输入正确的手机号", "返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, null, null);
				break;
			} else {
				if (CustomerState.idType == 0) {
					if (!idcardValid) {
						CommonTools.showAlertDialog(context, "提示", "请输入正确的身份证号！", "返回",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, null, null);
					} else {
						// The form is copied into CustomerState before initCustomer runs, so the
						// save uses what was on screen.
						syncForm(true);
						CustomerState.initCustomer(context, saveHandler);
					}
				} else {
					syncForm(true);
					CustomerState.initCustomer(context, saveHandler);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * With toModel true, copies the form into CustomerState; otherwise fills the form from
	 * CustomerState. Gender and marriage are stored as 1 or 2.
	 */
	public final void syncForm(Boolean toModel) {
		if (toModel) {
			CustomerState.name = nameEdit.getText().toString().trim();
			CustomerState.tel = mobileEdit.getText().toString().trim();
			CustomerState.email = email.getText().toString().trim();
			idcardType.getText().toString().trim();
			CustomerState.idNumber = idcardNumber.getText().toString().trim();
			CustomerState.birthday = birthday.getText().toString().trim();
			CustomerState.department = department.getText().toString().trim();
			CustomerState.employeeNumber = employee.getText().toString().trim();
			CustomerState.address = address.getText().toString().trim();
			CustomerState.zipCode = zipcode.getText().toString().trim();
			CustomerState.companyCode = companyCode.getText().toString().trim();
			if (genderMale.isChecked()) {
				CustomerState.gender = 1;
			} else {
				CustomerState.gender = 2;// female
			}
			if (married.isChecked()) {
				CustomerState.married = 1;
			} else {
				CustomerState.married = 2;// not married
			}
		} else {
			// When StringUtils.isNum accepts the stored name, the name field is left blank
			// instead.
			if (StringUtils.isNum(CustomerState.name)) {
				nameEdit.setText("");
			} else {
				nameEdit.setText(CustomerState.name);
			}
			usernameText.setText(CustomerState.loginName);
			// A missing or empty phone, or the literal text "null", leaves the mobile field as it
			// is.
			if (CustomerState.tel != null && CustomerState.tel.length() != 0 && !CustomerState.tel.equals("null")) {
				mobileEdit.setText(CustomerState.tel);
			}	
			// The user's own record with a phone locks the mobile field and labels the link for
			// replacing the number; any other case labels it for binding.
			if (CustomerState.customerId == AppState.customerId && CustomerState.tel != null && !"".equals(CustomerState.tel) && !"null".equals(CustomerState.tel) ) {
				changeMobileText.setVisibility(View.VISIBLE);
				changeMobileText.setText("更换");
				mobileEdit.setEnabled(false);
			} else {
				changeMobileText.setText("绑定");
			}
			email.setText(CustomerState.email);

			idcardTypeName = StatusTables.getCardTypeName(CustomerState.idType);
			idcardType.setText(idcardTypeName);
			if (CustomerState.idNumber != null && CustomerState.idNumber.length() != 0 && !CustomerState.idNumber.equals("null")) {
				idcardNumber.setText(CustomerState.idNumber);
			}
			// Converts the stored birthday from yyyy-MM-dd to yyyyMMdd, for example "1990-05-17"
			// to "19900517", and writes it back. On a ParseException the stored value is shown
			// unchanged.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
			try {
				Date tempDate = sdf1.parse(CustomerState.birthday);
				CustomerState.birthday = sdf2.format(tempDate);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			birthday.setText(CustomerState.birthday);
			company.setText(CustomerState.companyName);
			country.setText(CustomerState.countryName);
			province.setText(CustomerState.provinceName);
			city.setText(CustomerState.cityName);
			// A null or "null" department is normalised to an empty string in CustomerState too.
			if(CustomerState.department == null || CustomerState.department.equals("null")) {
				CustomerState.department = "";
			}
			department.setText(CustomerState.department);
			companyStatus.setText(CustomerState.companyVerifyName);
			// Employee number "0" is shown as blank.
			if("0".equals(CustomerState.employeeNumber)) {
				employee.setText("");
			} else {
				employee.setText(CustomerState.employeeNumber);
			}			
			address.setText(CustomerState.address);
			zipcode.setText(CustomerState.zipCode);

			// Any gender other than 1 checks female, and any marriage value other than 1 checks
			// not married.
			if (CustomerState.gender == 1) {
				genderMale.setChecked(true);
			} else {
				genderFemale.setChecked(true);
			}

			if (CustomerState.married == 1) {
				married.setChecked(true);
			} else {
				notMarried.setChecked(true);
			}
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request codes 3 or 10 with RESULT_OK and data. The new number from
		// "mobile_new" fills the field and the label switches to the replace form.
		if((requestCode == 3 || requestCode == 10) && resultCode == Activity.RESULT_OK && data != null) {
			String newMobile = data.getStringExtra("mobile_new");			
			mobileEdit.setText(newMobile);
			changeMobileText.setText("更换");
		}
	}

	@Override
	protected void onDestroy() {
		// Statics are cleared only if no newer instance has replaced this one, so a new activity's
		// references survive.
		if (instance == this) {
			instance = null;
			selectPopup = null;
		}
		super.onDestroy();
	}

	/**
	 * Static accessors give the listeners, tasks and handlers in other classes access to private
	 * fields of a given activity.
	 */
	public static FormEditText getNameEdit(PersonalInfoActivity self) {
		return self.nameEdit;
	}

	public static FormEditText getIdcardTypeEdit(PersonalInfoActivity self) {
		return self.idcardType;
	}

	public static FormEditText getProvinceEdit(PersonalInfoActivity self) {
		return self.province;
	}

	public static FormEditText getCityEdit(PersonalInfoActivity self) {
		return self.city;
	}
	
	public static TextView getRelativesText(PersonalInfoActivity self) {
		return self.relativesText;
	}
	
	public static EditText getCompanyEdit(PersonalInfoActivity self) {
		return self.company;
	}

	public static EditText getEmployeeEdit(PersonalInfoActivity self) {
		return self.employee;
	}

	public static CheckBox getCompanyVerify(PersonalInfoActivity self) {
		return self.companyVerify;
	}

	public static FormEditText getIdcardNumberEdit(PersonalInfoActivity self) {
		return self.idcardNumber;
	}

	public static RelativeLayout getCompanyCodeLayout(PersonalInfoActivity self) {
		return self.companyCodeLayout;
	}
	
	public static int getInfoFunction(PersonalInfoActivity self) {
		return self.infoFunction;
	}

	/**
	 * Returns the shared popup; it is null after onDestroy, or before any picker has been opened.
	 */
	public static EditsSelectPopupWindow getPopupWindow() {
		return selectPopup;
	}

	public static ArrayList getRelations(PersonalInfoActivity self) {
		return self.relations;
	}

	public static Context getContext(PersonalInfoActivity self) {
		return self.context;
	}
}
