/*
 * Holds the purchase tab's filter choices: one data object with the lists far_catid, sub_area,
 * sub_chandi and sub_order. Only the category types are Serializable, so only the category list
 * can be put whole into a Bundle as Serializable.
 */
package com.talviren.ttzc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter choices of the purchase tab: categories, areas, origins and order terms.
 */
public class Xuanze1Bean {

    /**
     * Null until filled; each list below may also be null on its own.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FarCatidBean> far_catid;
        private List<SubAreaBean> sub_area;
        private List<SubChandiBean> sub_chandi;
        private List<SubOrderBean> sub_order;

        public List<FarCatidBean> getFar_catid() {
            return far_catid;
        }

        public List<SubAreaBean> getSub_area() {
            return sub_area;
        }

        public List<SubChandiBean> getSub_chandi() {
            return sub_chandi;
        }

        public List<SubOrderBean> getSub_order() {
            return sub_order;
        }

        /**
         * A top-level category with its sub-categories. Serializable because the list goes into a
         * Bundle.
         */
        public static class FarCatidBean implements Serializable {
            private String catname;
            /**
             * SubBean must stay Serializable too, because serializing a FarCatidBean writes this
             * list and every SubBean in it.
             */
            private List<SubBean> sub;

            public String getCatname() {
                return catname;
            }

            public List<SubBean> getSub() {
                return sub;
            }

            public static class SubBean implements Serializable {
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

        /**
         * SubAreaBean and SubChandiBean have the same two fields but are separate types, so a list
         * of one cannot be assigned to a field of the other.
         */
        public static class SubAreaBean {
            private String areaid;
            private String areaname;

            public String getAreaid() {
                return areaid;
            }

            public String getAreaname() {
                return areaname;
            }
        }

        public static class SubChandiBean {
            private String areaid;
            private String areaname;

            public String getAreaid() {
                return areaid;
            }

            public String getAreaname() {
                return areaname;
            }
        }

        /**
         * An id and a name, both strings, with no check that ids are unique.
         */
        public static class SubOrderBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
