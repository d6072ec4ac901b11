package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

/**
 * Shop front page: banners, the middle advert, brand entries and a page of suggested products.
 */
public class ShoppingBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CenterAdverBean centerAdver;
        private List<BannerListBean> bannerList;
        private List<ClientListBean> clientList;
        private PcListBean pcList;
        private List<ClientListBean> themeList;

        public CenterAdverBean getCenterAdver() {
            return centerAdver;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<ClientListBean> getClientList() {
            return clientList;
        }

        public PcListBean getPcList() {
            return pcList;
        }

        /**
         * Theme cells of the front page (keyType 102, keyValue the theme id), shown like the brand cells.
         */
        public List<ClientListBean> getThemeList() {
            return themeList;
        }

        public static class CenterAdverBean {
            private String adverKeyId;
            private String adverUrl;

            public String getAdverKeyId() {
                return adverKeyId;
            }

            public String getAdverUrl() {
                return adverUrl;
            }
        }

        public static class BannerListBean {
            private String contentType;
            private String adverKeyId;
            private String adverUrl;

            public String getContentType() {
                return contentType;
            }

            public String getAdverKeyId() {
                return adverKeyId;
            }

            public String getAdverUrl() {
                return adverUrl;
            }
        }

        public static class ClientListBean {
            private String imgUrl;
            private String keyName;
            private int keyType;
            private String keyValue;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getKeyName() {
                return keyName;
            }

            public int getKeyType() {
                return keyType;
            }

            public String getKeyValue() {
                return keyValue;
            }
        }

        public static class PcListBean {
            private List<ListBean> list;
            private boolean isLastPage;

            public List<ListBean> getList() {
                return list;
            }

            public boolean isIsLastPage() {
                return isLastPage;
            }

            public static class ListBean {
                private String spuId;
                private String commodityName;
                private String commodityImg;
                private float lowPrice;

                public String getSpuId() {
                    return spuId;
                }

                public String getCommodityName() {
                    return commodityName;
                }

                public String getCommodityImg() {
                    return commodityImg;
                }

                public float getLowPrice() {
                    return lowPrice;
                }
            }
        }
    }
}
