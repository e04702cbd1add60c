package com.zennerix.fossicker.base.facade.service;

import com.zennerix.fossicker.base.facade.model.EquipmentDTO;
import com.zennerix.fossicker.base.param.EquipmentParam;

/**
 * Lookups key on devcId, the server id the client caches after its first report.
 */
public interface EquipmentFacadeService {
    /**
     * 通过设备ID查询设备的信息
     *
     * @param devcId 设备ID
     * @return 设备信息
     */
    EquipmentDTO getByDeviceId(String devcId);

    /**
     * 查询当前设备是否允许推送
     *
     * @param devcId 设备ID
     * @return 当前设备是否允许推送
     */
    boolean hasEnablePush(String devcId);

    /**
     * 创建或更新设备信息
     *
     * @param device 设备信息
     * @return 设备的编号
     */
    String createEquipment(EquipmentParam device);
}
