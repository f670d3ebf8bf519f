/*
 * Runs the converter screen: a drawer list of converters, two unit spinners, a keypad that edits a
 * StringNumber, and input and output text views. Keypad clicks only change the StringNumber, which
 * calls back onStateChanged to redraw the input and onValueChanged to run convert(). convert()
 * passes the parsed value and the two selected units to the calculator chosen for the current
 * converter. Picking a converter reloads its units from an XML resource named after it.
 * Converters, units, selections and the typed number are saved in the instance-state Bundle and
 * read back on recreation.
 */
package com.fenlaro.converter.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenlaro.converter.R;
import com.fenlaro.converter.RatePromptHelper;
import com.fenlaro.converter.StringNumber;
import com.fenlaro.converter.TemperatureConverter;
import com.fenlaro.converter.UnitConverter;
import com.fenlaro.converter.NumberFormatter;
import com.fenlaro.converter.StateListener;
import com.fenlaro.converter.ValueListener;
import com.fenlaro.converter.YAnimatorFactory;
import com.fenlaro.converter.adapter.ConverterAdapter;
import com.fenlaro.converter.adapter.UnitAdapter;
import com.fenlaro.converter.data.Converter;
import com.fenlaro.converter.data.ConverterLoader;
import com.fenlaro.converter.data.Unit;
import com.fenlaro.converter.view.AutoResizeTextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own listener for the converter list, both spinners and the StringNumber, so all
 * input ends up in this class.
 */
