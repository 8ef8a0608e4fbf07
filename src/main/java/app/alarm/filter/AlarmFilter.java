/*
 * Holds one set of alarm query filters (a project, an alarm type, level and state entry, plus an
 * index, text and code) and carries them between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel is read back by
 * position; the four lookup objects travel as Serializable. The framework uses CREATOR to rebuild
 * instances, while the no-argument constructor and the setters build them in code.
 */
package app.alarm.filter;

import android.os.Parcel;
import android.os.Parcelable;

import com.garbemex.smarterenergy.protocols.bean.response.ProjectListResponse;
import com.garbemex.smarterenergy.protocols.bean.response.StaticInfoResponse;

public class AlarmFilter implements Parcelable {
    public int index;
    public String text;
    public String code;
    public ProjectListResponse project;
    public StaticInfoResponse alarmType;
    public StaticInfoResponse alarmLevel;
    public StaticInfoResponse alarmState;

    /**
     * Required by the Parcelable contract; newArray only allocates, so every slot starts null.
     */
    public static final Creator<AlarmFilter> CREATOR = new Creator<AlarmFilter>() {
        @Override
        public AlarmFilter createFromParcel(Parcel source) {
            return new AlarmFilter(source);
        }

        @Override
        public AlarmFilter[] newArray(int size) {
            return new AlarmFilter[size];
        }
    };

    public AlarmFilter() {
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    public int getIndex() {
        return index;
    }

    public StaticInfoResponse getAlarmType() {
        return alarmType;
    }

    public StaticInfoResponse getAlarmState() {
        return alarmState;
    }

    public StaticInfoResponse getAlarmLevel() {
        return alarmLevel;
    }

    public ProjectListResponse getProject() {
        return project;
    }

    /**
     * 设置名称文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 设置编码
     *
     * @param code 编码
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置序号
     *
     * @param index 序号
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置报警类型
     *
     * @param alarmType 报警类型
     */
    public void setAlarmType(StaticInfoResponse alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * 设置报警状态筛选条件
     *
     * @param alarmState 状态
     */
    public void setAlarmState(StaticInfoResponse alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * 设置报警等级筛选条件
     *
     * @param alarmLevel 等级
     */
    public void setAlarmLevel(StaticInfoResponse alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /**
     * 设置项目信息筛选条件
     *
     * @param info 项目信息
     */
    public void setProject(ProjectListResponse info) {
        this.project = info;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is index, text, code, project, type, level, state. A new field must go in at
        // the same place here and in the Parcel constructor, or every later read gets the wrong
        // value.
        parcel.writeInt(index);
        parcel.writeString(text);
        parcel.writeString(code);
        // writeSerializable accepts null, so filters that were never set come back as null.
        parcel.writeSerializable(project);
        parcel.writeSerializable(alarmType);
        parcel.writeSerializable(alarmLevel);
        parcel.writeSerializable(alarmState);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; the casts throw ClassCastException if the
     * parcel holds other types there.
     */
    public AlarmFilter(Parcel parcel) {
        index = parcel.readInt();
        text = parcel.readString();
        code = parcel.readString();
        project = (ProjectListResponse) parcel.readSerializable();
        alarmType = (StaticInfoResponse) parcel.readSerializable();
        alarmLevel = (StaticInfoResponse) parcel.readSerializable();
        alarmState = (StaticInfoResponse) parcel.readSerializable();
    }
}
