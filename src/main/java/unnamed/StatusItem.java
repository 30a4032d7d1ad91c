/*
 * One code and label pair; the defaults of -1 and an empty label mark an unset entry.
 */
package unnamed;

public final class StatusItem {
	int code = -1;
	String label = "";
}
