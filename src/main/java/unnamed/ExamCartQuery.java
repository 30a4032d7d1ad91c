/*
 * Counts cart items by summing Quantity in store_cart for rows whose customerId is 0.
 * CartCountMapper turns the result into an int, giving 0 when no row comes back.
 */
package unnamed;

public final class ExamCartQuery
{
  protected static String[] columns = { "Id", "CustomerId", "ProductId", "ProductName", "Price", "PictureUrl", "Quantity", "JSONObject", "TotalMoney", "isSelect" };

  public final int getCartCount()
  {
    DatabaseManager databaseManager = new DatabaseManager(DatabaseManager.context);
    String[] selectionArgs = new String[1];
    selectionArgs[0] = String.valueOf(0);
    return ((Integer)databaseManager.queryWithMapper("select sum(Quantity) as num from store_cart where customerId=?", selectionArgs, new CartCountMapper(this))).intValue();
  }
}
