/*
 * Abstract FragmentActivity base whose only addition is a single shared Random instance.
 */
package com.bradador.ksjk.ui.base;

import android.support.v4.app.FragmentActivity;

import java.util.Random;

public abstract class BaseSampleActivity extends FragmentActivity {

    private static final Random random = new Random();

}
