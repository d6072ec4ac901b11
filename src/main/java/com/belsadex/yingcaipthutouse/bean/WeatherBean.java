/*
 * Maps a weather reply whose top key, HeWeather5, is a list of entries. Each entry holds basic,
 * with the place name, country, id, coordinates and local and UTC update times, and now, with
 * current conditions and wind. Every leaf value is a String, numbers included, so callers parse
 * tmp, hum or lat themselves.
 */
package com.belsadex.yingcaipthutouse.bean;

import java.util.List;

public class WeatherBean {

    /**
     * HeWeather5 : [{"basic":{"city":"广州","cnty":"中国","id":"CN101280101","lat":"23.12908012","lon":"113.26436005","update":{"loc":"2018-03-24 17:11","utc":"2018-03-24 09:11"}},"now":{"cond":{"code":"101","txt":"多云"},"fl":"26","hum":"52","pcpn":"0","pres":"1004","tmp":"24","vis":"16","wind":{"deg":"90","dir":"东风","sc":"3-4","spd":"14"}},"status":"ok"}]
     */

    public List<HeWeather5Bean> HeWeather5;

    public static class HeWeather5Bean {
        /**
         * basic : {"city":"广州","cnty":"中国","id":"CN101280101","lat":"23.12908012","lon":"113.26436005","update":{"loc":"2018-03-24 17:11","utc":"2018-03-24 09:11"}}
         * now : {"cond":{"code":"101","txt":"多云"},"fl":"26","hum":"52","pcpn":"0","pres":"1004","tmp":"24","vis":"16","wind":{"deg":"90","dir":"东风","sc":"3-4","spd":"14"}}
         * status : ok
         */

        public BasicBean basic;
        public NowBean now;
        /**
         * status is a plain string, "ok" in the sample, beside the two nested objects.
         */
        public String status;

        public static class BasicBean {
            /**
             * city : 广州
             * cnty : 中国
             * id : CN101280101
             * lat : 23.12908012
             * lon : 113.26436005
             * update : {"loc":"2018-03-24 17:11","utc":"2018-03-24 09:11"}
             */

            public String city;
            public String cnty;
            public String id;
            /**
             * lat and lon are kept as text, so parsing and precision are left to the caller.
             */
            public String lat;
            public String lon;
            public UpdateBean update;

            /**
             * loc and utc are text stamps, not parsed times.
             */
            public static class UpdateBean {
                /**
                 * loc : 2018-03-24 17:11
                 * utc : 2018-03-24 09:11
                 */

                public String loc;
                public String utc;
            }
        }

        public static class NowBean {
            /**
             * cond : {"code":"101","txt":"多云"}
             * fl : 26
             * hum : 52
             * pcpn : 0
             * pres : 1004
             * tmp : 24
             * vis : 16
             * wind : {"deg":"90","dir":"东风","sc":"3-4","spd":"14"}
             */

            public CondBean cond;
            /**
             * fl, hum, pcpn, pres, tmp and vis are numeric text, such as tmp "24".
             */
            public String fl;
            public String hum;
            public String pcpn;
            public String pres;
            public String tmp;
            public String vis;
            public WindBean wind;

            /**
             * code and txt are both strings; code is text, not an int.
             */
            public static class CondBean {
                /**
                 * code : 101
                 * txt : 多云
                 */

                public String code;
                public String txt;
            }

            public static class WindBean {
                /**
                 * deg : 90
                 * dir : 东风
                 * sc : 3-4
                 * spd : 14
                 */

                public String deg;
                public String dir;
                /**
                 * sc can hold a range such as "3-4", so parsing it as a number fails.
                 */
                public String sc;
                public String spd;
            }
        }
    }
}
