/*
 * Loads the booking calendar for one month from the exam server. loadBookInfo sends the fields of
 * params, which callers fill in beforehand, as a JSON parameter. It turns each entry of the
 * reply's bookInfo array into a BookDay in books.
 */
package unnamed;

import com.bradador.ksjk.utils.GetServerTask;
import com.bradador.ksjk.widgets.EggCalendar;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookInfoLoader {
    private int lastLoadedMonth;
    public BookRequestParams params;
    public ArrayList<BookDay> books;
    final EggCalendar owner;

    public BookInfoLoader(EggCalendar calendar) {
        this.owner = calendar;
        this.lastLoadedMonth = -1;
        this.params = new BookRequestParams(this);
        this.books = new ArrayList<>();
    }

    /**
     * Waits on get() for the server reply before parsing, so the call lasts as long as the
     * request.
     */
    public Boolean loadBookInfo()
            throws InterruptedException, ExecutionException {
        Boolean success = Boolean.valueOf(false);
        // The list is cleared first, so after a failed load it holds nothing except days added
        // before a parse error.
        this.books.clear();
        try {
            String requestCode = "BookInfo";
            String url = AppConfig.examServerUrl + "/ExamApi/PostAppCall";

            JSONObject json = new JSONObject();
            try {
                json.put("sessionid", this.params.sessionId);
                json.put("exam_center_id", this.params.examCenterId);
                json.put("exam_set_id", this.params.examSetId);
                json.put("year", this.params.year);
                json.put("month", this.params.month);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Query shape: ?session=<session id><common
            // params>&requestCode=BookInfo&jsonPara=<JSON text>.
            String param = new StringBuilder(
                    "?session=").append(AppState.sessionId)
                    .append(CommonParams.commonParams)
                    .append("&requestCode=")
                    .append(requestCode).toString() + "&jsonPara=" + json;
            JSONObject namedList = new GetServerTask().execute(new String[]{url, param}).get();
            success = Boolean.valueOf(namedList.getBoolean("success"));
            if (success) {
                JSONArray bookInfo = namedList.getJSONObject("data").getJSONArray("bookInfo");
                int size = bookInfo.length();
                for (int i = 0; i < size; i++) {
                    JSONObject book = bookInfo.getJSONObject(i);
                    BookDay day = new BookDay(this);
                    day.status = 0;
                    day.month = book.getInt("month");
                    day.day = book.getInt("day");
                    day.bookAllowed = Boolean.valueOf(book.getBoolean("book_allowed"));
                    day.dayOff = Boolean.valueOf(book.getBoolean("dayoff"));
                    day.left = book.getInt("left");
                    this.books.add(day);
                }
                success = Boolean.valueOf(true);

            }

        } catch (JSONException exception) {
            // A missing key or wrong type ends parsing here. If success was already read as true,
            // the method still returns true with the days added so far.
            exception.printStackTrace();
        }
        return success;
    }


}
