/*
 * Holds five electricity fee figures for a month, each a nullable Double. They are set all at once
 * through the constructor and can be changed afterwards through setters.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * 获取总电量数据结果类
 */
public class LoadTotalElecDataResponse {
    //总电费
    private Double totalFee;
    //容量电费
    private Double basicFee;
    //基本电费
    private Double elecFee;
    //力率调整电费
    private Double powerFee;
    //当月单位电费
    private Double perDegreeCost;

    /**
     * The only constructor takes the five values in the order totalFee, basicFee, elecFee,
     * powerFee, perDegreeCost. Because all five share the type Double, swapped arguments compile
     * without warning. No total is computed: totalFee is stored as given, not summed from the
     * parts.
     */
    public LoadTotalElecDataResponse(Double totalFee, Double basicFee, Double elecFee, Double powerFee, Double perDegreeCost) {
        this.totalFee = totalFee;
        this.basicFee = basicFee;
        this.elecFee = elecFee;
        this.powerFee = powerFee;
        this.perDegreeCost = perDegreeCost;
    }

    public Double getBasicFee() {
        return basicFee;
    }

    public Double getElecFee() {
        return elecFee;
    }

    public Double getPerDegreeCost() {
        return perDegreeCost;
    }

    public Double getPowerFee() {
        return powerFee;
    }

    public Double getTotalFee() {
        return totalFee;
    }

    public void setBasicFee(Double basicFee) {
        this.basicFee = basicFee;
    }

    public void setElecFee(Double elecFee) {
        this.elecFee = elecFee;
    }

    public void setPerDegreeCost(Double perDegreeCost) {
        this.perDegreeCost = perDegreeCost;
    }

    public void setPowerFee(Double powerFee) {
        this.powerFee = powerFee;
    }

    public void setTotalFee(Double totalFee) {
        this.totalFee = totalFee;
    }
}
