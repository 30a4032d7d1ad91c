/*
 * Click listener whose onClick does nothing.
 */
package com.bradador.ksjk.slideview;

import android.view.View;

public class MyNewExpandableListViewAdapter$GroupCBLayoutOnClickListener implements View.OnClickListener
{

  @Override
  public void onClick(View v)
  {

  }
}
