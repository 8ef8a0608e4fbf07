/*
 * Carries demand-curve data: GraphBean lists for the series named this and last, plus a single
 * basic line value.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class LoadDemandCurveByTypeResponse {

	/**
	 * Boxed Double that is null when absent, so unboxing it without a check throws a
	 * NullPointerException.
	 */
	private Double basicLine;
	private List<GraphBean> lastData;
	private List<GraphBean> thisData;

	public Double getBasicLine() {
		return basicLine;
	}

	public List<GraphBean> getLastData() {
		return lastData;
	}

	public List<GraphBean> getThisData() {
		return thisData;
	}

	public void setBasicLine(Double basicLine) {
		this.basicLine = basicLine;
	}

	public void setLastData(List<GraphBean> lastData) {
		this.lastData = lastData;
	}

	public void setThisData(List<GraphBean> thisData) {
		this.thisData = thisData;
	}
}
