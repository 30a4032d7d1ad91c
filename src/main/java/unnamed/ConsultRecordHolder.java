package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.widgets.FlowLayout;

/**
 * Holds one chat row's views, both the left (doctor) and the right (own) half; stored as that
 * row's tag.
 */
final class ConsultRecordHolder
{

    ConsultRecordHolder()
    {
    }

    TextView timeText;
    TextView leftNameText;
    TextView leftText;
    FlowLayout leftImages;
    ImageView leftHead;
    TextView rightNameText;
    TextView rightText;
    FlowLayout rightImages;
    ImageView rightHead;
    boolean isIncoming;
}
