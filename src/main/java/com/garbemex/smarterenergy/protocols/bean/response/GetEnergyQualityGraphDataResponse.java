/*
 * Carries graph data for energy-quality readings: a standard string plus a list of point series.
 * Each series has point and type identifiers, names, a unit and a list of time/value samples. The
 * three nested levels follow the JSON shape in the class comment, so a mapper fills them by field
 * name. The classes only store and return what is set.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import java.util.List;

public class GetEnergyQualityGraphDataResponse {

	/**
	 * graphLists : [{"data":[{"time":"开始时间","value":"值"}],"pointId":"参数id","pointName":"测点名称","pointTypeDesc":"测点类型名称","pointTypeId":"测点类型id","unit":"单位"}]
	 * standard : 指标范围
	 */

	private List<GraphListsBean> graphLists;
	/**
	 * Kept as one unparsed string; nothing here splits it into bounds.
	 */
	private String standard;


	public List<GraphListsBean> getGraphLists() {
		return graphLists;
	}

	public String getStandard() {
		return standard;
	}

	public void setGraphLists(List<GraphListsBean> graphLists) {
		this.graphLists = graphLists;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}


	public static class GraphListsBean {
		/**
		 * data : [{"time":"开始时间","value":"值"}]
		 * pointId : 参数id
		 * pointName : 测点名称
		 * pointTypeDesc : 测点类型名称
		 * pointTypeId : 测点类型id
		 * unit : 单位
		 */

		private List<DataBean> data;
		/**
		 * Boxed Long, so a missing id stays null rather than becoming zero.
		 */
		private Long pointId;
		private String pointName;
		private String pointTypeDesc;
		/**
		 * Held as a String here but as an int in GetPointTypeListByDeviceResponse.DetailBean, so
		 * matching ids across the two needs a conversion.
		 */
		private String pointTypeId;
		private String unit;

		public List<DataBean> getData() {
			return data;
		}

		public Long getPointId() {
			return pointId;
		}

		public String getPointName() {
			return pointName;
		}

		public String getPointTypeDesc() {
			return pointTypeDesc;
		}

		public String getPointTypeId() {
			return pointTypeId;
		}

		public String getUnit() {
			return unit;
		}

		public void setData(List<DataBean> data) {
			this.data = data;
		}

		public void setPointId(Long pointId) {
			this.pointId = pointId;
		}

		public void setPointName(String pointName) {
			this.pointName = pointName;
		}

		public void setPointTypeDesc(String pointTypeDesc) {
			this.pointTypeDesc = pointTypeDesc;
		}

		public void setPointTypeId(String pointTypeId) {
			this.pointTypeId = pointTypeId;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		/**
		 * One sample; time is a Long number, and the value beside it is a String that is never
		 * parsed here.
		 */
		public static class DataBean {
			/**
			 * time : 开始时间
			 * value : 值
			 */

			private Long time;
			/**
			 * Kept as text, so readers must parse it themselves and handle null or non-numeric
			 * input.
			 */
			private String value;

			public Long getTime() {
				return time;
			}

			public String getValue() {
				return value;
			}

			public void setTime(Long time) {
				this.time = time;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}
}
