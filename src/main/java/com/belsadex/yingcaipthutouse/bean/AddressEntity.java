package com.belsadex.yingcaipthutouse.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The member's delivery addresses. Address is an inner class (callers write
 * {@code new AddressEntity().new Address()}) and is passed between screens as a Serializable
 * extra, so the outer class is Serializable too.
 */
public class AddressEntity extends BaseEntity implements Serializable {

    private List<Address> data;

    public List<Address> getData() {
        return data;
    }

    public class Address implements Serializable {
        private String id;
        private String personName;
        private String phone;
        private String provincialId;
        private String provincialAddress;
        private String cityId;
        private String cityAddress;
        private String areaId;
        private String areaAddress;
        private String detailAddress;
        private int postCode;
        private int isDefault;//1 默认地址

        public String getId() {
            return id;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvincialId() {
            return provincialId;
        }

        public void setProvincialId(String provincialId) {
            this.provincialId = provincialId;
        }

        public String getProvincialAddress() {
            return provincialAddress;
        }

        public void setProvincialAddress(String provincialAddress) {
            this.provincialAddress = provincialAddress;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityAddress() {
            return cityAddress;
        }

        public void setCityAddress(String cityAddress) {
            this.cityAddress = cityAddress;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaAddress() {
            return areaAddress;
        }

        public void setAreaAddress(String areaAddress) {
            this.areaAddress = areaAddress;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public int getPostCode() {
            return postCode;
        }

        public void setPostCode(int postCode) {
            this.postCode = postCode;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
