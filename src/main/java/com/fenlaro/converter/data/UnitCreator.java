/*
 * Rebuilds a Unit from a parcel through its Parcel constructor and makes Unit arrays of the
 * requested size.
 */
package com.fenlaro.converter.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds Unit instances for Parcelable unmarshalling.
 */
final class UnitCreator implements Parcelable.Creator {
    public Unit createFromParcel(Parcel parcel) {
        return new Unit(parcel);
    }

    public Unit[] newArray(int size) {
        return new Unit[size];
    }
}
