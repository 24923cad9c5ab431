/*
 * Models a price list response: a message, a result string and a list of PriceBean items, each
 * holding nine string fields such as code, name, months and money. The outer class offers getters
 * only, and getList returns the stored list itself, which is null when none was set. PriceBean is
 * Parcelable: writeToParcel and the Parcel constructor copy all nine strings in one fixed order,
 * and CREATOR rebuilds items from a Parcel. Its toString lists every field for debugging.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PriceEntity {
    private String msg;
    private String result;
    private List<PriceBean> list;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<PriceBean> getList() {
        return list;
    }

    /**
     * One price entry. Every value, including months, money and the times, is kept as a raw
     * string, and no numeric or date conversion happens here.
     */
    public static class PriceBean implements Parcelable {
        private String code;
        private String name;
        private String months;
        private String money;
        private String photo;
        private String isShow;
        private String indexs;
        private String addTime;
        private String lastTime;

        @Override
        public String toString() {
            return "PriceBean{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", months='" + months + '\'' +
                    ", money='" + money + '\'' +
                    ", photo='" + photo + '\'' +
                    ", isShow='" + isShow + '\'' +
                    ", indexs='" + indexs + '\'' +
                    ", addTime='" + addTime + '\'' +
                    ", lastTime='" + lastTime + '\'' +
                    '}';
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMonths() {
            return months;
        }

        public void setMonths(String months) {
            this.months = months;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getIndexs() {
            return indexs;
        }

        public void setIndexs(String indexs) {
            this.indexs = indexs;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.months);
            dest.writeString(this.money);
            dest.writeString(this.photo);
            dest.writeString(this.isShow);
            dest.writeString(this.indexs);
            dest.writeString(this.addTime);
            dest.writeString(this.lastTime);
        }

        /**
         * This constructor is protected, so outside code gets items through CREATOR. Values are
         * read back in write order.
         */
        protected PriceBean(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
            this.months = in.readString();
            this.money = in.readString();
            this.photo = in.readString();
            this.isShow = in.readString();
            this.indexs = in.readString();
            this.addTime = in.readString();
            this.lastTime = in.readString();
        }

        /**
         * Lets Android rebuild PriceBean objects and arrays from a Parcel, for example when a list
         * of them is placed in an Intent or Bundle.
         */
        public static final Parcelable.Creator<PriceBean> CREATOR = new Parcelable.Creator<PriceBean>() {
            @Override
            public PriceBean createFromParcel(Parcel source) {
                return new PriceBean(source);
            }

            @Override
            public PriceBean[] newArray(int size) {
                return new PriceBean[size];
            }
        };
    }
}
