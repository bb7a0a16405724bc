package com.yy.video.module;

import java.util.List;

/**
 * A page of a list: its rows, its page number, the total count and whether another page follows.
 */
public class ListResponseBean<T> {

    private int currentPage;
    private int count;
    private boolean haveNext;
    private List<T> rows;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHaveNext() {
        return haveNext;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
