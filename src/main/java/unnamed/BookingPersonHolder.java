/*
 * Holds only a reference to the booking activity it was created for, with no other state or
 * behaviour.
 */
package unnamed;

import com.bradador.ksjk.ui.GoBookingbyPersonActivity;

public final class BookingPersonHolder {
    final GoBookingbyPersonActivity activity;

    public BookingPersonHolder(GoBookingbyPersonActivity goBookingbyPersonActivity) {
        this.activity = goBookingbyPersonActivity;
    }
}
