/*
 * Serializable holder for an exam center's name, address, coordinate string, id and evaluation
 * text, with getters for four of them and a one-line toString.
 */
package unnamed;

import java.io.Serializable;

public final class ExamCenterInfo implements Serializable{
	public String name;

	public String addr;

	public String coordinate;

	public int id;

	public String centerEvaluate;

	public final String getName() {
		return name;
	}

	public final String getAddr() {
		return addr;
	}

	public final String getCoordinate() {
		return coordinate;
	}

	public final int getId() {
		return id;
	}

	@Override
	public final String toString() {
		return "ExamCenterInfo [centerEvaluate=" + centerEvaluate + ", name=" + name + ", addr=" + addr
				+ ", coordinate=" + coordinate + ", id=" + id + "]";
	}

}
