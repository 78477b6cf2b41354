/*
 * Holds display settings for one clock together with an int appId: a time zone id, a country name,
 * three flags, a background colour, and the same text, dial, hand and font fields that ClockModel
 * stores. It has no Room annotations, so nothing here is written to clock_table. Every field has a
 * getter and a setter, and the single constructor fills all of them.
 */
package teldaza.analogclock.digitalclock.Models;

import java.io.Serializable;

public class Single_ClockModel implements Serializable {
    /**
     * bgcolor has no counterpart in ClockModel; the other colours and fontsize share their names
     * with ClockModel columns.
     */
    private int appId,bgcolor,textcolor,dialcolor,dialNumbercolor,hourhandcolor,minhandcolor,sechandcolor,fontsize;
    /**
     * isdate has no ClockModel counterpart; the other two flags match ClockModel's isdigital and
     * hrformat.
     */
    private boolean isdigital, hrformat,isdate;
    private String timezoneId, countryName,fontstyle;

    /**
     * The parameter order differs from ClockModel's constructor: the flags come before the zone
     * id, and bgcolor comes before textcolor. Swapping two int or two boolean arguments still
     * compiles, so callers must match this order exactly.
     */
    public Single_ClockModel(int appId, boolean isdigital, boolean hrformat, boolean isdate, String timezoneId, String countryName, int bgcolor, int textcolor, int dialcolor, int dialNumbercolor, int hourhandcolor, int minhandcolor, int sechandcolor, String fontstyle, int fontsize) {
        this.appId = appId;
        this.isdigital = isdigital;
        this.hrformat = hrformat;
        this.isdate = isdate;
        // countryName here matches the field named country in ClockModel.
        this.timezoneId = timezoneId;
        this.countryName = countryName;
        this.bgcolor = bgcolor;
        this.textcolor = textcolor;
        this.fontstyle = fontstyle;
        this.fontsize = fontsize;
        this.hourhandcolor = hourhandcolor;
        this.dialcolor = dialcolor;
        this.minhandcolor = minhandcolor;
        this.sechandcolor = sechandcolor;
        this.dialNumbercolor = dialNumbercolor;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public boolean isIsdigital() {
        return isdigital;
    }

    public void setIsdigital(boolean isdigital) {
        this.isdigital = isdigital;
    }

    public boolean isHrformat() {
        return hrformat;
    }

    public void setHrformat(boolean hrformat) {
        this.hrformat = hrformat;
    }

    public boolean isIsdate() {
        return isdate;
    }

    public void setIsdate(boolean isdate) {
        this.isdate = isdate;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(int bgcolor) {
        this.bgcolor = bgcolor;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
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



    public int getDialcolor() {
        return dialcolor;
    }

    public void setDialcolor(int dialcolor) {
        this.dialcolor = dialcolor;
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

    public int getDialNumbercolor() {
        return dialNumbercolor;
    }

    public void setDialNumbercolor(int dialNumbercolor) {
        this.dialNumbercolor = dialNumbercolor;
    }
}
