/*
 * Holds one day's booking data, parsed by BookInfoLoader from a bookInfo entry.
 */
package unnamed;

public final class BookDay {
    public Boolean bookAllowed;
    public int day;

    public Boolean dayOff;
    public int left;
    public int month;
    public int status;
    final BookInfoLoader owner;

    public BookDay(BookInfoLoader loader) {
        this.owner = loader;
    }
}
