/*
 * Parses one online consultation entry: its identifying and display fields, its price and consult
 * template id, and the offering doctor as a DoctorInfo. Most keys fall back to defaults, but
 * "DoctorInfo" is read with getJSONObject, so an entry without a doctor object throws
 * JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class OnlineDiagItem {
    public int id;
    /**
     * 名称
     */
    public String name;
    /**
     * 视图展示的显示顺序
     */
    private int displayOrder;
    /**
     * 代码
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
    /**
     * 医生的价格
     */
    public int price = 0;
    /**
     * 咨询模板
     */
    public int consultTemplateId = 0;

    /**
     * 线上诊断的医生信息
     */
    public DoctorInfo doctorInfo = new DoctorInfo();

    /**
     * Keeps the default DoctorInfo, whose data is not marked loaded.
     */
    public OnlineDiagItem() {

    }

    public OnlineDiagItem(JSONObject onJson) throws JSONException {
        if (onJson != null) {

            id = onJson.optInt("Id");
            name = onJson.optString("Name");
            displayOrder = onJson.optInt("DisplayOrder");
            code = onJson.optString("Code");
            availableNum = onJson.optInt("AvailableNum");
            recommended = onJson.optBoolean("Recommended");
            // optDouble yields NaN for a missing price and the cast turns NaN into 0; a price of
            // 12.8 is truncated to 12.
            price = (int) onJson.optDouble("Price");
            if (onJson.has("ConsultTemplateId")) {
                // getInt throws when the present value can't be read as an integer.
                consultTemplateId = onJson.getInt("ConsultTemplateId");
            }

            JSONObject docorJson = onJson.getJSONObject("DoctorInfo");
            doctorInfo = new DoctorInfo(docorJson);
        }
    }
}
