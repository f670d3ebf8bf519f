/*
 * Drives MainActivity through its views under Robolectric. It covers the keypad, conversion, the
 * unit spinners, swapping, the drawer, recreation and the input's text size. Each test starts from
 * a freshly set-up activity. Helpers click views or set spinner positions, then idle the main
 * looper so work the activity posts runs before anything is read.
 */
package com.fenlaro.converter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toolbar;

import com.fenlaro.converter.R;
import com.fenlaro.converter.data.Unit;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private ActivityController<MainActivity> controller;
  private MainActivity activity;

  @Before
  public void start() {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
  }

  /**
   * Clicks each id in turn and idles once at the end, so all clicks land before any posted work
   * runs.
   */
  private void press(int... ids) {
    for (int id : ids) {
      activity.findViewById(id).performClick();
    }
    idle(0);
  }

  private void idle(long millis) {
    // Advances the paused main looper's clock by millis, running everything due by then; 0 runs
    // only what is already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private String unitIn() {
    return ((Unit) activity.unitInSpinner.getSelectedItem()).getTitle();
  }

  private String unitOut() {
    return ((Unit) activity.unitOutSpinner.getSelectedItem()).getTitle();
  }

  private void pickConverter(int position) {
    ((ListView) activity.findViewById(R.id.listView)).performItemClick(null, position, position);
    idle(0);
  }

  private void pickUnits(int in, int out) {
    activity.unitInSpinner.setSelection(in);
    activity.unitOutSpinner.setSelection(out);
    idle(0);
  }

  private boolean drawerShown() {
    return activity.findViewById(R.id.listView).isShown();
  }

  @Test
  public void keypadEditsTheNumberShownWithGrouping() {
    // Ten digits then three zeros give 1234567890000, shown with comma grouping in the default
    // locale.
    press(R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4, R.id.digit_5, R.id.digit_6,
        R.id.digit_7, R.id.digit_8, R.id.digit_9, R.id.digit_0, R.id.three_zeros);
    assertEquals("1,234,567,890,000", text(R.id.textview_in));
    press(R.id.dec_point, R.id.digit_5, R.id.digit_0, R.id.button_plus_minus);
    assertEquals("-1,234,567,890,000.50", text(R.id.textview_in));
    press(R.id.button_del);
    assertEquals("-1,234,567,890,000.5", text(R.id.textview_in));
    press(R.id.button_clear);
    assertEquals("", text(R.id.textview_in));
  }

  @Test
  public void convertsWithFactorsAndEmptiesWithTheInput() {
    pickUnits(3, 2);
    press(R.id.digit_1, R.id.dec_point, R.id.digit_5);
    assertEquals("Kilometre", unitIn());
    // Position 3 is Kilometre, and 1.5 km comes out as 1,500 in the unit at position 2.
    assertEquals("1,500", text(R.id.textview_out));
    pickUnits(3, 7);
    // Position 7 is the mile; 1500 / 1609.344 = 0.93205678..., which rounds to 0.932057 at six
    // places.
    assertEquals("0.932057", text(R.id.textview_out));
    press(R.id.button_clear);
    assertEquals("", text(R.id.textview_out));
  }

  @Test
  public void convertsTemperaturesAndRejectsBelowAbsoluteZero() {
    // Drawer row 1 is Temperature, whose units start with Celsius in and Fahrenheit out.
    pickConverter(1);
    press(R.id.digit_1, R.id.digit_0, R.id.digit_0);
    assertEquals("Celsius", unitIn());
    assertEquals("212", text(R.id.textview_out));
    // -300 °C lies below absolute zero, -273.15 °C, so the output shows the error string instead
    // of a number.
    press(R.id.button_clear, R.id.digit_3, R.id.digit_0, R.id.digit_0, R.id.button_plus_minus);
    assertEquals(activity.getString(R.string.error_message), text(R.id.textview_out));
  }

  @Test
  public void spinnersShareOneAdapterShowingTitlesAndDesignations() {
    SpinnerAdapter adapter = activity.unitInSpinner.getAdapter();
    assertSame(adapter, activity.unitOutSpinner.getAdapter());
    // The closed spinner shows only the title, while open rows show the title and the designation.
    TextView closed = activity.unitOutSpinner.getSelectedView().findViewById(R.id.spinner_textview);
    assertEquals("Centimetre", closed.getText().toString());
    View row = adapter.getDropDownView(3, null, activity.unitInSpinner);
    assertEquals("Kilometre", ((TextView) row.findViewById(R.id.textView_Title)).getText().toString());
    assertEquals("km", ((TextView) row.findViewById(R.id.textView_Designation)).getText().toString());
  }

  @Test
  public void swapExchangesUnitsOnceTheAnimationEnds() {
    press(R.id.digit_1);
    // The starting pair turns 1 into 0.1; after one exchange the same input is expected to give
    // 10.
    assertEquals("0.1", text(R.id.textview_out));
    View lower = activity.findViewById(R.id.textview_unit_out);
    float upperY = activity.findViewById(R.id.textview_unit_in).getY();
    // Both clicks land before the looper runs, and the expected result is a single exchange, so a
    // press during the animation is expected to do nothing.
    press(R.id.button_swap, R.id.button_swap);
    idle(500);
    assertEquals("Centimetre", unitIn());
    assertEquals("10", text(R.id.textview_out));
    // The spinner views themselves trade places: the lower one becomes unitInSpinner and moves to
    // the upper one's Y.
    assertSame(lower, activity.unitInSpinner);
    assertEquals(upperY, lower.getY(), 0.01f);
  }

  @Test
  public void drawerListsConvertersAndPickingOneLoadsItsUnits() {
    assertTrue(drawerShown());
    ListView list = activity.findViewById(R.id.listView);
    View row = list.getAdapter().getView(1, null, list);
    assertEquals("Temperature", ((TextView) row.findViewById(R.id.label)).getText().toString());
    ImageView icon = row.findViewById(R.id.icon);
    assertEquals(R.drawable.temperature, shadowOf(icon.getDrawable()).getCreatedFromResId());
    // Typed first so the test can see that picking a converter clears the input.
    press(R.id.digit_7);
    pickConverter(1);
    assertFalse(drawerShown());
    assertEquals("Temperature", ((Toolbar) activity.findViewById(R.id.toolbar_main)).getTitle());
    assertEquals("Celsius", unitIn());
    assertEquals("Fahrenheit", unitOut());
    assertEquals("", text(R.id.textview_in));

    // The same navigation-button lookup AppHost uses for its "nav" action.
    AppHost.navigationButton(activity.findViewById(R.id.toolbar_main)).performClick();
    assertTrue(drawerShown());
    pickConverter(0);
    // Handling the home item is expected to return true and open the drawer again.
    assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    assertTrue(drawerShown());
  }

  @Test
  public void recreationBringsBackConverterUnitsAndNumber() {
    pickConverter(1);
    pickUnits(2, 0);
    press(R.id.digit_0);
    Bundle saved = new Bundle();
    controller.saveInstanceState(saved);
    Parcel parcel = Parcel.obtain();
    // Writing the Bundle to a Parcel and reading it back sends the saved Parcelables through real
    // marshalling. The test's class loader lets readBundle find the app's classes.
    saved.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Bundle restored = parcel.readBundle(getClass().getClassLoader());
    controller.pause().stop().destroy();

    controller = Robolectric.buildActivity(MainActivity.class).setup(restored);
    activity = controller.get();
    idle(0);
    assertEquals("Temperature", ((Toolbar) activity.findViewById(R.id.toolbar_main)).getTitle());
    assertEquals("Kelvin", unitIn());
    assertEquals("Celsius", unitOut());
    assertEquals("0", text(R.id.textview_in));
    // 0 K is -273.15 °C, so the restored number is converted again with the restored units.
    assertEquals("-273.15", text(R.id.textview_out));
  }

  @Test
  public void adShowsOnceLoaded() {
    assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void longNumberIsDrawnSmaller() {
    press(R.id.digit_1);
    float shortSize = ((TextView) activity.findViewById(R.id.textview_in)).getTextSize();
    // Eight three-zero presses give 1 followed by 24 zeros, a grouped string wider than the view
    // at its starting size.
    for (int i = 0; i < 8; i++) {
      press(R.id.three_zeros);
    }
    TextView input = activity.findViewById(R.id.textview_in);
    assertTrue(input.getTextSize() < shortSize);
    assertTrue(input.getPaint().measureText(text(R.id.textview_in)) <= input.getWidth());
    // Clearing and typing one digit again is expected to bring back the original size.
    press(R.id.button_clear, R.id.digit_1);
    assertEquals(shortSize, input.getTextSize(), 0.01f);
  }
}
