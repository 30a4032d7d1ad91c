/*
 * One calendar grid cell, created with its column, state 0 and unchecked; row is left for the
 * caller to assign.
 */
package unnamed;

import com.bradador.ksjk.widgets.EggCalendar;

public final class CalendarCell {
    public boolean checked;
    public int column;
    public int row;
    public int state;
    final EggCalendar owner;

    public CalendarCell(EggCalendar calendar, int column) {
        this.owner = calendar;
        this.state = 0;
        this.column = column;
        this.checked = false;
    }
}
