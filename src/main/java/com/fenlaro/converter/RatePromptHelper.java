/*
 * Counts app launches in private preferences and shows a rating dialog once the user has launched
 * at least seven times and three days have passed since the first recorded launch.
 * RatePromptListener handles the dialog's buttons and receives the same editor, so choosing to
 * rate or decline can set the flag that makes every later call return early.
 */
package com.fenlaro.converter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class RatePromptHelper {
    public static void maybeShowRatePrompt(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Reaching seven launches is not enough on its own: the prompt also waits until
        // 259,200,000 ms (three days) after the first launch.
        if (launch_count >= 7 && System.currentTimeMillis() >= date_firstLaunch + (3L * 24 * 60 * 60 * 1000)) {
            showRatePrompt(context, editor);
        }

        editor.apply();
    }

    public static void showRatePrompt(Context context, SharedPreferences.Editor editor) {
        RatePromptListener listener = new RatePromptListener(editor, context);

        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_app)
                .setMessage(R.string.rating_intro)
                .setPositiveButton(R.string.rate_app, listener)
                .setNeutralButton(R.string.remind_later, listener)
                .setNegativeButton(R.string.no_thanks, listener)
                .create()
                .show();
    }
}
