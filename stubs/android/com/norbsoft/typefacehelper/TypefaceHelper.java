/*
 * Stand-in for com.norbsoft.typefacehelper, which no registry serves: written from this project's
 * callers, with only the members they call. Gives each TextView of an activity the typeface that
 * the registered collection holds for the view's text style.
 */
package com.norbsoft.typefacehelper;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceHelper {

    private static TypefaceCollection sTypefaceCollection;

    public static void init(TypefaceCollection typefaceCollection) {
        sTypefaceCollection = typefaceCollection;
    }

    public static void typeface(Activity activity) {
        apply(activity.getWindow().getDecorView());
    }

    private static void apply(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int style = textView.getTypeface() != null ? textView.getTypeface().getStyle() : Typeface.NORMAL;
            textView.setTypeface(sTypefaceCollection.getTypeface(style));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }
}
