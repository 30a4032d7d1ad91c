/*
 * Runs the main store screen's UI updates, selected by message.what. 0 refreshes the product list
 * and 1 builds the advert slider. 2 stops the advert timer and rotates the advert, 3 refreshes
 * badge counts, and 4 builds the category list. Messages with any other what value are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bradador.ksjk.R;
import com.bradador.ksjk.ui.store.HealthStoreMainActivity;

public final class StoreMainHandler extends Handler {
	final HealthStoreMainActivity activity;

	public StoreMainHandler(HealthStoreMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		ImageView ivIndexPoint;
		int position;
		super.handleMessage(message);
		if (message.what == 0) {
			HealthStoreMainActivity.getProductAdapter(activity)
					.notifyDataSetChanged();
		} else if (message.what == 1) {
			// Two or more adverts get one navigation point and one slide each. Otherwise the
			// points are hidden and a single placeholder slide is inserted at index getAdCount.
			if ((HealthStoreMainActivity.getAdverts(activity) != null)
					&& (HealthStoreMainActivity.getAdverts(activity).size() >= 2)) {
				
				// 有两张及以上广告图片时显示切换及导航点
				HealthStoreMainActivity.getPointView(activity).setVisibility(
						View.VISIBLE);

				for (position = 0; position < HealthStoreMainActivity
						.getAdverts(activity).size(); ++position) {
					// 提前初始化，暂摆灰色点
					HealthStoreMainActivity.addAdPoint(activity, position);
					// 更新广告层
					HealthStoreMainActivity.addAdImage(activity, position);
				}
			} else {
				// 显示默认图片
				HealthStoreMainActivity.getPointView(activity).setVisibility(
						View.INVISIBLE);
				ivIndexPoint = (ImageView) LayoutInflater.from(activity)
						.inflate(R.layout.detail_bg_item_layout, null);
				HealthStoreMainActivity.getAdScrollLayout(activity).addView(
						ivIndexPoint,
						HealthStoreMainActivity.getAdCount(activity));
				ivIndexPoint
						.setBackgroundResource(R.drawable.adver_empty_picture);
			}

			// With fewer than two adverts, this branch adds no points, so activeIndex is null
			// unless the group already has children. In that case the title, the listener and the
			// timer are not set up.
			View activeIndex = HealthStoreMainActivity.getAdPointGroup(activity)
					.getChildAt(0);
			HealthStoreMainActivity.getAdScrollLayout(activity).setToScreen(0);
			// 显示当前索引位置的广告点
			if (activeIndex != null) {
				// 设置显示位置改变监听
				HealthStoreMainActivity.getAdScrollLayout(activity).setListener(
						activity);
				HealthStoreMainActivity.getAdPointGroup(activity).check(
						activeIndex.getId());
				// The title comes from advert 0, so reaching this line assumes the advert list is
				// non-empty whenever a first point exists.
				HealthStoreMainActivity.getAdContentText(activity).setText(
						HealthStoreMainActivity.getAdverts(activity).get(0)
								.getTitle().toString());
				HealthStoreMainActivity.restartAdTimer(activity);
			}
		} else if (message.what == 2) {
			// A message 2 arriving after the timer has been cleared does nothing, so rotateAd runs
			// once for each live timer.
			if (HealthStoreMainActivity.getAdTimer(activity) != null) {
				HealthStoreMainActivity.getAdTimer(activity).cancel();
				// 销毁定时器
				HealthStoreMainActivity.clearAdTimer(activity);
				// 垃圾回收
				System.gc();
				activity.rotateAd();
			}
		} else if (message.what == 3) {
			HealthStoreMainActivity.refreshBadgeCounts(activity);
			// 重新获取数量
		} else if (message.what == 4) {
			HealthStoreMainActivity.buildCategoryList(activity);
		}
		
	}
}
