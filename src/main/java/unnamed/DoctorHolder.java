/*
 * Caches one doctor cell's three text views and its photo view, kept in the cell's tag.
 */
package unnamed;

import android.widget.TextView;

import com.bradador.ksjk.widgets.MyImageView;

final class DoctorHolder
{

    DoctorHolder()
    {
    }

    TextView hospitalText;
    TextView nameText;
    TextView professionText;
    MyImageView photoView;
}
