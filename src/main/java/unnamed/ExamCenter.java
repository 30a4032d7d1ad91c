package unnamed;

import org.json.JSONArray;

/**
 * One exam center parsed by CenterList.loadCenters. payInfos keeps the raw JSON pay entries, which
 * loadPayItems turns into PayItem objects.
 */
public final class ExamCenter {
        final CenterList owner;
        public int id;
        public String name;
        public int index;
        public String address;
        public String coordinate;
        public String evaluate;
        public float cost;
        public JSONArray payInfos;

        public ExamCenter(CenterList list) {
            this.owner = list;
        }
    }
