package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.bradador.ksjk.widgets.EggCalendar;

/**
 * Sizes, colours, paints and paths of one EggCalendar. The colours are fixed here; the sizes,
 * paints and paths are set by the calendar when it is measured and laid out.
 */
public final class CalendarStyle {
	final EggCalendar calendar;

	public float density = 1.0f;
	public int width;
	public int height;
	public float headerHeight;
	public float weekdayHeight;
	public float cellHeight;
	public float cellWidth;
	public float arrowWidth;
	public float strokeWidth;

	public int backgroundColor = Color.WHITE;
	public int lineColor = Color.rgb(0xDD, 0xDD, 0xDD);
	public int primaryTextColor = Color.rgb(0x33, 0x33, 0x33);
	public int weekdayTextColor = Color.rgb(0x66, 0x66, 0x66);
	public int arrowColor = Color.rgb(0x2B, 0xA8, 0xE0);
	/** Days that cannot be booked and carry no other mark */
	public int defaultDayColor = Color.rgb(0xBB, 0xBB, 0xBB);
	/** Days with places left */
	public int bookableColor = Color.rgb(0x1E, 0x88, 0xE5);
	public int dayOffColor = Color.rgb(0xFF, 0x7F, 0x24);
	public int soldOutColor = Color.rgb(0xE8, 0x38, 0x3D);
	public int todayColor = Color.rgb(0x30, 0x3F, 0x9F);
	public int selectionColor = Color.rgb(0xBB, 0xDE, 0xFB);
	/** Fill of a day while it is being pressed */
	public int pendingColor = Color.rgb(0xE3, 0xF2, 0xFD);

	/** Monday first, as the grid is laid out */
	public String[] weekdayLabels = { "一", "二", "三", "四", "五", "六", "日" };

	public Paint linePaint;
	public Paint titlePaint;
	public Paint weekdayPaint;
	public Paint dayPaint;
	public Paint arrowPaint;
	public Paint selectionPaint;
	public Path gridPath;
	public Path leftArrowPath;
	public Path rightArrowPath;

	public CalendarStyle(EggCalendar calendar, byte unused) {
		this.calendar = calendar;
	}
}
