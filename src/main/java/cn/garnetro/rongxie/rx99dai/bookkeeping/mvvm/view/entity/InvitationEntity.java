/*
 * Carries one invited friend as three strings and can be put in an Intent or Bundle as a
 * Parcelable. CREATOR rebuilds an instance from a Parcel through the protected constructor. A new
 * field has to be added at the same position in both writeToParcel and that constructor.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who joined through the current user's invitation. iconurl is relative to the image host.
 */
public class InvitationEntity implements Parcelable {
    private String iconurl;
    private String name;
    private String time;

    /**
     * All three fields stay null until they are read from a Parcel or filled from outside this
     * class.
     */
    public InvitationEntity() {
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        // 0 means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads in this same order.
        dest.writeString(this.iconurl);
        dest.writeString(this.name);
        dest.writeString(this.time);
    }

    protected InvitationEntity(Parcel in) {
        // readString hands back values strictly in sequence, so any reordering here would put a
        // value in the wrong field.
        this.iconurl = in.readString();
        this.name = in.readString();
        this.time = in.readString();
    }

    public static final Creator<InvitationEntity> CREATOR = new Creator<InvitationEntity>() {
        @Override
        public InvitationEntity createFromParcel(Parcel source) {
            return new InvitationEntity(source);
        }

        @Override
        public InvitationEntity[] newArray(int size) {
            return new InvitationEntity[size];
        }
    };
}
