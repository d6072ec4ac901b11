/*
 * Response holder for one product's detail: a comment, attributes, images, cameras, specifications
 * and sellable SKUs, plus seller, brand, class and product ids. It reuses ProductEntity's
 * attribute, image and camera types but declares its own comment, SKU and specification types, and
 * every nested type declared here implements Serializable.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralProductEntity implements Serializable {
    public long timestamp;
    public DataBean data;
    public int httpCode;
    public String msg;

    public static class DataBean implements Serializable {
        public ProCommentBean proComment;
         /**
          * These three lists hold ProductEntity types, so their entries can be shared with a
          * ProductEntity.DataBean without conversion.
          */
         public List<ProductEntity.DataBean.AttrNamesBean> attrNames;
        public List<ProductEntity.DataBean.CommodityImgsBean> commodityImgs;
        public List<ProductEntity.DataBean.EqCamerasBean> eqCameras;
        public List<SpecificationsBean> specifications;
        public List<ItemDetailBean> itemDetail;//可销售商品
        public String angecyId;//卖家
        public String agencyName;
        public String id;//商品spu
        public String commodityImg;//主图
        public String commodityName;//商品名称
        public String commodityNb;//商品编号
        public String brandId;//品牌id
        public String classId;//分类ID
        public String type;
        public String freigthtempWay;


        public static class ProCommentBean implements Serializable {
            public String commentContent;//返回的评论内容
            public String imgUrls;//返回的评论图片地址（多个以逗号隔开）
            public String memberHead;//返回评论用户的头像
            public String memberId;//返回评论用户的ID
            public String memberNickName;//返回评论用户的昵称
            public long commentTime;//评论时间
            public String sfcName;//返回评论时所选择的规格名称(多个以逗号隔开)
         }

        /**
         * Mirrors ProductEntity.DataBean.ItemDetailBean except that integral is a float here.
         * Because it is a distinct type, it cannot go where the ProductEntity version is expected,
         * such as GoodsNumberEntity.itemDetail.
         */
        public static class ItemDetailBean implements Serializable {
            public String id;//可销售商品的ID
            public String spuId;//商品spu的ID
            public float price;//商品规格价格
            public float salePrice;//商品规格销售价
            public int quantity;//可销售商品的库存
            public int promType;//促销商品类型，0表示普通商品，1表示促销商品，2表示秒杀商品
            public float integralPrice;//积分商品的积分价（需要多少积分购买，如果为0，则代表不支持积分购买）
            public float integral;//积分值
            public int saleCount;//返回该sku的规格商品销量数，后期需要
            public int limitBuyNum;//每人秒杀限购数量
            /**
             * Each SpecificationsBeanX pairs an sfcnameId with an sfcvalueId for this SKU.
             */
            public List<SpecificationsBeanX> specifications;//返回可销售物品的规格列表。

            public static class SpecificationsBeanX implements Serializable {
                public String sfcnameId;
                public String sfcvalueId;
            }
        }

        /**
         * Has the same fields as ProductEntity's SpecificationsBean but is a separate type, so a
         * list of one is not assignable to the other.
         */
        public static class SpecificationsBean implements Serializable {
            public String id;
            public String specName;
            public int isImage;
            public List<CommoditySfcvalueBean> commoditySfcvalue;

            public static class CommoditySfcvalueBean implements Serializable {
                public String valueName;//规格值名称
                public String sfcId;//所属规格id
                public String id;//规格值ID
            }
        }
    }
}
