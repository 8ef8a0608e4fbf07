/*
 * Carries one warning record (id, time, status, reason and reason description, all as text) and
 * lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor work as a pair. The constructor rebuilds the object by reading strings back in
 * exactly the order writeToParcel wrote them. CREATOR is the hook the platform calls to run that
 * constructor.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadForeWarningBean implements Parcelable {
    private String warnPkId;
    private String  warnReason;
    private String  warnReasonDesc;
    private String warnStatus;
    private String warnTime;

    /**
     * Reads warnPkId, warnTime, warnStatus, warnReason and warnReasonDesc in that order, which
     * differs from the field declarations. Adding or moving a field here needs the same change in
     * writeToParcel, or values land in the wrong fields.
     */
    public LoadForeWarningBean(Parcel in) {
        warnPkId = in.readString();
        warnTime = in.readString();
        warnStatus = in.readString();
        warnReason = in.readString();
        warnReasonDesc = in.readString();
    }

    public static final Creator<LoadForeWarningBean> CREATOR = new Creator<LoadForeWarningBean>() {
        @Override
        public LoadForeWarningBean createFromParcel(Parcel parcel) {
            return new LoadForeWarningBean(parcel);
        }

        @Override
        public LoadForeWarningBean[] newArray(int i) {
            return new LoadForeWarningBean[i];
        }
    };

    public String getWarnPkId() {
        return warnPkId;
    }

    public String getWarnReason() {
        return warnReason;
    }

    public String getWarnReasonDesc() {
        return warnReasonDesc;
    }

    public String getWarnStatus() {
        return warnStatus;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnPkId(String warnPkId) {
        this.warnPkId = warnPkId;
    }

    public void setWarnReason(String warnReason) {
        this.warnReason = warnReason;
    }

    public void setWarnReasonDesc(String warnReasonDesc) {
        this.warnReasonDesc = warnReasonDesc;
    }

    public void setWarnStatus(String warnStatus) {
        this.warnStatus = warnStatus;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(warnPkId);
        parcel.writeString(warnTime);
        parcel.writeString(warnStatus);
        parcel.writeString(warnReason);
        parcel.writeString(warnReasonDesc);
    }
}
