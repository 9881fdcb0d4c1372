/*
 * Shows a dialog with a month wheel and a year wheel. build creates the dialog and both pickers,
 * so it must run before show, getSelectedMonth or getSelectedYear, because those fields are null
 * until then. The listeners passed to build read the chosen values through the getters when a
 * button is pressed.
 */
package com.obrivik.java.android.ctis.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import com.obrivik.java.android.ctis.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * A dialog that picks a month and a year, starting at the current month. The month is 0-based,
 * as Calendar.MONTH takes it.
 */
public class MonthYearPicker {

    /**
     * If the current year is Y, the year wheel runs from Y to Y + 10, which is eleven values.
     */
    private static final int YEARS_AHEAD = 10;

    private Activity mActivity;
    private AlertDialog mDialog;
    private NumberPicker mMonthPicker;
    private NumberPicker mYearPicker;

    public MonthYearPicker(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds the dialog; the positive listener reads the choice through getSelectedMonth and
     * getSelectedYear.
     */
    public void build(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The root is null because the dialog, not a parent view, will host the inflated layout.
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_month_year_picker, null);
        Calendar now = Calendar.getInstance();

        mMonthPicker = (NumberPicker) view.findViewById(R.id.month_picker);
        mMonthPicker.setMinValue(Calendar.JANUARY);
        mMonthPicker.setMaxValue(Calendar.DECEMBER);
        // Java's getShortMonths returns thirteen entries, and the last one is empty in the
        // Gregorian calendar. Copying the first twelve gives one label for each value from 0 to
        // 11.
        mMonthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        // Calendar.MONTH is 0-based, the same as the wheel's range, so in March the wheel starts
        // at 2.
        mMonthPicker.setValue(now.get(Calendar.MONTH));

        mYearPicker = (NumberPicker) view.findViewById(R.id.year_picker);
        // The minimum is the current year, so no past year can be chosen.
        mYearPicker.setMinValue(now.get(Calendar.YEAR));
        mYearPicker.setMaxValue(now.get(Calendar.YEAR) + YEARS_AHEAD);
        mYearPicker.setValue(now.get(Calendar.YEAR));

        mDialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .create();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Returns 0 to 11, with January as 0, ready for Calendar.MONTH.
     */
    public int getSelectedMonth() {
        return mMonthPicker.getValue();
    }

    public int getSelectedYear() {
        return mYearPicker.getValue();
    }
}
