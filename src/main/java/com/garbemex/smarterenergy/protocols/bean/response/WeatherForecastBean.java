/*
 * Holds a weather forecast reply as a list of ForecastBean entries. Each entry names a city with
 * its code, province and report time, and carries CastBean entries, one per date, with day and
 * night weather, temperature, wind and power, all kept as strings. isValidData is the check to
 * pass before reading casts from the first forecast. Everything else is plain storage plus
 * toString methods that print the stored values.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

/**
 * <p>
 *     天气查询响应，天气预报
 * </p>
 */

public class WeatherForecastBean extends BaseWeatherBean{

    /**
     * The check requires a non-empty forecasts list whose first entry has more than three casts.
     * Four casts pass and three fail. Only the first forecast is examined; later entries may still
     * have null or short cast lists.
     */
    public boolean isValidData() {
        return getForecasts() != null && !getForecasts().isEmpty()
                && getForecasts().get(0).getCasts() != null && getForecasts().get(0).getCasts().size() > 3;
    }

    /**
     * Null until set; getForecasts returns this same list, not a copy.
     */
    private List<ForecastBean> forecasts;

    public List<ForecastBean> getForecasts() {
        return forecasts;
    }

    public void setForecasts(List<ForecastBean> forecasts) {
        this.forecasts = forecasts;
    }

    /**
     * Static nested class, so instances need no enclosing WeatherForecastBean. Its fields hold
     * values exactly as received, with no parsing.
     */
    public static class ForecastBean {
        private String city;
        private String adcode;
        private String province;
        private String reporttime;
        /**
         * One entry per forecast date, in the order supplied. isValidData reads only this list on
         * the first forecast.
         */
        private List<CastBean> casts;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getReporttime() {
            return reporttime;
        }

        public void setReporttime(String reporttime) {
            this.reporttime = reporttime;
        }

        public List<CastBean> getCasts() {
            return casts;
        }

        public void setCasts(List<CastBean> casts) {
            this.casts = casts;
        }

        @Override
        public String toString() {
            // Leaves out province and reporttime. Casts print through CastBean.toString.
            return "ForecastBean{" +
                    "city='" + city + '\'' +
                    ", adcode='" + adcode + '\'' +
                    ", casts=" + casts +
                    '}';
        }

        /**
         * Every field is a String, including the date and the temperatures. Numeric use needs
         * parsing, which can fail on empty or non-numeric text.
         */
        public static class CastBean {
            private String date;
            private String week;
            private String dayweather;
            private String nightweather;
            /**
             * The day and night temperatures are separate strings. A range display has to combine
             * them, checking each for null first.
             */
            private String daytemp;
            private String nighttemp;
            private String daywind;
            private String nightwind;
            private String daypower;
            private String nightpower;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getDayweather() {
                return dayweather;
            }

            public void setDayweather(String dayweather) {
                this.dayweather = dayweather;
            }

            public String getNightweather() {
                return nightweather;
            }

            public void setNightweather(String nightweather) {
                this.nightweather = nightweather;
            }

            public String getDaytemp() {
                return daytemp;
            }

            public void setDaytemp(String daytemp) {
                this.daytemp = daytemp;
            }

            public String getNighttemp() {
                return nighttemp;
            }

            public void setNighttemp(String nighttemp) {
                this.nighttemp = nighttemp;
            }

            public String getDaywind() {
                return daywind;
            }

            public void setDaywind(String daywind) {
                this.daywind = daywind;
            }

            public String getNightwind() {
                return nightwind;
            }

            public void setNightwind(String nightwind) {
                this.nightwind = nightwind;
            }

            public String getDaypower() {
                return daypower;
            }

            public void setDaypower(String daypower) {
                this.daypower = daypower;
            }

            public String getNightpower() {
                return nightpower;
            }

            public void setNightpower(String nightpower) {
                this.nightpower = nightpower;
            }

            @Override
            public String toString() {
                // Wraps each value in single quotes, so a null field prints as 'null'.
                return "CastBean{" +
                        "date='" + date + '\'' +
                        ", week='" + week + '\'' +
                        ", dayweather='" + dayweather + '\'' +
                        ", nightweather='" + nightweather + '\'' +
                        ", daytemp='" + daytemp + '\'' +
                        ", nighttemp='" + nighttemp + '\'' +
                        ", daywind='" + daywind + '\'' +
                        ", nightwind='" + nightwind + '\'' +
                        ", daypower='" + daypower + '\'' +
                        ", nightpower='" + nightpower + '\'' +
                        '}';
            }
        }
    }

}
