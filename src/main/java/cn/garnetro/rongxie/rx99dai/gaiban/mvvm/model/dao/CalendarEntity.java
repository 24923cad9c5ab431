/*
 * Holds one day's record for the signed-in user as a LitePal row, keyed by uid and an ISO date
 * string, with a coarser yearAndmorth string for grouping by month. Flags are kept as strings in
 * which "1" means set. The is-getters turn them into booleans, and the copy constructor and
 * setState rewrite them as "1" or "0". Three flags are marked ignore, so LitePal does not store
 * them; they come back null, and their getters read that as false. The has-getters report which
 * kinds of data a day holds, judged by whether text fields are empty or the two int levels are
 * nonzero.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao;

import cn.garnetro.rongxie.rx99dai.entity.PeriodEntity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;

import org.joda.time.LocalDate;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CalendarEntity extends LitePalSupport {

    @Column(nullable = false)
    private String uid;
    @Column
    private String yearAndmorth;
    @Column(nullable = false)
    private String date;
    @Column
    private String mZanTing;
    /**
     * Columns with ignore = true are skipped by LitePal, so this flag and the next two live only
     * in memory and are null on a record read back from the database.
     */
    @Column(ignore = true)
    private String mPaiNuan;
    @Column(ignore = true)
    private String misYy;
    @Column(ignore = true)
    private String misJq;
    @Column
    private String mKaishi;

    @Column
    private int dvPain, dvFlow;
    @Column
    private String aiai, weight, tiwen, xinqing, haoxiguan, cusmtomeString, selectString;
    /**
     * Starts as "0" in the first two constructors and after clear; the copy constructor and
     * setState take it over from the source record unchanged.
     */
    @Column(defaultValue = "0")
    private String isUpdate;

    /**
     * Stamps the record with today's date and the user id from UserInfoModel. Every text field
     * starts as the empty string because the has-getters call isEmpty or equals on them without
     * null checks.
     */
    public CalendarEntity() {
        this.date = new LocalDate().toString();
        this.uid= UserInfoModel.getInstance().getUserId();
        // yearAndmorth has no zero padding, so March gives the year followed by "-3". date uses
        // full ISO form, with "-03-".
        this.yearAndmorth= new LocalDate().getYear()+"-"+new LocalDate().getMonthOfYear();
        this.dvPain = 0;
        this.dvFlow = 0;
        this.aiai = "";
        this.weight = "";
        this.tiwen = "";
        this.xinqing = "";
        this.haoxiguan = "";
        this.cusmtomeString = "";
        this.selectString = "";
        this.mZanTing = "";
        this.mPaiNuan = "";
        this.misYy = "";
        this.misJq = "";
        this.mKaishi = "";
        this.isUpdate = "0";
    }

    /**
     * Uses the same defaults as the no-argument constructor but for a given day; localDate must
     * not be null, since toString is called on it.
     */
    public CalendarEntity(LocalDate localDate) {
        this.date = localDate.toString();
        this.uid= UserInfoModel.getInstance().getUserId();

        this.yearAndmorth=localDate.getYear()+"-"+localDate.getMonthOfYear();
        this.dvPain = 0;
        this.dvFlow = 0;
        this.aiai = "";
        this.weight = "";
        this.tiwen = "";
        this.xinqing = "";
        this.haoxiguan = "";
        this.cusmtomeString = "";
        this.selectString = "";
        this.mZanTing = "";
        this.mPaiNuan = "";
        this.misYy = "";
        this.misJq = "";
        this.mKaishi = "";
        this.isUpdate = "0";
    }

    /**
     * Reads each flag through its is-getter, so every flag is rewritten as "1" or "0", and a null
     * ignored flag in data becomes "0" here. date goes through getDate and back to a string, so
     * the source date must parse as a LocalDate.
     */
    public CalendarEntity(CalendarEntity data) {
        this.date = data.getDate().toString();
        this.uid= data.getUid();
        this.yearAndmorth=data.getYearAndmorth();
        this.mPaiNuan = data.ismPaiNuan() ? "1" : "0";
        this.isUpdate = data.getIsUpdate();
        this.dvPain = data.getDvPain();
        this.dvFlow = data.getDvFlow();
        this.aiai = data.getAiai();
        this.weight = data.getWeight();
        this.tiwen = data.getTiwen();
        this.xinqing = data.getXinqing();
        this.haoxiguan = data.getHaoxiguan();
        this.cusmtomeString = data.getCusmtomeString();
        this.selectString = data.getSelectString();
        this.mZanTing = data.ismZanTing() ? "1" : "0";

        this.misYy = data.isMisYy() ? "1" : "0";
        this.misJq = data.isMisJq() ? "1" : "0";
        this.mKaishi = data.ismKaishi() ? "1" : "0";
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * mKaishi and mZanTing are copied from the bean as given. mPaiNuan, misYy, misJq and isUpdate
     * are not assigned here, so they stay null.
     */
    public CalendarEntity(PeriodEntity.PeriodBean entity) {
        this.uid= UserInfoModel.getInstance().getUserId();
        this.yearAndmorth=entity.getYearAndmorth();
        this.mKaishi = entity.getKaishi();
        this.mZanTing = entity.getmZanTing();
        this.date = entity.getDate();
        this.dvPain = entity.getDvPain();
        this.dvFlow = entity.getDvFlow();
        this.aiai = entity.getAiai();
        this.weight = entity.getWeight();
        // tiwen is left empty when the temperature is zero or below, or when the status text is
        // empty. Otherwise it becomes the temperature, then "°C", then the status in parentheses,
        // so a status S gives a value ending in "°C(S)".
        if (entity.getTemperature() - 0 <= 0||entity.getTemoeratureStatus().isEmpty()) this.tiwen = "";
        else
            this.tiwen = entity.getTemperature() + "°C(" + entity.getTemoeratureStatus() + ")";
        this.xinqing = entity.getXinqing();
        this.haoxiguan = entity.getHaoxiguan();
        this.cusmtomeString = entity.getCusmtomeString();
        this.selectString = entity.getSelectString();

    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getYearAndmorth() {
        return yearAndmorth;
    }

    public void setDvPain(int dvPain) {
        this.dvPain = dvPain;
    }

    public void setDvFlow(int dvFlow) {
        this.dvFlow = dvFlow;
    }

    public void setAiai(String aiai) {
        this.aiai = aiai;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setTiwen(String tiwen) {
        this.tiwen = tiwen;
    }

    public void setXinqing(String xinqing) {
        this.xinqing = xinqing;
    }

    public void setHaoxiguan(String haoxiguan) {
        this.haoxiguan = haoxiguan;
    }

    public void setCusmtomeString(String cusmtomeString) {
        this.cusmtomeString = cusmtomeString;
    }

    public void setSelectString(String selectString) {
        this.selectString = selectString;
    }

    /**
     * The null check covers records loaded by LitePal or built from a PeriodBean, where this
     * ignored field is null.
     */
    public boolean isMisYy() {
        return misYy != null && misYy.equals("1");
    }

    public void setMisYy(String misYy) {
        this.misYy = misYy;
    }

    public boolean isMisJq() {
        return misJq != null && misJq.equals("1");
    }

    public void setMisJq(String misJq) {
        this.misJq = misJq;
    }

    /**
     * Unlike isMisYy, there is no null check, so mKaishi must be non-null. The first three
     * constructors and clear ensure this by setting "" or "0"/"1".
     */
    public boolean ismKaishi() {
        return mKaishi.equals("1");
    }

    public void setmKaishi(String mKaishi) {
        this.mKaishi = mKaishi;
    }

    public boolean ismPaiNuan() {
        return mPaiNuan != null&&mPaiNuan.equals("1");
    }

    public void setmPaiNuan(String mPaiNuan) {
        this.mPaiNuan = mPaiNuan;
    }

    /**
     * Parses the stored ISO string on every call, so each caller gets its own LocalDate. setDate
     * stores the value back with toString, so the round trip gives the same day.
     */
    public LocalDate getDate() {
        return new LocalDate(date);
    }

    public void setDate(LocalDate date) {
        this.date = date.toString();
    }

    /**
     * 有标签
     */
    public boolean ismBiaoQian() {
        // True when either level is nonzero, so a day with only dvPain set still counts.
        return dvFlow != 0 || dvPain != 0;
    }

    /**
     * 有日记
     */
    public boolean ismRiji() {
        return !xinqing.isEmpty();
    }

    /**
     * 有统计
     */
    public boolean ismTongji() {
        // Either a tiwen entry or a weight entry is enough to make this true.
        if (!tiwen.isEmpty() || !weight.isEmpty()) {
            return true;
        }
        return false;
    }


    public boolean ismZanTing() {
        // There is no null check here, so mZanTing must hold a string, which every constructor
        // except the PeriodBean one and clear set.
        return mZanTing.equals("1");
    }

    public void setmZanTing(String mZanTing) {
        this.mZanTing = mZanTing;
    }

    /**
     * 爱爱
     */
    public boolean ismAixin() {
        // This method and ismAiAiKong split the non-empty aiai values. Exactly "无措施" makes this
        // one true, any other non-empty text makes ismAiAiKong true, and an empty value makes both
        // false.
        return !aiai.isEmpty() && aiai.equals("无措施");
    }

    /**
     * 有画板
     */
    public boolean ismHuaBan() {
        // Text in either selectString or cusmtomeString is enough to make this true.
        return !selectString.isEmpty()||!cusmtomeString.isEmpty();
    }


    /**
     * 有点赞
     */
    public boolean ismDainzan() {
        return !haoxiguan.isEmpty();
    }


    /**
     * 有爱爱
     */
    public boolean ismAiAiKong() {
        return !aiai.isEmpty() && !aiai.equals("无措施");
    }


    public int getDvPain() {
        return dvPain;
    }

    public int getDvFlow() {
        return dvFlow;
    }

    public String getAiai() {
        return aiai;
    }

    public String getWeight() {
        return weight;
    }

    public String getTiwen() {
        return tiwen;
    }

    public String getXinqing() {
        return xinqing;
    }

    public String getHaoxiguan() {
        return haoxiguan;
    }

    public String getCusmtomeString() {
        return cusmtomeString;
    }

    public String getSelectString() {
        return selectString;
    }

    @Override
    public String toString() {
        // uid and isUpdate are left out of this text.
        return "MyCalendarEntity{" +
                "date='" + date + '\'' +
                ", yearAndmorth='" + yearAndmorth + '\'' +
                ", mZanTing=" + mZanTing +
                ", mPaiNuan=" + mPaiNuan +
                ", misYy=" + misYy +
                ", misJq=" + misJq +
                ", mKaishi=" + mKaishi +
                ", dvPain=" + dvPain +
                ", dvFlow=" + dvFlow +
                ", aiai='" + aiai + '\'' +
                ", weight='" + weight + '\'' +
                ", tiwen='" + tiwen + '\'' +
                ", xinqing='" + xinqing + '\'' +
                ", haoxiguan='" + haoxiguan + '\'' +
                ", cusmtomeString='" + cusmtomeString + '\'' +
                ", selectString='" + selectString + '\'' +
                '}';
    }

    /**
     * Empties the day's data but keeps date, uid and yearAndmorth, so the object still refers to
     * the same day and user. Flags become "", which their getters read as false.
     */
    public void clear() {
        this.mPaiNuan = "";
        this.isUpdate = "0";
        this.dvPain = 0;
        this.dvFlow = 0;
        this.aiai = "";
        this.weight = "";
        this.tiwen = "";
        this.xinqing = "";
        this.haoxiguan = "";
        this.cusmtomeString = "";
        this.selectString = "";
        this.mZanTing = "";
        this.misYy = "";
        this.misJq = "";
        this.mKaishi = "";

    }
    /**
     * Overwrites every declared field from data in the same way as the copy constructor, but in
     * place, leaving anything inherited from LitePalSupport as it was.
     */
    public void setState(CalendarEntity data) {
        this.date = data.getDate().toString();
        this.uid= data.getUid();
        this.yearAndmorth=data.getYearAndmorth();
        this.mPaiNuan = data.ismPaiNuan() ? "1" : "0";
        this.isUpdate = data.getIsUpdate();
        this.dvPain = data.getDvPain();
        this.dvFlow = data.getDvFlow();
        this.aiai = data.getAiai();
        this.weight = data.getWeight();
        this.tiwen = data.getTiwen();
        this.xinqing = data.getXinqing();
        this.haoxiguan = data.getHaoxiguan();
        this.cusmtomeString = data.getCusmtomeString();
        this.selectString = data.getSelectString();
        this.mZanTing = data.ismZanTing() ? "1" : "0";
        this.misYy = data.isMisYy() ? "1" : "0";
        this.misJq = data.isMisJq() ? "1" : "0";
        this.mKaishi = data.ismKaishi() ? "1" : "0";
    }
}
