/*
 * Describes an enterprise as one BaseInfoBean of identity and contact text plus a list of
 * EnergyInfoBean tariff records, each holding fee rates, time schedules, prices and capacity as
 * strings. Besides plain accessors, EnergyInfoBean builds display text. Fee and price getters
 * append a fixed unit suffix. Total capacity is parsed and rounded to a whole number before its
 * unit is added. The counting fee type code is turned into a localized label through an Android
 * Context. The outer class only holds the two parts and does no formatting of its own.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.content.Context;
import android.text.TextUtils;

import app.net.StringResources;

import java.util.List;
import java.util.Locale;

public class EnterpriseInfoBean {
    /**
     * Unit suffixes used by the display getters. CAPACITY_UNIT follows the rounded total capacity,
     * FEE_UNIT follows the tip, peak, flat and valley fees, and PRICE_UNIT follows the capacity
     * and require prices.
     */
    private static final String CAPACITY_UNIT = "kVA";
    private static final String FEE_UNIT = "元/kWh";
    private static final String PRICE_UNIT = "元/kVA/月";
    /**
     * The list field is named energyInfos while its getter and setter say EnergyInfoList. The
     * accessors store and return the same list reference with no copy, so changes made through
     * either side are shared.
     */
    private BaseInfoBean baseInfo;
    private List<EnergyInfoBean> energyInfos;

    /**
     * Identity and contact details of the enterprise. Every value is stored and returned
     * unchanged, with no validation or formatting.
     */
    public static class BaseInfoBean {
        private String address;
        private String electricUserLeader;
        private String electricUserLeaderContactNum;
        private String factoryType;
        private String industryType;
        private String name;
        private String shortName;

        public String getAddress() {
            return this.address;
        }

        public String getElectricUserLeader() {
            return this.electricUserLeader;
        }

        public String getElectricUserLeaderContactNum() {
            return this.electricUserLeaderContactNum;
        }

        public String getFactoryType() {
            return this.factoryType;
        }

        public String getIndustryType() {
            return this.industryType;
        }

        public String getName() {
            return this.name;
        }

        public String getShortName() {
            return this.shortName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setElectricUserLeader(String electricUserLeader) {
            this.electricUserLeader = electricUserLeader;
        }

        public void setElectricUserLeaderContactNum(String contactNum) {
            this.electricUserLeaderContactNum = contactNum;
        }

        public void setFactoryType(String factoryType) {
            this.factoryType = factoryType;
        }

        public void setIndustryType(String industryType) {
            this.industryType = industryType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        /**
         * Lists the fields in the order name, short name, factory type, industry type, leader,
         * contact number, address, each in single quotes. A null field prints as 'null'.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("BaseInfoBean{name='");
            stringBuilder.append(this.name);
            stringBuilder.append('\'');
            stringBuilder.append(", shortName='");
            stringBuilder.append(this.shortName);
            stringBuilder.append('\'');
            stringBuilder.append(", factoryType='");
            stringBuilder.append(this.factoryType);
            stringBuilder.append('\'');
            stringBuilder.append(", industryType='");
            stringBuilder.append(this.industryType);
            stringBuilder.append('\'');
            stringBuilder.append(", electricUserLeader='");
            stringBuilder.append(this.electricUserLeader);
            stringBuilder.append('\'');
            stringBuilder.append(", electricUserLeaderContactNum='");
            stringBuilder.append(this.electricUserLeaderContactNum);
            stringBuilder.append('\'');
            stringBuilder.append(", address='");
            stringBuilder.append(this.address);
            stringBuilder.append('\'');
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    /**
     * One tariff record. Every value is a String, so numbers arrive as text, and within this class
     * only totalCapacity is ever parsed.
     */
    public static class EnergyInfoBean {
        private String capacityPrice;
        private String countingFeeType;
        private String feeType;
        private String flatFee;
        private String flatSchedule;
        private String installType;
        private String peakFee;
        private String peakSchedule;
        private String requirePrice;
        private String tipFee;
        private String tipSchedule;
        private String totalCapacity;
        private String valleyFee;
        private String valleySchedule;

        public String getCapacityPrice() {
            return this.capacityPrice;
        }

        /**
         * Plain string concatenation with no number formatting: "0.5" gives "0.5元/kVA/月". A null
         * price becomes the text null followed by the unit. The same holds for every other
         * WithUnit getter except the capacity one.
         */
        public String getCapacityPriceWithUnit() {
            return this.capacityPrice + PRICE_UNIT;
        }

        public String getCountingFeeType() {
            return this.countingFeeType;
        }

        /**
         * Maps the stored code to a label. Null or empty gives "", and "0", "1" and "2" give the
         * string resources two_part, require_capacity and chargeable_demand, looked up through
         * context. Any other code, such as "3", is returned as is. Matching is exact, so " 1" with
         * a leading space falls through to the raw value. context must be non-null whenever the
         * code is 0, 1 or 2.
         */
        public String getCountingFeeTypeText(Context context) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the equals
            // checks.
            if (TextUtils.isEmpty(this.countingFeeType)) {
                return "";
            }

            if ("0".equals(this.countingFeeType)) {
                return context.getString(StringResources.two_part);
            } else if ("1".equals(this.countingFeeType)) {
                return context.getString(StringResources.require_capacity);
            } else if ("2".equals(this.countingFeeType)) {
                return context.getString(StringResources.chargeable_demand);
            } else {
                return this.countingFeeType;
            }
        }

        /**
         * Parses totalCapacity as a double and formats it with no decimals, rounding half up:
         * "1250.5" gives "1251", "800" gives "800" and "1e3" gives "1000". Null, empty or
         * non-numeric text throws inside the try and yields "" instead.
         */
        public String getDisPlayTotalCapacity() {
            try {
                double doubleValue = Double.parseDouble(totalCapacity);
                // The default locale decides the digit characters. No grouping separator is added,
                // because the pattern has no comma flag, so 12000 stays "12000".
                return String.format(Locale.getDefault(), "%.0f", new Object[]{Double.valueOf(doubleValue)});
            } catch (Exception e) {
                return "";
            }
        }

        public String getFeeType() {
            return this.feeType;
        }

        public String getFlatFee() {
            return this.flatFee;
        }

        /**
         * Follows the same pattern as the other fee getters: "0.62" becomes "0.62元/kWh". The fee
         * text is not parsed or rounded.
         */
        public String getFlatFeeWithUnit() {
            return this.flatFee + FEE_UNIT;
        }

        public String getFlatSchedule() {
            return this.flatSchedule;
        }

        public String getInstallType() {
            return this.installType;
        }

        public String getPeakFee() {
            return this.peakFee;
        }

        public String getPeakFeeWithUnit() {
            return this.peakFee + FEE_UNIT;
        }

        public String getPeakSchedule() {
            return this.peakSchedule;
        }

        public String getRequirePrice() {
            return this.requirePrice;
        }

        public String getRequirePriceWithUnit() {
            return this.requirePrice + PRICE_UNIT;
        }

        public String getTipFee() {
            return this.tipFee;
        }

        public String getTipFeeWithUnit() {
            return this.tipFee + FEE_UNIT;
        }

        public String getTipSchedule() {
            return this.tipSchedule;
        }

        /**
         * Builds on getDisPlayTotalCapacity, so "99.6" gives "100kVA", while a missing or
         * unparsable capacity gives just "kVA" with no number in front.
         */
        public String getTotalCapacityWithUnit() {
            return getDisPlayTotalCapacity() + CAPACITY_UNIT;
        }

        public String getValleyFee() {
            return this.valleyFee;
        }

        public String getValleyFeeWithUnit() {
            return this.valleyFee + FEE_UNIT;
        }

        public String getValleySchedule() {
            return this.valleySchedule;
        }

        public void setCapacityPrice(String capacityPrice) {
            this.capacityPrice = capacityPrice;
        }

        public void setCountingFeeType(String countingFeeType) {
            this.countingFeeType = countingFeeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public void setFlatFee(String flatFee) {
            this.flatFee = flatFee;
        }

        public void setFlatSchedule(String flatSchedule) {
            this.flatSchedule = flatSchedule;
        }

        public void setInstallType(String installType) {
            this.installType = installType;
        }

        public void setPeakFee(String peakFee) {
            this.peakFee = peakFee;
        }

        public void setPeakSchedule(String peakSchedule) {
            this.peakSchedule = peakSchedule;
        }

        public void setRequirePrice(String requirePrice) {
            this.requirePrice = requirePrice;
        }

        public void setTipFee(String tipFee) {
            this.tipFee = tipFee;
        }

        public void setTipSchedule(String tipSchedule) {
            this.tipSchedule = tipSchedule;
        }

        public void setTotalCapacity(String totalCapacity) {
            this.totalCapacity = totalCapacity;
        }

        public void setValleyFee(String valleyFee) {
            this.valleyFee = valleyFee;
        }

        public void setValleySchedule(String valleySchedule) {
            this.valleySchedule = valleySchedule;
        }

        /**
         * Prints all fourteen stored fields in single quotes, starting with totalCapacity. It uses
         * the raw text, not the unit-suffixed, rounded or localized display forms.
         */
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("EnergyInfoBean{totalCapacity='");
            stringBuilder.append(this.totalCapacity);
            stringBuilder.append('\'');
            stringBuilder.append(", countingFeeType='");
            stringBuilder.append(this.countingFeeType);
            stringBuilder.append('\'');
            stringBuilder.append(", feeType='");
            stringBuilder.append(this.feeType);
            stringBuilder.append('\'');
            stringBuilder.append(", tipFee='");
            stringBuilder.append(this.tipFee);
            stringBuilder.append('\'');
            stringBuilder.append(", peakFee='");
            stringBuilder.append(this.peakFee);
            stringBuilder.append('\'');
            stringBuilder.append(", flatFee='");
            stringBuilder.append(this.flatFee);
            stringBuilder.append('\'');
            stringBuilder.append(", valleyFee='");
            stringBuilder.append(this.valleyFee);
            stringBuilder.append('\'');
            stringBuilder.append(", tipSchedule='");
            stringBuilder.append(this.tipSchedule);
            stringBuilder.append('\'');
            stringBuilder.append(", peakSchedule='");
            stringBuilder.append(this.peakSchedule);
            stringBuilder.append('\'');
            stringBuilder.append(", flatSchedule='");
            stringBuilder.append(this.flatSchedule);
            stringBuilder.append('\'');
            stringBuilder.append(", valleySchedule='");
            stringBuilder.append(this.valleySchedule);
            stringBuilder.append('\'');
            stringBuilder.append(", requirePrice='");
            stringBuilder.append(this.requirePrice);
            stringBuilder.append('\'');
            stringBuilder.append(", capacityPrice='");
            stringBuilder.append(this.capacityPrice);
            stringBuilder.append('\'');
            stringBuilder.append(", installType='");
            stringBuilder.append(this.installType);
            stringBuilder.append('\'');
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    public BaseInfoBean getBaseInfo() {
        return this.baseInfo;
    }

    public List<EnergyInfoBean> getEnergyInfoList() {
        return this.energyInfos;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setEnergyInfoList(List<EnergyInfoBean> energyInfoList) {
        this.energyInfos = energyInfoList;
    }
}
