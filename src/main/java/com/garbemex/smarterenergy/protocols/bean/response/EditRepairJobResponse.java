package com.garbemex.smarterenergy.protocols.bean.response;

/**
 * <p>描述：编辑维修任务响应实体</p>
 */

public class EditRepairJobResponse {
}
