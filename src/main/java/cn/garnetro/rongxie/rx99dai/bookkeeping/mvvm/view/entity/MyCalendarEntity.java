/*
 * Holds one calendar entry's title, id and raw start value, and formats that start value as an
 * hour and minute string for display.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import java.util.Date;

public class MyCalendarEntity {
    private String title;
    private String dtstart;
    private String ceId;

    public MyCalendarEntity(String title, String dtstart,String ceId) {
        this.ceId = ceId;
        this.title = title;
        this.dtstart = dtstart;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads dtstart as epoch milliseconds and pads the hour and minute to two digits in the
     * default time zone, so 9:05 gives "09:05". A null or non-numeric value makes Long.valueOf
     * throw, and the method then returns an empty string.
     */
    public String getDtstart() {
        try {
            Date d = new Date(Long.valueOf(dtstart));
            return (d.getHours() < 10 ? "0" + d.getHours() : d.getHours()) + ":" + (d.getMinutes() < 10 ? "0" + d.getMinutes() : d.getMinutes());
        }catch (Exception e){
            return "";
        }
    }

    public void setDtstart(String dtstart) {
        this.dtstart = dtstart;

    }

    public String getCeId() {
        return ceId;
    }

    public void setCeId(String ceId) {
        this.ceId = ceId;
    }
}
