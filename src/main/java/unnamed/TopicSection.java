/*
 * Parses one form section with id, name, prompt, a collapsed flag and the "TopicsItems" array
 * turned into TopicInputField objects; TopicGroup builds one per topic entry. Missing keys fall
 * back to 0, "", false or an empty list, and a wrong-typed value throws JSONException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopicSection {

    public int id;
    public String name;
    private String tips;
    private Boolean collapsed;

    public List<TopicInputField> items;

    /**
     * obj must not be null, because has is called on it without a check.
     */
    public TopicSection(JSONObject obj) throws JSONException {

        items = new ArrayList<TopicInputField>();

        /**
         * "Id": 3,
         * "Name": "听力检测",
         * "Tips": "请点击左右的键让声音变大，听到声音时点击下方的按钮，设备会做出判断。请将耳机插上",
         * "IsCollapsed": true,
         * "TopicsItems": []
         */
        id = obj.has("Id") ? obj.getInt("Id") : 0;
        name = obj.has("Name") ? obj.getString("Name") : "";
        tips = obj.has("Tips") ? obj.getString("Tips") : "";
        collapsed = obj.has("IsCollapsed") ? obj.getBoolean("IsCollapsed") : false;

        JSONArray fieldArray = null;
        // The key is "TopicsItems" with an s after Topic; any other spelling leaves items empty.
        if (obj.has("TopicsItems")) {
            fieldArray = obj.getJSONArray("TopicsItems");
        }

        if ((fieldArray != null) && (fieldArray.length() > 0)) {

            for (int i = 0; i < fieldArray.length(); i++) {
                JSONObject fieldObj = fieldArray.getJSONObject(i);
                TopicInputField field = new TopicInputField(fieldObj);
                items.add(field);
            }
        }

    }
}
