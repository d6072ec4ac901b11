package com.belsadex.yingcaipthutouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The member's cameras, a page at a time. A ListBean is Parcelable: the list hands the chosen
 * camera to the player screen as an extra.
 */
public class CameraListEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {
            private String id;
            private String key;//设备序列号
            private String equipmentId;//通道号
            private String appKey;
            private String token;
            private String verificationCode;
            private String place;//摄像头名称
            private int privilegedStatus;//1 公开 2 小区可见 其他 仅自己可见

            public String getId() {
                return id;
            }

            public String getKey() {
                return key;
            }

            public String getEquipmentId() {
                return equipmentId;
            }

            public String getAppKey() {
                return appKey;
            }

            public String getToken() {
                return token;
            }

            public String getVerificationCode() {
                return verificationCode;
            }

            public String getPlace() {
                return place;
            }

            public int getPrivilegedStatus() {
                return privilegedStatus;
            }

            protected ListBean(Parcel in) {
                id = in.readString();
                key = in.readString();
                equipmentId = in.readString();
                appKey = in.readString();
                token = in.readString();
                verificationCode = in.readString();
                place = in.readString();
                privilegedStatus = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(key);
                dest.writeString(equipmentId);
                dest.writeString(appKey);
                dest.writeString(token);
                dest.writeString(verificationCode);
                dest.writeString(place);
                dest.writeInt(privilegedStatus);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
