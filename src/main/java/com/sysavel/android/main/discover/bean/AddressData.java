/*
 * A shipping address record made Parcelable. writeToParcel writes the eight fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR is how Android
 * rebuilds single objects and arrays from a Parcel.
 */
package com.sysavel.android.main.discover.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 * Parcelable so it can travel in intents as the "address" and "id" extras.
 */
public class AddressData implements Parcelable {
    public long id;
    public int isdefault;//1为默认收货地址
    public String truename;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public String address;

    public AddressData() {
    }

    /**
     * The read order must match writeToParcel exactly; swapping two string reads would silently
     * swap their values.
     */
    protected AddressData(Parcel in) {
        id = in.readLong();
        isdefault = in.readInt();
        truename = in.readString();
        mobile = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        address = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(isdefault);
        dest.writeString(truename);
        dest.writeString(mobile);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR, so renaming it breaks
     * unparcelling.
     */
    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel in) {
            return new AddressData(in);
        }

        @Override
        public AddressData[] newArray(int size) {
            return new AddressData[size];
        }
    };
}
