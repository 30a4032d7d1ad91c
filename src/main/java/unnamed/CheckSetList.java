/*
 * Holds the exam set entries of one booking and the index of the chosen one, which starts at -1.
 * Its callback is built with this list, which ties it to this instance.
 */
package unnamed;

import com.bradador.ksjk.entity.BookingEntity$ChecksetList$1;
import com.bradador.ksjk.task.Callback;

import java.util.ArrayList;

public final class CheckSetList {
    final BookingManager owner;
    public ArrayList<CheckSetItem> items;
    public int selectedIndex;
    /** The exam set being booked; the calendar asks for its days. */
    public int id;
    Callback<Object> callback;

    public CheckSetList(BookingManager manager) {
        this.owner = manager;
        this.items = new ArrayList<>();
        this.selectedIndex = -1;
        this.callback = new BookingEntity$ChecksetList$1(this);
    }
}
