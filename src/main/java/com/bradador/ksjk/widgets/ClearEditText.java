/*
 * An EditText with a clear icon in its right compound-drawable slot. The icon shows while the
 * field is focused and holds text, and disappears when focus is lost. Releasing a touch over the
 * icon empties the text. The icon is taken from the layout's right drawable or a default resource
 * and sized to its intrinsic bounds, and the view listens to its own focus and text changes.
 */
package com.bradador.ksjk.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bradador.ksjk.R;

public class ClearEditText extends EditText
        implements TextWatcher, View.OnFocusChangeListener
{
    private Drawable clearIcon;

    public ClearEditText(Context context)
    {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Index 2 is the right drawable. It is read before setClearIconVisible(false) empties the
        // slot, so a layout-supplied icon is kept.
        this.clearIcon = getCompoundDrawables()[2];
        if (this.clearIcon == null)
            this.clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if ((getCompoundDrawables()[2] != null) && (event.getAction() == MotionEvent.ACTION_UP))
        {
            // Clear the text when the touch is released over the clear icon
            boolean onIcon;
            // The hit area runs inward from the right padding by the icon's intrinsic width.
            // Example: width 300, padding 10 and icon 40 give x strictly between 250 and 290.
            if ((event.getX() <= getWidth() - getPaddingRight() - this.clearIcon.getIntrinsicWidth()) || (event.getX() >= getWidth() - getPaddingRight()))
                onIcon = false;
            else
                onIcon = true;
            if (onIcon)
            {
                // After clearing, the event still falls through to EditText below, the same as a
                // touch elsewhere.
                setText("");
            }
            else
                return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            Editable text = getText();
            setClearIconVisible(text.length() > 0);
        }
        else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible)
    {
        Drawable icon;
        if (visible)
            icon = this.clearIcon;
        else
            icon = null;

        // Only the right slot changes; the other three drawables are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Runs regardless of focus, so text set while unfocused shows the icon until the next
        // focus change hides it.
        setClearIconVisible(s.length() > 0);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void afterTextChanged(Editable s)
    {
    }
}
