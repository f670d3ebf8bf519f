/*
 * Multiplies the value by the source unit's factor, divides by the target's, and rounds half-up to
 * six decimals; 2 with factors 1000 and 1 gives 2000.000000.
 */
package com.fenlaro.converter;

import com.fenlaro.converter.data.Unit;

import java.math.BigDecimal;

public class UnitConverter {
    public BigDecimal convert(BigDecimal value, Unit from, Unit to) {
        BigDecimal fromFactor = NumberFormatter.parseDecimal(from.getFactor());
        BigDecimal toFactor = NumberFormatter.parseDecimal(to.getFactor());

        return value.multiply(fromFactor).divide(toFactor, 6, BigDecimal.ROUND_HALF_UP);
    }
}
