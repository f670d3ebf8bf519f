/*
 * Rebuilds a Converter from a parcel through its Parcel constructor, and makes Converter arrays of
 * the requested size.
 */
package com.fenlaro.converter.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Converter instances for Parcelable unmarshalling.
 */
final class ConverterCreator implements Parcelable.Creator {
    public Converter createFromParcel(Parcel parcel) {
        return new Converter(parcel);
    }

    public Converter[] newArray(int size) {
        return new Converter[size];
    }
}
