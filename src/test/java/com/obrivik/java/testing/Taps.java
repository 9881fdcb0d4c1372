package com.obrivik.java.testing;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reads the texts shown on an activity's screen and taps what shows a text, as a person would.
 */
public class Taps {

    /**
     * Runs posted work and screen changes (their animations too), then lays the screen out tall
     * enough for every list row.
     */
    public static View screen(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return root;
    }

    /** The visible texts, in screen order. */
    public static List<String> texts(Activity activity) {
        return texts(screen(activity));
    }

    /** The visible texts under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView textView : textViews(view, new ArrayList<TextView>())) {
            texts.add(textView.getText().toString());
        }
        return texts;
    }

    /** The visible view that shows the text. */
    public static TextView find(Activity activity, String text) {
        for (TextView view : textViews(screen(activity), new ArrayList<TextView>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        fail("\"" + text + "\" not shown in " + texts(activity));
        return null;
    }

    /** Taps the text: clicks the view showing it, or the row that holds it. */
    public static void tap(Activity activity, String text) {
        View view = find(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        screen(activity);
    }

    /** The view with the id inside the list row that shows the text. */
    public static TextView inRow(Activity activity, String text, int id) {
        View view = find(activity, text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return (TextView) view.findViewById(id);
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                found.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    textViews(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }
}
