/*
 * Holds the header and product containers and their name texts, so InsuranceAdapter can switch a
 * recycled row between the two kinds.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class InsuranceHolder
{

    public InsuranceHolder()
    {
    }

    public LinearLayout categoryLayout;
    public RelativeLayout productLayout;
    public TextView categoryName;
    public TextView productName;
}
