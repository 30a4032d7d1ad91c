/*
 * Holds a department cell's name and code views so that a recycled cell reuses them without new
 * lookups.
 */
package unnamed;

import android.widget.TextView;

public final class DeptGridHolder
{

    public DeptGridHolder()
    {
    }

    public TextView nameText;
    public TextView idText;
}
