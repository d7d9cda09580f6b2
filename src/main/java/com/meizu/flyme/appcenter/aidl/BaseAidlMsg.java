package com.meizu.flyme.appcenter.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message between the app store SDK and the app store: the action asked for, the result code
 * of a reply (0 = success), its JSON data, and the app that asks (source apk info).
 */
public class BaseAidlMsg implements Parcelable {

    public int action;
    public int code;
    public String data;
    public String sourceApkInfo;

    public BaseAidlMsg() {
    }

    protected BaseAidlMsg(Parcel in) {
        action = in.readInt();
        code = in.readInt();
        data = in.readString();
        sourceApkInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeInt(code);
        dest.writeString(data);
        dest.writeString(sourceApkInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "BaseAidlMsg{action=" + action + ", code=" + code + ", data=" + data + "}";
    }

    public static final Creator<BaseAidlMsg> CREATOR = new Creator<BaseAidlMsg>() {
        @Override
        public BaseAidlMsg createFromParcel(Parcel in) {
            return new BaseAidlMsg(in);
        }

        @Override
        public BaseAidlMsg[] newArray(int size) {
            return new BaseAidlMsg[size];
        }
    };
}
