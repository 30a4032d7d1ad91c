/*
 * Holds one consultation file record read from JSON; each absent key falls back to 0 or an empty
 * string.
 */
package unnamed;

import org.json.JSONObject;

public final class ConsultFile {
    String fileExt;
    int fileId;
    public String name;
    String path;

    public ConsultFile(JSONObject obj) {
        super();
        this.fileId = obj.has("Id") ? obj.optInt("Id") : 0;
        this.name = obj.has("Name") ? obj.optString("Name") : "";
        this.fileExt = obj.has("FileExt") ? obj.optString("FileExt") : "";
        this.path = obj.has("Path") ? obj.optString("Path") : "";
    }
}
