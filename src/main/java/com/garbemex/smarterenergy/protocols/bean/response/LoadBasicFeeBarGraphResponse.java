/*
 * Carries bar-graph data for basic fees: an advice string and two GraphBean lists, one for basic
 * fee values and one for transformer values.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class LoadBasicFeeBarGraphResponse {

	private String advise;
	private List<GraphBean> basicFeeData;
	/**
	 * setTransformerValue is the only setter that writes this field.
	 */
	private List<GraphBean> transformerData;

	public String getAdvise() {
		return advise;
	}

	public List<GraphBean> getBasicFeeData() {
		return basicFeeData;
	}

	public List<GraphBean> getTransformerData() {
		return transformerData;
	}

	public void setAdvise(String advise) {
		this.advise = advise;
	}

	public void setBasicFeeData(List<GraphBean> basicFeeData) {
		this.basicFeeData = basicFeeData;
	}

	public void setTransformerValue(List<GraphBean> transformerValue) {
		this.transformerData = transformerValue;
	}
}
