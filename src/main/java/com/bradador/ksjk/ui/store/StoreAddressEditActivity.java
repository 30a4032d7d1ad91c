/*
 * Screen for creating or editing one delivery address. onCreate fills the form from an
 * AddressModel passed as the "curAddress" extra. Tapping the region text loads a province list and
 * then a city list into a selection dialog, and the commit button checks that every field is
 * filled before it starts the save task. switchStep drives region loading: it sets the request URL
 * and parameter name that the shared load task and its callback work from, and the callback fills
 * stateProvinces or cities to match. The chosen names and IDs live in fields that classes outside
 * this one reach through static accessors.
 */
package com.bradador.ksjk.ui.store;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.ui.base.bradaDorBaseActivity;
import com.bradador.ksjk.utils.ChinaAreaTool;
import com.bradador.ksjk.utils.SelectionDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.AddressModel;
import unnamed.AddressRequestTask;
import unnamed.CitySelectListener;
import unnamed.NamedInt;
import unnamed.ProvinceSelectListener;
import unnamed.SaveAddressTask;

/**
 * 新建和编辑收货地址，实体为AddressModel实体
 */
public class StoreAddressEditActivity extends bradaDorBaseActivity implements View.OnClickListener {

    private TextView mTitleText;
    private TextView addressPreText;//省份城市区域
    private View commitView;

    private AddressModel curAddress;//当前编辑的地址

    /**
     * Holds the last dialog built by showSelectionDialog, so switchStep can dismiss it before the
     * next region level opens.
     */
    private Dialog selectionDialog;//当前显示的下拉框

    //中层列表，当前选择的二级地址名称
    private String cityName = "";
    //最外层列表，当前选择的一级地址名称
    private String stateProvinceName = "";

    private int stateProvinceId;//页面显示第二层地址时，需要的的省份ID
    private int cityId;//城市ID

    /**
     * The province list is kept across openings, and switchStep(1) fetches it only while it is
     * empty. The city list is cleared and fetched again on every switchStep(2).
     */
    private ArrayList<NamedInt> stateProvinces = new ArrayList<>();
    private ArrayList<NamedInt> cities = new ArrayList<>();

    //当前编辑地址的ID，0表示新建地址
    public int step = 0;

    //请求地区列表的接口路径、参数名及默认国家ID
    private String stateProvinceUrl = "/StateProvince/GetStateProvincesByCountryId";
    /**
     * switchStep always sets this together with stateProvinceUrl. That URL also acts as the mode
     * the region callback compares against when it routes results.
     */
    private String stateProvinceParam = "?CountryId=";
    /**
     * Starts at 21 and can be replaced through setCountryId.
     */
    private int countryId = 21;

    /**
     * One task and callback pair is reused for both region levels, and switchStep sets the URL
     * fields before each doAsync call.
     */
    Callable<Object> loadRegionsTask = new AddressRequestTask(this);
    Callback<Object> loadRegionsCallback = new StoreAddressEditActivity$2(this);

    /**
     * Started only from onClick, after all six form fields pass their empty checks.
     */
    Callable<Object> submitTask = new SaveAddressTask(this);
    Callback<Object> submitCallback = new StoreAddressEditActivity$4(this);


    AdapterView.OnItemClickListener provinceClickListener = new ProvinceSelectListener(this);

    AdapterView.OnItemClickListener cityClickListener = new CitySelectListener(this);

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private EditText detailAddressEdit;
    private EditText postalCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView runs before super.onCreate. The view fields read below are assigned only
        // in initViews, so they must already be bound by the time super.onCreate returns.
        setContentView(R.layout.store_address_edit_layout);
        super.onCreate(savedInstanceState);

        ChinaAreaTool.readAreaFile(this);


        // Without this extra, curAddress stays null, step keeps 0 and the form starts empty for a
        // new address.
        curAddress = (AddressModel) getIntent().getSerializableExtra("curAddress");
        if (curAddress != null) {
            step = curAddress.getId();
            // Joins the province and city names with no separator. This text is also what the
            // commit check treats as the region selection.
            addressPreText.setText(curAddress.getStateProvinceName() + curAddress.getCityName());
            postalCodeEdit.setText(curAddress.getPostalCode());
            detailAddressEdit.setText(curAddress.getAddress());
            emailEdit.setText(curAddress.getEmail());
            nameEdit.setText(curAddress.getName());
            phoneEdit.setText(curAddress.getPhone());
            // Preloads the stored IDs, so they keep the existing region until a new selection
            // replaces them.
            stateProvinceId = curAddress.getStateProvinceId();
            cityId = curAddress.getCityId();
        }

