/*
 * Holds a list of news categories, each an id and a name kept as strings.
 */
package com.talviren.ttzc.bean;

import java.util.List;

/**
 * News categories, one tab each on the news screen.
 */
public class HangqingTitleBean {
    /**
     * Null until filled, as nothing in the class sets it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String catid;
        private String catname;

        public String getCatid() {
            return catid;
        }

        public String getCatname() {
            return catname;
        }
    }
}
