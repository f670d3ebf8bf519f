/*
 * Holds a number typed key by key as text: unsigned digits with at most one decimal point, plus a
 * separate sign flag. Each editing method changes the text and then notifies the state listeners.
 * It also notifies the value listeners, except when the edit leaves the number the same. The
 * integer and fraction getters split the text at the point for display. Parceling saves the text
 * and the sign but not the listeners.
 */
package com.fenlaro.converter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StringNumber implements Parcelable {
    /**
     * Never holds a sign; it holds digits and, once appendDecimalPoint runs, a single '.'.
     */
    private StringBuilder digits;
    private boolean negative;

    private ArrayList<ValueListener> valueListeners;
    private ArrayList<StateListener> stateListeners;

    public static final Parcelable.Creator CREATOR = new StringNumberCreator();

    public StringNumber() {
        this.digits = new StringBuilder();
        this.negative = false;

        valueListeners = new ArrayList<>();
        stateListeners = new ArrayList<>();
    }

    public StringNumber(Parcel parcel) {
        digits = new StringBuilder(parcel.readString());
        negative = parcel.readByte() != 0;

        // Listeners are not part of the parcel, so whoever restores the object must register them
        // again.
        valueListeners = new ArrayList<>();
        stateListeners = new ArrayList<>();
    }

    private void notifyValueListeners() {
        for (ValueListener listener : valueListeners) {
            listener.onValueChanged();
        }
    }

    private void notifyStateListeners() {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged();
        }
    }

    public void backspace() {
        if (digits.length() > 0) {
            // Deleting the last character goes through clear, which also resets the sign to
            // positive.
            if (digits.length() == 1) {
                clear();
            } else {
                char deleted = digits.charAt(digits.length() - 1);
                digits.deleteCharAt(digits.length() - 1);

                notifyStateListeners();

                // Removing only the decimal point leaves the numeric value unchanged
                if (deleted != '.') {
                    notifyValueListeners();
                }
            }
        }
    }

    public void appendDigit(int digit) {
        if (digit < 0 || digit > 9) {
            throw new IllegalArgumentException("Digit must be an integer value between 0 and 9");
        }

        // A lone leading zero is replaced, so typing 5 after "0" gives "5". Another 0 is ignored
        // and no listener is notified. Text such as "0.5" is not affected.
        if (digits.length() == 1 && digits.charAt(0) == '0') {
            if (digit == 0) {
                return;
            } else {
                digits.deleteCharAt(0);
                digits.append(digit);
            }
        } else {
            digits.append(digit);
        }

        notifyStateListeners();
        notifyValueListeners();
    }

    public void addValueListener(ValueListener listener) {
        valueListeners.add(listener);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void appendDecimalPoint() {
        if (!hasDecimalPoint()) {
            if (isEmpty()) {
                // Empty input becomes "0." rather than ".". appendDigit has already notified the
                // listeners for the 0, so they fire twice here.
                appendDigit(0);
            }

            digits.append('.');

            notifyStateListeners();
            notifyValueListeners();
        }
    }

    public void appendZeros() {
        // Skipped when the text is exactly "0". Otherwise empty text becomes "0" and anything else
        // gains three zeros: "12" becomes "12000" and "1.5" becomes "1.5000".
        if (digits.length() != 1 || digits.charAt(0) != '0') {
            if (isEmpty()) {
                digits.append(0);
            } else {
                digits.append(0);
                digits.append(0);
                digits.append(0);
            }

            notifyStateListeners();
            notifyValueListeners();
        }
    }

    public boolean hasDecimalPoint() {
        return digits.indexOf(".") != -1;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isNegative() {
        return negative;
    }

    public void toggleSign() {
        // Empty input cannot become negative, so "-" never appears alone.
        if (!isEmpty()) {
            negative = !negative;

            notifyStateListeners();
            notifyValueListeners();
        }
    }

    public void clear() {
        digits.setLength(0);
        negative = false;

        notifyStateListeners();
        notifyValueListeners();
    }

    public boolean isEmpty() {
        return digits.length() == 0;
    }

    public String getIntegerPart() {
        int decimalPointIndex = digits.indexOf(".");

        if (decimalPointIndex == -1) {
            return digits.toString();
        } else {
            return digits.substring(0, decimalPointIndex);
        }
    }

    public String getFractionPart() {
        int decimalPointIndex = digits.indexOf(".");

        if (decimalPointIndex == -1) {
            return "";
        } else {
            // The returned fraction keeps its point: "12.5" gives ".5" and "12." gives ".", which
            // is the form NumberFormatter.formatWithParts takes.
            return digits.substring(decimalPointIndex, digits.length());
        }
    }

    @Override
    public String toString() {
        if (negative && digits.length() != 0) {
            StringBuilder builder = new StringBuilder(digits);
            builder.insert(0, '-');

            return builder.toString();
        } else {
            return digits.toString();
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The text comes first, then the sign byte; the Parcel constructor reads them in this
        // order.
        parcel.writeString(digits.toString());
        parcel.writeByte((byte) (negative ? 1 : 0));
    }
}
