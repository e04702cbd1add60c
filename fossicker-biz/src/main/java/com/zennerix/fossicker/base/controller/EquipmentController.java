/*
 * Takes the device information the app posts at start-up and turns it into a muted user through
 * EquipmentService. Both endpoints call createMutedUser. The report endpoint returns only the
 * equipment id. The muted/report endpoint returns the full EquipmentInfoDto, and before replying
 * it reports an activation for that equipment and user to ThirdpartyAdvertCallbakcService. Both
 * services are injected through the constructor.
 */
package com.zennerix.fossicker.base.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.base.dto.EquipmentInfoDto;
import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.base.service.EquipmentService;
import com.zennerix.fossicker.thirdpart.facade.service.ThirdpartyAdvertCallbakcService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.tools.StringUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>设备信息上报</p>
 */
@Api(tags = "1-04 设备信息上报")
@RequestMapping("/base/equipment")
@RestController
public class EquipmentController {

    private static final Logger log = LoggerFactory.getLogger(EquipmentController.class);

    private final EquipmentService equipmentService;

    private final ThirdpartyAdvertCallbakcService thirdpartyAdvertCallbakcService;

    @Autowired
    public EquipmentController(EquipmentService equipmentService, ThirdpartyAdvertCallbakcService thirdpartyAdvertCallbakcService) {
        this.equipmentService = equipmentService;
        this.thirdpartyAdvertCallbakcService = thirdpartyAdvertCallbakcService;
    }

    /**
     * 上报设备信息
     *
     * @param equipmentParam 设备信息
     * @return 返回设备ID
     */
    @ApiOperation(value = "1-04-1 【已废弃】上报设备信息",
            notes = "将用户的设备信息上传至服务器做数据留存,返回一个唯一标识，在每次大启动的时候调用此接口(以后可能会要求上报更多的参数)")
    @PostMapping("/report")
    public ResponseJson<String> report(@RequestBody EquipmentParam equipmentParam) {
        // The API description marks this endpoint as deprecated, and it skips the activation call
        // that createTempUser makes.
        return ResponseJson.ok(equipmentService.createMutedUser(equipmentParam).getEquipmentId());
    }


    /**
     * 上报设备信息并设备id绑定静默用户
     *
     * @param equipmentParam 设备信息
     * @return 返回绑定信息
     */
    @ApiOperation(value = "1-04-2 上报设备信息并创建静默用户", notes = "App初始化时上报设备信息，用于进行数据统一和数据收集")
    @PostMapping("muted/report")
    public ResponseJson<EquipmentInfoDto> createTempUser(@RequestBody EquipmentParam equipmentParam){
        EquipmentInfoDto equipmentInfoDto = equipmentService.createMutedUser(equipmentParam);
        // An empty equipment id is only logged, together with the request body serialized by
        // fastjson. Execution goes on, so active is still called and an ok response is still
        // returned.
        if (StringUtils.isEmpty(equipmentInfoDto.getEquipmentId())){
            log.error("设备信息返回错误，请求参数为：{}", JSON.toJSONString(equipmentParam));
        }
        // This call comes after createMutedUser so that the equipment id and user id it produced
        // are available to pass on.
        thirdpartyAdvertCallbakcService.active(equipmentInfoDto.getEquipmentId(),equipmentInfoDto.getUserId());
        return ResponseJson.ok(equipmentInfoDto);
    }
}
