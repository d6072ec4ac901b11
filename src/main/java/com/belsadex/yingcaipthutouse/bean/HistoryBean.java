package com.belsadex.yingcaipthutouse.bean;

/**
 * One entry of the local search history.
 */
public class HistoryBean {
    private String title;

    public HistoryBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
