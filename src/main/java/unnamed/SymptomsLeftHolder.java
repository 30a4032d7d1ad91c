/*
 * Caches the text, image and container of one left-column row; the container carries the selection
 * colour.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SymptomsLeftHolder
{

    public SymptomsLeftHolder()
    {
    }

    public TextView partText;
    public ImageView partImage;
    public LinearLayout partLayout;
}
