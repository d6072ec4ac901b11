/*
 * Response holder for one product's detail: a comment, attribute names with one value each,
 * images, cameras, specifications with their values, and sellable SKUs, beside seller, brand,
 * class and product ids. Every nested type implements Serializable. GoodsNumberEntity and
 * IntegralProductEntity reuse several of these types, so changing a field here changes those beans
 * too.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class ProductEntity implements Serializable {
    public long timestamp;
    public DataBean data;
    public int httpCode;
    public String msg;

    public static class DataBean implements Serializable {
        public ProCommentBean proComment;
        public List<AttrNamesBean> attrNames;
        public List<CommodityImgsBean> commodityImgs;
        public List<EqCamerasBean> eqCameras;

        /**
         * Serializing a DataBean also walks these lists, so their runtime List implementations
         * must be serializable too.
         */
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

        //摄像头
        public static class EqCamerasBean implements Serializable {
            /**
             * Each product DataBean holds a list of these, and IntegralProductEntity reuses this
             * same type for its eqCameras.
             */
            public long currentdateTime;
            public String frontAddress;
            public long expireTime;
            public String equipmentId;
            public String verificationCode;
            public String key;
            public String remack;
            public String token;
            public String spId;
            public String id;
            public String place;//摄像头类型
        }

        public static class CommodityImgsBean implements Serializable {
            public String imgUrl;//详情图
             public String id;
        }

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
         * GoodsNumberEntity stores this exact type for its SKU list and its single SKU.
         * IntegralProductEntity declares its own copy with a float integral, so the two do not
         * mix.
         */
        public static class ItemDetailBean implements Serializable {
            public String id;//可销售商品的ID
            public String spuId;//商品spu的ID
            public float price;//商品规格价格
            public float salePrice;//商品规格销售价
            public int quantity;//可销售商品的库存
            public int promType;//促销商品类型，0表示普通商品，1表示促销商品，2表示秒杀商品
            public float integralPrice;//积分商品的积分价（需要多少积分购买，如果为0，则代表不支持积分购买）
            /**
             * integral is an int here, so assigning the float from IntegralProductEntity's
             * ItemDetailBean needs a cast that drops any fraction, e.g. 2.5f becomes 2.
             */
            public int integral;//积分值
            public int saleCount;//返回该sku的规格商品销量数，后期需要
            public int limitBuyNum;//每人秒杀限购数量
            public List<SpecificationsBeanX> specifications;//返回可销售物品的规格列表。

            public static class SpecificationsBeanX implements Serializable {
                public String sfcnameId;
                public String sfcvalueId;
            }
        }

        /**
         * GoodsNumberEntity.specificationGroup holds one of these, while IntegralProductEntity
         * uses its own matching type instead.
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

        /**
         * attrValues is a single AttrValuesBean, not a list, so each attribute name carries at
         * most one value here.
         */
        public static class AttrNamesBean implements Serializable {
            public String attributeName;//属性名称
            public AttrValuesBean attrValues;
            public String id;//属性id

            public static class AttrValuesBean implements Serializable {
                public String attnameId;
                public String id;
                public String attValue;//属性值
            }
        }
    }
}
