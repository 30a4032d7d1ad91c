/*
 * Callbacks for scroll position changes and for the end of scrolling.
 */
package unnamed;

public interface ScrollListener {
    void onScrollFinished();

    void onScrolled(int scrollY);
}
