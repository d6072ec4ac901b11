/*
 * Response holder listing orders. Each DataBean pairs one OrderBean header, with address, store,
 * amounts, status and delivery type, with a list of ListBean lines for the items in that order.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class MyAllOrderBean implements Serializable {
    public long timestamp;
    public int httpCode;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public OrderBean order;
        public List<ListBean> list;

        public static class OrderBean {
            public String address;//收货地址
            public String serviceName;//店铺名称
            public String id;//订单id
            public String spId;
            public float freight;//运费
            public float totalAmount;//实付款
            public float totalPrice;//商品费用
            public String customerAccount;//买家账号
            public String customerName;//买家姓名
            public String orderNu;//订单号
            public int orderStatus;//状态，1待付款，2待发货，3待收货，4已收货,5退款中，6退款已完成，7退款已取消，8已评价
            public String mobilePhone;//手机号
            public int deliveryType;//送货方式12
           }

        public static class ListBean implements Serializable {
            public String id;
            public int returnState;//是否有退款订单( 0为没有）
            public String orderNu;//订单编码
            public String img;//商品图片路径
            public String name;//商品名称
            public float salesPrice;//价格
            public String attr;//属性
            /**
             * Quantity keeps its capital Q, so code must use that exact field name.
             */
            public int Quantity;//购买数量
            public int promotionType;//是否为促销产品(0否、1是) 、
            public String spuId;//商品id
            public float totalAmount;//实付款
            public int orderStatus;
            /**
             * freight is an int here but a float on OrderBean, so copying the header value into a
             * line needs an explicit cast that drops any fraction, e.g. 12.5f becomes 12.
             */
            public int freight;//运费
            public String orderSource;//客户端信息
            public String serviceName;//店铺名称
            public String classId;
            public String brandId;
            public String skuId;
            public String spId;
            public String orderId;//最上级订单id

            public int integral;
            public float integralPrice;


            /**
             * remarks is typed Object, so callers need a cast or an instanceof check to use its
             * value.
             */
            public Object remarks;
        }
    }

}
