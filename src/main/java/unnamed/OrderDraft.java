package unnamed;

/**
 * Holds the booking being drafted in static fields shared across the app. CityList, CenterList and
 * AddExamOrderCallable read them when they build their requests, so these fields must be set
 * before those requests run.
 */
public final class OrderDraft {
	public static int orderId = 0;
	public static int examCenterId = 0;
	public static Double originalPrice;
	public static int orderItemId = 0;
	public static int cityId = 0;
	public static int examSetId = 0;
	public static int bookingType = 0;
	public static String centerCoordinate;
	public static String centerAddress;
	public static int payModeId;
	/**
	 * Null until assigned. Putting a null into the JSONObject removes the key, so a null price
	 * leaves "price" out of the order request.
	 */
	public static Double price;
	public static String bookDate;
	/**
	 * This is 0 at class load, but reset sets it to 1.
	 */
	public static int reportType;
	public static int status;
	public static String cityName = "";
	public static String centerName = "";
	public static String extraExamIds = "";
	public static String examSetName = "";
	public static String email;
	public static String address;
	public static String zipCode;
	public static String remark = "";

	/**
	 * Does not touch price, originalPrice, payModeId, status, centerCoordinate or centerAddress.
	 * reportType returns to 1, not 0.
	 */
	public static void reset() {
		remark = "";
		orderId = 0;
		examCenterId = 0;
		orderItemId = 0;
		cityId = 0;
		examSetId = 0;
		bookingType = 0;
		centerName = "";
		cityName = "";
		bookDate = "";
		examSetName = "";
		extraExamIds = "";
		address = "";
		email = "";
		zipCode = "";
		reportType = 1;
	}
}
