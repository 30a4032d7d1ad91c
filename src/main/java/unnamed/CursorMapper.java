/*
 * Turns an open cursor into a result object for DatabaseManager.queryWithMapper.
 */
package unnamed;

import android.database.Cursor;

public interface CursorMapper {
	public Object mapCursor(Cursor cursor);
}
