package unnamed;

import com.bradador.ksjk.R;

/**
 * The FlowLayout attributes read by LayoutConfiguration: 0 gravity, 1 orientation, 2 row
 * orientation (flowDirection), 3 auto-fit (flowFit), 4 line spacing (flowLineSpacing).
 */
public final class FlowLayoutStyleable {
	public static final int[] FlowLayout = R.styleable.FlowLayout;
}
