/*
 * Callback fired by StringNumber when its numeric value may have changed.
 */
package com.fenlaro.converter;

public interface ValueListener {
    void onValueChanged();
}
