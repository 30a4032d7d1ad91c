/*
 * Keeps the portal customer's profile in static fields shared across the app. loadCustomer posts a
 * GetCustomer request for the current customerId through NewPortGetPara and runs it with
 * loadCallback. initCustomer runs an UpdateCustomerTask with saveCallback instead. copyFromSession
 * seeds a few fields from AppState, and reset clears the profile for the next user.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.bradador.ksjk.entity.CustomerInfo$1;
import com.bradador.ksjk.entity.CustomerInfo$3;
import com.bradador.ksjk.task.Callback;
import com.bradador.ksjk.utils.NewPortGetPara;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

// 门户客户信息
public final class CustomerState {
	/**
	 * Sent as "customerid" or "customerId" by the order, city and center requests, and set back to
	 * 0 by reset.
	 */
	public static long customerId = 0;
	
    public static String tel;
    public static String loginName;
    public static String address;
    public static short vipTypeId;
    public static short employeeTypeId;
    public static String loginPassword;
    public static Short reportType;
    public static String zipCode;
    public static Short idType;
    public static String department;
    public static String companyCode;
    public static long countryId;
    public static long cityId;
    public static long provinceId;
    public static String birthday;
    public static String countryName;
    public static String provinceName;
    public static String cityName;
    public static String employeeNumber;
    public static String name;
    public static String companyName;
    public static String email;
    public static Short gender;
    public static String companyVerifyName;
    public static Short married;
    public static String idNumber;
    public static long companyId;
    public static Boolean companyVerified;
    

	public static Handler handler;
	public static Context context;

	//获取门户用户信息
	static Callback<Object> loadCallback = new CustomerInfo$1();
	/**
	 * Built once at class load and reused by every initCustomer call.
	 */
	static Callable<Object> loadCallable = new UpdateCustomerTask();
	static Callback<Object> saveCallback = new CustomerInfo$3();
	
	/**
	 * The context parameter is passed only to NewPortGetPara and TaskRunner; handler is the only
	 * static field this method stores. The request carries AppState.sessionId and whatever
	 * customerId holds at call time.
	 */
	public static void loadCustomer(Context context, Handler handonLogin) {
		handler = handonLogin;
		NewPortGetPara newPortGetPara=new NewPortGetPara(context);
		newPortGetPara.setRequestCode("GetCustomer");
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("sessionid", AppState.sessionId);
			jsonObject.put("id", customerId);
			newPortGetPara.setJsonPara(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TaskRunner.runSilently(context, newPortGetPara.GetNewPortParaCallable, loadCallback);
	}

	//复制用户基本信息 到 client信息中
	public static void copyFromSession() {
		// Copies only the id, name, gender, marital status and phone, with tel taking
		// AppState.mobilePhone. All other fields keep their earlier values.
		customerId = AppState.customerId;
		name = AppState.name;
		gender = AppState.gender;
		married = AppState.married;
		tel = AppState.mobilePhone;
		return;
	}

	public static void initCustomer(Context context, Handler onLogin) {
		handler = onLogin;
		// The class name is needed here because the context parameter shadows the static field.
		CustomerState.context = context;
		// Runs loadCallable, which is an UpdateCustomerTask, with saveCallback rather than
		// loadCallback.
		TaskRunner.runSilently(context, loadCallable, saveCallback);
	}

	/**
	 * Does not clear context or companyVerified. The boxed Short fields are set to 0, not null.
	 */
	public static void reset() {
		handler = null;
		countryName = "";
		birthday = "";
		companyCode = "";
		email = "";
		idNumber = "";
		companyVerifyName = "";
		companyName = "";
		employeeNumber = "";
		cityName = "";
		provinceName = "";
		department = "";
		zipCode = "";
		loginPassword = "";
		tel = "";
		name = "";
		address = "";
		loginName = "";
	    companyId = 0;
	    provinceId = 0;
	    cityId = 0;
	    countryId = 0;
	    customerId = 0;
	    idType = (short) 0;
	    employeeTypeId = (short) 0;
	    vipTypeId = (short) 0;
	    reportType = (short) 0;
	    married = (short) 0;
	    gender = (short) 0;
	}
	
	
}
