package com.yy.video.bean;

/**
 * One beauty option of the capture dialogs: its name, its strength (0-100) and whether it is selected.
 */
public class BeautyBean {

    private String name;
    private int progress;
    private boolean pressed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
