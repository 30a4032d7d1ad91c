/*
 * Callback that receives the folder record the user picked in the directory popup.
 */
package unnamed;

public abstract interface OnDirSelectedListener
{
  public abstract void onDirSelected(DataRecord record);
}
