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
        // AppState.customerId is narrowed to int, keeping only its low 32 bits, and AppState.ticket is
        // sent as the ticket.
        return JSON.getJSONObject(new StringBuilder(String.valueOf(AppConfig.storeDomain)).append("/ShoppingCart/GetShoppingCartItems").toString(), sb.append((int) AppState.customerId).append("&ticket=").append(AppState.ticket).toString(), 5);
    }
}
