/*
 * Handles the three buttons of the rating dialog. Rating or declining sets dontshowagain and
 * commits it at once, so the launch check returns early from then on. Rating also opens this
 * package's store page through a market: URI. Remind later writes nothing, so the launch counter
 * keeps growing and the prompt can return at the next launch.
 */
package com.fenlaro.converter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RatePromptListener implements DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;
    final Context context;

    RatePromptListener(SharedPreferences.Editor editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the market scheme: the prompt just closes.
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                break;
        }

        // Every path ends by dismissing the dialog, including a which value that matches none of
        // the cases.
        dialog.dismiss();
    }
}
