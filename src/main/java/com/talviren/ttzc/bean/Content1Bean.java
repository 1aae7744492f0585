/*
 * Holds one page of purchase-list rows as plain text fields with getters only; no constructor or
 * setter fills them, so each stays null until set from outside.
 */
package com.talviren.ttzc.bean;

import java.util.List;

/**
 * One page of the purchase (buy) list.
 */
public class Content1Bean {

    /**
     * Null when never filled, so callers iterating it must check first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One row; price and date are strings, so comparing or summing them needs parsing first.
     */
    public static class DataBean {
        private String itemid;
        private String title;
        private String date;
        private String price;
        private String unit;
        private String zhut2;
        private String mypostion;
        private String cangku;
        private String xxyq;

        public String getItemid() {
            return itemid;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getZhut2() {
            return zhut2;
        }

        public String getMypostion() {
            return mypostion;
        }

        public String getCangku() {
            return cangku;
        }

        public String getXxyq() {
            return xxyq;
        }
    }
}
