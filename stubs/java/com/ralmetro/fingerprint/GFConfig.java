// Stand-in for the fingerprint daemon's configuration record (a device, not served): the values
// the daemon reports for its parameters 101 and 800..824, as the fingerprint service copies and
// hands them out.
package com.ralmetro.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

public class GFConfig implements Parcelable {
    public int param101;
    public int param800, param801, param802, param803, param804, param805, param806, param807, param808,
            param809, param810, param811, param812, param813, param814, param815, param816, param817,
            param818, param819, param820, param821, param822, param823, param824;

    public GFConfig() {
    }

    public GFConfig(GFConfig other) {
        this(values(other));
    }

    private GFConfig(int[] v) {
        param101 = v[0];
        param800 = v[1]; param801 = v[2]; param802 = v[3]; param803 = v[4]; param804 = v[5];
        param805 = v[6]; param806 = v[7]; param807 = v[8]; param808 = v[9]; param809 = v[10];
        param810 = v[11]; param811 = v[12]; param812 = v[13]; param813 = v[14]; param814 = v[15];
        param815 = v[16]; param816 = v[17]; param817 = v[18]; param818 = v[19]; param819 = v[20];
        param820 = v[21]; param821 = v[22]; param822 = v[23]; param823 = v[24]; param824 = v[25];
    }

    private static int[] values(GFConfig c) {
        return new int[]{c.param101, c.param800, c.param801, c.param802, c.param803, c.param804, c.param805,
                c.param806, c.param807, c.param808, c.param809, c.param810, c.param811, c.param812, c.param813,
                c.param814, c.param815, c.param816, c.param817, c.param818, c.param819, c.param820, c.param821,
                c.param822, c.param823, c.param824};
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(values(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GFConfig> CREATOR = new Creator<GFConfig>() {
        @Override
        public GFConfig createFromParcel(Parcel in) {
            return new GFConfig(in.createIntArray());
        }

        @Override
        public GFConfig[] newArray(int size) {
            return new GFConfig[size];
        }
    };
}
