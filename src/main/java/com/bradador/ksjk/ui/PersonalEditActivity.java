/*
 * Form screen for entering or editing a relative's personal details, held in the static fields of
 * CustomerState. onCreate reads the "info_function" extra: 12 loads an existing record through
 * loadHandler, and any other value resets CustomerState. initViews binds the widgets, and initData
 * builds ViewItemHolder chains for the picker fields. Tapping a picker field opens a shared static
 * EditsSelectPopupWindow; for country, province and city it also starts a background load whose
 * static callback refills that holder's children and re-applies it to the popup. Submitting
 * validates the visible fields, copies them into CustomerState with transferForm(true) and saves
 * through CustomerState.initCustomer and saveHandler.
 */
package com.bradador.ksjk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.andreabaccega.widget.FormEditText;
import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.CommonTools;
import com.bradador.ksjk.utils.StringUtils;
import com.bradador.ksjk.widgets.EditsSelectPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import unnamed.CardTypeItem;
import unnamed.CustomerState;
import unnamed.FormOption;
import unnamed.PersonalEditBirthdayValidator;
import unnamed.PersonalEditCityTask;
import unnamed.PersonalEditCountryTask;
import unnamed.PersonalEditHandler;
import unnamed.PersonalEditItemClickListener;
import unnamed.PersonalEditProvinceTask;
import unnamed.PersonalEditSaveHandler;
import unnamed.StatusTables;
import unnamed.TaskRunner;
import unnamed.ViewItemHolder;
import unnamed.AppState;

/**
 * 亲友信息维护
 */
public class PersonalEditActivity extends bradaDorBaseActivity implements View.OnClickListener {
    /**
     * Points at the most recently created edit screen; it is set in onCreate and cleared when that
     * screen is destroyed.
     */
    public static PersonalEditActivity instance = null;
    StringUtils stringUtils = new StringUtils();
    private Context context;
    /**
     * Written into the title bar by initData.
     */
    private String defaultTitle = "亲友信息";

    private TextView titleText;

    private TextView mobileLabel;
    private FormEditText nameEdit;
    private FormEditText mobileEdit;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private RadioButton marriedRadio;
    private RadioButton notMarriedRadio;
    private FormEditText emailEdit;
    private FormEditText idcardTypeEdit;
    /**
     * One popup is shared by all four picker fields and by the load callbacks, which reach it
     * through getPopupWindow. It is reused while it is still open and is replaced once it has been
     * dismissed.
     */
    private static EditsSelectPopupWindow popupWindow;
    private FormEditText idcardNumberEdit;
    private FormEditText birthdayEdit;
    private FormEditText countryEdit;
    private EditText addressEdit;
    private EditText zipcodeEdit;
    private FormEditText provinceEdit;
    private FormEditText cityEdit;
    private TextView infoView;
    private TextView submitView;

    /**
     * The value here is overwritten in onCreate, which falls back to 11 when the intent has no
     * "info_function" extra.
     */
    private int infoFunction = 2;

    /**
     * Holds the ID card type options built from StatusTables.cardTypes in initData.
     */
    ViewItemHolder idcardTypeItem;

    /**
     * Static so that PersonalEditCountryCallback can refill its children without holding a
     * reference to the activity.
     */
    static ViewItemHolder countryItem;

    /**
     * Static and public so that PersonalEditProvinceCallback can replace its children when a load
     * finishes.
     */
    public static ViewItemHolder provinceItem;

    /**
     * Static and public so that PersonalEditCityCallback can replace its children when a load
     * finishes.
     */
    public static ViewItemHolder cityItem;

    /**
     * Both flags start true. On submit each is recomputed only when its field is non-empty;
     * otherwise the value from an earlier submit stays.
     */
    private boolean idcardValid = true;
    private boolean mobileValid = true;

    private ArrayList<FormOption> idcardTypes = new ArrayList<FormOption>();

