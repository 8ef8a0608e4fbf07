/*
 * Holds one page of installed-alarm records and adapts each record to IAlarmInstallItemBase for
 * display. Each ListsBean stores its alarm fields and maps confirmState to a status and a
 * localized status label. It builds a title by looking up its alarmType and alarmSelect codes in
 * static-info lists the caller passes in. ListsBean is also Parcelable, writing and reading its
 * fields in one shared order.
 */
package com.garbemex.smarterenergy.protocols.bean.response;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.garbemex.smarterenergy.protocols.bean.other.IAlarmInstallItemBase;

import app.net.StringResources;

import java.util.List;

public class InstallAlarmQueryResponse {

	@Override
	public String toString() {
		// Includes the whole list, so each entry's own toString shows up in the output.
		return "InstallAlarmQueryResponse{" +
				"totalPage=" + totalPage +
				", pageNo=" + pageNo +
				", lists=" + lists +
				'}';
	}

	private int totalPage;
	private int pageNo;
	/**
	 * Null until set; pageNo and totalPage tell which slice of the results this list is.
	 */
	private List<ListsBean> lists;


	public int getTotalPage() {
		return totalPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	public List<ListsBean> getLists() {
		return lists;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setLists(List<ListsBean> lists) {
		this.lists = lists;
	}


	/**
	 * One alarm record; its status is confirmState, read and written only through getStatus and
	 * setStatus by the interface methods below.
	 */
	public static class ListsBean implements IAlarmInstallItemBase,Parcelable {
		/**
		 * alarmId : 1
		 * alarmType : 1
		 * alarmSelect : 0
		 * content : 过高
		 * alarmValue : 40
		 * deviceId : 1
		 * deviceName : 1号线进线
		 * confirmState : 0
		 * factoryId : 1
		 * factoryName : 工厂
		 */

		private int alarmId;
		private String alarmTime;
		private String alarmType;
		private String alarmSelect;
		private String content;
		/**
		 * Typed as Number and parceled with writeSerializable, so its concrete subclass survives
		 * the round trip.
		 */
		private Number alarmValue;
		private String deviceId;
		private String deviceName;
		private String confirmState;
		private String factoryId;
		private String factoryName;
		private String shortName;

		public int getAlarmId() {
			return alarmId;
		}

		public String getAlarmTime() {
			return alarmTime;
		}

		public String getAlarmType() {
			return alarmType;
		}

		public String getAlarmSelect() {
			return alarmSelect;
		}

		public String getContent() {
			return content;
		}

		public Number getAlarmValue() {
			return alarmValue;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public String getConfirmState() {
			return confirmState;
		}

		public String getFactoryId() {
			return factoryId;
		}

		// Prefers the short name when one is set
		public String getDisplayName() {
			// An empty shortName counts as unset: with shortName "" and factoryName "Plant A" this
			// returns "Plant A".
			return shortName != null && !shortName.isEmpty() ? shortName : factoryName;
		}
		public String getShortName(){
			return shortName;
		}

		public void setAlarmId(int alarmId) {
			this.alarmId = alarmId;
		}

		public void setAlarmTime(String alarmTime) {
			this.alarmTime = alarmTime;
		}

		public void setAlarmType(String alarmType) {
			this.alarmType = alarmType;
		}

		public void setAlarmSelect(String alarmSelect) {
			this.alarmSelect = alarmSelect;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setAlarmValue(Number alarmValue) {
			this.alarmValue = alarmValue;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public void setConfirmState(String confirmState) {
			this.confirmState = confirmState;
		}

		public void setFactoryId(String factoryId) {
			this.factoryId = factoryId;
		}

		public void setFactoryName(String factoryName) {
			this.factoryName = factoryName;
		}
		public void setShortName(String shortName){
			this.shortName = shortName;
		}

		@Override
		public String toString() {
			return "RepairTaskItem{" +
					"alarmId=" + alarmId +
					", alarmTime='" + alarmTime + '\'' +
					", alarmType='" + alarmType + '\'' +
					", alarmSelect='" + alarmSelect + '\'' +
					", content='" + content + '\'' +
					", alarmValue=" + alarmValue +
					", deviceId=" + deviceId +
					", deviceName='" + deviceName + '\'' +
					", confirmState='" + confirmState + '\'' +
					", factoryId='" + factoryId + '\'' +
					", factoryName='" + factoryName + '\'' +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This write order is the contract with the Parcel constructor: alarmId first as an
			// int, then the strings and alarmValue in exactly this sequence.
			dest.writeInt(this.alarmId);
			dest.writeString(this.alarmTime);
			dest.writeString(this.alarmType);
			dest.writeString(this.alarmSelect);
			dest.writeString(this.content);
			dest.writeSerializable(this.alarmValue);
			dest.writeString(this.deviceId);
			dest.writeString(this.deviceName);
			dest.writeString(this.confirmState);
			dest.writeString(this.factoryId);
			dest.writeString(this.factoryName);
		}

		/**
		 * No-arg constructor for mappers that fill the fields through setters.
		 */
		public ListsBean() {
		}

		public ListsBean(Parcel in) {
			// Reads in the same order as writeToParcel; adding or moving a field on only one side
			// shifts every later value.
			this.alarmId = in.readInt();
			this.alarmTime = in.readString();
			this.alarmType = in.readString();
			this.alarmSelect = in.readString();
			this.content = in.readString();
			this.alarmValue = (Number) in.readSerializable();
			this.deviceId = in.readString();
			this.deviceName = in.readString();
			this.confirmState = in.readString();
			this.factoryId = in.readString();
			this.factoryName = in.readString();
		}

		/**
		 * Android rebuilds ListsBean objects and arrays from a Parcel through this field, so it
		 * must stay public static final under this name.
		 */
		public static final Creator<ListsBean> CREATOR = new Creator<ListsBean>() {
			@Override
			public ListsBean createFromParcel(Parcel source) {
				return new ListsBean(source);
			}

			@Override
			public ListsBean[] newArray(int size) {
				return new ListsBean[size];
			}
		};

		@Override
		public int getType() {
			// A fixed type code, the same for every instance of this class.
			return 1;
		}

		@Override
		public String getFactoryName() {
			// Returns the full factoryName, not the short-name-first value of getDisplayName.
			return factoryName;
		}

		@Override
		public String getAlarmContent() {
			return content;
		}

		@Override
		public String getDate() {
			// Hands back alarmTime as stored, with no formatting.
			return alarmTime;
		}

		@Override
		public String getStatus() {
			// Status is the raw confirmState text; getStatusDesc and isHadConfirm both read it
			// through this method.
			return confirmState;
		}

		@Override
		public String getStatusDesc(Context context) {
			// Maps "1" to had_confirm, "0" to confirm, and any other value, null included, to
			// not_require_confirm; calling equals on the literal keeps a null confirmState from
			// throwing.
			return "1".equals(getStatus()) ? context.getString(StringResources.had_confirm) : "0".equals(getStatus()) ? context.getString(StringResources.confirm) : context.getString(StringResources.not_require_confirm);
		}

		@Override
		public void setStatus(String status) {
			// Writes confirmState directly, so the status label and isHadConfirm follow the new
			// value at once.
			confirmState = status;
		}

		@Override
		public String getAlarmTitle(Context context, List<StaticInfoResponse> list, List<StaticInfoResponse> dList) {
			// The select description comes from dList and the type description from list; an
			// unmatched code gives an empty string.
			String desc = getAlarmSelectDesc(dList);
			// Guards against a null description from a matched entry; replaceAll then removes
			// every occurrence of the literal from the text.
			if (desc != null)
				desc = desc.replaceAll("超载", "");
			// Joins with two spaces: a type description "High" and a select description "Level 2"
			// give "High  Level 2".
			return getAlarmTypeDesc(list) + "  " + desc;
		}

		@Override
		public boolean isHadConfirm() {
			// True only for "1"; "0", any other value, and null all read as not confirmed.
			return "1".equals(getStatus()) ;
		}

		public String getAlarmSelectDesc(List<StaticInfoResponse> list) {
			// Starts empty, so a null list, a null alarmSelect, or no matching id returns "".
			String temp = "";
			if (list != null) {
				// Scans the whole list without stopping, so if several entries share an id, the
				// last match wins.
				for (StaticInfoResponse staticInfoResponse : list) {
					// Matches with String.equals on the alarm's code, so case and whitespace must
					// agree exactly.
					if (this.alarmSelect != null && this.alarmSelect.equals(staticInfoResponse.getId()))
						temp = staticInfoResponse.getDesc();
				}
			}
			return temp;
		}

		public String getAlarmTypeDesc(List<StaticInfoResponse> list) {
			// Same lookup as getAlarmSelectDesc but keyed on alarmType: the last match wins, and
			// no match returns "".
			String temp = "";
			if (list != null) {
				for (StaticInfoResponse staticInfoResponse : list) {
					if (this.alarmType != null && this.alarmType.equals(staticInfoResponse.getId()))
						temp = staticInfoResponse.getDesc();
				}
			}
			return temp;
		}
	}
}
