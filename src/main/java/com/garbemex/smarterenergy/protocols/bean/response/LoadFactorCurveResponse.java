/*
 * Holds two load-factor curves, the series named this and last, as GraphBean lists stored and
 * returned unchanged; each list is null until set.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class LoadFactorCurveResponse {

	private List<GraphBean> lastFactorData;
	private List<GraphBean> thisFactorData;

	public List<GraphBean> getLastFactorData() {
		return lastFactorData;
	}

	public List<GraphBean> getThisFactorData() {
		return thisFactorData;
	}

	public void setLastFactorData(List<GraphBean> lastFactorData) {
		this.lastFactorData = lastFactorData;
	}

	public void setThisFactorData(List<GraphBean> thisFactorData) {
		this.thisFactorData = thisFactorData;
	}
}
