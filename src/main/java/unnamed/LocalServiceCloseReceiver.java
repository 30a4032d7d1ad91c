package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradador.ksjk.service.LocalService;

/**
 * Listens for the close-system-dialogs broadcast. When the user leaves with the home key or the
 * recent-apps key, the service's count of shake-opened feedback screens starts again from 0.
 */
public final class LocalServiceCloseReceiver extends BroadcastReceiver {
	final LocalService service;

	public LocalServiceCloseReceiver(LocalService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			// 系统对话框关闭的原因：homekey 为按下Home键，recentapps 为长按Home键或多任务键
			String reason = intent.getStringExtra("reason");
			if ("homekey".equals(reason) || "recentapps".equals(reason)) {
				LocalService.setSensitivity(this.service, 0);
			}
		}
	}
}