public class MainActivity extends AppCompatActivity
    implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
    ValueListener, StateListener  {

  private AutoResizeTextView inputText;
  private AutoResizeTextView outputText;
  /**
   * Package-private because SwapAnimationListener exchanges these two references when a swap ends,
   * so after one swap unitInSpinner names the view that started as the output spinner.
   */
  Spinner unitInSpinner;
  Spinner unitOutSpinner;
  private UnitConverter calculator;
  /**
   * Read by convert(); set from onItemSelected, from the Bundle on restore, and by
   * SwapAnimationListener.
   */
  Unit unitIn;
  Unit unitOut;
  private Converter converter;
  private StringNumber stringNumber;
  private ListView converterList;
  private ArrayList<Converter> converters;
  private XmlResourceParser unitsXml;
  private ArrayList<Unit> units;
  private NumberFormatter numberFormatter;

  private Toolbar toolbar;
  DrawerLayout drawerLayout;
  /**
   * True from swapUnits() until SwapAnimationListener.onAnimationEnd; while set, swap presses are
   * ignored.
   */
  boolean animating = false;
  private Animation swapAnimation;
  private AnimatorSet swapAnimatorSet;
  private ObjectAnimator spinnerInAnimator;
  private ObjectAnimator spinnerOutAnimator;

  private Button clearButton;
  private FloatingActionButton swapButton;
  private Button deleteButton;
  /**
   * Package-private so AdVisibilityListener can show it once an ad loads.
   */
  AdView adView;

  /**
   * Only the converter named "temperature" gets a TemperatureConverter; every other name gets a
   * plain UnitConverter.
   */
  public UnitConverter createCalculator(Converter converter) {
    if (converter.getName().equals("temperature")) {
      return new TemperatureConverter();
    } else {
      return new UnitConverter();
    }
  }

  /**
   * Switches to the converter at a list position and loads its units from the XML resource whose
   * name equals the converter name.
   */
  public void selectConverter(int position) {
    drawerLayout.closeDrawer(Gravity.LEFT);
    toolbar.setTitle(converters.get(position).getTitle());
    converter = converters.get(position);
    String xmlName = converter.getName();
    calculator = createCalculator(converter);
    // getIdentifier resolves the resource by name at runtime and returns 0 when no XML resource of
    // that name exists.
    int xmlId = this.getResources()
        .getIdentifier(xmlName, "xml", this.getPackageName());
    unitsXml = this.getResources().getXml(xmlId);
    // A parse failure is only printed, and units keeps the previous converter's list.
    try {
      units = ConverterLoader.loadUnits(this, unitsXml);
    } catch (XmlPullParserException e1) {
      e1.printStackTrace();
    } catch (IOException e1) {
      e1.printStackTrace();
    }
    UnitAdapter unitAdapter = new UnitAdapter(this, units);
    // Drops the number typed for the previous converter.
    stringNumber.clear();
    unitInSpinner.setAdapter(unitAdapter);
    unitOutSpinner.setAdapter(unitAdapter);
    // setAdapter leaves both spinners on the first unit, so moving the output spinner to position
    // 1 gives different defaults, e.g. units [a, b, c] start as a to b. unitIn and unitOut are not
    // set here; they follow the spinners through onItemSelected.
    unitOutSpinner.setSelection(1);
  }

  /**
   * The keypad methods only edit the StringNumber; redrawing and reconverting happen in the
   * listener callbacks.
   */
  public void pressDigit(int x) {
    stringNumber.appendDigit(x);
  }

  public void pressDecimalPoint(){
    stringNumber.appendDecimalPoint();
  }

  public void pressDelete(){
    stringNumber.backspace();
  }

  @Override
  public void onValueChanged() {
    convert();
  }

  public void clearOutput() {
    outputText.setText("");
  }

  /**
   * Redraws the input from the number's integer part, fraction part and sign, formatted for the
   * device locale; an empty number blanks the field.
   */
  @Override
  public void onStateChanged() {
    if (stringNumber.isEmpty()) {
      clearInput();
    } else {
      String integerPart = stringNumber.getIntegerPart();
      String fractionPart = stringNumber.getFractionPart();
      boolean isNegative = stringNumber.isNegative();
      inputText.setText(numberFormatter.formatWithParts(integerPart, fractionPart, isNegative));
    }
  }

  public void clearInput() {
    inputText.setText("");
  }

  /**
   * Dispatches every keypad button on its view id; ids not listed do nothing.
   */
  public void onButtonClick(View view) {
    switch (view.getId()) {
      case R.id.button_clear:
        stringNumber.clear();
        break;
      case R.id.button_plus_minus:
        stringNumber.toggleSign();
        break;
      case R.id.three_zeros:
        stringNumber.appendZeros();
        break;
      case R.id.button_del:
        pressDelete();
        break;
      case R.id.button_swap:
        // Stops a second animator set from starting over a running swap.
        if (!animating) {
          swapUnits();
        }
        break;
      case R.id.dec_point:
        pressDecimalPoint();
        break;
      case R.id.digit_0:
        pressDigit(0);
        break;
      case R.id.digit_1:
        pressDigit(1);
        break;
      case R.id.digit_2:
        pressDigit(2);
        break;
      case R.id.digit_3:
        pressDigit(3);
        break;
      case R.id.digit_4:
        pressDigit(4);
        break;
      case R.id.digit_5:
        pressDigit(5);
        break;
      case R.id.digit_6:
        pressDigit(6);
        break;
      case R.id.digit_7:
        pressDigit(7);
        break;
      case R.id.digit_8:
        pressDigit(8);
        break;
      case R.id.digit_9:
        pressDigit(9);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // The ad stays GONE, taking no layout space, until an ad loads.
    adView = findViewById(R.id.adView);
    adView.setVisibility(View.GONE);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.setAdListener(new AdVisibilityListener(this));
    adView.loadAd(adRequest);

    toolbar = findViewById(R.id.toolbar_main);
    toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
    toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
    unitInSpinner = findViewById(R.id.textview_unit_in);
    unitOutSpinner = findViewById(R.id.textview_unit_out);
    inputText = findViewById(R.id.textview_in);
    outputText = findViewById(R.id.textview_out);
    converterList = findViewById(R.id.listView);
    drawerLayout = findViewById(R.id.drawer_layout);
    clearButton = findViewById(R.id.button_clear);
    swapButton = findViewById(R.id.button_swap);
    deleteButton = findViewById(R.id.button_del);
    swapAnimation = AnimationUtils.loadAnimation(this, R.anim.button_swap);

    numberFormatter = new NumberFormatter(getResources().getConfiguration().locale);

    // A fresh start reads converters from resources; recreation takes them from the Bundle written
    // in onSaveInstanceState.
    if (savedInstanceState == null) {
      try {
        converters = ConverterLoader.loadConverters(this);
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Throwable e) {
      }
    } else {
      converters = savedInstanceState.getParcelableArrayList("converters");
    }
    ConverterAdapter converterAdapter = new ConverterAdapter(this, converters);
    converterList.setAdapter(converterAdapter);

    if (savedInstanceState == null) {
      converterList.setItemChecked(0, true);
      converter = converters.get(0);
    } else {
      converter = savedInstanceState.getParcelable("converter");
    }
    toolbar.setTitle(converter.getTitle());
    calculator = createCalculator(converter);
    converterList.setOnItemClickListener(this);

    if (savedInstanceState == null) {
      String xmlName = converter.getName();
      int xmlId = this.getResources()
          .getIdentifier(xmlName, "xml", this.getPackageName());
      unitsXml = this.getResources().getXml(xmlId);
      try {
        units = ConverterLoader.loadUnits(this, unitsXml);
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      units = savedInstanceState.getParcelableArrayList("units");
    }
    UnitAdapter unitAdapter = new UnitAdapter(this, units);
    unitInSpinner.setAdapter(unitAdapter);
    unitOutSpinner.setAdapter(unitAdapter);

    // A fresh start defaults to units 0 and 1, so units.get(1) needs at least two units, and it
    // attaches the selection listeners at once. On restore the listeners are attached only in
    // onRestoreInstanceState, after the saved positions are reapplied.
    if (savedInstanceState == null) {
      unitInSpinner.setSelection(0);
      unitIn = units.get(0);
      unitOutSpinner.setSelection(1);
      unitOut = units.get(1);
      unitInSpinner.setOnItemSelectedListener(this);
      unitOutSpinner.setOnItemSelectedListener(this);
    } else {
      unitIn = savedInstanceState.getParcelable("unitIn");
      unitOut = savedInstanceState.getParcelable("unitOut");
    }
    // A restored number is drawn and converted here because the StringNumber listeners are
    // registered only afterwards.
    if (savedInstanceState == null) {
      stringNumber = new StringNumber();
    } else {
      stringNumber = savedInstanceState.getParcelable("stringNumber");
      onStateChanged();
      convert();
    }
    stringNumber.addValueListener(this);
    stringNumber.addStateListener(this);

    // On first launch the drawer opens so a converter can be picked; the drawer and the rate
    // prompt are skipped on recreation.
    if (savedInstanceState == null) {
     drawerLayout.openDrawer(Gravity.LEFT);
    }

    if (savedInstanceState == null) {
      RatePromptHelper.maybeShowRatePrompt(this);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    selectConverter(position);
  }

  /**
   * The parent is compared with the current field values, which a swap may have exchanged, and the
   * matching unit is refreshed before reconverting.
   */
  @Override
  public void onItemSelected(AdapterView parent, View view, int position,
                               long id) {
    Spinner spinner = (Spinner) parent;
    if (spinner.equals(unitInSpinner)) {
      unitIn = (Unit) unitInSpinner.getSelectedItem();
    } else if (spinner.equals(unitOutSpinner)) {
      unitOut = (Unit) unitOutSpinner.getSelectedItem();
    }
    convert();
  }

  @Override
  public void onNothingSelected(AdapterView parent) {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The home item opens the drawer, the same as the toolbar navigation icon.
      case android.R.id.home:
        drawerLayout.openDrawer(Gravity.LEFT);
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    adView.pause();
    super.onPause();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Reapplies the saved spinner positions, then attaches the selection listeners that onCreate
    // skipped on restore.
    unitInSpinner.setSelection(savedInstanceState.getInt("spinnerInPosition"));
    unitOutSpinner.setSelection(savedInstanceState.getInt("spinnerOutPosition"));
    unitInSpinner.setOnItemSelectedListener(this);
    unitOutSpinner.setOnItemSelectedListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    adView.resume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Keys must match those read in onCreate and onRestoreInstanceState; spinner positions are
    // stored apart from the Unit objects.
    outState.putParcelableArrayList("converters", converters);
    outState.putParcelableArrayList("units", units);
    outState.putParcelable("converter", converter);
    outState.putParcelable("unitIn", unitIn);
    outState.putParcelable("unitOut", unitOut);
    outState.putInt("spinnerInPosition", unitInSpinner.getSelectedItemPosition());
    outState.putInt("spinnerOutPosition", unitOutSpinner.getSelectedItemPosition());
    outState.putParcelable("stringNumber", stringNumber);
    super.onSaveInstanceState(outState);
  }

  /**
   * Empty input blanks the output; otherwise the number's string form is parsed to BigDecimal,
   * converted from unitIn to unitOut and formatted for the locale.
   */
  public void convert() {
    if (stringNumber.isEmpty()) {
      clearOutput();
    } else {
      BigDecimal inputBigDecimal = NumberFormatter.parseDecimal(stringNumber.toString());
      try {
        BigDecimal outputBigDecimal = calculator
            .convert(inputBigDecimal, unitIn, unitOut);
        String result = numberFormatter.formatDecimal(outputBigDecimal);
        outputText.setText(result);
      } catch (IllegalArgumentException e) {
        outputText.setText(R.string.error_message);
      } catch (Exception e) {
        outputText.setText("Unknown exception!");
      }
    }
  }

  /**
   * Both spinners move together via Y animators built with their arguments in opposite order,
   * while the swap button plays its own view animation. References and units are exchanged only
   * when the animation ends.
   */
  public void swapUnits() {
    animating = true;
    spinnerInAnimator = YAnimatorFactory.createYAnimator(unitInSpinner, unitOutSpinner);
    spinnerOutAnimator = YAnimatorFactory.createYAnimator(unitOutSpinner, unitInSpinner);
    swapAnimatorSet = new AnimatorSet();
    swapAnimatorSet.playTogether(spinnerInAnimator, spinnerOutAnimator);
    swapAnimatorSet.addListener(new SwapAnimationListener(this));
    swapButton.startAnimation(swapAnimation);
    swapAnimatorSet.start();
  }

}
