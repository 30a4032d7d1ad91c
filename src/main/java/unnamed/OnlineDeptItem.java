/*
 * Parses a department offering online consultation, with its OnlineDiagItem entries read from the
 * "DiagOnlines" array. Missing keys give 0, "" or false through the opt accessors. An array entry
 * that is not an object, or a nested entry that fails to parse, makes the constructor throw
 * JSONException.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineDeptItem {
    public int stateFour = 4;
    public int stateOne = 1;
    public int stateTwo = 2;

    public int deptId;
    /**
     * 科室名称
     */
    public String name;
    /**
     * 视图展示的显示顺序
     */
    private int displayOrder;
    /**
     * 科室代码
     */
    private String code;
    /**
     * 线上咨询诊断的数量
     */
    private int availableNum;
    /**
     * 是否推荐
     */
    private Boolean recommended;

    public ArrayList<OnlineDiagItem> onlineItems = new ArrayList<OnlineDiagItem>();

    public OnlineDeptItem(JSONObject deptJson) throws JSONException {

        if(deptJson != null){
            deptId = deptJson.optInt("Id");
            name = deptJson.optString("Name");
            displayOrder = deptJson.optInt("DisplayOrder");
            code = deptJson.optString("Code");
            availableNum = deptJson.optInt("AvailableNum");
            recommended = deptJson.optBoolean("Recommended");
            // optJSONArray returns null when the key is missing or not an array, so such a
            // department keeps an empty onlineItems list.
            JSONArray onlineArray = deptJson.optJSONArray("DiagOnlines");

            if(onlineArray != null && onlineArray.length()>0){

                for(int i =0;i<onlineArray.length();i++){

                    JSONObject infoObject = onlineArray.getJSONObject(i);
                    OnlineDiagItem diagItem = new OnlineDiagItem(infoObject);
                    onlineItems.add(diagItem);
                }
            }
        }
    }
}
