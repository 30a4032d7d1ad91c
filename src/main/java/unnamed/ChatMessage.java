/*
 * Parses one chat message from JSON. Each key is read only when it is present, otherwise a 0 or
 * empty default is used. The comma-separated image and file URL strings are split into lists. A
 * senderId that is not a number makes getInt throw, and the constructor passes that JSONException
 * on.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage {
	private int senderId;
	public String dateTime;
	public String senderName;
	public String text;
	public boolean isIncoming= true;

	private String fileUrls;
	public String imageUrls;
	public ArrayList<String> imageList;
	private ArrayList<String> fileList;

	public ChatMessage(JSONObject jsonObject) throws JSONException {
		senderId = (jsonObject.has("senderId")) ? jsonObject
				.getInt("senderId") : 0;
		dateTime = (jsonObject.has("dateTime")) ? jsonObject
				.getString("dateTime") : "";
		senderName = (jsonObject.has("senderName")) ? jsonObject
				.getString("senderName") : "";
		text = (jsonObject.has("text")) ? jsonObject.getString("text") : "";
		imageUrls = (jsonObject.has("imageUrls")) ? jsonObject
				.getString("imageUrls") : "";
		fileUrls = (jsonObject.has("fileUrls")) ? jsonObject
				.getString("fileUrls") : "";
		imageList = new ArrayList<String>();

		// The text "null", which getString returns for a JSON null, counts as empty just like "".
		// Splitting "a.jpg,b.jpg" gives two entries, and spaces are kept, so "a, b" gives "a" and
		// " b".
		if (!"null".equals(imageUrls) && !"".equals(imageUrls)) {
			String[] imageSplit = imageUrls.split(",");
			for (String url : imageSplit) {
				imageList.add(url);
			}
		}

		fileList = new ArrayList<String>();

		if (!"null".equals(fileUrls) && !"".equals(fileUrls)) {
			String[] fileSplit = fileUrls.split(",");
			for (String url1 : fileSplit) {
				fileList.add(url1);
			}
		}

		// A message whose senderId equals AppState.customerId is outgoing; every other message is
		// incoming.
		if (senderId == AppState.customerId) {
			isIncoming = false;
		} else {
			isIncoming = true;
		}
	}
}
