/*
 * Carries one record's fields, all as strings, between screens through a Parcel. writeToParcel and
 * the Parcel constructor list the fields in the same order, because Parcel strings carry no names.
 * CREATOR is the entry point Android uses to rebuild an instance or an array of them. No setters
 * exist, so the Parcel constructor is the only way shown here to fill an instance.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bookkeeping record as the server sends it (JSON keys = field names). jztype is "5" for an
 * expense and "6" for an income; typeid/typeName/imgurls name its category, account the payment
 * method. result and msg are only filled when the record comes back from speech recognition. Passed
 * between screens as a Parcelable under the extra "account".
 */
public class AccountEntity implements Parcelable {
    private String id;
    private String jztype;
    private String date;
    private String week;
    private String time;
    private String typeid;
    private String typeName;
    private String name;
    /**
     * Kept as a String, so any arithmetic first needs parsing, and a null or non-numeric value
     * fails at that point.
     */
    private String money;
    private String note;
    private String imgurl;
    private String imgurls;
    private String photo;
    private String account;
    private String indexs;
    private String result;
    private String msg;

    /**
     * Leaves every field null.
     */
    public AccountEntity() {
    }

    public String getId() {
        return id;
    }

    public String getJztype() {
        return jztype;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getTime() {
        return time;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getNote() {
        return note;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAccount() {
        return account;
    }

    public String getIndexs() {
        return indexs;
    }

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads in this same order.
        dest.writeString(this.id);
        dest.writeString(this.jztype);
        dest.writeString(this.date);
        dest.writeString(this.week);
        dest.writeString(this.time);
        dest.writeString(this.typeid);
        dest.writeString(this.typeName);
        dest.writeString(this.name);
        dest.writeString(this.money);
        dest.writeString(this.note);
        dest.writeString(this.imgurl);
        dest.writeString(this.imgurls);
        dest.writeString(this.photo);
        dest.writeString(this.account);
        dest.writeString(this.indexs);
        // Adding a field means adding it at the same position here and in the constructor below; a
        // mismatch shifts every later field into the wrong slot.
        dest.writeString(this.result);
        dest.writeString(this.msg);
    }

    protected AccountEntity(Parcel in) {
        // readString gives back null for a string written as null, so null fields survive the
        // round trip.
        this.id = in.readString();
        this.jztype = in.readString();
        this.date = in.readString();
        this.week = in.readString();
        this.time = in.readString();
        this.typeid = in.readString();
        this.typeName = in.readString();
        this.name = in.readString();
        this.money = in.readString();
        this.note = in.readString();
        this.imgurl = in.readString();
        this.imgurls = in.readString();
        this.photo = in.readString();
        this.account = in.readString();
        this.indexs = in.readString();
        this.result = in.readString();
        this.msg = in.readString();
    }

    /**
     * Must be a public static final field named CREATOR, or Android cannot unparcel the class and
     * throws BadParcelableException.
     */
    public static final Creator<AccountEntity> CREATOR = new Creator<AccountEntity>() {
        @Override
        public AccountEntity createFromParcel(Parcel source) {
            return new AccountEntity(source);
        }

        @Override
        public AccountEntity[] newArray(int size) {
            // Only allocates the array; its elements start null.
            return new AccountEntity[size];
        }
    };
}
