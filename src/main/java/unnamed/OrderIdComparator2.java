/*
 * Sorts booking row maps by order_id, highest first: for ids 12 and 30, compare(12, 30) returns a
 * positive value, so 30 comes before 12.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;

final class OrderIdComparator2 implements Comparator {

	final FinishBookingListLoader owner;

	OrderIdComparator2(final FinishBookingListLoader finishBookingListLoader) {
		owner = finishBookingListLoader;
	}

	@Override
	public int compare(final Object o1, final Object o2) {

		int compareTo = 0;

		// Both maps must hold an Integer under order_id; a missing id throws NullPointerException
		// and a value of another type throws ClassCastException.
		final Integer o1Id = (Integer) ((HashMap<String, Object>) o1)
				.get("order_id");
		final Integer o2Id = (Integer) ((HashMap<String, Object>) o2)
				.get("order_id");

		compareTo = o2Id.compareTo(o1Id);

		return compareTo;
	}

}
