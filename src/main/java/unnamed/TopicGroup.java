/*
 * Parses a group of form sections, turning each entry of its "Topics" array into a TopicSection,
 * which in turn parses its own input fields. Missing keys give 0, "" or an empty list, while
 * wrong-typed values throw JSONException from the strict getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopicGroup {

    private int id;
    public String name;
    private String description;

    public List<TopicSection> topics;

    /**
     * obj must not be null, because has is called on it without a check.
     */
    public TopicGroup(JSONObject obj) throws JSONException {

        topics = new ArrayList<TopicSection>();

        /**
         * {
         * "Id": 1,
         * "Name": "Unnamed Group",
         * "Description": "Unnamed Group Desc",
         * "Topics": []
         * }
         */
        id = obj.has("Id") ? obj.getInt("Id") : 0;
        name = obj.has("Name") ? obj.getString("Name") : "";
        description = obj.has("Description") ? obj.getString("Description") : "";

        JSONArray topicArray = null;
        if (obj.has("Topics")) {
            topicArray = obj.getJSONArray("Topics");
        }


        // An absent or empty array leaves topics as an empty list.
        if ((topicArray != null) && (topicArray.length() > 0)) {

            for (int i = 0; i < topicArray.length(); i++) {
                JSONObject topObj = topicArray.getJSONObject(i);
                TopicSection section = new TopicSection(topObj);
                topics.add(section);
            }
        }
    }
}
