package com.zennerix.fossicker.base.service;

import com.zennerix.fossicker.base.dto.EquipmentInfoDto;
import com.zennerix.fossicker.base.facade.model.EquipmentDTO;
import com.zennerix.fossicker.base.facade.service.EquipmentFacadeService;
import com.zennerix.fossicker.base.param.EquipmentParam;

/**
 * 设备信息服务，同时提供给其他模块的设备门面
 */
public interface EquipmentService extends EquipmentFacadeService {

    /**
     * 上报设备信息，并为设备绑定（必要时创建）静默用户
     *
     * @param equipmentParam 设备信息
     * @return 设备id与用户信息
     */
    EquipmentInfoDto createMutedUser(EquipmentParam equipmentParam);

    /**
     * 根据设备id获取设备信息
     *
     * @param equipmentId 设备id
     * @return 设备信息，不存在时为null
     */
    EquipmentDTO get(String equipmentId);

    /**
     * 设备是否开启了消息通知
     *
     * @param deviceId 设备id
     * @return 是否开启
     */
    boolean checkHasOpenPush(String deviceId);
}
