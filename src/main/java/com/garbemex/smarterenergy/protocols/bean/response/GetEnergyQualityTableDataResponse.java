/*
 * Carries one energy-quality table: a name, an overall quality state, and rows of TableListBean,
 * each with a name, four property columns and a row state. Every value is held as a String,
 * including the numeric-looking columns and states, so consumers parse or compare them as text. A
 * mapper fills the objects through setters matched to the field names.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class GetEnergyQualityTableDataResponse {


	/**
	 * name : 谐波电流含量
	 * qualityState : 0
	 * tableList : [{"name":"谐波电流含量","propertycolumn1":"1","propertycolumn2":"10","propertycolumn3":"20","propertycolumn4":"30","state":"0"}]
	 */

	private String name;
	/**
	 * A String, so checks must compare text such as "0" rather than an int; it is null when the
	 * field is absent.
	 */
	private String qualityState;
	/**
	 * Null when absent; rows keep the order of the list that was set.
	 */
	private List<TableListBean> tableList;

	public String getName() {
		return name;
	}

	public String getQualityState() {
		return qualityState;
	}

	public List<TableListBean> getTableList() {
		return tableList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQualityState(String qualityState) {
		this.qualityState = qualityState;
	}

	public void setTableList(List<TableListBean> tableList) {
		this.tableList = tableList;
	}


	/**
	 * One table row; the four propertycolumn fields are only positional, and this class gives them
	 * no meaning.
	 */
	public static class TableListBean {
		/**
		 * name : 谐波电流含量
		 * propertycolumn1 : 1
		 * propertycolumn2 : 10
		 * propertycolumn3 : 20
		 * propertycolumn4 : 30
		 * state : 0
		 */

		private String name;
		private String propertycolumn1;
		private String propertycolumn2;
		private String propertycolumn3;
		private String propertycolumn4;
		/**
		 * Text like the class-level qualityState, so it is also compared as a string.
		 */
		private String state;

		public String getName() {
			return name;
		}

		public String getPropertycolumn1() {
			return propertycolumn1;
		}

		public String getPropertycolumn2() {
			return propertycolumn2;
		}

		public String getPropertycolumn3() {
			return propertycolumn3;
		}

		public String getPropertycolumn4() {
			return propertycolumn4;
		}

		public String getState() {
			return state;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPropertycolumn1(String propertycolumn1) {
			this.propertycolumn1 = propertycolumn1;
		}

		public void setPropertycolumn2(String propertycolumn2) {
			this.propertycolumn2 = propertycolumn2;
		}

		public void setPropertycolumn3(String propertycolumn3) {
			this.propertycolumn3 = propertycolumn3;
		}

		public void setPropertycolumn4(String propertycolumn4) {
			this.propertycolumn4 = propertycolumn4;
		}

		public void setState(String state) {
			this.state = state;
		}
	}
}
