/*
 * Request fields that BookInfoLoader.loadBookInfo copies into its JSON parameter; callers must set
 * them first.
 */
package unnamed;

public final class BookRequestParams {
    public int examCenterId;
    public int examSetId;
    public int month;


    public String sessionId;


    public int year;
    final BookInfoLoader owner;

    public BookRequestParams(BookInfoLoader loader) {
        this.owner = loader;
    }
}
