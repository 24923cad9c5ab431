/*
 * Holds a category list response: two lists of ListBean categories. Only ListBean is Parcelable,
 * not the outer class, so a single category can be passed to another screen. ListBean's
 * writeToParcel and Parcel constructor keep the same field order.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The expense ("5") or income ("6") categories of the current book: list holds the user's section,
 * listX the ones that can be added back.
 */
public class AccountTypeEntity {
    private String result;
    private String msg;
    private List<ListBean> list;
    /**
     * Neither list is created here, so each stays null unless the response fills it.
     */
    private List<ListBean> listX;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ListBean> getListX() {
        return listX;
    }

    /**
     * A category. isTop "0" puts it in the user's own section; isuserdefined "0" marks a built-in
     * one.
     */
    public static class ListBean implements Parcelable {
        private String id;
        private String name;
        private String imgurl;
        private String isuserdefined;
        private String isTop;

        public ListBean() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * name and isTop are the only settable fields, so a category can be renamed or moved
         * between sections in place.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getIsuserdefined() {
            return isuserdefined;
        }

        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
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
            dest.writeString(this.name);
            dest.writeString(this.imgurl);
            dest.writeString(this.isuserdefined);
            // A new field needs the same position in the Parcel constructor below, or every later
            // field is read into the wrong slot.
            dest.writeString(this.isTop);
        }

        protected ListBean(Parcel in) {
            // The reads mirror writeToParcel's order: id, name, imgurl, isuserdefined, isTop.
            this.id = in.readString();
            this.name = in.readString();
            this.imgurl = in.readString();
            this.isuserdefined = in.readString();
            this.isTop = in.readString();
        }

        /**
         * The name CREATOR and the public static final modifiers are required for Android to
         * rebuild a ListBean from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
