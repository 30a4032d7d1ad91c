/*
 * Draws a month grid of booking days with Monday first. It has a header holding the year and month
 * title between two arrows, a weekday label row, and 35 or 42 day cells. updateCells fills the
 * shared cells array from currentDate and the model's book entries, choosing each cell's color and
 * whether it can be tapped; onLayout derives every size, paint and path into style, and onDraw
 * reads both. Arrow taps move currentDate by a month and call refresh, which reloads the model,
 * rebuilds the cells and redraws. A tap on a tappable cell sets a pending date, and the lift that
 * follows commits it as both start and end of the selection.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import unnamed.CalendarCell;
import unnamed.BookInfoLoader;
import unnamed.BookDay;
import unnamed.CalendarStyle;

public class EggCalendar extends View implements View.OnTouchListener {

    public boolean loaded = false;

    /**
     * Model holding the data to populate the calendar
     */
    public BookInfoLoader model;

    /**
     * Index in Cell array for the cell pressed down
     */
    private int downIndex = -1;

    /**
     * Number of cells in use
     */
    private int cellCount = 42;

    /**
     * The first date that the grid displays
     */
    private Date gridStartDate;

    /**
     * The last date that the grid displays
     */
    private Date gridEndDate;

    /**
     * Currently displayed date
     */
    private Date currentDate;

    /**
     * Calendar for use in date calculations
     */
    private Calendar calendar;

    /**
     * Array holding data for each cell
     */
    private CalendarCell[] cells = new CalendarCell[42];

    /**
     * Flag indicating that there is a tap in progress
     */
    private boolean pressed = false;

    /**
     * Index within Cell array for the first cell of the month
     */
    private int firstCellOffset;

    /**
     * Index within Cell array just after the last cell of the month
     */
    private int monthEndIndex;

    /**
     * Today's date, highlighted when its month is displayed
     */
    private Date visibleDate;

    /**
     * @return the downIndex
     */
    public int getDownIndex() {
        return downIndex;
    }

    /**
     * @param downIndex
     *            the downIndex to set
     */
    public void setDownIndex(int downIndex) {
        // onDraw indexes cells with any non-negative value, so a value set here must be -1
        // (nothing pressed) or 0 to 41.
        this.downIndex = downIndex;
    }

    public EggCalendar(Context context) {
        super(context);
        // The model is built before initView because updateCells, called at the end of initView,
        // reads model.books.
        model = new BookInfoLoader(EggCalendar.this);
        initView();
    }

    public EggCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        model = new BookInfoLoader(EggCalendar.this);
        initView();
    }

    /**
     * Initialise the view from the model
     */
    private void initView() {
        // All four dates start at the moment of creation, so the grid opens on today's month;
        // visibleDate is assigned only here and serves as today for the highlight in onDraw.
        visibleDate = selectedStartDate = selectedEndDate = currentDate = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // style must exist before the cell loop, which reads its default day color, and before
        // onMeasure, which reads its density.
        style = new CalendarStyle(this, (byte) 0);
        style.density = this.getResources().getDisplayMetrics().density;
        setBackgroundColor(style.backgroundColor);
        this.setOnTouchListener(this);
        // All 42 cells are created once and reused for every month; updateCells only rewrites
        // their fields, and cellCount decides how many are drawn.
        for (int i = 0; i < 42; i++) {
            cells[i] = new CalendarCell(this, style.defaultDayColor);
        }
        // Builds the opening month's cells; no load call has run yet, so their colors come from
        // whatever books the new loader holds until refresh is called.
        updateCells();
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is a 215 dp square converted with screen density, e.g. density 2.0 gives 430
        // pixels; only an EXACTLY spec overrides it, so AT_MOST and UNSPECIFIED parents both get
        // the default.
        style.width = (int) (215 * style.density);
        style.height = (int) (215 * style.density);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                style.width = MeasureSpec.getSize(widthMeasureSpec);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                style.height = MeasureSpec.getSize(heightMeasureSpec);
            }
        Log.d("anCalendar", "w-h:" + style.width + "-" + style.height);

        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(style.width,
                MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(style.height,
                MeasureSpec.EXACTLY);
        setMeasuredDimension(newWidthMeasureSpec, newHeightMeasureSpec);
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // Sizes, paints and paths are rebuilt only when the bounds changed, and onDraw uses them
        // without checks, so a layout pass with changed set to true must come before any drawing.
        if (changed) {
            // Worked example: a height of 700 gives a base of 100, a header of 104 (100 × 1.3 ×
            // 0.8), a weekday row of 78 (100 × 1.3 × 0.6) and a cell height of (700 − 182) / 6 ≈
            // 86.3, so the six cell rows fill the rest exactly.
            float gridHeight = style.height / 7.0f;
            style.headerHeight = (float) ((gridHeight + gridHeight * 0.3f) * 0.8);
            // The arrow touch zones at both header ends are 1.5 header heights wide; onTouch uses
            // the same width to tell arrow presses from title presses.
            style.arrowWidth = style.headerHeight * 1.5f;
            style.weekdayHeight = (float) ((gridHeight + gridHeight * 0.3f) * 0.6);
            style.cellHeight = (style.height - style.headerHeight - style.weekdayHeight) / 6.0f;
            style.cellWidth = this.style.width / 7.0f;
            style.linePaint = new Paint();
            style.linePaint.setColor(style.lineColor);
            style.linePaint.setStyle(Paint.Style.STROKE);
            // The grid line is one dp wide but never thinner than one pixel on densities below 1.
            style.strokeWidth = 1 * style.density;
            style.strokeWidth = style.strokeWidth < 1.0f ? 1.0f : style.strokeWidth;
            style.linePaint.setStrokeWidth(style.strokeWidth);
            style.titlePaint = new Paint();
            style.titlePaint.setColor(style.primaryTextColor);
            style.titlePaint.setAntiAlias(true);
            style.titlePaint.setTextSize(0.5f * style.cellHeight);
            style.titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
            style.weekdayPaint = new Paint();
            style.weekdayPaint.setColor(style.weekdayTextColor);
            style.weekdayPaint.setAntiAlias(true);
            style.weekdayPaint.setTextSize(0.5f * style.weekdayHeight);
            style.weekdayPaint.setTypeface(Typeface.DEFAULT_BOLD);
            style.dayPaint = new Paint();
            style.dayPaint.setColor(style.primaryTextColor);
            style.dayPaint.setAntiAlias(true);
            style.dayPaint.setTextSize(0.5f * style.cellHeight);
            // Two full-width lines bound the weekday row, the loop adds the five lines between the
            // six cell rows and the first five column dividers from the header down, and the line
            // after the loop adds the sixth divider for seven columns.
            style.gridPath = new Path();
            style.gridPath.moveTo(0, style.headerHeight);
            style.gridPath.rLineTo(style.width, 0);
            style.gridPath.moveTo(0, style.headerHeight + style.weekdayHeight);
            style.gridPath.rLineTo(style.width, 0);
            for (int i = 1; i < 6; i++) {
                style.gridPath.moveTo(0, style.headerHeight + style.weekdayHeight
                        + (i * style.cellHeight));
                style.gridPath.rLineTo(style.width, 0);
                style.gridPath.moveTo(i * style.cellWidth, style.headerHeight);
                style.gridPath.rLineTo(0, style.height - style.headerHeight);
            }
            style.gridPath.moveTo(6 * style.cellWidth, style.headerHeight);
            style.gridPath.rLineTo(0, style.height - style.headerHeight);
            style.leftArrowPath = new Path();
            // Each arrow is a small triangle sized from half the header height: the left one
            // starts at its tip in the middle of its zone and runs right-up and then down, so it
            // points left, and the right one mirrors it.
            int delta = (int) (style.headerHeight * 0.5f);
            style.leftArrowPath.moveTo(style.arrowWidth / 2.0f, style.headerHeight / 2.0f);
            style.leftArrowPath.rLineTo(delta / 2.0f, -delta / 2.0f);
            style.leftArrowPath.rLineTo(0, delta);
            style.leftArrowPath.close();
            style.rightArrowPath = new Path();
            style.rightArrowPath.moveTo(style.width - style.arrowWidth / 2.0f,
                    style.headerHeight / 2.0f);
            style.rightArrowPath.rLineTo(-delta / 2.0f, -delta / 2.0f);
            style.rightArrowPath.rLineTo(0, delta);
            style.rightArrowPath.close();
            style.arrowPaint = new Paint();
            style.arrowPaint.setAntiAlias(true);
            style.arrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            style.arrowPaint.setColor(style.arrowColor);
            style.selectionPaint = new Paint();
            style.selectionPaint.setAntiAlias(true);
            style.selectionPaint.setStyle(Paint.Style.FILL);
            style.selectionPaint.setColor(style.selectionColor);
            // The outer rectangle joins the grid path, so the border is stroked with the same line
            // paint.
            style.gridPath.addRect(0, 0, style.width, style.height, Path.Direction.CW);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Draw the control
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Log.d("anCalendar", "onDraw");

        // Drawing order is grid, title, arrows, weekday labels, selection fill and then day
        // numbers, so the numbers sit on top of the fill.
        canvas.drawPath(style.gridPath, style.linePaint);

        String text = getYearAndmonth();
        float textWidth = style.titlePaint.measureText(text);
        // The title is centered horizontally, with its baseline two thirds of the way down the
        // header.
        canvas.drawText(text, (style.width - textWidth) / 2.0f,
                style.headerHeight * 2.0f / 3.0f, style.titlePaint);

        canvas.drawPath(style.leftArrowPath, style.arrowPaint);
        canvas.drawPath(style.rightArrowPath, style.arrowPaint);
        float yBase = style.headerHeight
                + (style.weekdayHeight * 2.0f / 3.0f);
        // Each weekday label is centered in its column using its measured width.
        for (int i = 0; i < style.weekdayLabels.length; i++) {
            float x = (i * this.style.cellWidth)
                    + ((style.cellWidth - style.weekdayPaint
                    .measureText(style.weekdayLabels[i])) / 2.0f);
            canvas.drawText(style.weekdayLabels[i], x, yBase, style.weekdayPaint);
        }


        // A fill is drawn only when a cell is pressed and that cell is still tappable after the
        // latest updateCells; it uses the pending color while a press is in progress and the
        // selection color once committed.
        if (downIndex >= 0 && cells[downIndex].checked) {
            if (pendingDate != null) {
                drawSelection(canvas, downIndex, style.pendingColor);
            }
            int[] index = {-1, -1};
            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, -1);
            index[0] = index[1] = downIndex;
            for (int i = index[0]; i <= index[1]; i++) {
                drawSelection(canvas, i, pendingDate != null ? style.pendingColor : style.selectionColor);
            }
        }
        // Year and month are joined into strings to compare the shown month with today's; only on
        // a match is today's cell found as day + firstCellOffset − 1, e.g. day 15 with offset 2
        // gives index 16.
        calendar.setTime(currentDate);
        String curr = new StringBuilder().append(
                calendar.get(Calendar.YEAR)).append(calendar.get(Calendar.MONTH)).toString();
        calendar.setTime(visibleDate);
        String other = new StringBuilder().append(
                calendar.get(Calendar.YEAR)).append(calendar.get(Calendar.MONTH)).toString();

        int focus = -1;
        if (curr.equals(other)) {
            focus = calendar.get(Calendar.DAY_OF_MONTH) + firstCellOffset - 1;
        }
        // Only the first cellCount cells are drawn; index i maps to column i % 7 and row i / 7, so
        // index 16 sits in the third column of the third row, and each number is centered with its
        // baseline three quarters down the cell.
        for (int i = 0; i < cellCount; i++) {
            // The cell's column field carries the color chosen in updateCells, and state carries
            // the day number shown.
            int color = cells[i].column;
            if (focus != -1 && i == focus) {
                color = style.todayColor;
            }
            String day = new StringBuilder().append(cells[i].state)
                    .toString();
            int col = i % 7 + 1;
            int row = i / 7 + 1;
            style.dayPaint.setColor(color);
            float x = (col - 1) * this.style.cellWidth
                    + ((style.cellWidth - style.dayPaint.measureText(day)) / 2.0f);
            float y = style.headerHeight + style.weekdayHeight
                    + ((row - 1) * style.cellHeight)
                    + ((style.cellHeight * 3) / 4.0f);
            canvas.drawText(day, x, y, style.dayPaint);
        }

        super.onDraw(canvas);
    }

    /**
     * Calculate date values for cells & populate data structure
     */
    private void updateCells() {
        // Starts from day 1 of the displayed month to find the weekday it falls on.
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        Log.d("anCalendar", "day in week:" + weekday);

        // Converts Calendar's Sunday-first numbering to a Monday-first offset: Monday (2) gives 0,
        // Wednesday (4) gives 2, and Sunday (1) becomes 8 and then 6.
        if (weekday == Calendar.SUNDAY) {
            weekday = 8;
        }
        weekday -= 2;

        this.firstCellOffset = weekday;

        cells[weekday].state = 1;

        // Months are kept 1-based and wrap from 1 back to 12 and from 12 on to 1; each cell's row
        // field stores this month number, and it is matched against book.month below.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int previousMonth = currentMonth;
        int nextMonth = currentMonth;
        previousMonth -= 1;
        nextMonth += 1;
        previousMonth = previousMonth <= 0 ? 12 : previousMonth;
        nextMonth = nextMonth > 12 ? 1 : nextMonth;
        // Day 0 rolls the calendar back to the last day of the previous month, and the leading
        // cells are filled backwards from it, e.g. offset 2 after a 30-day month gives 29 and 30.
        // gridStartDate then becomes the first shown day, or day 1 when the month starts on a
        // Monday.
        if (weekday > 0) {

            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int value = calendar.get(Calendar.DAY_OF_MONTH);
            for (int i = weekday - 1; i >= 0; i--) {
                cells[i].state = value;
                cells[i].row = previousMonth;
                value--;
            }
            calendar.set(Calendar.DAY_OF_MONTH, cells[0].state);
        }
        this.gridStartDate = calendar.getTime();
        // Adding a month and then setting day 0 lands on the last day of the displayed month,
        // which gives its length.
        calendar.setTime(this.currentDate);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int countMonth = calendar.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < countMonth; i++) {
            cells[weekday + i].state = i + 1;
            cells[weekday + i].row = currentMonth;
        }
        // monthEndIndex is one past the month's last cell, and onTouch treats cells from there on
        // as next month.
        this.monthEndIndex = weekday + countMonth;
        // Five rows are used when at least one full row would stay empty: offset 2 with 31 days
        // leaves 42 − 33 = 9 cells, so 35 are shown; offset 6 with 31 days leaves 5, so 42 are
        // needed.
        if (42 - weekday - countMonth >= 7) {
            cellCount = 35;
        } else {
            cellCount = 42;
        }
        // Trailing cells count the next month's days from 1.
        for (int i = weekday + countMonth; i < cellCount; i++) {
            cells[i].state = (i - (weekday + countMonth) + 1);
            cells[i].row = nextMonth;
        }
        if (monthEndIndex < cellCount) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, cells[41].state);
        gridEndDate = calendar.getTime();

        // Cells past cellCount are made untappable, so onTouch rejects presses on them and onDraw
        // gives them no fill.
        for (int i = cellCount; i < 42; i++) {
            cells[i].checked = false;
        }
        // Each visible cell starts untappable with the default color, then every book entry with
        // the same day and month number is applied in list order, so a later match overrides an
        // earlier color. The year is not compared.
        int bookSize = model.books.size();
        for (int i = 0; i < cellCount; i++) {
            cells[i].checked = false;
            cells[i].column = style.defaultDayColor;
            for (int b_i = 0; b_i < bookSize; b_i ++) {
                BookDay book = model.books.get(b_i);
                if (cells[i].state == book.day && cells[i].row == book.month) {
                    // A bookable entry with places left makes the cell tappable and gives it the
                    // bookable color; a bookable entry with none left keeps the default color. A
                    // non-bookable entry shows the day-off color, or the sold-out color when left
                    // is zero, and never makes the cell tappable.
                    if (book.bookAllowed) {
                        if (book.left > 0) {
                            cells[i].checked = true;
                            cells[i].column = style.bookableColor;
                        }
                    } else {
                        if (book.dayOff) {
                            cells[i].column = style.dayOffColor;
                        } else if (book.left == 0) {
                            cells[i].column = style.soldOutColor;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fill the cell at the given index with the given color.
     */
    private void drawSelection(Canvas canvas, int index, int color) {
        // The fill is inset by the stroke width on its left and top and shortened by it, so the
        // grid lines stay visible around it.
        int col = index % 7 + 1;
        int row = index / 7 + 1;
        style.selectionPaint.setColor(color);
        float x = style.strokeWidth
                + ((col - 1) * this.style.cellWidth);
        float y = style.strokeWidth + (style.headerHeight
                + style.weekdayHeight
                + ((row - 1) * style.cellHeight));
        canvas.drawRect(x, y, x + style.cellWidth - style.strokeWidth, y
                + style.cellHeight - style.strokeWidth, style.selectionPaint);
    }

    /**
     * Selected start date for range.
     */
    private Date selectedStartDate;

    /**
     * Selected end date for range.
     */
    private Date selectedEndDate;

    /**
     * Both selected dates begin as the creation moment and change only when a tap is committed,
     * which sets them to the same day.
     */
    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    private Date pendingDate;

    /**
     * Build the year and month title for the header.
     *
     */
    private String getYearAndmonth() {
        // The title is the year followed by the 1-based month (month index 2 shows as 3), each
        // number followed by its unit character.
        calendar.setTime(currentDate);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        String yearString = "" + year + "年" + month + "月";
        return yearString;
    }

    private CalendarStyle style;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float currentX = event.getX();
                float currentY = event.getY();
                // In the header, a press inside the left zone goes back one month and a press
                // inside the right zone goes forward one; a press between them keeps the month but
                // still reloads it. Calendar does the month arithmetic, so day 31 moving into a
                // 30-day month becomes day 30 and years roll over.
                if (currentY < style.headerHeight) {
                    if (currentX < style.arrowWidth) {
                        calendar.setTime(currentDate);
                        calendar.add(Calendar.MONTH, -1);
                        currentDate = calendar.getTime();
                    } else if (currentX > (style.width - style.arrowWidth)) {
                        calendar.setTime(currentDate);
                        calendar.add(Calendar.MONTH, 1);
                        currentDate = calendar.getTime();
                    }
                    // The loader's request parameters take the new year and 1-based month before
                    // refresh, so the reloaded data and the rebuilt cells describe the same month.
                    calendar.setTime(currentDate);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    model.params.year = year;
                    model.params.month = month + 1;
                    refresh();
                }
                // Below the weekday row, a touch becomes a 0-based cell index from a 1-based
                // column and row; x at 2.5 cell widths in the second cell row gives column 3, row
                // 2 and index 9.
                if (currentY > style.headerHeight + style.weekdayHeight) {
                    int col = (int) (Math.floor(currentX / style.cellWidth) + 1);
                    int row = (int) (Math
                            .floor((currentY - (style.headerHeight + style.weekdayHeight))
                                    / new Float(style.cellHeight)) + 1);
                    int newIndex = col + ((row - 1) * 7);
                    int newDownIndex = newIndex - 1;
                    int oldDownIndex = downIndex;
                    downIndex = newDownIndex;

                    // Only a tappable cell becomes the pressed cell; otherwise the previous index
                    // is restored, so pressing a plain day leaves the earlier selection shown.
                    if (cells[downIndex].checked) {
                        Log.d("anCalendar", "downIndex:" + downIndex);
                        calendar.setTime(currentDate);
                        // Leading cells belong to the previous month and cells from monthEndIndex
                        // on belong to the next, so the month is shifted before the day number is
                        // applied.
                        if (downIndex < firstCellOffset) {
                            calendar.add(Calendar.MONTH, -1);
                        } else if (downIndex >= monthEndIndex) {
                            calendar.add(Calendar.MONTH, 1);
                        }
                        calendar.set(Calendar.DAY_OF_MONTH, cells[downIndex].state);
                        pendingDate = calendar.getTime();
                    } else {
                        downIndex = oldDownIndex;
                    }
                }
                // Every press redraws, so month changes and the pending fill appear.
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // On lift, a pending date is committed as a one-day range and then cleared; a lift
                // with no tappable press changes nothing.
                if (pendingDate != null) {
                    selectedStartDate = pendingDate;
                    selectedEndDate = pendingDate;
                    pressed = false;
                    Log.d("anCalendar", "start:" + selectedStartDate.toLocaleString());
                    Log.d("anCalendar", "end:" + selectedEndDate.toLocaleString());
                    pendingDate = null;
                    invalidate();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling also
        // receives it.
        return false;
    }

    /**
     * Loads the booking data into the model and returns its result, false on failure.
     */
    private static Boolean loadModel(BookInfoLoader model) {
        // Any exception from the loader is printed and reported as false; refresh ignores the
        // result and rebuilds the cells either way.
        Boolean result = false;
        try {
            result = model.loadBookInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * The cells are rebuilt after the load, so their colors and tappable states match the new data
     * before the view is redrawn.
     */
    public final void refresh() {
        loadModel(this.model);
        updateCells();
        invalidate();
    }
}
