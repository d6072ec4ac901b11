package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home screen entries. A TwoListBean is Serializable: a list of them is passed to
 * HomeGridTwoActivity as an extra.
 */
public class HomeAppEstatelcHeardAllBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ClientConfigMapBean clientConfigMap;

        public ClientConfigMapBean getClientConfigMap() {
            return clientConfigMap;
        }

        public static class ClientConfigMapBean {
            private List<TwoListBean> twoList;

            public List<TwoListBean> getTwoList() {
                return twoList;
            }

            public static class TwoListBean implements Serializable {
                private String imgUrl;
                private String keyName;
                private int keyType;

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getkeyName() {
                    return keyName;
                }

                public int getKeyType() {
                    return keyType;
                }
            }
        }
    }
}
