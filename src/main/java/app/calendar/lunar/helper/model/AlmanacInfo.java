/*
 * Plain holder for one day's almanac strings, filled one field at a time through the setters. All
 * fields are public, so code may also write them directly; wuxing and taishen have getters here
 * but no setters. Any field that is never assigned stays null.
 */
package app.calendar.lunar.helper.model;

/**
 * One day's almanac as read from the almanac page.
 */
public class AlmanacInfo {
    public String yi, ji;
    public String jishenYi, xiongshenJi;
    public String caishenDesc, xishenDesc;
    public String jishen, caishen, xiongsha, chongcha;
    public String wuxing, taishen;

    public void setYi(String yi) {
        this.yi = yi;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public void setJishenYi(String jishenYi) {
        this.jishenYi = jishenYi;
    }

    public void setXiongshenJi(String xiongshenJi) {
        this.xiongshenJi = xiongshenJi;
    }

    public void setCaishenDesc(String caishenDesc) {
        this.caishenDesc = caishenDesc;
    }

    public void setXishenDesc(String xishenDesc) {
        this.xishenDesc = xishenDesc;
    }

    public void setJishen(String jishen) {
        this.jishen = jishen;
    }

    public void setCaishen(String caishen) {
        this.caishen = caishen;
    }

    public void setXiongsha(String xiongsha) {
        this.xiongsha = xiongsha;
    }

    public String getWuxing() {
        return wuxing;
    }

    public String getTaishen() {
        return taishen;
    }
}
