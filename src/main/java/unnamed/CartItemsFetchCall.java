package unnamed;

import com.bradador.ksjk.ui.store.HealthStoreCartActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

/**
 * Fetches the cart items for the current customer.
 */
public final class CartItemsFetchCall implements Callable<Object> {
    final HealthStoreCartActivity activity;

    public CartItemsFetchCall(HealthStoreCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        StringBuilder sb = new StringBuilder("?customerId=");
        // startTime is narrowed to int for customerId, keeping only its low 32 bits, and remark is
        // sent as the ticket.
        return JSON.getJSONObject(new StringBuilder(String.valueOf(AppConfig.storeDomain)).append("/ShoppingCart/GetShoppingCartItems").toString(), sb.append((int) AppState.startTime).append("&ticket=").append(AppState.remark).toString(), 5);
    }
}
