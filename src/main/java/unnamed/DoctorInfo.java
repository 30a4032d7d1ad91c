/*
 * Builds a doctor record from a JSON object with capitalized keys such as "Name" and "Hospital",
 * and renders it as one bracketed text line. Each string field falls back to an empty string when
 * its key is absent, and the name and picture URL have all whitespace stripped. The no-argument
 * constructor leaves every field at its Java default, so dataLoaded stays false; only the JSON
 * constructor with a non-null object sets it true. OnlineDiagItem holds one of these for each
 * online consultation entry.
 */
package unnamed;

import org.json.JSONObject;

public final class DoctorInfo {
	private int id;
	public String name = null;
	private String professionName;
	public String title;
	public String skillDescription;
	public String shortDescription;
	public String pictureUrl;

	public String hospital;

	/**
	 * 是否已经获取医生数据
	 */
	private boolean dataLoaded = false;
	/**
	 * 是否需要获取数据
	 */
	private boolean dataNeeded = true;

	public DoctorInfo() {
	}

	public DoctorInfo(JSONObject dObject) {
		if (dObject != null) {
			name = dObject.has("Name") ? dObject.optString("Name"): "";
			// The pattern \s* removes every whitespace character, including inner ones, so " Dr A
			// B " becomes "DrAB".
			name=name.replaceAll("\\s*", "");
			// A missing Id gives 0, and optInt also yields 0 when the value can't be read as a
			// number.
			id=dObject.has("Id") ? dObject.optInt("Id"): 0;
			title= dObject.has("Title") ? dObject.optString("Title"): "";
			pictureUrl =dObject.has("PictureUrl") ? dObject.optString("PictureUrl"): "";
			pictureUrl=pictureUrl.replaceAll("\\s*", "");
			professionName=dObject.has("ProfessionName") ? dObject.optString("ProfessionName"): "";

			skillDescription=dObject.has("SkillDescription") ? dObject.optString("SkillDescription"): "";
			shortDescription=dObject.has("ShortDescription") ? dObject.optString("ShortDescription"): "";

			hospital=dObject.has("Hospital") ? dObject.optString("Hospital"): "";

			// Set only here, so a record made from a null object or with the empty constructor
			// reports IsGetData=false in toString.
			dataLoaded = true;
		}
		
	}


	@Override
	public final String toString() {
		// Lists every field in a fixed order, including both load flags, which the JSON data never
		// sets directly.
		StringBuffer buffer = new StringBuffer();
		buffer.append("OutPatAppointItem [");
		buffer.append("Id=" + id);
		buffer.append(", ");
		buffer.append("Name=" + name);
		buffer.append(", ");
		buffer.append("ProfessionName=" + professionName);
		buffer.append(", ");
		buffer.append("DoctorTitle=" + title);
		buffer.append(", ");
		buffer.append("SkillDescription=" + skillDescription);
		buffer.append(", ");
		buffer.append("DoctorPictureUrl=" + pictureUrl);
		buffer.append(", ");
		buffer.append("ShortDescription=" + shortDescription);
		buffer.append(", ");
		buffer.append("IsGetData=" + dataLoaded);
		buffer.append(", ");
		buffer.append("IsNeedData=" + dataNeeded);

		buffer.append(", ");
		buffer.append("Hospital=" + hospital);
		buffer.append("]");
		return buffer.toString();
	}
}
