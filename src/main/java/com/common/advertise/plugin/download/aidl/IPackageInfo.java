package com.common.advertise.plugin.download.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The app that a download task is for, as the client hands it to the download service. A task is
 * one package, version and source: the label (the ad's stat buff) and the download URL travel
 * with it but do not tell tasks apart.
 */
public class IPackageInfo implements Parcelable {

    private String label;
    private String packageName;
    private int versionCode;
    private int source;
    private String url;

    public IPackageInfo(String label, String packageName, int versionCode, int source) {
        this.label = label;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.source = source;
    }

    protected IPackageInfo(Parcel in) {
        label = in.readString();
        packageName = in.readString();
        versionCode = in.readInt();
        source = in.readInt();
        url = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IPackageInfo that = (IPackageInfo) o;
        return versionCode == that.versionCode && source == that.source
                && TextUtils.equals(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + versionCode;
        result = 31 * result + source;
        return result;
    }

    @Override
    public String toString() {
        return "IPackageInfo{packageName='" + packageName + "', versionCode=" + versionCode
                + ", source=" + source + ", url='" + url + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(packageName);
        dest.writeInt(versionCode);
        dest.writeInt(source);
        dest.writeString(url);
    }

    public static final Creator<IPackageInfo> CREATOR = new Creator<IPackageInfo>() {
        @Override
        public IPackageInfo createFromParcel(Parcel in) {
            return new IPackageInfo(in);
        }

        @Override
        public IPackageInfo[] newArray(int size) {
            return new IPackageInfo[size];
        }
    };
}
