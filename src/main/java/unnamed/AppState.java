package unnamed;

import java.util.ArrayList;

/*用于记录当前用户登录的相关静态属性
 * 
 */
public final class AppState {

	public static String sessionId = "";
	public static String companyCode;
	public static String name;
	public static String lastTimeLogin;
	public static String lastTimeUpd;
	/** The login's vip_type_id. */
	public static Short vipTypeId;
	public static String address = "";
	public static Short gender;
	
	public static String ticket = "";
	public static Boolean isActive = false;	
	public static String account = "";
	public static String password = "";
	public static String email;
	/** 手机号：the mobile phone of the login ("MobilePhone", saved as "LoginUserInfo.mobilephone"). */
	public static String mobilePhone = "";

	public static Boolean defaultPwChanged ;
	public static Boolean isPaid ;
	public static Short married;
	public static ArrayList<ServiceInfo> serviceInfos = new ArrayList<ServiceInfo>();
	public static long customerId;
	public static long companyId;
	public static String token= "";

	/**
	 * Clears the login state: strings become empty, flags false and codes 0. address, ticket and
	 * email keep their values. serviceInfos is cleared in place, so any code holding that list
	 * sees it empty.
	 */
	public static void reset() {
		AppState.companyCode = "";
		AppState.token= "";
		AppState.password = "";
		AppState.account = "";
		AppState.lastTimeUpd = "";
		AppState.lastTimeLogin = "";
		AppState.name = "";
		AppState.mobilePhone = "";
		AppState.sessionId = "";
		AppState.isActive = false;
		AppState.defaultPwChanged = false;
		AppState.customerId = 0;
		AppState.companyId = 0;	
		AppState.companyId = 0;
		AppState.customerId = 0;
		AppState.vipTypeId = 0;
		AppState.gender = 0;
		AppState.married = 0;
		AppState.isPaid = false;
		AppState.isActive = false;
		AppState.serviceInfos.clear();
	}
}
