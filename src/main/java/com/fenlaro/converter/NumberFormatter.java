/*
 * Turns numbers into display text for one locale, fixed at construction, which sets both digit
 * grouping and the decimal separator. formatWithParts builds text from separate integer and
 * fraction strings. formatDecimal renders a BigDecimal. parseDecimal is the shared step from
 * string to BigDecimal.
 */
package com.fenlaro.converter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {
    private NumberFormat numberFormat;
    private final DecimalFormatSymbols symbols;
    private final char decimalSeparator;

    public NumberFormatter(Locale locale) {
        numberFormat = NumberFormat.getInstance(locale);

        symbols = new DecimalFormatSymbols(locale);
        decimalSeparator = symbols.getDecimalSeparator();
    }

    public static BigDecimal parseDecimal(String value) {
        return new BigDecimal(value);
    }

    /**
     * The fraction carries its own leading point, so with a German locale "1234" and ".5" give
     * "1.234,5". An empty integer string makes BigInteger throw NumberFormatException.
     */
    public String formatWithParts(String integer, String fraction, boolean negative) {
        BigInteger integerValue = new BigInteger(integer);
        String integerFormatted = numberFormat.format(integerValue);

        String fractionReplaced = fraction.replace('.', decimalSeparator);

        if (negative) {
            integerFormatted = "-".concat(integerFormatted);
        }

        return integerFormatted.concat(fractionReplaced);
    }

    public String formatDecimal(BigDecimal value) {
        DecimalFormat format = new DecimalFormat("#,###.###############", symbols);
        return format.format(value.stripTrailingZeros());
    }
}