    /**
     * Passed to every popup this screen creates, so a choice made in any picker goes through this
     * one listener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PersonalEditItemClickListener(this);

    /**
     * Each loader is bound to this activity, while its matching callback is static and reaches the
     * form only through the static holders and the popup.
     */
    private Callable<Object> countryLoader = new PersonalEditCountryTask(this);

    static Callback<Object> countryCallback = new PersonalEditCountryCallback();

    private Callable<Object> provinceLoader = new PersonalEditProvinceTask(this);

    static Callback<Object> provinceCallback = new PersonalEditProvinceCallback();

    private Callable<Object> cityLoader = new PersonalEditCityTask(this);

    static Callback<Object> cityCallback = new PersonalEditCityCallback();

    /**
     * Receives the result of CustomerState.initCustomer after a submit.
     */
    Handler saveHandler = new PersonalEditSaveHandler(this);

    /**
     * Receives the result of CustomerState.loadCustomer when the screen opens in mode 12.
     */
    Handler loadHandler = new PersonalEditHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so any view lookup the base class makes during
        // that call can find the widgets.
        setContentView(R.layout.activity_personedit_info);
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        context = this;
        instance = this;
        // Clears a popup left over from an earlier screen, so the first picker tap here builds a
        // new one bound to this activity.
        popupWindow = null;

        Log.i("info  personaledit  107 :", "CustomerInfo.id :" + CustomerState.customerId + "; LoginUserInfo.id :"
                + AppState.customerId);
        infoFunction = intent.getIntExtra("info_function", 11);

