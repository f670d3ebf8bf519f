/*
 * Converts temperatures among celsius, fahrenheit, kelvin and rankine, chosen by Unit name, in
 * place of UnitConverter's factor arithmetic. convertTemperature first rejects values below
 * absolute zero on the source scale. It then chains the pairwise helpers: kelvin goes through
 * celsius and rankine through fahrenheit, so kelvin to rankine takes three steps. convert rounds
 * the result to six decimals.
 */
package com.fenlaro.converter;

import com.fenlaro.converter.data.Unit;

import java.math.BigDecimal;

public class TemperatureConverter extends UnitConverter {
    /**
     * Built from strings, so they are exactly -273.15 and -459.67 and absolute zero itself passes.
     */
    private static final BigDecimal ABSOLUTE_ZERO_CELSIUS = new BigDecimal("-273.15");
    private static final BigDecimal ABSOLUTE_ZERO_FAHRENHEIT = new BigDecimal("-459.67");

    private BigDecimal celsiusToKelvin(BigDecimal value) {
        return value.add(new BigDecimal(273.15));
    }

    private BigDecimal kelvinToCelsius(BigDecimal value) {
        return value.subtract(new BigDecimal(273.15));
    }

    /**
     * A source or target name outside the four gives zero rather than an error.
     */
    private BigDecimal convertTemperature(BigDecimal value, Unit from, Unit to) {
        switch (from.getName()) {
            case "celsius":
                // The test is compareTo below zero, so -273.15 itself is accepted and -273.16
                // throws.
                if (value.compareTo(ABSOLUTE_ZERO_CELSIUS) < 0) {
                    throw new IllegalArgumentException();
                }

                switch (to.getName()) {
                    case "celsius": return value;
                    case "fahrenheit": return celsiusToFahrenheit(value);
                    case "kelvin": return celsiusToKelvin(value);
                    // For example, 0 celsius becomes 32 fahrenheit, then 491.67 rankine.
                    case "rankine": return fahrenheitToRankine(celsiusToFahrenheit(value));
                }

                return BigDecimal.ZERO;

            case "fahrenheit":
                if (value.compareTo(ABSOLUTE_ZERO_FAHRENHEIT) < 0) {
                    throw new IllegalArgumentException();
                }

                switch (to.getName()) {
                    case "celsius": return fahrenheitToCelsius(value);
                    case "fahrenheit": return value;
                    case "kelvin": return celsiusToKelvin(fahrenheitToCelsius(value));
                    case "rankine": return fahrenheitToRankine(value);
                }

                return BigDecimal.ZERO;

            case "kelvin":
                // Kelvin and rankine both start at absolute zero, so only negative input is
                // rejected.
                if (value.compareTo(BigDecimal.ZERO) < 0) {
                    throw new IllegalArgumentException();
                }

                switch (to.getName()) {
                    case "celsius": return kelvinToCelsius(value);
                    case "fahrenheit": return celsiusToFahrenheit(kelvinToCelsius(value));
                    case "kelvin": return value;
                    case "rankine": return fahrenheitToRankine(celsiusToFahrenheit(kelvinToCelsius(value)));
                }

                return BigDecimal.ZERO;

            case "rankine":
                if (value.compareTo(BigDecimal.ZERO) < 0) {
                    throw new IllegalArgumentException();
                }

                switch (to.getName()) {
                    case "celsius": return fahrenheitToCelsius(rankineToFahrenheit(value));
                    case "fahrenheit": return rankineToFahrenheit(value);
                    case "kelvin": return celsiusToKelvin(fahrenheitToCelsius(rankineToFahrenheit(value)));
                    case "rankine": return value;
                }

                return BigDecimal.ZERO;
        }

        return BigDecimal.ZERO;
    }

    private BigDecimal celsiusToFahrenheit(BigDecimal value) {
        // For example, 100 gives 100 × 1.8 + 32 = 212, which convert rounds to 212.000000.
        return value.multiply(new BigDecimal(1.8)).add(new BigDecimal(32));
    }

    private BigDecimal fahrenheitToCelsius(BigDecimal value) {
        // Multiplies by 5/9 written as a decimal. Dividing by 1.8 without a scale would throw
        // ArithmeticException, since 5/9 has no terminating decimal expansion.
        return value.subtract(new BigDecimal(32)).multiply(new BigDecimal(0.5555555555555556));
    }

    private BigDecimal fahrenheitToRankine(BigDecimal value) {
        // 459.67 is the fahrenheit reading of absolute zero, so 0 rankine is -459.67 fahrenheit.
        return value.add(new BigDecimal(459.67));
    }

    private BigDecimal rankineToFahrenheit(BigDecimal value) {
        return value.subtract(new BigDecimal(459.67));
    }

    @Override
    public BigDecimal convert(BigDecimal value, Unit from, Unit to) {
        // Scale 6 with half-up rounding matches UnitConverter, so both converters give results of
        // the same precision.
        return convertTemperature(value, from, to).setScale(6, BigDecimal.ROUND_HALF_UP);
    }
}
