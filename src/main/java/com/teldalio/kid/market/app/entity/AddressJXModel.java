/*
 * Holds one parsed address result as a nested read-only tree. The outer object carries an RsBean,
 * which carries name, phone and an AddrBean split into province, city, area and detail. No setters
 * or value-taking constructors exist, so every field stays null unless it is filled from outside
 * the class.
 */
package com.teldalio.kid.market.app.entity;

/**
 * 地址识别结果：姓名、电话和拆分后的地址。
 */
public class AddressJXModel {

    private RsBean rs;

    public RsBean getRs() {
        return rs;
    }

    public static class RsBean {

        private String name;
        private String phone;
        /**
         * Null until it is filled, so check it before calling its getters.
         */
        private AddrBean addr;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public AddrBean getAddr() {
            return addr;
        }

        public static class AddrBean {

            private String province;
            private String city;
            private String area;
            private String detail;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getDetail() {
                return detail;
            }
        }
    }
}
