/*
 * Pairs a device identifier with its display name, both set once through the constructor; the
 * report list shows the name in each group's header row, and toString prints both fields.
 */
package app.patrol.report.form.adapter;

public class MaintenanceDeviceEntity {

    /**
     * 设备ID
     */
    public Number mDeviceId;
    /**
     * 设备名称
     */
    public String mDeviceName;

    public MaintenanceDeviceEntity(Number deviceId, String deviceName) {
        this.mDeviceId = deviceId;
        this.mDeviceName = deviceName;
    }

    public Number getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    @Override
    public String toString() {
        return "MaintenanceFormActionDeviceEntity{" +
                "mDeviceId=" + mDeviceId +
                ", mDeviceName='" + mDeviceName + '\'' +
                '}';
    }
}
