/*
 * Holds a reply listing the user's account books: result and msg describe the reply, and list
 * holds one Bean per book. Only Bean is Parcelable, so a single book, not the whole reply, can be
 * put in an Intent or Bundle. Its id and name are written and read back in that order, and CREATOR
 * rebuilds it.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's account books.
 */
public class ZbEntity {
    private String result;
    private String msg;
    private List<Bean> list;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<Bean> getList() {
        return list;
    }

    /**
     * An account book.
     */
    public static class Bean implements Parcelable {
        private String id;
        private String name;

        /**
         * Leaves id and name null; they are only set by reading a Parcel.
         */
        public Bean() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor below reads in this same order.
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        protected Bean(Parcel in) {
            // Read first because writeToParcel writes it first; swapping these two lines would
            // swap id and name.
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel source) {
                return new Bean(source);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };
    }
}
