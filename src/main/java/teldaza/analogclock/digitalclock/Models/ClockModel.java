/*
 * Holds one saved clock: a time zone id with place names and offset text, the flags showaswidget,
 * isdigital, hrformat and isGMT, a timestamp, and the colours and font used to draw it. Room maps
 * every field except isSelected to a column of clock_table, and ClockDao reads and writes whole
 * rows. Room skips the short constructor and builds rows through the full one. Objects made with
 * the short constructor keep styling at false or 0 and fontstyle at null.
 */
package teldaza.analogclock.digitalclock.Models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The table name is used literally by ClockDao queries and by the schema check in
 * ClockDatabase_Impl, so all three must change together.
 */
@Entity(tableName = "clock_table")
public class ClockModel implements Serializable {

    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next key, so a new object
     * keeps 0 until it is read back from the table.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * timezoneid, country, stateorCity, gmt and showaswidget are final and have no setters, so
     * they are fixed at construction and changing them means building a new object.
     */
    @ColumnInfo(name = "timezoneid")
    private final String timezoneid;

    @ColumnInfo(name = "country")
    private final String country;

    @ColumnInfo(name = "stateorCity")
    private final String stateorCity;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "gmt")
    private final String gmt;

    /**
     * Stored as INTEGER 0 or 1; ClockDao selects rows with showaswidget = '1', which are the rows
     * where this is true.
     */
    @ColumnInfo(name = "showaswidget")
    private final boolean showaswidget;

    @ColumnInfo(name = "isdigital")
    private boolean isdigital;

    @ColumnInfo(name = "hrformat")
    private boolean hrformat;

    @ColumnInfo(name = "isGMT")
    private boolean isGMT;

    /**
     * The colour fields are plain ints with no range enforced here.
     */
    @ColumnInfo(name = "textcolor")
    private int textcolor;

    @ColumnInfo(name = "dialcolor")
    private int dialcolor;

    @ColumnInfo(name = "dialNumbercolor")
    private int dialNumbercolor;

    @ColumnInfo(name = "hourhandcolor")
    private int hourhandcolor;

    @ColumnInfo(name = "minhandcolor")
    private int minhandcolor;

    @ColumnInfo(name = "sechandcolor")
    private int sechandcolor;

    @ColumnInfo(name = "fontstyle")
    private String fontstyle;

    @ColumnInfo(name = "fontsize")
    private int fontsize;

    @Ignore
    private boolean isSelected = false;

    /**
     * isSelected() and getSelected() return the same field.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * hrformat, isGMT, all colours and fontsize are left at false or 0 and fontstyle at null until
     * their setters are called.
     */
    @Ignore
    public ClockModel(String timezoneid, String country, String stateorCity, long timestamp, String gmt, boolean showaswidget, boolean isdigital) {
        this.timezoneid = timezoneid;
        this.country = country;
        this.stateorCity = stateorCity;
        this.timestamp = timestamp;
        this.showaswidget = showaswidget;
        this.gmt = gmt;
        this.isdigital = isdigital;

    }

    /**
     * Room reads rows through this constructor; each parameter is named as its field.
     */
    public ClockModel(String timezoneid, String country, String stateorCity, long timestamp, String gmt, boolean showaswidget, boolean isdigital, boolean hrformat, boolean isGMT, int textcolor, int dialcolor, int dialNumbercolor, int hourhandcolor, int minhandcolor, int sechandcolor, String fontstyle, int fontsize) {
        // Every column except id is set here; Room supplies id afterwards through setId.
        this.timezoneid = timezoneid;
        this.country = country;
        this.stateorCity = stateorCity;
        this.timestamp = timestamp;
        this.showaswidget = showaswidget;
        this.gmt = gmt;
        this.isdigital = isdigital;
        this.hrformat = hrformat;
        this.isGMT = isGMT;
        this.textcolor = textcolor;
        this.fontstyle = fontstyle;
        this.fontsize = fontsize;
        this.hourhandcolor = hourhandcolor;
        this.dialcolor = dialcolor;
        this.minhandcolor = minhandcolor;
        this.sechandcolor = sechandcolor;
        this.dialNumbercolor = dialNumbercolor;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsdigital(boolean isdigital) {
        this.isdigital = isdigital;
    }

    public String getTimezoneid() {
        return timezoneid;
    }

    public String getCountry() {
        return country;
    }

    public String getStateorCity() {
        return stateorCity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getGmt() {
        return gmt;
    }

    public boolean isShowaswidget() {
        return showaswidget;
    }

    public boolean isIsdigital() {
        return isdigital;
    }

    /**
     * Unlike the place fields, timestamp can be changed on an existing object and saved with
     * update.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isHrformat() {
        return hrformat;
    }

    public void setHrformat(boolean hrformat) {
        this.hrformat = hrformat;
    }

    public boolean isGMT() {
        return isGMT;
    }

    /**
     * Takes a parameter named GMT and assigns the isGMT field, which backs the isGMT column.
     */
    public void setGMT(boolean GMT) {
        isGMT = GMT;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public int getDialcolor() {
        return dialcolor;
    }

    public void setDialcolor(int dialcolor) {
        this.dialcolor = dialcolor;
    }

    public int getDialNumbercolor() {
        return dialNumbercolor;
    }

    public void setDialNumbercolor(int dialNumbercolor) {
        this.dialNumbercolor = dialNumbercolor;
    }

    public int getHourhandcolor() {
        return hourhandcolor;
    }

    public void setHourhandcolor(int hourhandcolor) {
        this.hourhandcolor = hourhandcolor;
    }

    public int getMinhandcolor() {
        return minhandcolor;
    }

    public void setMinhandcolor(int minhandcolor) {
        this.minhandcolor = minhandcolor;
    }

    public int getSechandcolor() {
        return sechandcolor;
    }

    public void setSechandcolor(int sechandcolor) {
        this.sechandcolor = sechandcolor;
    }

    public String getFontstyle() {
        return fontstyle;
    }

    public void setFontstyle(String fontstyle) {
        this.fontstyle = fontstyle;
    }

    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public boolean getSelected() {
        return  isSelected;
    }

    public void setSelected(boolean selected) {
         isSelected = selected;
    }
}
