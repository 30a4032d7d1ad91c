/*
 * Back-button handler: it finishes the SlideMainActivity it was created with.
 */
package com.bradador.ksjk.slideview;

import android.view.View;

class SlideMainActivity$1 implements View.OnClickListener
{
    final SlideMainActivity activity;

    SlideMainActivity$1(SlideMainActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.finish();
    }
  }
