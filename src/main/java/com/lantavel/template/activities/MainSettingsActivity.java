/*
 * Shows the preferences from the prefs XML and, on the first back press of a run, offers to rate
 * the app before leaving.
 */
package com.lantavel.template.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lantavel.template.R;

public class MainSettingsActivity extends PreferenceActivity {

    // Set once the rate dialog has been offered in this run; Main clears it when destroyed.
    public static boolean rateShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
    }

    @Override
    public void onBackPressed() {
        // rateShown is static, so once the offer is made in any instance, back simply closes the
        // screen.
        if (rateShown) {
            super.onBackPressed();
            return;
        }
        // Set before the dialog opens, so the offer is not made again whichever button is chosen.
        rateShown = true;
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's store page, built from its package name; both buttons
                        // then finish the screen.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        finish();
                    }
                })
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
