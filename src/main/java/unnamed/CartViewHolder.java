/*
 * Holds one cart row's child views, looked up once in CartAdapter.getView and kept as the row's
 * tag, so that reused rows skip the lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradador.ksjk.widgets.MyImageView;

/**
 * Cart列表项View持有器
 *
 */
public final class CartViewHolder {
    /**
     * 名称TextView
     */
    TextView nameView;
    /**
     * 描述TextView
     */
    TextView descriptionView;
    /**
     * 价格TextView*
     */
    TextView priceView;
    /**
     * 数量TextView
     */
    TextView accountsView;

    /**
     * 增减数量TextView
     */
    TextView plusAccountView;

    /**
     * 图片的更新要有onMeasure的参与
     */
    MyImageView pictureView;
    /**
     * 选择时出现的ImageView
     */
    ImageView selectView;
    /**
     * 编辑子类布局
     */
    View editLayout;
    /**
     * CartAdapter makes this layout visible and hides editLayout on every bind.
     */
    View commitLayout;

}
