/*
 * Carries one pie-chart slice (a type name, a percent string, and photo, tale and total strings)
 * and lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the five strings in one fixed order, and CREATOR uses that constructor to
 * rebuild instances.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;

public class PieChartEntity extends BaseBean implements Parcelable {
    private String typeName;
    private String percent;

    private String photo;
    private String tale;
    private String total;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Strips every percent sign, so "35.5%" reads as "35.5". Percent must be set first, because
     * replace on a null field throws NullPointerException.
     */
    public String getPercent() {
        return percent.replace("%", "");
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTale() {
        return tale;
    }

    public void setTale(String tale) {
        this.tale = tale;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * The two-argument form leaves photo, tale and total null.
     */
    public PieChartEntity(String typeName, String percent) {
        this.typeName = typeName;
        this.percent = percent;
    }

    public PieChartEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeName);
        dest.writeString(this.percent);
        dest.writeString(this.photo);
        dest.writeString(this.tale);
        dest.writeString(this.total);
    }

    protected PieChartEntity(Parcel in) {
        this.typeName = in.readString();
        this.percent = in.readString();
        this.photo = in.readString();
        this.tale = in.readString();
        this.total = in.readString();
    }

    public static final Parcelable.Creator<PieChartEntity> CREATOR = new Parcelable.Creator<PieChartEntity>() {
        @Override
        public PieChartEntity createFromParcel(Parcel source) {
            return new PieChartEntity(source);
        }

        @Override
        public PieChartEntity[] newArray(int size) {
            return new PieChartEntity[size];
        }
    };
}
