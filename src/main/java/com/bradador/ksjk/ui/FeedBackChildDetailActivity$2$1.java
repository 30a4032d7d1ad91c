/*
 * Button listener for the alert shown after a rejected feedback reply; it keeps a reference to its
 * enclosing callback, but its onClick takes no action.
 */
package com.bradador.ksjk.ui;

import android.content.DialogInterface;

class FeedBackChildDetailActivity$2$1 implements DialogInterface.OnClickListener {
    final FeedBackChildDetailActivity$2 parent;

    FeedBackChildDetailActivity$2$1




            (FeedBackChildDetailActivity$2 parent) {

        this.parent= parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
