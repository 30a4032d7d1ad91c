/*
 * Describes one input field of a form section: id, label, type, input mode, allowed size, whether
 * it may reference other fields, the reference action name, prompt text, whether it is required,
 * and whether values come from a system selection API together with its parameter. Each key is
 * checked with has before a strict getter, so missing keys give 0, "" or false, and a present
 * value of the wrong type throws JSONException. A null object leaves every field at its Java
 * default, with strings and Booleans null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class TopicInputField {

    public int id;
    /**
     * item的名称
     */
    public String name;
    /**
     * 类型
     */
    public int type;
    /**
     * 输入方式
     */
    private int inputMode;
    /**
     * 允许的大小
     */
    private int allowSize;
    /**
     * 是否可以引用其他项的数据
     */
    private Boolean allowRefOthers;
    /**
     * 引用的动作名称
     */
    public String refActionName;
    /**
     * 页面提示
     */
    public String tips;
    /**
     * 必要的数据
     */
    private Boolean required;
    /**
     * 是否使用系统选择
     */
    private Boolean systemSelect;
    /**
     * 系统选择使用的API
     */
    public String systemSelectApi;

    public String selectApiPara;

    public TopicInputField(JSONObject obj) throws JSONException {

        /**
         * {"RefActionName":"","AllowSize":0,"SelectApiPara":"","Type":1,"IsRequired":true,"InputMode":0,"Name":"姓名","Tips":"请输入姓名","Id":2,"IsSystemSelect":false,"SystemSelectApi":""}
         */
        if (obj != null) {

            id = obj.has("Id") ? obj.getInt("Id") : 0;
            name = obj.has("Name") ? obj.getString("Name") : "";
            type = obj.has("Type") ? obj.getInt("Type") : 0;
            inputMode = obj.has("InputMode") ? obj.getInt("InputMode") : 0;
            allowSize = obj.has("AllowSize") ? obj.getInt("AllowSize") : 0;
            // "AllowRefOthers" is absent from the sample above, so such payloads get false.
            allowRefOthers = obj.has("AllowRefOthers") ? obj.getBoolean("AllowRefOthers") : false;
            refActionName = obj.has("RefActionName") ? obj.getString("RefActionName") : "";
            tips = obj.has("Tips") ? obj.getString("Tips") : "";
            // The key carries an "Is" prefix, as "IsSystemSelect" does below; a plain "Required"
            // key would be ignored.
            required = obj.has("IsRequired") ? obj.getBoolean("IsRequired") : false;
            systemSelect = obj.has("IsSystemSelect") ? obj.getBoolean("IsSystemSelect") : false;
            systemSelectApi = obj.has("SystemSelectApi") ? obj.getString("SystemSelectApi") : "";
            selectApiPara = obj.has("SelectApiPara") ? obj.getString("SelectApiPara") : "";
        }

    }
}
