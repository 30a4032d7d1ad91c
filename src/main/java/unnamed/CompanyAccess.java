package unnamed;

/**
 * 公司权限：what the user's company lets its members see and change in their profile. Set from
 * the data of CompanyAccessInfoByCustomer (the JSON key of each flag is given beside it) and kept
 * in "loginInfor" under "LoginUserInfo.CompanyAccess.<key>" (LoginTask, SplashActivity).
 */
public final class CompanyAccess {
	/* 可修改 */
	public static boolean birthdayChangeAllowed; // birthday_change_allowed
	public static boolean departChangeAllowed; // depart_change_allowed
	public static boolean idChangeAllowed; // ID_change_allowed
	public static boolean nameChangeAllowed; // name_change_allowed
	public static boolean genderChangeAllowed; // gender_change_allowed
	public static boolean showReportType; // show_report_type
	public static boolean showIdNumber; // show_ID_number
	public static boolean emnumChangeAllowed; // emnum_change_allowed
	public static boolean marriedChangeAllowed; // married_change_allowed
	public static boolean cityChangeAllowed; // city_change_allowed
	public static boolean emailChangeAllowed; // email_change_allowed

	/* 可显示 */
	public static boolean birthdayShowAllowed; // birthday_show_allowed
	public static boolean departShowAllowed; // depart_show_allowed
	public static boolean cityShowAllowed; // city_show_allowed
	public static boolean nameShowAllowed; // name_show_allowed
	public static boolean genderShowAllowed; // gender_show_allowed
	public static boolean emnumShowAllowed; // emnum_show_allowed
	public static boolean marriedShowAllowed; // married_show_allowed
	public static boolean showEmail; // show_email

	/* 必填 */
	public static boolean idRequiredAllowed; // ID_required_allowed
	public static boolean birthdayRequiredAllowed; // birthday_required_allowed
	public static boolean departRequiredAllowed; // depart_required_allowed
	public static boolean cityRequiredAllowed; // city_required_allowed
	public static boolean nameRequiredAllowed; // name_required_allowed
	public static boolean genderRequiredAllowed; // gender_required_allowed
	public static boolean emnumRequiredAllowed; // emnum_required_allowed
	public static boolean marriedRequiredAllowed; // married_required_allowed
	public static boolean telephoneRequiredAllowed; // telephone_required_allowed
	public static boolean emailRequiredAllowed; // email_required_allowed
}
