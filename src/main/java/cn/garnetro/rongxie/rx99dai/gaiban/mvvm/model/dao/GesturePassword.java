/*
 * Holds a gesture password together with a phone number, an open flag and a wxId, as a LitePal row
 * that can also be passed between Android components in a Parcel. writeToParcel and the Parcel
 * constructor must handle the four strings in the same order, because a Parcel is read back by
 * position.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class GesturePassword extends LitePalSupport implements Parcelable {
    @Column(nullable = false)
    private String password;
    @Column
    private String phoneNum;
    /**
     * getIsOpen compares this with "1", so any other stored value reads as off.
     */
    @Column(defaultValue = "0")
    private String isOpen;
    @Column
    private String wxId;



    public GesturePassword() {
    }

    protected GesturePassword(Parcel in) {
        password = in.readString();
        phoneNum = in.readString();
        isOpen = in.readString();
        wxId = in.readString();
    }
    /**
     * Android finds this static CREATOR by name when it rebuilds objects from a Parcel.
     */
    public static final Creator<GesturePassword> CREATOR = new Creator<GesturePassword>() {
        @Override
        public GesturePassword createFromParcel(Parcel in) {
            return new GesturePassword(in);
        }

        @Override
        public GesturePassword[] newArray(int size) {
            return new GesturePassword[size];
        }
    };


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean getIsOpen() {
        return isOpen.equals("1");
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

    public String getWxId() {
        // A missing wxId is reported as "1" instead of null.
        return wxId==null?"1":wxId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(password);
        dest.writeString(phoneNum);
        dest.writeString(isOpen);
        dest.writeString(wxId);
    }
}
