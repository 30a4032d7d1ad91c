/*
 * Holds one shop advert read once from its JSON object; there are no setters, so the getters
 * return only what the constructor stored.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 商城广告：图片、标题、文字内容及点击动作（ActionType为"ProductBuy"时ActionKey是商品Id）
 */
public final class AdvertItem implements Serializable {

	private String title;
	private String content;
	private String imageUrl;
	private String actionType;
	private String actionKey;

	/**
	 * A missing key gives "".
	 */
	public AdvertItem(JSONObject jsonObject) {
		// With a null object every field stays null rather than empty, so each getter then returns
		// null.
		if (jsonObject != null) {
			title = jsonObject.optString("Title");
			content = jsonObject.optString("Content");
			imageUrl = jsonObject.optString("PictureUrl");
			actionType = jsonObject.optString("ActionType");
			actionKey = jsonObject.optString("ActionKey");
		}
	}

	public final String getTitle() {
		return title;
	}

	public final String getContent() {
		return content;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getActionType() {
		return actionType;
	}

	public final String getActionKey() {
		return actionKey;
	}
}
