/*
 * Rebuilds StringNumber objects from a Parcel, serving the CREATOR field that Android's Parcelable
 * contract looks up.
 */
package com.fenlaro.converter;

import android.os.Parcel;
import android.os.Parcelable;

final class StringNumberCreator implements Parcelable.Creator {
    public StringNumber createFromParcel(Parcel parcel) {
        return new StringNumber(parcel);
    }

    public StringNumber[] newArray(int size) {
        return new StringNumber[size];
    }
}
