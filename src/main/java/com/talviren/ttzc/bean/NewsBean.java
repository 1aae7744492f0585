/*
 * Holds one page of news entries, each with title, date and linkurl as strings.
 */
package com.talviren.ttzc.bean;

import java.util.List;

/**
 * One page of a category's news list.
 */
public class NewsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String date;
        /**
         * A plain string; nothing here checks that it is a valid link.
         */
        private String linkurl;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
