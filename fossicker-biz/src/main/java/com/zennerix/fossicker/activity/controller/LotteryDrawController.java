/*
 * Single endpoint under the security path that enrols a user in a lottery draw. It normalises the
 * request body and, when client metadata is missing, fills it from the basic parameters. It then
 * hands the result to the participant service, whose join data becomes the response: the ticket
 * number on success, per the operation note.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.lottery.service.LotteryParticipantService;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseJoinDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryDrawParam;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 全民抽奖控制器
 */
@Api(tags = "2-11 全民抽奖接口")
@RestController
@RequestMapping("/{version}/activity/lottery/security")
public class LotteryDrawController {

    private static final Logger log = LoggerFactory.getLogger(LotteryDrawController.class);

    private LotteryParticipantService lotteryParticipantService;

    @Autowired
    public LotteryDrawController(LotteryParticipantService lotteryParticipantService) {
        this.lotteryParticipantService = lotteryParticipantService;
    }

    @PostMapping("draw")
    @ApiOperation(value = "2-11-1 参与抽奖", notes = "参与成功后返回值为奖券号码，参与失败则取errorMsg")
    @ApiVersion(1)
    public ResponseJson<LotteryPhaseJoinDTO> draw(@RequestBody LotteryDrawParam param, BasicParam basicParam) {
        // Guards against a null body so the getters below cannot throw; the empty object then has
        // a null client time, so it receives every matching field from basicParam.
        if (param == null) {
            param = LotteryDrawParam.builder().build();
        }

        // copyProperties copies every matching property, nulls included, not just client time and
        // platform, so each field BasicParam shares with LotteryDrawParam is overwritten from
        // basicParam whenever either check fires.
        if (param.getCliTime() == null || param.getPlatform() == 0) {
            BeanUtils.copyProperties(basicParam, param);
        }

        log.debug("请求主体参数：{},基础参数：{}", param, basicParam);

        return ResponseJson.ok(lotteryParticipantService.addParticipant(param));
    }
}
