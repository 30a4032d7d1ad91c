/*
 * Holds a service node with a code, an active flag and child services. The JSON constructor calls
 * itself for each entry of "SubServiceInfos", so one call builds the whole tree. AppState keeps a
 * list of these nodes.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceInfo implements Serializable{
	/**
	 * 服务属性
	 */
	private String code = "";// 唯一逻辑编码标识
	public ArrayList<ServiceInfo> subServiceInfos = new ArrayList<ServiceInfo>(); //子服务
	private Boolean isActive = true; //是否可用，默认可用状态

	public ServiceInfo(){}
	
	/**
	 * 构造函数
	 * @param obj
	 * @throws JSONException
	 */
	public ServiceInfo(JSONObject obj) throws JSONException {
		if (obj != null) {
			this.code = obj.optString("Code");
			// optBoolean gives false when "IsActive" is missing, so only the no-argument
			// constructor keeps the default of true.
			this.isActive = obj.optBoolean("IsActive");
			// A missing or null "SubServiceInfos" leaves the child list empty. An element that is
			// not an object makes getJSONObject throw JSONException to the caller.
			if (obj.has("SubServiceInfos") && !obj.isNull("SubServiceInfos")) {
				JSONArray array = obj.getJSONArray("SubServiceInfos");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject serviceObj = array.getJSONObject(i);
					ServiceInfo  ss = new ServiceInfo(serviceObj);
					subServiceInfos.add(ss);
				}
			}
		}
	}
	
	/*get sub service*/
	public final ArrayList<ServiceInfo> getSubServiceInfos() {
		return subServiceInfos;
	}
/*get code*/
	public final String getCode() {
		return code;
	}

	public final Boolean getIsActive()
	{
		return this.isActive;
	}

	
	@Override
	public final String toString() {
		return "ServiceInfos [Code=" + code + ", SubServiceInfos="
				+ subServiceInfos + ";IsActive: "+isActive;
	}
}
