/*
 * Callback told the row view, the view clicked inside it and the row position.
 */
package com.bradador.ksjk.expandlist;

import android.view.View;

public abstract interface SlideExpandableListViewAction$OnActionClickListener
{
  public abstract void onClick(View itemView, View clickedView, int position);
}
