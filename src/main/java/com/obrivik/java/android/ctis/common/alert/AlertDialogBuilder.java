/*
 * Builds and shows one of a fixed set of simple alert dialogs, chosen by an integer id. The caller
 * gets a builder for a Context with from, then calls show with an id and optional parameters. show
 * picks the title, message and button text for that id and hands them to getAlertDialog, which
 * creates the dialog. Every dialog shown has a single OK button that dismisses it, and each is
 * centered on screen before it is shown.
 */
package com.obrivik.java.android.ctis.common.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;

import com.obrivik.java.android.app.models.TrialViewModel;

public class AlertDialogBuilder {
    /**
     * Dialog ids accepted by show. Each maps to one case of its switch, and any other value
     * matches no case.
     */
    public static final int DIALOG_DIAGNOSIS_IS_EMPTY = 1;
    public static final int DIALOG_TRIAL_SAVED = 2;
    public static final int DIALOG_TRIAL_DELETED = 3;
    public static final int DIALOG_EVENT_SAVED = 4;
    public static final int DIALOG_EVENT_DELETED = 5;
    public static final int DIALOG_RESOURCE_SAVED = 6;
    public static final int DIALOG_RESOURCE_DELETED = 7;
    public static final int DIALOG_UNABLE_TO_EMAIL = 8;
    public static final int DIALOG_UNABLE_TO_PHONE = 9;
    public static final int DIALOG_UNABLE_TO_GET_LOCATION = 10;

    /**
     * Context used for every dialog this instance builds.
     */
    private Context mContext;

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static AlertDialogBuilder from(Context context) {
        return new AlertDialogBuilder(context);
    }

    private AlertDialogBuilder(Context context) {
        this.mContext = context;
    }

    private AlertDialog getAlertDialog(CharSequence title, CharSequence message,
                                       CharSequence positiveButtonText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        // TextUtils.isEmpty is true for both null and "", so either leaves the dialog without a
        // title; the location case relies on this by passing "".
        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitle(title);
        }
        // The message is set even when it is empty.
        alertDialog.setMessage(message);
        // With empty button text no button is added; every case in show passes "OK".
        if (!TextUtils.isEmpty(positiveButtonText)) {
            alertDialog.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        return alertDialog.create();
    }

    /**
     * params is read only for the two trial ids. There, a TrialViewModel as the first element adds
     * its NCT id to the title; extra elements or elements of other types are ignored.
     */
    public void show(int dialogId, Object... params) {
        AlertDialog dialog = null;
        switch (dialogId) {
            case DIALOG_DIAGNOSIS_IS_EMPTY:
                dialog = getAlertDialog(
                        null,
                        "Please select a cancer type first.",
                        "OK");
                break;
            case DIALOG_TRIAL_SAVED:
                // Declared inside the switch block, so it is also in scope in the deleted-trial
                // case below, where the condition assigns it before it is read.
                Object object;
                // The length check comes first so an empty params array is never indexed. A null
                // or non-TrialViewModel first element falls through to the generic title.
                if (params.length != 0 && (object = params[0]) instanceof TrialViewModel) {
                    dialog = getAlertDialog(
                            "Your trial " + ((TrialViewModel) object).getNCTId() + " has been saved.",
                            "To view your saved items, tap on the Saved icon in the bottom menu.",
                            "OK");
                } else {
                    dialog = getAlertDialog(
                            "Your trial has been saved.",
                            "To view your saved items, tap on the Saved icon in the bottom menu.",
                            "OK");
                }
                break;
            case DIALOG_TRIAL_DELETED:
                if (params.length != 0 && (object = params[0]) instanceof TrialViewModel) {
                    dialog = getAlertDialog(
                            "Your trial " + ((TrialViewModel) object).getNCTId() + " has been deleted.",
                            "",
                            "OK");
                } else {
                    dialog = getAlertDialog(
                            "Your trial has been deleted.",
                            "",
                            "OK");
                }
                break;
            case DIALOG_EVENT_SAVED:
                dialog = getAlertDialog(
                        "This event has been saved",
                        "To view your saved items, tap on the Saved icon in the bottom menu.",
                        "OK"
                );
                break;
            case DIALOG_EVENT_DELETED:
                dialog = getAlertDialog(
                        "This event has been deleted",
                        "",
                        "OK");
                break;
            case DIALOG_RESOURCE_SAVED:
                dialog = getAlertDialog(
                        "This resource has been saved",
                        "To view your saved items, tap on the Saved icon in the bottom menu.",
                        "OK"
                );
                break;
            case DIALOG_RESOURCE_DELETED:
                dialog = getAlertDialog(
                        "This resource has been deleted",
                        "",
                        "OK");
                break;
            case DIALOG_UNABLE_TO_EMAIL:
                dialog = getAlertDialog(
                        "Send email...",
                        "No applications can perform this action.",
                        "OK");
                break;
            case DIALOG_UNABLE_TO_PHONE:
                dialog = getAlertDialog(
                        "Phone...",
                        "No applications can perform this action.",
                        "OK");
                break;
            case DIALOG_UNABLE_TO_GET_LOCATION:
                dialog = getAlertDialog(
                        "",
                        "Unable to get location information.\nPlease type your location.",
                        "OK");
                break;
        }
        // An unknown id leaves dialog null, so nothing is shown and no error is raised.
        if (dialog != null) {
            // The gravity is set on the created dialog's window before show is called.
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        }
    }
}
