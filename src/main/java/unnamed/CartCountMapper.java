/*
 * Maps a one-row aggregate cursor to an Integer: column 0 of the first row, or 0 when no row comes
 * back.
 */
package unnamed;

import android.database.Cursor;

final class CartCountMapper
  implements CursorMapper
{
  final ExamCartQuery query;

  CartCountMapper(ExamCartQuery query)
  {
    this.query = query;
  }

  @Override
  public final Object mapCursor(Cursor cursor)
  {
    return cursor.moveToNext() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
  }
}
