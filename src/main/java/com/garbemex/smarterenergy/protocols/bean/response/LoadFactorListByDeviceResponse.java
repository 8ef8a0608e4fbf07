/*
 * Summarizes load factors per device: an average factor, a list of FactorByDeviceBean entries, a
 * status string and an advice string, all stored as set.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class LoadFactorListByDeviceResponse {

	private String advise;
	/**
	 * Boxed Double that stays null when absent, so check it before unboxing or formatting.
	 */
	private Double avgFactor;
	private List<FactorByDeviceBean> factorByDeviceList;
	private String status;

	public String getAdvise() {
		return advise;
	}

	public Double getAvgFactor() {
		return avgFactor;
	}

	public List<FactorByDeviceBean> getFactorByDeviceList() {
		return factorByDeviceList;
	}

	public String getStatus() {
		return status;
	}

	public void setAdvise(String advise) {
		this.advise = advise;
	}

	public void setAvgFactor(Double avgFactor) {
		this.avgFactor = avgFactor;
	}

	public void setFactorByDeviceList(List<FactorByDeviceBean> factorByDeviceList) {
		this.factorByDeviceList = factorByDeviceList;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
