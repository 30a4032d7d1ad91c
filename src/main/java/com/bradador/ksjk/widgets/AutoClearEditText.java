/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text. Releasing a touch over that icon empties the text. The icon comes from the right
 * drawable set in the layout, or else a default resource, and is sized to its intrinsic bounds.
 * The view registers itself as its own focus and text listener and records focus, so text changes
 * update the icon only while it is focused.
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

public class AutoClearEditText extends EditText
  implements TextWatcher, View.OnFocusChangeListener
{
  private Drawable clearIcon;
  /**
   * The last value passed to onFocusChange; it gates onTextChanged.
   */
  private boolean focused;

  public AutoClearEditText(Context context)
  {
    this(context, null);
  }

  public AutoClearEditText(Context context, AttributeSet attrs)
  {
    this(context, attrs, android.R.attr.editTextStyle);
  }

  public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // Index 2 is the right drawable. It is read before setClearIconVisible(false) empties that
    // slot, so an icon supplied by the layout is kept.
    this.clearIcon = getCompoundDrawables()[2];
    if (this.clearIcon == null)
      this.clearIcon = getResources().getDrawable(R.drawable.auto_clear_selector);
    this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // A tap clears only while the icon is showing, since the right slot is null when it is hidden.
    if ((event.getAction() == MotionEvent.ACTION_UP) && (getCompoundDrawables()[2] != null))
    {
      // Clear the text when the touch is released over the clear icon
      int i;
      // The icon lies between the start of the total right padding (drawable included) and the
      // plain right padding. Example: width 300, total right padding 60 and padding 10 give x from
      // 240 to 290.
      if ((event.getX() > getWidth() - getTotalPaddingRight()) && (event.getX() < getWidth() - getPaddingRight()))
        i = 1;
      else
        i = 0;

      if (i != 0)
      {
        setText("");
      }

    }

    // Every event, including one that cleared the text, still goes to EditText.
    return super.onTouchEvent(event);
  }

  public void onFocusChange(View view, boolean hasFocus)
  {
    this.focused = hasFocus;
    if (hasFocus)
    {
      Editable text = getText();
      boolean hasText;
      if (text.length() > 0)
        hasText = true;
      else
        hasText = false;

      setClearIconVisible(hasText);
    }
    else {
      setClearIconVisible(false);
    }
  }

  protected void setClearIconVisible(boolean visible)
  {
    Drawable icon;
    if (visible)
    {
      icon = this.clearIcon;
    }
    else {
      icon = null;
    }

    // Only the right slot changes; the left, top and bottom drawables are passed back as they are.
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon, getCompoundDrawables()[3]);
  }

  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Skipped while unfocused, so text set on an unfocused field leaves the icon hidden.
    if (this.focused)
      setClearIconVisible(text.length() > 0);
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  public void afterTextChanged(Editable s)
  {
  }
}
