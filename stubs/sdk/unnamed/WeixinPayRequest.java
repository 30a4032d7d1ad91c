package unnamed;

/**
 * Stand-in for the WeChat SDK's pay request (the server's WeixinAppPrepay answer, sent with
 * WeixinApi.sendRequest). Plain data.
 */
public class WeixinPayRequest {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
