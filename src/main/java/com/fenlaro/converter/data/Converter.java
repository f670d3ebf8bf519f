package com.fenlaro.converter.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A converter in the drawer. Its name is also the name of its units file under res/xml.
 */
public class Converter implements Parcelable {
    /**
     * Also names the converter's units file under res/xml.
     */
    private final String name;
    private final String title;
    /**
     * A drawable resource id, or 0 when the converters file gives no icon attribute.
     */
    private final int icon;

    public static final Parcelable.Creator CREATOR = new ConverterCreator();

    public Converter(String name, String title, int icon) {
        this.name = name;
        this.title = title;
        this.icon = icon;
    }

    public Converter(Parcel parcel) {
        // Reads the fields in the order writeToParcel writes them.
        name = parcel.readString();
        title = parcel.readString();
        icon = parcel.readInt();
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with Converter(Parcel). Reordering one side alone swaps name and
     * title on every unparcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeInt(icon);
    }
}
