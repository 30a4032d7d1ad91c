/*
 * Caches one option row's text and checkbox, stored as the row's tag.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class SymptomsRightHolder
{

    public SymptomsRightHolder()
    {
    }

    TextView detailText;
    CheckBox checkBox;
}
