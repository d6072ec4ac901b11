/*
 * Response holder listing orders in full. Each DataBean carries order, consignee, payment and
 * store fields plus an oitem list of OitemBean lines with item price, quantity, points and return
 * state. Only the nested types implement Serializable, and several fields are typed Object.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean {
    public long timestamp;
    public List<DataBean> data;
    public int httpCode;
      public String msg;

    /**
     * Serializing a DataBean walks into its Object fields and its oitem list, so it succeeds only
     * when the values they hold at runtime are serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * Object-typed fields accept whatever value is assigned, so callers must cast or check
         * with instanceof before using them as numbers or strings.
         */
        public Object enable;
        public Object remark;
        public String address;
        public String id;//订单id
        public String spId;//店铺ID
        public int orderType;//0超市，1积分,3秒杀
        public int clientType;//客户端类型:0其他、1、安卓，2、iOS，3、微信公众号，4.PC客户端,5.微信小程序
        public String orderSource;//客户端信息
        /**
         * Names here use lower-case forms such as totalamount, deliverytype, orderid, skuid and
         * spuid, unlike totalAmount or spuId in MyAllOrderBean and OrderEntity. Java field names
         * are case-sensitive, so these fields are not interchangeable.
         */
        public float totalamount;//订单商品总金额
        public float freight;//运费
         public String mobilePhone;//联系方式
        public String customerAccount;//下单用户账号
        public String consigneeName;//收货人姓名
        public Object discountamount;//优惠金额
        public Object discountids;//优惠id
         public int deliverytype;//配送方式：1,快递（有运费，到家）,2,到店自提（没有运费）

        public Object updateBy;
        public Object isRead;//是否已读 1已读 0未读
        public Object createBy;
        public long createTime;
        public String customerName;//下单用户名称
        public int isDelete;
        public int payType;//交易类型（1:微信 2:支付宝 3:银联 4.余额 5.离线支付）
        public String consigneePhone;//收货人电话
        public String serviceName;//店铺名称
        public int invoiceState;//开发票状态 1,需要发票2,不需要
        public String orderNu;//订单编号
        public float totalPrice;//应付款
        public int orderStatus;//状态，1待付款，2待发货，3待收货，4已收货,5退款中，6退款已完成，7退款已取消，8已评价
        public Object updateTime;
        public List<OitemBean> oitem;

        public static class OitemBean implements Serializable {
            public int promotionType;//是否为促销产品(0否、1是) 、
            public Object remarks;//留言
            public Object updateBy;
            public Object enable;
            public String img;//图片路径
            public String orderid;
            public String orderNu;//订单号
            public float integralPrice;//积分产品：用多少积分兑换
            public String skuid;
            public String orderSource;//订单来源(同上单)
            public int returnState;//退货状态（0、6时没有退货,1、7、8 退货中 ，2 退货审核不通过，4、5退货审核成功）
            public int integral;//表示积分商品 到时候积分抵用钱用得上
            public int state;//状态，0已删除1未删除
            public float salesPrice;//价格
            public Object createBy;
            public Object agentPrice;//商品代理价 暂时没用
            public Object remark;
            public String classId;
            public String brandId;
            public int quantity;//购买数量
            public String spuid;//商品id
            public String attr;//属性

            /**
             * createTime is an Object here but a long on DataBean, so the two are not read the
             * same way.
             */
            public Object createTime;
            public String id;
            public String name;//商品名称
            public Object updateTime;
        }


    }

}
