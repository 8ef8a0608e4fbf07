/*
 * Minimal contract for alarm items: each reports an integer type code.
 */
package com.garbemex.smarterenergy.protocols.bean.other;

public interface IAlarmInstallBase {

    int getType();

}
