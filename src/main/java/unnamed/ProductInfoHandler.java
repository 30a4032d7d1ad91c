/*
 * Stores the HtmlInfo carried in each message's obj into its owner's productInfo field, replacing
 * the previous value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ProductInfoHandler extends Handler {

	final InBookingMessageHandler owner;

	ProductInfoHandler(
			final InBookingMessageHandler inBookingMessageHandler) {
		owner = inBookingMessageHandler;
	}

	@Override
	public final void handleMessage(final Message message) {
		owner.productInfo = (HtmlInfo) message.obj;
	}

}
