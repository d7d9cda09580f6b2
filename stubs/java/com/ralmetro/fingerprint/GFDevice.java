// Stand-in for the fingerprint daemon's device record (a device, not served): its safe class, as
// the fingerprint service copies and hands it out.
package com.ralmetro.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

public class GFDevice implements Parcelable {
    public int safeClass;

    public GFDevice() {
    }

    public GFDevice(GFDevice other) {
        safeClass = other.safeClass;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(safeClass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GFDevice> CREATOR = new Creator<GFDevice>() {
        @Override
        public GFDevice createFromParcel(Parcel in) {
            GFDevice device = new GFDevice();
            device.safeClass = in.readInt();
            return device;
        }

        @Override
        public GFDevice[] newArray(int size) {
            return new GFDevice[size];
        }
    };
}
