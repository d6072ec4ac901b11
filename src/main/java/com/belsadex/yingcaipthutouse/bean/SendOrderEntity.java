package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Orders waiting to be shipped; list holds the order lines.
 */
public class SendOrderEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String orderId;
            private String name;
            private String serviceName;
            private int promotionType;
            private String img;
            private int quantity;
            private float totalAmount;
            private float freight;

            public String getOrderId() {
                return orderId;
            }

            public String getName() {
                return name;
            }

            public String getServiceName() {
                return serviceName;
            }

            public int getPromotionType() {
                return promotionType;
            }

            public String getImg() {
                return img;
            }

            public int getQuantity() {
                return quantity;
            }

            public float getTotalAmount() {
                return totalAmount;
            }

            public float getFreight() {
                return freight;
            }
        }

        public static class OrderBean {
        }
    }
}
