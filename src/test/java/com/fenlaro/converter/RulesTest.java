/*
 * Pins the rules behind the keypad and the converters with direct calls. It covers number entry on
 * StringNumber, locale formatting, factor and temperature conversion, and reading units from the
 * length resource.
 */
package com.fenlaro.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.os.Parcel;

import com.fenlaro.converter.data.ConverterLoader;
import com.fenlaro.converter.data.Unit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  private static Unit unit(String name, String factor) {
    return new Unit(name, name, name, factor);
  }

  /**
   * Replays a key string: '.' is the point, 'z' the three-zeros key, '-' the sign and '<'
   * backspace. Any other character becomes key - '0', so only '0' to '9' give a valid digit.
   */
  private static StringNumber typed(String keys) {
    StringNumber number = new StringNumber();
    for (char key : keys.toCharArray()) {
      switch (key) {
        case '.': number.appendDecimalPoint(); break;
        case 'z': number.appendZeros(); break;
        case '-': number.toggleSign(); break;
        case '<': number.backspace(); break;
        default: number.appendDigit(key - '0');
      }
    }
    return number;
  }

  @Test
  public void stringNumberEditingRules() {
    assertEquals("0", typed("00").toString());
    assertEquals("5", typed("05").toString());
    assertEquals("0.", typed("..").toString());
    assertEquals("0", typed("zz").toString());
    // One, then the point, then three zeros appended after the point.
    assertEquals("1.000", typed("1.z").toString());
    assertFalse(typed("-").isNegative());
    // Backspace removing the only digit also drops the sign, leaving an empty, non-negative
    // number.
    StringNumber cleared = typed("1-<");
    assertEquals("", cleared.toString());
    assertFalse(cleared.isNegative());
    assertThrows(IllegalArgumentException.class, () -> new StringNumber().appendDigit(10));
  }

  @Test
  public void stringNumberSurvivesAParcel() {
    Parcel parcel = Parcel.obtain();
    // The sign toggled last still prints first, so "12.50" becomes "-12.50".
    typed("12.50-").writeToParcel(parcel, 0);
    // Rewinds the parcel so reading starts where writing began.
    parcel.setDataPosition(0);
    StringNumber back = (StringNumber) StringNumber.CREATOR.createFromParcel(parcel);
    assertEquals("-12.50", back.toString());
    assertEquals(".50", back.getFractionPart());
  }

  @Test
  public void numberFormatterKeepsATrailingPointAndUsesTheLocaleSeparators() {
    assertEquals("0.", new NumberFormatter(Locale.US).formatWithParts("0", ".", false));
    // The German locale swaps the separators: integer part "1234" and fraction ".5" print as
    // "1.234,5".
    assertEquals("1.234,5", new NumberFormatter(Locale.GERMANY).formatWithParts("1234", ".5", false));
  }

  @Test
  public void unitConverterRoundsHalfUpToSixPlaces() {
    // 0.5 mm is 0.5 × 0.001 / 1000 = 0.0000005 km, which rounds half up at six places to 0.000001.
    BigDecimal result = new UnitConverter()
        .convert(new BigDecimal("0.5"), unit("mm", "0.001"), unit("km", "1000"));
    assertEquals(new BigDecimal("0.000001"), result);
  }

  @Test
  public void temperaturesDownToAbsoluteZeroAndNoFurther() {
    TemperatureConverter converter = new TemperatureConverter();
    // Absolute zero in each scale; each must convert to zero kelvin, and 0.01 below it must throw.
    String[][] zeros = {{"celsius", "-273.15"}, {"fahrenheit", "-459.67"}, {"kelvin", "0"},
        {"rankine", "0"}};
    for (String[] zero : zeros) {
      Unit from = unit(zero[0], null);
      BigDecimal value = new BigDecimal(zero[1]);
      assertEquals(0, converter.convert(value, from, unit("kelvin", null)).signum());
      assertThrows(IllegalArgumentException.class, () -> converter
          .convert(value.subtract(new BigDecimal("0.01")), from, unit("kelvin", null)));
    }
    // 100 °C is 373.15 K, and 373.15 × 1.8 gives 671.67 °R, carried at scale six.
    assertEquals(new BigDecimal("671.670000"), converter
        .convert(new BigDecimal("100"), unit("celsius", null), unit("rankine", null)));
  }

  @Test
  public void loaderReadsUnitsInFileOrderWithExactFactors() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Eight units in file order; factors stay the exact strings written, and titles come back
    // resolved from string resources.
    ArrayList units = ConverterLoader.loadUnits(app, app.getResources().getXml(R.xml.length));
    assertEquals(8, units.size());
    Unit mile = (Unit) units.get(7);
    assertEquals("mile", mile.getName());
    assertEquals("Mile", mile.getTitle());
    assertEquals("mi", mile.getDesignation());
    assertEquals("1609.344", mile.getFactor());
    assertEquals("0.0254", ((Unit) units.get(4)).getFactor());
  }
}