        // The edit title is set first and then replaced when step is 0. An address whose getId()
        // returns 0 therefore gets the new-address title as well.
        mTitleText.setText("编辑收货地址");
        if (step == 0) {
            mTitleText.setText("新建收货地址");
        }
    }


    /**
     * Copies the names in list order, so a position clicked in the dialog is also the index into
     * the same list for the listener.
     */
    protected final void showSelectionDialog(ArrayList<NamedInt> array, AdapterView.OnItemClickListener listener) {
        String data[] = new String[array.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = array.get(i).name;
        }
        // Kept in a field so switchStep can dismiss it on the next region step.
        selectionDialog = new SelectionDialog(this, data, listener, null);
        selectionDialog.show();
    }


    @Override
    protected final void initViews() {
        mTitleText = (TextView) findViewById(R.id.headtitleplus_titleText);
        addressPreText = (TextView) findViewById(R.id.tv_address_pre_part);
        commitView = findViewById(R.id.iv_address_commit);
        postalCodeEdit = (EditText) findViewById(R.id.et_postal_code);
        detailAddressEdit = (EditText) findViewById(R.id.et_detail_address);
        emailEdit = (EditText) findViewById(R.id.et_eamil_address);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
    }

    @Override
    protected final void initData() {
        // Registers the two views that onClick handles by ID.
        addressPreText.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles every click first, before the ID switch runs.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_address_pre_part:
                // Tapping the region text always restarts at the province level.
                switchStep(1);
                break;
            case R.id.iv_address_commit:
                // The checks run in form order and stop at the first empty field with a toast, so
                // only one message appears per tap. For example, if both name and phone are empty,
                // only the name message shows.
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    showAwardToast(this, "收货人姓名不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    showAwardToast(this, "手机号不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(emailEdit.getText())) {
                    showAwardToast(this, "电子邮箱不能为空！");
                    return;
                }

                // Treats an empty region text as no region chosen.
                if (TextUtils.isEmpty(addressPreText.getText())) {
                    showAwardToast(this, "请选择收货地址！");
                    return;
                }

                if (TextUtils.isEmpty(detailAddressEdit.getText())) {
                    showAwardToast(this, "收货地址不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(postalCodeEdit.getText())) {
                    showAwardToast(this, "邮编不能为空");
                    return;
                }

                // Reached only when all six fields are non-empty.
                doAsync(submitTask, submitCallback);
                break;
            default:
                break;
        }
    }


    /**
     * 收货地址第二层
     */
    public static void goToCityStep(StoreAddressEditActivity curActivity) {
        // Public entry to the city level for code outside this class. It follows the same
        // switchStep path as a tap does.
        curActivity.switchStep(2);
    }

    /**
     * Dismisses any open dialog first, so at most one selection dialog shows at a time.
     */
    private void switchStep(int toStep) {
        if (selectionDialog != null && selectionDialog.isShowing())
            selectionDialog.dismiss();

        switch (toStep) {
            //一级地址
            case 1:
                stateProvinceUrl = "/StateProvince/GetStateProvincesByCountryId";
                stateProvinceParam = "?CountryId=";

                // Reuses the cached provinces when there are any. Otherwise the callback fills the
                // list and shows the dialog once the data arrives.
                if (stateProvinces.isEmpty()) {
                    doAsync(loadRegionsTask, loadRegionsCallback);
                } else {
                    showSelectionDialog(stateProvinces, provinceClickListener);
                }

                break;
            //二级地址
            case 2:
                stateProvinceUrl = "/City/GetCitysByStateProvinceId";
                stateProvinceParam = "?StateProvinceId=";

                // Cleared before each request because the callback appends to this list. Without
                // the clear, cities from an earlier province would remain in it.
                cities.clear();
                doAsync(loadRegionsTask, loadRegionsCallback);

                break;
        }
    }

    /**
     * The static accessors below give classes outside this one, such as the region callback, read
     * and write access to the private fields.
     */
    public static TextView getAddressPreText(StoreAddressEditActivity activity) {
        return activity.addressPreText;
    }

    public static Dialog getSelectionDialog(StoreAddressEditActivity activity) {
        return activity.selectionDialog;
    }

    public static void setCityName(StoreAddressEditActivity activity, String cityName) {
        activity.cityName = cityName;
    }

    public static String getCityName(StoreAddressEditActivity activity) {
        return activity.cityName;
    }

    public static void setStateProvinceName(StoreAddressEditActivity activity, String stateProvinceName) {
        activity.stateProvinceName = stateProvinceName;
    }

    public static String getStateProvinceName(StoreAddressEditActivity activity) {
        return activity.stateProvinceName;
    }

    public static void setStateProvinceId(StoreAddressEditActivity activity, int stateProvinceId) {
        activity.stateProvinceId = stateProvinceId;
    }

    public static void setCityId(StoreAddressEditActivity activity, int cityId) {
        activity.cityId = cityId;
    }

    public static int getStateProvinceId(StoreAddressEditActivity activity) {
        return activity.stateProvinceId;
    }

    public static int getCityId(StoreAddressEditActivity activity) {
        return activity.cityId;
    }

    public static ArrayList getStateProvinces(StoreAddressEditActivity activity) {
        return activity.stateProvinces;
    }

    public static ArrayList getCities(StoreAddressEditActivity activity) {
        return activity.cities;
    }

    /**
     * The region callback compares this value with the two request paths to decide which list to
     * fill and which dialog to show.
     */
    public static String getStateProvinceUrl(StoreAddressEditActivity activity) {
        return activity.stateProvinceUrl;
    }

    public static String getStateProvinceParam(StoreAddressEditActivity activity) {
        return activity.stateProvinceParam;
    }

    public static void setCountryId(StoreAddressEditActivity activity, int countryId) {
        activity.countryId = countryId;
    }

    public static int getCountryId(StoreAddressEditActivity activity) {
        return activity.countryId;
    }

    public static EditText getNameEdit(StoreAddressEditActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getEmailEdit(StoreAddressEditActivity activity) {
        return activity.emailEdit;
    }

    public static EditText getDetailAddressEdit(StoreAddressEditActivity activity) {
        return activity.detailAddressEdit;
    }

    public static EditText getPhoneEdit(StoreAddressEditActivity activity) {
        return activity.phoneEdit;
    }

    public static EditText getPostalCodeEdit(StoreAddressEditActivity activity) {
        return activity.postalCodeEdit;
    }
}
