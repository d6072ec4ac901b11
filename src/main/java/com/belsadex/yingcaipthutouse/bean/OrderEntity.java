/*
 * Extends BaseEntity with order item rows and collapses them into one row per orderNu. getOrders
 * copies the rows and writes into each row's number how many rows share its orderNu. It then drops
 * later duplicates, so the first row of each orderNu stays, in original order. getDoWhatOperator
 * maps a row's orderStatus and returnState to an array of int codes.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderEntity extends BaseEntity {
    private Data data;

    /**
     * A missing data yields a fresh Data whose orders is null, so getData().getOrders() returns an
     * empty list, never null.
     */
    public Data getData() {
        return data == null ? new Data() : data;
    }

    public class Data {

        private List<Orders> orders;

        /**
         * The work grows with the square of the row count. Every row and every orderNu must be
         * non-null, since getOrderNu().equals is called on them. The copy is a new list holding
         * the same Orders objects, so setNumber also changes the rows in orders.
         */
        public List<Orders> getOrders() {
            if (orders != null) {
                List<Orders> ordersList = new ArrayList<>();
                ordersList.addAll(orders);
                // count the items sharing each order number
                for (int i = 0; i < ordersList.size(); i++) {
                    // Each row counts itself plus later matches, so the first row of an orderNu
                    // gets the full total; orderNu values [A, B, A, A] get numbers 3, 1, 2, 1.
                    int number = 1;
                    for (int j = i + 1; j < ordersList.size(); j++) {
                        if (ordersList.get(i).getOrderNu().equals(ordersList.get(j).getOrderNu())) {
                            number++;
                        }
                    }
                    ordersList.get(i).setNumber(number);
                }

                // keep only the first item of each order number
                for (int i = 0; i < ordersList.size() - 1; i++) {
                    for (int j = i + 1; j < ordersList.size(); j++) {
                        if (ordersList.get(i).getOrderNu().equals(ordersList.get(j).getOrderNu())) {
                            // Removal shifts later rows left. The branch below drops a matching
                            // row that has become the last one, and j-- makes the loop recheck
                            // index j. Tracing [A, B, A, A] leaves [A with 3, B with 1].
                            ordersList.remove(j);
                            if (j == ordersList.size() - 1) {
                                if (ordersList.get(i).getOrderNu().equals(ordersList.get(j).getOrderNu())) {
                                    ordersList.remove(j);
                                }
                            }
                            j--;
                        }
                    }
                }
                // Survivors carry the full totals from the first pass, and orders itself is
                // untouched, so a repeat call gives the same result.
                return ordersList;
            }
            return new ArrayList<>();
        }

        public class Orders implements Serializable {

            private String id;
            private int returnState;//0：未退款 1:退款审核通过 2：退款审核不通过 3：退款成功
            private String classId;
            private String brandId;
            private String img;
            private String serviceName;
            private String orderSource;//SeeMi(微信小程序)
            private String name;
            private String orderNu;
            private int orderStatus;//1待付款，2待发货，3待收货，4完成
            private int number;
            private String spId;
            private String skuid;
            private String attr;
            private int promotionType;//0为超市购物，1为积分购物,2为秒杀商品
            private String spuId;
            private String remarks;//备注
            private int Quantity;
            private double salesPrice;
            private float freight;
            private float totalAmount;
            private String orderId;

            public float getTotalAmount() {
                return totalAmount;
            }

            public float getFreight() {
                return freight;
            }

            /**
             * Changing the status changes what getDoWhatOperator returns for this row.
             */
            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            /**
             * Returns codes only when returnState is 0 and orderStatus is 1 to 4, e.g. status 3
             * gives {3, 4, 5}. Any other pair, such as status 2 with returnState 1, gives {0}.
             * Each call builds a new array.
             */
            public int[] getDoWhatOperator() {
                if (orderStatus == 1) {
                    if (returnState == 0) {
                        return new int[]{1, 2};
                    }
                } else if (orderStatus == 2) {
                    if (returnState == 0) {
                        return new int[]{3, 6};
                    }
                } else if (orderStatus == 3) {
                    if (returnState == 0) {
                        return new int[]{3, 4, 5};
                    }
                } else if (orderStatus == 4) {
                    if (returnState == 0) {
                        return new int[]{3};
                    }
                }
                return new int[]{0};
            }

            public int getNumber() {
                return number;
            }

            /**
             * img, name and serviceName read as empty strings when null; orderNu, orderId, id,
             * orderSource and spId come back as stored and may be null.
             */
            public String getImg() {
                return img == null ? "" : img;
            }

            public String getName() {
                return name == null ? "" : name;
            }

            public int getReturnState() {
                return returnState;
            }

            public int getQuantity() {
                return Quantity;
            }

            public double getSalesPrice() {
                return salesPrice;
            }

            public int getPromotionType() {
                return promotionType;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getOrderNu() {
                return orderNu;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getId() {
                return id;
            }

            public String getServiceName() {
                return serviceName == null ? "" : serviceName;
            }

            public String getOrderSource() {
                return orderSource;
            }

            public String getSpId() {
                return spId;
            }

            public int getOrderStatus() {
                return orderStatus;
            }
        }
    }
}
