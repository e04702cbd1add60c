/*
 * Read-only public lottery endpoints under a versioned path, each a thin delegation: the request
 * goes straight to one of three services and the result is returned through ResponseJson.ok. The
 * phase service supplies the carousel, phase listings, details and past results. The participant
 * service supplies remaining chances, a user's history and participant pages. The draw service
 * supplies the winner calculation display. Only the recent-results handler does work of its own,
 * converting its query object before the call.
 */
package com.zennerix.fossicker.activity.controller;

import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.activity.lottery.service.LotteryDrawService;
import com.zennerix.fossicker.activity.lottery.service.LotteryParticipantService;
import com.zennerix.fossicker.activity.lottery.service.LotteryPhaseService;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryCarouselDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryChanceDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryCompleteDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryHistoryDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryParticipantDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseDetailDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryWinnerCalDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryParam;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.annotations.ApiVersion;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 全民抽奖相关公共接口
 */
@Api(tags = "2-10 全民抽奖相关公共接口")
@RestController
@RequestMapping("/{version}/activity/lottery/public")
public class LotteryController {

    private static final Logger log = LoggerFactory.getLogger(LotteryController.class);


    /**
     * The three collaborators are final and set only in the constructor, so the controller keeps
     * no per-request state.
     */
    private final LotteryParticipantService lotteryParticipantService;
    private final LotteryPhaseService lotteryPhaseService;
    private final LotteryDrawService lotteryDrawService;

    @Autowired
    public LotteryController(LotteryParticipantService lotteryParticipantService,
                             LotteryPhaseService lotteryPhaseService, LotteryDrawService lotteryDrawService) {
        this.lotteryParticipantService = lotteryParticipantService;
        this.lotteryPhaseService = lotteryPhaseService;
        this.lotteryDrawService = lotteryDrawService;
    }

    @ApiOperation("2-10-1 中奖轮播信息，为空时不显示")
    @GetMapping("carousel")
    @ApiVersion(1)
    public ResponseJson<List<LotteryCarouselDTO>> carousel() {
        // Takes no parameters and returns the carousel list as the service gives it; per the
        // operation note, an empty list means the client hides the carousel.
        return ResponseJson.ok(lotteryPhaseService.getCarousel());
    }

    @ApiOperation("2-10-2 抽奖信息列表")
    @GetMapping("list")
    @ApiVersion(1)
    public ResponseJson<PageWarper<LotteryDTO>> list(LotteryQueryParam param) {
        // LotteryQueryParam carries no @RequestBody, so it is bound from query-string parameters
        // by property name, not from a JSON body.
        return ResponseJson.ok(lotteryPhaseService.getPhaseList(param));
    }

    @ApiOperation("2-10-3 查询用户的剩余免费抽奖次数")
    @ApiImplicitParam(name = "userId", value = "当前用户ID")
    @GetMapping("chance/{userId}")
    @ApiVersion(1)
    public ResponseJson<LotteryChanceDTO> chance(@PathVariable("userId") Long userId) {
        // userId comes from the path segment, so a request without it does not match this mapping
        // at all.
        return ResponseJson.ok(lotteryParticipantService.getUserChance(userId));
    }

    @ApiOperation("2-10-4 近期开奖结果")
    @GetMapping("complete")
    @ApiVersion(1)
    public ResponseJson<PageWarper<LotteryCompleteDTO>> complete(LotteryQueryParam param) {
        // getCompletePhaseList takes a LotteryPhaseQueryParam, so a fresh one is created and
        // filled from the incoming param first.
        LotteryPhaseQueryParam queryParam = new LotteryPhaseQueryParam();
        // Spring's copyProperties copies only properties whose names and types match on both
        // beans, so any field that only LotteryPhaseQueryParam declares stays at its initial value
        // here, while phase/history binds it straight from the request.
        BeanUtils.copyProperties(param, queryParam);
        return ResponseJson.ok(lotteryPhaseService.getCompletePhaseList(queryParam));
    }

    @ApiOperation("2-10-5 我参与的活动列表")
    @GetMapping("history")
    @ApiVersion(1)
    public ResponseJson<PageWarper<LotteryHistoryDTO>> history(LotteryQueryParam param) {
        return ResponseJson.ok(lotteryParticipantService.getHistoryPhaseList(param));
    }

    @ApiOperation("2-10-6 活动某一期详情")
    @GetMapping("phase/detail")
    @ApiVersion(1)
    public ResponseJson<LotteryPhaseDetailDTO> detail(LotteryPhaseQueryParam param) {
        return ResponseJson.ok(lotteryPhaseService.getDetail(param));
    }

    @ApiOperation("2-10-7 活动某一期参与者分页查询")
    @GetMapping("phase/participant")
    @ApiVersion(1)
    public ResponseJson<PageWarper<LotteryParticipantDTO>> participant(LotteryPhaseQueryParam param) {
        return ResponseJson.ok(lotteryParticipantService.getParticipantList(param));
    }

    @ApiOperation("2-10-8 某一期活动中奖结果计算公示")
    @GetMapping("phase/cal/{phaseId}")
    @ApiVersion(1)
    public ResponseJson<LotteryWinnerCalDTO> cal(@PathVariable("phaseId") Long phaseId) {
        // phaseId is taken from the path and passed as is to the draw service, which builds the
        // winner calculation display.
        return ResponseJson.ok(lotteryDrawService.getCalProcess(phaseId));
    }


    @ApiOperation("2-10-9 活动往期结果查询")
    @GetMapping("phase/history")
    @ApiVersion(1)
    public ResponseJson<PageWarper<LotteryCompleteDTO>> phaseHistory(LotteryPhaseQueryParam param) {
        // Shares getCompletePhaseList with complete, but binds LotteryPhaseQueryParam directly, so
        // every property it has can be set from the query string.
        return ResponseJson.ok(lotteryPhaseService.getCompletePhaseList(param));
    }


}
