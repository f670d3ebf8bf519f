/*
 * Checks the rate prompt against the launch count and first-launch time kept in the "apprater"
 * preferences. Each test seeds those values, then launches MainActivity or calls RatePromptHelper
 * directly. It then checks the dialog, the flags written and any intent started.
 */
package com.fenlaro.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fenlaro.converter.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
  /**
   * Milliseconds in one day, used to back-date the first launch.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;

  private final Application app = RuntimeEnvironment.getApplication();
  private final SharedPreferences prefs = app.getSharedPreferences("apprater", 0);

  private void seed(long launches, long daysAgo) {
    // commit writes synchronously, so the seeded values are in place before the activity reads
    // them.
    prefs.edit().putLong("launch_count", launches)
        .putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * DAY).commit();
  }

  private MainActivity activity;

  /** Launches the app for the seventh time, four days after the first. */
  private AlertDialog promptOnSeventhLaunch() {
    // Six earlier launches and a first launch four days ago, so the launch this method performs is
    // the seventh.
    seed(6, 4);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    return dialog;
  }

  private void press(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    // Runs the click's posted work so the dialog has dismissed before the assertion.
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void seventhLaunchPromptsAndRateOpensTheStore() {
    AlertDialog dialog = promptOnSeventhLaunch();
    assertEquals(app.getString(R.string.rate_app), shadowOf(dialog).getTitle().toString());
    assertEquals(app.getString(R.string.rating_intro), shadowOf(dialog).getMessage().toString());
    assertEquals(app.getString(R.string.remind_later),
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    assertEquals(app.getString(R.string.no_thanks),
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

    press(dialog, AlertDialog.BUTTON_POSITIVE);
    assertTrue(prefs.getBoolean("dontshowagain", false));
    Intent market = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, market.getAction());
    // The rating button is expected to open the store page for this app's package.
    assertEquals("market://details?id=com.fenlaro.converter", market.getDataString());
  }

  @Test
  public void rateWithoutAStoreAppStillClosesThePrompt() {
    // Makes startActivity throw ActivityNotFoundException when nothing resolves the intent, as on
    // a device with no store app.
    shadowOf(app).checkActivities(true);
    press(promptOnSeventhLaunch(), AlertDialog.BUTTON_POSITIVE);
    assertTrue(prefs.getBoolean("dontshowagain", false));
  }

  @Test
  public void remindLaterStoresNothingAndNoThanksStopsThePrompt() {
    press(promptOnSeventhLaunch(), AlertDialog.BUTTON_NEUTRAL);
    assertFalse(prefs.contains("dontshowagain"));
    assertNull(shadowOf(activity).getNextStartedActivity());

    // Seeding six launches again makes this launch the seventh and brings the prompt back, because
    // "remind later" left nothing stored.
    press(promptOnSeventhLaunch(), AlertDialog.BUTTON_NEGATIVE);
    assertTrue(prefs.getBoolean("dontshowagain", false));
    assertNull(shadowOf(activity).getNextStartedActivity());

    RatePromptHelper.maybeShowRatePrompt(app);
    // With "dontshowagain" set, the count is expected to stay at the seventh launch's 7 rather
    // than rise to 8.
    assertEquals(7, prefs.getLong("launch_count", 0));
  }

  @Test
  public void promptWaitsForTheSeventhLaunchAndThreeDays() {
    long before = System.currentTimeMillis();
    // With empty preferences, the first call is expected to record launch 1 and the current time.
    RatePromptHelper.maybeShowRatePrompt(app);
    assertEquals(1, prefs.getLong("launch_count", 0));
    assertTrue(prefs.getLong("date_firstlaunch", 0) >= before);

    // The sixth launch at four days is too few launches, and the seventh launch at two days is too
    // soon, so neither is expected to show a dialog.
    seed(5, 4);
    RatePromptHelper.maybeShowRatePrompt(app);
    seed(6, 2);
    RatePromptHelper.maybeShowRatePrompt(app);
    assertEquals(7, prefs.getLong("launch_count", 0));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
