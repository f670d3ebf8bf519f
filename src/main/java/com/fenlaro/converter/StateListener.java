/*
 * Callback fired when a StringNumber's text or sign changes, even if its value does not.
 */
package com.fenlaro.converter;

public interface StateListener {
    void onStateChanged();
}
