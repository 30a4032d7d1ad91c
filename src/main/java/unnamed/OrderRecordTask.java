package unnamed;

import com.bradador.ksjk.ui.InquityRecordActivity;
import com.bradador.ksjk.utils.JSON;

import java.util.concurrent.Callable;

public final class OrderRecordTask implements Callable<Object> {
    final InquityRecordActivity activity;

    public OrderRecordTask(InquityRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object call() {
        return JSON.getJSONObject("http://203.0.113.10:88/diagonline/GetOrderRecord?orderid=" + this.activity
                .getOrderId(activity), "", 5);
    }
}
