/*
 * Caches a department row's name and code views; DeptTextAdapter stores it as the row's tag.
 */
package unnamed;

import android.widget.TextView;

public final class DeptTextHolder
{

    public DeptTextHolder()
    {
    }

    public TextView nameText;
    public TextView idText;
}
