package app.platform.energy.main.repair.location;

/**
 * Implemented by the host activity that tracks the device location; fragments read the last fix
 * from it. Both values are null until the first fix.
 */
public interface LocationAction {

    /**
     * 经度
     */
    Double getMaxValue();

    /**
     * 纬度
     */
    Double getMinValue();
}
