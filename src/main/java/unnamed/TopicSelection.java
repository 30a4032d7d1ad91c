/*
 * Parses a selectable choice together with its nested sub-choices, read from "SubSelections" into
 * TopicOption objects. Nesting stops at one level, since TopicOption holds no list of its own.
 * Missing keys give 0, "" or an empty list, while wrong-typed values throw JSONException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopicSelection {

    private int id;
    public String text;
    private int parentId;
    private int topicItemId;
    private String imageUrl;

    public List<TopicOption> subSelections;

    /**
     * obj must not be null, because has is called on it without a check.
     */
    public TopicSelection(JSONObject obj) throws JSONException {

        subSelections = new ArrayList<TopicOption>();

        /**
         * "Id": 1,
         * "Text": "同意",
         * "ParentId": 0,
         * "TopicItemId": 1,
         * "ImageUrl": "/Content/Mobile/images/3.png",
         * "SubSelections": []
         */
        id = obj.has("Id") ? obj.getInt("Id") : 0;
        text = obj.has("Text") ? obj.getString("Text") : "";
        parentId = obj.has("ParentId") ? obj.getInt("ParentId") : 0;
        topicItemId = obj.has("TopicItemId") ? obj.getInt("TopicItemId") : 0;
        imageUrl = obj.has("ImageUrl") ? obj.getString("ImageUrl") : "";

        JSONArray subArray = null;
        if (obj.has("SubSelections")) {
            // getJSONArray throws when "SubSelections" is present but JSON null or not an array.
            subArray = obj.getJSONArray("SubSelections");
        }

        if ((subArray != null) && (subArray.length() > 0)) {

            for (int i = 0; i < subArray.length(); i++) {
                JSONObject subObj = subArray.getJSONObject(i);
                TopicOption option = new TopicOption(subObj);
                subSelections.add(option);
            }

        }

    }
}
