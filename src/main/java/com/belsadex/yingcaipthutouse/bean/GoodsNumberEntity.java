/*
 * Describes one product entry: store ids and name, product, class and brand ids, image and name,
 * an amount, a SKU list plus one single SKU and specification group, a total price and type flags.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsNumberEntity implements Serializable {
    public String angecyId;//店铺ID
    public String angecyName;//店铺名字
    public boolean isCheck;
    /**
     * itemDetail and itemDetailBean use ProductEntity's nested types, so a SKU from
     * IntegralProductEntity, which is a separate type, cannot be stored here directly.
     */
    public List<ProductEntity.DataBean.ItemDetailBean> itemDetail;//sku集合
    public String classId;//分类id
    public String goodsId;//商品id
    public String commodityImg;//图片地址
    public String commodityName;//商品名字
    public int amount;
    public String brandId;//品牌id
    public ProductEntity.DataBean.ItemDetailBean itemDetailBean;//选中的sku
    public ProductEntity.DataBean.SpecificationsBean specificationGroup;//规格
    public double totalprices;
    public boolean iskill;
    public boolean isIntegral;
    public String type = "1";//订单类型 0为超市购物，1为积分购物,2为秒杀产品
    public String freigthtempWay;//默认0包邮
    public String propertyName;//规格属性


    public GoodsNumberEntity() {
    }
}
