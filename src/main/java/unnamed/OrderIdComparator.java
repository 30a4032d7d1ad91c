/*
 * Orders report entries, given as maps, by their OrderId from highest to lowest.
 */
package unnamed;

import com.bradador.ksjk.ui.HealthReportActivity;

import java.util.Comparator;
import java.util.HashMap;

public final class OrderIdComparator implements Comparator {
	final HealthReportActivity activity;
	@SuppressWarnings("unchecked")
	public OrderIdComparator(HealthReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {

		@SuppressWarnings("unchecked")
		HashMap<String, Integer> tempMap1 = (HashMap<String, Integer>) lhs;
		@SuppressWarnings("unchecked")
		HashMap<String, Integer> tempMap2 = (HashMap<String, Integer>) rhs;

		// Comparing rhs to lhs reverses the natural order, so OrderId 7 sorts before 3.
		return tempMap2.get("OrderId").compareTo(tempMap1.get("OrderId"));
	}
}
