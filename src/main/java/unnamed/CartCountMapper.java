package unnamed;

import android.database.Cursor;

final class CartCountMapper
  implements CursorMapper
{
  final ExamCartQuery query;

  CartCountMapper(ExamCartQuery paramExamCartQuery)
  {
    this.query = paramExamCartQuery;
  }

  @Override
  public final Object mapCursor(Cursor paramCursor)
  {
    // Reads only the first column of the first row. An empty cursor yields 0.
    return paramCursor.moveToNext() ? Integer.valueOf(paramCursor.getInt(0)) : Integer.valueOf(0);
  }
}
