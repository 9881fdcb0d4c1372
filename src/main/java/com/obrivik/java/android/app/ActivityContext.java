package com.obrivik.java.android.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the library's screens.
 */
public abstract class ActivityContext extends AppCompatActivity {

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    public abstract void hideKeyboard();
}
