/*
 * Holds the home index response as one data object with four lists of banner, trade, price and
 * shop entries, each made of string fields with getters only. Nothing in the class sets a value,
 * so any list or field missing from the filled data stays null.
 */
package com.talviren.ttzc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the home index API: banner pictures, trades for the rank pager, price indexes and
 * shop items.
 */
public class ShouyeBean {

    /**
     * Null until filled; check it before reading any list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each list may be null independently of the others, since none has a default.
         */
        private List<BannerBean> banner;
        private List<TradeBean> trade;
        private List<PriceBean> price;
        private List<ShopBean> shop;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<TradeBean> getTrade() {
            return trade;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<ShopBean> getShop() {
            return shop;
        }

        /**
         * A banner picture: thumb and linkurl as strings, with no check on either.
         */
        public static class BannerBean {
            private String thumb;
            private String linkurl;

            public String getThumb() {
                return thumb;
            }

            public String getLinkurl() {
                return linkurl;
            }
        }

        /**
         * Serializable because groups of trades are passed to RankFragment in a Bundle.
         */
        public static class TradeBean implements Serializable {
            /**
             * Every field must stay Serializable, which String is; a non-Serializable field added
             * here would make serializing a trade throw.
             */
            private String title;
            private String price;
            private String unit;
            private String number;

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getUnit() {
                return unit;
            }

            public String getNumber() {
                return number;
            }
        }

        /**
         * All four values are strings, so a sign in pricetrend is only text; anything comparing it
         * with zero must parse it first.
         */
        public static class PriceBean {
            private String catname;
            private String pricetrend;
            private String nentprice;
            private String nential;

            public String getCatname() {
                return catname;
            }

            public String getPricetrend() {
                return pricetrend;
            }

            public String getNentprice() {
                return nentprice;
            }

            public String getNential() {
                return nential;
            }
        }

        /**
         * proxprice, unit and title are kept as separate strings; joining them into one text is
         * left to whoever reads the bean.
         */
        public static class ShopBean {
            private String itemid;
            private String proxprice;
            private String unit;
            private String title;
            private String thumb;

            public String getItemid() {
                return itemid;
            }

            public String getProxprice() {
                return proxprice;
            }

            public String getUnit() {
                return unit;
            }

            public String getTitle() {
                return title;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
