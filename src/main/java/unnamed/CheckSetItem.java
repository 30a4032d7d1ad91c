/*
 * One exam set entry built from JSON, using 0, "" or false for each missing key. A null JSON
 * object instead leaves id and orderItemId at 0 and name, code and showPriceDetail at null.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public final class CheckSetItem implements Serializable {
        final CheckSetList parent;
        public int id;
        public String name;
        public int orderItemId;
        public String code;
        public Boolean showPriceDetail;

        public CheckSetItem(CheckSetList list, JSONObject json) {
            this.parent = list;
            if(json != null) {
                this.id = json.has("id")?json.optInt("id"):0;
                this.name = json.has("name")?json.optString("name"):"";
                this.orderItemId = json.has("orderItemId")?json.optInt("orderItemId"):0;
                this.code = json.has("code")?json.optString("code"):"";
                // Boolean.valueOf on the text is true only for "true" in any letter case. A JSON
                // true or "TRUE" therefore gives true, while "1" gives false.
                this.showPriceDetail = json.has("showPriceDetail")?Boolean.valueOf(json.optString("showPriceDetail")):Boolean.valueOf(false);
            }

        }
}
