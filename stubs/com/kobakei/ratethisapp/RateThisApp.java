// Small working replacement for the rating-prompt library, which no registry serves: a dialog whose
// three buttons call the callback's onYesClicked, onNoClicked and onCancelClicked.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RateThisApp {
    private static Callback callback;

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    public static void showRateDialog(Context context) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback == null) return;
                // Rate now only calls onYesClicked in this stub, unlike the library, which also
                // opens the app's store listing and stops later prompts.
                if (which == DialogInterface.BUTTON_POSITIVE) callback.onYesClicked();
                else if (which == DialogInterface.BUTTON_NEGATIVE) callback.onNoClicked();
                else callback.onCancelClicked();
            }
        };
        new AlertDialog.Builder(context).setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you mind rating it?")
                .setPositiveButton("Rate now", buttons)
                .setNegativeButton("No, thanks", buttons)
                .setNeutralButton("Later", buttons).show();
    }
}
