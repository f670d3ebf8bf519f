/*
 * Drives MainActivity from text commands. main runs the single JUnit test so Robolectric can
 * supply the Android runtime. The test creates the activity, prints its screen, then applies each
 * standard-input line and prints again. An action names a drawer row, a spinner position, the
 * navigation button, a recreation, or any view id by its resource name.
 */
package com.fenlaro.converter.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import com.fenlaro.converter.R;
import com.fenlaro.converter.data.Unit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's host here: starts MainActivity under Robolectric as Android does, then reads one action
 * a line from standard input and prints what the screen shows after each.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
  public static void main(String[] args) {
    // Running through JUnitCore rather than calling run() directly is what makes
    // RobolectricTestRunner set up the Android environment.
    Result result = JUnitCore.runClasses(AppHost.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    // The exit status is 0 only when the test passed, for example not when "converter" has no
    // number after it and the array index or Integer.parseInt throws.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    print(controller.get());
    for (String line; (line = in.readLine()) != null; ) {
      String[] words = line.trim().split("\\s+");
      // Fetched on each line because "rotate" replaces the activity that controller.get() returns.
      MainActivity activity = controller.get();
      switch (words[0]) {
        // A blank line splits to a single empty word and is skipped without idling or printing.
        case "": continue;
        case "converter":
          ListView list = activity.findViewById(R.id.listView);
          list.performItemClick(null, Integer.parseInt(words[1]), 0);
          break;
        case "in": activity.unitInSpinner.setSelection(Integer.parseInt(words[1])); break;
        case "out": activity.unitOutSpinner.setSelection(Integer.parseInt(words[1])); break;
        case "nav": navigationButton(activity.findViewById(R.id.toolbar_main)).performClick(); break;
        case "rotate": controller.recreate(); break;
        default:
          // For example "digit_1" resolves to R.id.digit_1; getIdentifier returns 0 for a name
          // with no such id.
          int id = activity.getResources().getIdentifier(words[0], "id", activity.getPackageName());
          if (id == 0) {
            System.out.println("unknown action: " + line);
            continue;
          }
          activity.findViewById(id).performClick();
      }
      // Lets posted callbacks and animations due within half a second run before the screen is
      // read.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      print(controller.get());
    }
  }

  /**
   * Returns the first ImageButton child, which on the platform Toolbar is the navigation button,
   * or else the toolbar itself so the caller's click still has a target.
   */
  static View navigationButton(ViewGroup toolbar) {
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        return toolbar.getChildAt(i);
      }
    }
    return toolbar;
  }

  private static void print(MainActivity activity) {
    Toolbar toolbar = activity.findViewById(R.id.toolbar_main);
    System.out.println("title:  " + toolbar.getTitle());
    System.out.println("units:  " + unit(activity.unitInSpinner) + " -> " + unit(activity.unitOutSpinner));
    System.out.println("in:     " + ((TextView) activity.findViewById(R.id.textview_in)).getText());
    System.out.println("out:    " + ((TextView) activity.findViewById(R.id.textview_out)).getText());
    System.out.println("drawer: " + (activity.findViewById(R.id.listView).isShown() ? "shown" : "hidden"));
    System.out.println("ad:     " + (activity.adView.isShown() ? "shown" : "hidden"));
    System.out.println();
  }

  private static String unit(Spinner spinner) {
    return ((Unit) spinner.getSelectedItem()).getTitle();
  }
}
