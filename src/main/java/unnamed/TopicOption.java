/*
 * Holds one selectable option, with id, text, parent id, owning item id and image URL, read from
 * capitalized keys with 0 or "" for missing ones; TopicSelection builds these for its
 * "SubSelections" array.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicOption {

    private int id;
    public String text;
    private int parentId;
    private int topicItemId;
    private String imageUrl;

    public TopicOption(JSONObject obj) throws JSONException {

        if (obj != null) {

            id = obj.has("Id") ? obj.getInt("Id") : 0;
            text = obj.has("Text") ? obj.getString("Text") : "";
            parentId = obj.has("ParentId") ? obj.getInt("ParentId") : 0;
            topicItemId = obj.has("TopicItemId") ? obj.getInt("TopicItemId") : 0;
            imageUrl = obj.has("ImageUrl") ? obj.getString("ImageUrl") : "";

        }
    }
}
