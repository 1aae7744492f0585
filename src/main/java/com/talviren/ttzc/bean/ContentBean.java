/*
 * Holds one page of mall-list rows as plain text fields with getters only; no constructor or
 * setter fills them, so each stays null until set from outside.
 */
package com.talviren.ttzc.bean;

import java.util.List;

/**
 * One page of the mall (sell) list.
 */
public class ContentBean {

    /**
     * Null when never filled, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row; price and edittime are strings, so ordering them or doing arithmetic on them needs
     * parsing first.
     */
    public static class DataBean {
        private String itemid;
        private String title;
        private String leixing2;
        private String price;
        private String unit;
        private String chandi;
        private String truename;
        private String cangku;
        private String edittime;

        public String getItemid() {
            return itemid;
        }

        public String getTitle() {
            return title;
        }

        public String getLeixing2() {
            return leixing2;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getChandi() {
            return chandi;
        }

        public String getTruename() {
            return truename;
        }

        public String getCangku() {
            return cangku;
        }

        public String getEdittime() {
            return edittime;
        }
    }
}
