/*
 * A serializable pair of a string key and a string value, with plain getters and setters; both
 * start as null.
 */
package unnamed;

import java.io.Serializable;

/*键值对*/
public final class KeyValuePair implements Serializable {

	private String key;
	private String value;

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
	
}
