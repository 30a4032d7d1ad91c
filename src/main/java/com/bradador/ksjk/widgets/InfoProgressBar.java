/*
 * A ProgressBar that also draws its value as progress/max text in gray, right-aligned against its
 * right edge and centered vertically. setProgress and setMax both rebuild the text, so it follows
 * either change, and onDraw paints it over the bar. The text size scales a design size of 35 by
 * the smaller screen-to-design ratio against a 1080 by 1920 layout, using the screen size read
 * from StoragePaths.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.StoragePaths;

public class InfoProgressBar extends ProgressBar {

    private final int designWidth = 1080;
    private final int designHeight = 1920;

    private final int designTextSize = 35;

    private String text;

    /***
     * 缩放后的字体大小.
     */
    public static int scaledTextSize;

    /***
     * 画笔
     */
    private Paint paint;

    public InfoProgressBar(Context context) {
        super(context);

        initPaint();
    }

    public InfoProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    public InfoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);

        // text is set here and in setMax, so it shows the latest progress and maximum.
        setTextProgress(progress);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);

        // The text is rebuilt with the current progress so the new maximum shows.
        setTextProgress(getProgress());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        // With right alignment, x at the full width puts the end of the text on the right edge;
        // subtracting the bounds' center from half the height centers the glyphs, because the
        // bounds are measured from the baseline.
        int x = getWidth();
        int y = getHeight() / 2 - rect.centerY();

        canvas.drawText(text, x, y, paint);
    }

    /***
     * 初始化代码
     */
    private void initPaint() {

        float xCoufficient = (float)StoragePaths.screenWidth / designWidth;
        float yCoufficient = (float)StoragePaths.screenHeight / designHeight;

        // The smaller ratio keeps the design size fitting both ways, e.g. a 720 by 1280 screen
        // gives 0.667 on both axes and a size of 23; scaledTextSize is static, so each new
        // instance overwrites it for all.
        float coufficient = Math.min(xCoufficient, yCoufficient);
        scaledTextSize = Math.round(coufficient * designTextSize);
        int shiftVertical = 0, shiftHorizontal = 0;
        if (xCoufficient != yCoufficient) {
            if (coufficient == xCoufficient) {
                shiftVertical = Math.round((StoragePaths.screenHeight - coufficient * designHeight) / 2);
            }
            else {
                shiftHorizontal = Math.round((StoragePaths.screenWidth - coufficient * designWidth) / 2);
            }
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setTextSize(scaledTextSize);
        paint.setTextAlign(Paint.Align.RIGHT);
    }

    /***
     * 设置进度文字.
     */
    private void setTextProgress(int progress) {

        int max = getMax();

        text = String.valueOf(progress) + "/" + String.valueOf(max);
    }
}
