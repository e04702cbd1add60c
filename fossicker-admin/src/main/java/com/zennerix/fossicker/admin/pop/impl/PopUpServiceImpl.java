/*
 * Admin-side management of pop-up windows: a paged listing with a status derived from the current
 * time, detail lookup, create, update, soft delete, and storing view and click counts. Each write
 * goes through the windows mapper and then clears the pop-up cache through PopUpCacheService by
 * window id. Update also clears the cache for the old rule's position. Create and update both look
 * up a rule to get a position and call moveOrder before writing.
 */
package com.zennerix.fossicker.admin.pop.impl;

import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsMapper;
import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsRuleExtendMapper;
import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsStatisticMapper;
import com.zennerix.fossicker.admin.pop.PopUpCacheService;
import com.zennerix.fossicker.admin.pop.PopUpService;
import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindows;
import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsRule;
import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsStatistic;
import com.zennerix.fossicker.model.param.pop.PopUpCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpListParam;
import com.zennerix.fossicker.model.param.pop.PopUpUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpWindowsDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpWindowsListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PopUpServiceImpl implements PopUpService {

    @Autowired
    private CommonPopUpWindowsMapper commonPopUpWindowsMapper;
    @Autowired
    private CommonPopUpWindowsRuleExtendMapper commonPopUpWindowsRuleMapper;
    @Autowired
    private CommonPopUpWindowsStatisticMapper commonPopUpWindowsStatisticMapper;

    @Autowired
    private PopUpCacheService popUpCacheService;

    @Override
    public PageWarper<PopUpWindowsListVO> list(PopUpListParam param) {
        // Category is set to 3 on the caller's own param object before the query, the same value
        // create stores on new rows.
        param.setCategory((byte) 3);
        // PageHelper reads the paging settings from param and applies them to the one query run
        // inside doSelectPage, so the Page carries both rows and totals.
        Page<CommonPopUpWindows> page = PageHelper.startPage(param).doSelectPage(() -> commonPopUpWindowsMapper.listByParam(param));
        PageWarper pageWarper = new PageWarper(page);
        pageWarper.setList(page.getResult().stream().map(this::build).collect(Collectors.toList()));
        return pageWarper;
    }

    /**
     * Status is derived only when both start and end times are set; otherwise this method leaves
     * it unset.
     */
    private PopUpWindowsListVO build(CommonPopUpWindows popUpWindows) {
        PopUpWindowsListVO vo = new PopUpWindowsListVO();
        BeanUtils.copyProperties(popUpWindows, vo);
        if (Objects.nonNull(popUpWindows.getStartTime()) && Objects.nonNull(popUpWindows.getEndTime())) {
            // The current time is read on each call, so the same row can show another status on a
            // later listing; e.g. start 10:00, end 12:00, now 11:00 gives 2, and now 13:00 gives
            // 3.
            Date now = new Date();
            // 1 未开始 2 进行中 3 已结束
            if (now.before(popUpWindows.getStartTime())) {
                vo.setStatus(1);
            } else if (now.after(popUpWindows.getStartTime()) && now.before(popUpWindows.getEndTime())) {
                vo.setStatus(2);
            } else {
                vo.setStatus(3);
            }
        }
        return vo;
    }

    @Override
    public void updatePopUpStatistics(Long clickedTimes, Long viewedTimes, Long popUpId) {
        // Upsert keyed by pop-up id: a missing statistics row is inserted, and an existing one is
        // updated by its own id. The passed counts replace the stored ones; nothing is added to
        // old values.
        CommonPopUpWindowsStatistic commonPopUpWindowsStatistic = commonPopUpWindowsStatisticMapper.selectByPopUoId(popUpId);
        Date now = new Date();
        if (Objects.isNull(commonPopUpWindowsStatistic)) {
            CommonPopUpWindowsStatistic statistic = new CommonPopUpWindowsStatistic();
            statistic.setClickedTimes(clickedTimes);
            statistic.setPopUpWindowsId(popUpId);
            statistic.setViewedTimes(viewedTimes);
            statistic.setCreateTime(now);
            statistic.setModifyTime(now);
            commonPopUpWindowsStatisticMapper.insertSelective(statistic);
        } else {
            CommonPopUpWindowsStatistic update = new CommonPopUpWindowsStatistic();
            update.setClickedTimes(clickedTimes);
            update.setViewedTimes(viewedTimes);
            update.setModifyTime(now);
            update.setId(commonPopUpWindowsStatistic.getId());
            commonPopUpWindowsStatisticMapper.updateByPrimaryKeySelective(update);
        }
    }

    @Override
    public PopUpWindowsDetailVO detail(Long popUpid) {
        CommonPopUpWindows commonPopUpWindows = commonPopUpWindowsMapper.selectByPrimaryKey(popUpid);
        if (Objects.nonNull(commonPopUpWindows)) {
            return convert(commonPopUpWindows);
        }
        return null;
    }

    private PopUpWindowsDetailVO convert(CommonPopUpWindows popUpWindows) {
        PopUpWindowsDetailVO vo = new PopUpWindowsDetailVO();
        BeanUtils.copyProperties(popUpWindows, vo);
        return vo;
    }

    @Override
    public ResponseJson update(PopUpUpdateParam param) {
        CommonPopUpWindows before = commonPopUpWindowsMapper.selectByPrimaryKey(param.getId());
        if (Objects.isNull(before)) {
            return ResponseJson.badReqeuset("弹窗不存在");
        }
        CommonPopUpWindowsRule beforeRule = commonPopUpWindowsRuleMapper.selectByPrimaryKey(before.getRuleId());
        if (Objects.nonNull(beforeRule)) {
            // The old position's cache is cleared before the times are validated, so it is cleared
            // even when the request is then rejected. This also covers a window moving to a rule
            // at another position.
            popUpCacheService.clearPopUpCacheByPosition(beforeRule.getPosition());
        }
        // Without a rule id in the param the window keeps its old rule. A rule id that finds no
        // row means no reordering.
        CommonPopUpWindowsRule rule = Objects.isNull(param.getRuleId()) ? beforeRule : commonPopUpWindowsRuleMapper.selectByPrimaryKey(param.getRuleId());
        CommonPopUpWindows up = new CommonPopUpWindows();
        BeanUtils.copyProperties(param, up);
        // Times are merged before comparing: stored start 10:00 and end 12:00 with only end 09:00
        // in the param gives 10:00 after 09:00 and a bad request.
        Date startTime = Objects.nonNull(up.getStartTime()) ? up.getStartTime() : before.getStartTime();
        Date endTime = Objects.nonNull(up.getEndTime()) ? up.getEndTime() : before.getEndTime();
        if (Objects.nonNull(startTime) && Objects.nonNull(endTime) && startTime.after(endTime)) {
            return ResponseJson.badReqeuset("start time can't be after end time");
        }
        if (Objects.nonNull(rule)) {
            moveOrder(rule.getPosition().longValue(), param.getId(), param.getTOrder());
        }
        up.setModifyTime(new Date());
        if (StringUtils.isBlank(up.getName())) {
            up.setName(null);
        }
        commonPopUpWindowsMapper.updateByPrimaryKeySelective(up);
        popUpCacheService.clearPopUpCacheByPopUpId(up.getId());
        return ResponseJson.ok();
    }

    @Override
    public ResponseJson create(PopUpCreateParam param) {
        if (param.getStartTime().after(param.getEndTime())) {
            return ResponseJson.badReqeuset("start time can't be after end time");
        }
        CommonPopUpWindows commonPopUpWindows = new CommonPopUpWindows();
        BeanUtils.copyProperties(param, commonPopUpWindows);
        Date now = new Date();
        commonPopUpWindows.setCreateTime(now);
        commonPopUpWindows.setModifyTime(now);
        commonPopUpWindows.setCategory((byte) 3);
        CommonPopUpWindowsRule rule = commonPopUpWindowsRuleMapper.selectByPrimaryKey(param.getRuleId());
        if (Objects.isNull(rule)) {
            return ResponseJson.badReqeuset("rule does not exist");
        }
        // moveOrder runs before the insert, so the new window is not yet among the rows it finds.
        // While its id is null, a single match never equals it, and the slot is shifted.
        moveOrder(rule.getPosition().longValue(), commonPopUpWindows.getId(), commonPopUpWindows.gettOrder());
        commonPopUpWindowsMapper.insertSelective(commonPopUpWindows);
        popUpCacheService.clearPopUpCacheByPopUpId(commonPopUpWindows.getId());
        return ResponseJson.ok();
    }

    /**
     * 部分订单后移
     *
     * @param positionId 弹窗位置
     * @param windowId   当前弹窗id
     * @param order
     */
    private void moveOrder(Long positionId, Long windowId, Integer order) {
        // Holds the ids already using this order at this position. Example: only window 7 holds
        // order 2 and window 7 is saved with order 2, so nothing moves; if window 5 holds it, or
        // two windows do, the mapper's moveOrder runs.
        List<Long> existsWindow = commonPopUpWindowsMapper.existsWindow(positionId, order);
        if (!CollectionUtils.isEmpty(existsWindow)) {
            if (!(existsWindow.size() == 1 && existsWindow.stream().anyMatch(id -> id.equals(windowId)))) {
                commonPopUpWindowsMapper.moveOrder(positionId, order);
            }
        }
    }

    @Override
    public ResponseJson delete(Long id) {
        Date now = new Date();
        // Soft delete: only the id, delete flag, delete time and modify time are set, so the row
        // is marked rather than removed; no existence check is made.
        CommonPopUpWindows up = new CommonPopUpWindows();
        up.setId(id);
        up.setDeleteTime(now);
        up.setModifyTime(now);
        up.setDeleteFlag(Boolean.TRUE);
        commonPopUpWindowsMapper.updateByPrimaryKeySelective(up);
        popUpCacheService.clearPopUpCacheByPopUpId(id);
        return ResponseJson.ok();
    }
}
