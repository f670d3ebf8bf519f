package com.fenlaro.converter.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A unit of one converter. The factor is the unit's size in the converter's base unit, as a
 * decimal string; temperature units have none, since they are converted by name.
 */
public class Unit implements Parcelable {
    private final String name;
    private final String title;
    private final String designation;
    /**
     * Null for units converted by name, as temperatures. Otherwise the unit's size in the base
     * unit, kept as decimal text.
     */
    private final String factor;

    public static final Parcelable.Creator CREATOR = new UnitCreator();

    public Unit(String name, String title, String designation, String factor) {
        this.name = name;
        this.title = title;
        this.designation = designation;
        this.factor = factor;
    }

    public Unit(Parcel parcel) {
        // Reads the fields in the order writeToParcel writes them.
        name = parcel.readString();
        title = parcel.readString();
        designation = parcel.readString();
        factor = parcel.readString();
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesignation() {
        return designation;
    }

    public String getFactor() {
        return factor;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with Unit(Parcel). writeString takes null, so a null factor comes
     * back null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(designation);
        parcel.writeString(factor);
    }
}