        // Mode 12 edits an existing record: loadCustomer fills CustomerState asynchronously and
        // reports back through loadHandler.
        if (infoFunction == 12) {
            CustomerState.loadCustomer(context, loadHandler);

        } else {

            // Any mode other than 12 starts the entry from CustomerState's reset state.
            CustomerState.reset();
        }
    }

    @Override
    protected final void initViews() {
        titleText = (TextView) findViewById(R.id.headtitleplus_titleText);

        nameEdit = ((FormEditText) findViewById(R.id.edit_editTextName));
        mobileLabel = (TextView) findViewById(R.id.edit_textViewMobile);
        mobileEdit = ((FormEditText) findViewById(R.id.edit_editTextMobile));
        maleRadio = ((RadioButton) findViewById(R.id.edit_radioGenderMale));
        femaleRadio = ((RadioButton) findViewById(R.id.edit_radioGenderFemale));
        marriedRadio = ((RadioButton) findViewById(R.id.edit_radioMarried));
        notMarriedRadio = ((RadioButton) findViewById(R.id.edit_radioNotMarried));
        emailEdit = ((FormEditText) findViewById(R.id.edit_editTextEmail));
        idcardTypeEdit = ((FormEditText) findViewById(R.id.edit_editTextIdcardType));
        idcardNumberEdit = ((FormEditText) findViewById(R.id.edit_editTextIdcardNumber));
        birthdayEdit = ((FormEditText) findViewById(R.id.edit_editTextBirthday));
        countryEdit = ((FormEditText) findViewById(R.id.edit_editTextCountry));
        provinceEdit = ((FormEditText) findViewById(R.id.edit_editTextProvince));
        cityEdit = ((FormEditText) findViewById(R.id.edit_editTextCity));
        addressEdit = ((EditText) findViewById(R.id.edit_editTextAdress));
        zipcodeEdit = ((EditText) findViewById(R.id.edit_editTextZipcode));
        // The right-hand title text serves as the submit button; onClick routes its id to the same
        // branch as edit_submit.
        submitView = (TextView) findViewById(R.id.headtitleplus_right_titleText);
        submitView.setVisibility(View.VISIBLE);
        submitView.setText("提交");

    }

    @Override
    protected final void initData() {
        titleText.setText(defaultTitle);

        idcardTypeEdit.setOnClickListener(this);
        countryEdit.setOnClickListener(this);
        provinceEdit.setOnClickListener(this);
        cityEdit.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // The email and ID number holders are disabled. They exist only as neighbours in the chain
        // around the ID type picker.
        ViewItemHolder emailItem = new ViewItemHolder();
        emailItem.enabled = false;
        emailItem.view = emailEdit;

        ViewItemHolder idcardNumberItem = new ViewItemHolder();
        idcardNumberItem.enabled = false;
        idcardNumberItem.view = idcardNumberEdit;

        idcardTypeItem = new ViewItemHolder();
        idcardTypeItem.view = idcardTypeEdit;
        idcardTypeItem.label = "证件类型";
        idcardTypeItem.enabled = true;
        idcardTypeItem.selected = false;
        // Adds one option per card type, using the type's code as the option id and its name as
        // the text.
        for (CardTypeItem cardType : StatusTables.cardTypes) {
            FormOption cardTypeItem = new FormOption(cardType.code, cardType.name, "#");
            idcardTypeItem.children.add(cardTypeItem);
        }

        // link the fields into a previous/next chain
        emailItem.previousItem = null;
        // parent points to the next field and previousItem to the one before it, giving email → ID
        // type → ID number here and birthday → country → province → city → address below.
        emailItem.parent = idcardTypeItem;
        idcardTypeItem.previousItem = emailItem;
        idcardTypeItem.parent = idcardNumberItem;
        idcardNumberItem.previousItem = idcardTypeItem;
        idcardNumberItem.parent = null;

        ViewItemHolder birthdayItem = new ViewItemHolder();
        birthdayItem.enabled = false;
        birthdayItem.view = birthdayEdit;

        ViewItemHolder addressItem = new ViewItemHolder();
        addressItem.enabled = false;
        addressItem.view = addressEdit;

        countryItem = new ViewItemHolder();
        countryItem.view = countryEdit;
        countryItem.label = "国家";
        countryItem.enabled = true;
        countryItem.selected = false;
        provinceItem = new ViewItemHolder();
        provinceItem.view = provinceEdit;
        provinceItem.label = "省份";
        provinceItem.enabled = true;
        provinceItem.selected = false;
        cityItem = new ViewItemHolder();
        cityItem.view = cityEdit;
        cityItem.label = "城市";
        cityItem.enabled = true;
        cityItem.selected = false;

        birthdayItem.previousItem = null;
        birthdayItem.parent = countryItem;
        countryItem.previousItem = birthdayItem;
        countryItem.parent = provinceItem;
        provinceItem.previousItem = countryItem;
        provinceItem.parent = cityItem;
        cityItem.previousItem = provinceItem;
        cityItem.parent = addressItem;
        addressItem.previousItem = cityItem;
        addressItem.parent = null;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the ids matched below are dealt with here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edit_editTextIdcardType:
                // A popup that is still open is reused and only switched to the tapped field's
                // holder with applyState; a missing or dismissed one is replaced by a new popup.
                if (popupWindow == null || popupWindow.dismissed) {
                    if (popupWindow != null) {
                        popupWindow = null;
                    }
                    popupWindow = new EditsSelectPopupWindow(this, idcardTypeItem, itemClickListener);
                } else {
                    popupWindow.applyState(idcardTypeItem);
                }

                // Every picker is anchored on the same form layout.
                popupWindow.showAt(findViewById(R.id.edit_layout_personal_info));
                break;
            case R.id.edit_editTextCountry:
                if (popupWindow == null || popupWindow.dismissed) {
                    if (popupWindow != null) {
                        popupWindow = null;
                    }
                    popupWindow = new EditsSelectPopupWindow(this, countryItem, itemClickListener);
                } else {
                    popupWindow.applyState(countryItem);
                }

                popupWindow.showAt(findViewById(R.id.edit_layout_personal_info));
                // The popup first shows the holder's current children. runSilently then loads the
                // countries, and countryCallback replaces the list when the result arrives.
                TaskRunner.runSilently(this, countryLoader, countryCallback);
                break;
            case R.id.edit_editTextProvince:
                if (popupWindow == null || popupWindow.dismissed) {
                    if (popupWindow != null) {
                        popupWindow = null;
                    }
                    popupWindow = new EditsSelectPopupWindow(this, provinceItem, itemClickListener);
                } else {
                    popupWindow.applyState(provinceItem);
                }

                popupWindow.showAt(findViewById(R.id.edit_layout_personal_info));
                // The province list is reloaded on each tap. provinceCallback re-applies
                // provinceItem to whatever popup is current when the load finishes.
                TaskRunner.runSilently(this, provinceLoader, provinceCallback);
                break;
            case R.id.edit_editTextCity:
                if (popupWindow == null || popupWindow.dismissed) {
                    if (popupWindow != null) {
                        popupWindow = null;
                    }
                    popupWindow = new EditsSelectPopupWindow(this, cityItem, itemClickListener);
                } else {
                    popupWindow.applyState(cityItem);
                }

                popupWindow.showAt(findViewById(R.id.edit_layout_personal_info));
                // The city list is reloaded on each tap, in the same way as the country and
                // province lists.
                TaskRunner.runSilently(PersonalEditActivity.this, cityLoader, cityCallback);
                break;
            case R.id.headtitleplus_right_titleText:
            case R.id.edit_submit:

                FormEditText[] edits = {nameEdit, mobileEdit, idcardTypeEdit, idcardNumberEdit, birthdayEdit,
                        countryEdit, provinceEdit, cityEdit};
                Log.i("info personedit  221  ", "mEmail :" + emailEdit.getText().toString() + ";mMobile:"
                        + mobileEdit.getText().toString());

                // The birthday validator is attached here so that it takes part in the
                // testValidity pass below.
                birthdayEdit.addValidator(new PersonalEditBirthdayValidator(PersonalEditActivity.this));

                // The ID number is checked against the ID card rules only for card type 0 and only
                // when the field is not blank.
                if (CustomerState.idType == 0 && idcardNumberEdit.getText().toString().trim() != null
                        && idcardNumberEdit.getText().toString().trim().length() != 0) {
                    idcardValid = CommonTools.checkIdcard(idcardNumberEdit.getText().toString().trim());
                }
                if (mobileEdit.getText().toString().trim() != null && mobileEdit.getText().toString().trim().length() != 0) {
                    mobileValid = CommonTools.isMobileNO(mobileEdit.getText().toString().trim());
                }

                boolean valid = true;
                // Disabled or hidden fields are skipped. testValidity is called before the && so
                // that every visible field runs its check and shows its error, even after an
                // earlier field has failed.
                for (FormEditText edit : edits) {
                    if (!edit.isEnabled() || !edit.isShown()) {
                        continue;
                    }

                    valid = edit.testValidity() && valid;
                }

                // The checks run in a fixed order: completeness, then mobile number, then ID card.
                // The first failure shows its alert and stops the submit.
                if (!valid) {
                    CommonTools.showAlertDialog(context, "提示", "您填写的信息不完整，请补充完整后重新提交数据，谢谢！", "返回",
                            new PersonalEditBackListener(this), null, null);
                    break;
                }

                if (!mobileValid) {
                    CommonTools.showAlertDialog(context, "提示", "请输入正确的手机号", "返回", new PersonalEditMobileBackListener(this),
                            null, null);
                    break;
                }

                // For card type 0 the record is saved only when the ID number passed checkIdcard.
                // Other card types skip that check.
                if (CustomerState.idType == 0) {
                    if (idcardValid) {
                        transferForm(true);
                        // Form values are copied into CustomerState before the save reads them.
                        CustomerState.initCustomer(context, saveHandler);
                    } else {
                        CommonTools.showAlertDialog(context, "提示", "请输入正确的身份证号！", "返回",
                                new PersonalEditIdcardBackListener(this), null, null);
                    }
                } else {
                    transferForm(true);
                    CustomerState.initCustomer(context, saveHandler);
                }
                break;
            default:
                break;
        }
    }

    /**
     * true copies the form into CustomerState; false fills the form from CustomerState.
     */
    public final void transferForm(Boolean save) {
        // In save mode, gender is 1 when "male" is checked and 2 otherwise. Married is 1 when
        // "married" is checked and 2 otherwise.
        if (save) {
            CustomerState.name = nameEdit.getText().toString().trim();
            CustomerState.tel = mobileEdit.getText().toString().trim();
            CustomerState.email = emailEdit.getText().toString().trim();
            // Only the card type code already in CustomerState.idType is used for the save; this
            // text is read and not stored.
            String mCardType = idcardTypeEdit.getText().toString().trim();
            CustomerState.idNumber = idcardNumberEdit.getText().toString().trim();
            CustomerState.birthday = birthdayEdit.getText().toString().trim();
            CustomerState.address = addressEdit.getText().toString().trim();
            CustomerState.zipCode = zipcodeEdit.getText().toString().trim();
            if (maleRadio.isChecked()) {
                CustomerState.gender = 1;
            } else {
                CustomerState.gender = 2;
            }

            if (marriedRadio.isChecked()) {
                CustomerState.married = 1;
            } else {
                CustomerState.married = 2;
            }
        } else {
            nameEdit.setText(CustomerState.name);
            mobileEdit.setText(CustomerState.tel);
            mobileEdit.setEnabled(true);
            emailEdit.setText(CustomerState.email);
            // The ID type text is rebuilt from the numeric idType through StatusTables, not copied
            // from a stored name.
            String cardTypeName = StatusTables.getCardTypeName(CustomerState.idType);
            idcardTypeEdit.setText(cardTypeName);
            idcardNumberEdit.setText(CustomerState.idNumber);
            // convert the birthday from yyyy-MM-dd to yyyyMMdd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // For example, 1990-05-01 becomes 19900501 and is written back into
            // CustomerState.birthday. A value that does not parse is logged and shown unchanged.
            Date date2;
            try {
                date2 = sdf.parse(CustomerState.birthday);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                CustomerState.birthday = sdf1.format(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            birthdayEdit.setText(CustomerState.birthday);
            countryEdit.setText(CustomerState.countryName);
            provinceEdit.setText(CustomerState.provinceName);
            cityEdit.setText(CustomerState.cityName);
            addressEdit.setText(CustomerState.address);
            zipcodeEdit.setText(CustomerState.zipCode);

            // Any gender other than 1 checks "female", and any marital value other than 1 checks
            // "not married", so one radio in each pair is always set.
            if (CustomerState.gender == 1) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }

            if (CustomerState.married == 1) {
                marriedRadio.setChecked(true);
            } else {
                notMarriedRadio.setChecked(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request 3 with result 2 is handled: it puts the "mobile_new" extra into the mobile
        // field. All other results are ignored.
        if (requestCode == 3) {
            if (resultCode == 2) {
                if (data != null) {
                    String mobile_new = data.getStringExtra("mobile_new");
                    mobileEdit.setText(mobile_new);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The statics are cleared only while they still belong to this screen, so destroying an
        // older screen cannot wipe a newer screen's instance and popup.
        if (instance == this) {
            instance = null;
            popupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * @return the context
     */
    public static Context getContext(PersonalEditActivity m) {
        return m.context;
    }

    /**
     * @return the infoView
     */
    public static TextView getInfoView(PersonalEditActivity m) {
        return m.infoView;
    }

    /**
     * @return the idcardTypes
     */
    public static ArrayList getIdcardTypes(PersonalEditActivity m) {
        return m.idcardTypes;
    }

    /**
     * @return the infoFunction
     */
    public static int getInfoFunction(PersonalEditActivity m) {
        return m.infoFunction;
    }

    /**
     * @return the provinceEdit
     */
    public static FormEditText getProvinceEdit(PersonalEditActivity m) {
        return m.provinceEdit;
    }

    /**
     * @return the cityEdit
     */
    public static FormEditText getCityEdit(PersonalEditActivity m) {
        return m.cityEdit;
    }

    /**
     * @return the popupWindow
     */
    public static EditsSelectPopupWindow getPopupWindow() {
        // Returns null until a picker has been tapped. The load callbacks call applyState on the
        // result, so the popup has to exist by the time their load finishes.
        return popupWindow;
    }

}
