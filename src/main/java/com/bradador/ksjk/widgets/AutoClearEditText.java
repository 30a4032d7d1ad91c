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

/**
 * An EditText with a right-hand clear icon, shown only while focused and non-empty. Releasing a
 * touch over the icon empties the text.
 */
public class AutoClearEditText extends EditText
  implements TextWatcher, View.OnFocusChangeListener
{
  private Drawable clearIcon;
  private boolean focused;

  public AutoClearEditText(Context paramContext)
  {
    this(paramContext, null);
  }

  public AutoClearEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 16842862);
  }

  public AutoClearEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // Index 2 is the right compound drawable. A right drawable from the layout is reused instead
    // of the default icon.
    this.clearIcon = getCompoundDrawables()[2];
    if (this.clearIcon == null)
      this.clearIcon = getResources().getDrawable(R.drawable.auto_clear_selector);
    // setCompoundDrawables draws nothing without bounds, so they are set from the intrinsic size.
    this.clearIcon.setBounds(0, 0, this.clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());
    setClearIconVisible(false);
    setOnFocusChangeListener(this);
    addTextChangedListener(this);
  }

  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if ((paramMotionEvent.getAction() == 1) && (getCompoundDrawables()[2] != null))
    {
      // Clear the text when the touch is released over the clear icon
      int i;
      // The icon lies between the total right padding, which includes the drawable, and the plain
      // right padding.
      if ((paramMotionEvent.getX() > getWidth() - getTotalPaddingRight()) && (paramMotionEvent.getX() < getWidth() - getPaddingRight()))
        i = 1;
      else
        i = 0;

      if (i != 0)
      {
        setText("");
      }

    }

    return super.onTouchEvent(paramMotionEvent);
  }

  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    // Stored so that onTextChanged toggles the icon only while focused; text set while unfocused
    // keeps it hidden.
    this.focused = paramBoolean;
    if (paramBoolean)
    {
      Editable localEditable = getText();
      boolean bool;
      if (localEditable.length() > 0)
        bool = true;
      else
        bool = false;

      setClearIconVisible(bool);
    }
    else {
      setClearIconVisible(false);
    }
  }

  protected void setClearIconVisible(boolean paramBoolean)
  {
    Drawable localDrawable;
    if (paramBoolean)
    {
      localDrawable = this.clearIcon;
    }
    else {
      localDrawable = null;
    }

    // Only the right drawable is replaced; left, top and bottom are kept.
    setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], localDrawable, getCompoundDrawables()[3]);
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.focused)
      setClearIconVisible(paramCharSequence.length() > 0);
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void afterTextChanged(Editable paramEditable)
  {
  }
}
