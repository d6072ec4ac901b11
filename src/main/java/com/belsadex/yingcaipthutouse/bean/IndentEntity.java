/*
 * Holds order input: an angecyId plus a list of SpId entries. Each entry is an order with amounts,
 * delivery and consignee details, the member, the client type and its OrderItem lines.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * @description: 订单参数
 */
public class IndentEntity {
    public String angecyId;
    /**
     * Despite its name, this list holds whole SpId order objects, not ids.
     */
    public List<SpId> spId;

    public class SpId {
        //费用类型(1:快递费,2:卫生费,3:绿化费,4:物业管理费,5:水电费,6:租金)
        public String orderType;
        public String id;
        /**
         * Amounts in SpId are Strings, while OrderItem.salesPrice is a float, so callers convert
         * between the two forms.
         */
        public String totalAmount;//订单总金额（商品原金额）
        public String freight;//运费
        public String deliveryType;//送货方式(1:快递.2:到店自提)
        public String address;
        public String consigneeName;//收货人姓名
        public String consigneePhone;//手机号
        public List<OrderItem> orderItem;
        public String memberId;
        public String invoiceState;//发票状态（0：不需要，1：需要）
        public String clientType;//1.安卓 2.苹果 3.微信公众号  4.PC端，5.微信小程序
        public String discountAmount;
        public String discountIds;
        public String mobliePhone;
    }

    /**
     * OrderItem, like SpId, is an inner class, created through an IndentEntity instance, e.g.
     * indent.new OrderItem().
     */
    public class OrderItem {
        public String spuId;
        public String skuId;
        public float salesPrice;//商品价格(sku单价)
        public String Quantity;//商品数量
        public int promotionType;//0为超市购物，1为积分购物
        public int integral;//表示积分商品
        public String remarks;//商品留言
        public String name;//商品名称
        public String img;//商品图片
        public String attr;//属性值
        public String classId;//分类id
        public String brandId;//品牌ID
        public int status;//状态
        public String returnState;
    }
}
