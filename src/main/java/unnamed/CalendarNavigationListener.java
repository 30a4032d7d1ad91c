/*
 * Callback pair invoked for next and previous calendar navigation.
 */
package unnamed;

public interface CalendarNavigationListener {
    void onNext();

    void onPrevious();
}
