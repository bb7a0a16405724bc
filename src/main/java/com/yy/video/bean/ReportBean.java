package com.yy.video.bean;

/**
 * A report reason from getReportType. checked is local: the reason the user picked.
 */
public class ReportBean {

    private String id;
    private String name;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
