/*
 * Plain holder of a value, remark, name and count, with no behavior.
 */
package unnamed;

public final class DataRecord {
	public String value;
	public String remark;
	public String name;
	public int count;
}
