package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Product categories in three levels: top category, sub-category, and the leaf categories
 * shown as a grid.
 */
public class ClassifyEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ListBeanX> list;

        public String getName() {
            return name;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public static class ListBeanX {
            private String name;
            private List<ListBean> list;

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String name;
                private String img;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
