/*
 * Removes from the candidate pop-up list every entry whose configured user type the requesting
 * user does not match. A stream predicate returns true for each entry to drop, asking the user and
 * VIP facade services about the request's user ID. The dropped entries are gathered first and
 * removed from the shared list afterwards, so the list is not changed while it is being streamed.
 * Entries with user type 0 always survive.
 */
package com.zennerix.fossicker.base.service.impl.popup.interceptor;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.service.impl.popup.AbstractPopUpWindowsInterceptor;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.order.facade.service.OrderFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.tools.BitOperatorUtil;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * 用户类型过滤器
 *
 */
@PopUpProcess
public class UserTypePopUpWindowsInterceptor extends AbstractPopUpWindowsInterceptor {

    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Autowired
    private OrderFacadeService orderFacadeService;

    @Autowired
    private VipFacadeService vipFacadeService;

    @Override
    protected void doInvoke(FilterPopUpWindowsBO popUpWindows) {
        // Collecting into a separate list and calling removeAll afterwards avoids changing the
        // source list mid-stream; removeAll goes by equals, so any entry equal to a dropped one is
        // removed too.
        List<CommonPopUpWindowsEntry> removeList = popUpWindows.getPopUpWindows().stream()
                .filter(p -> {
                    // A pop-up with no user type configured is dropped, while type 0 on the next
                    // check means no restriction.
                    if (Objects.isNull(p.getUserType())) {
                        return true;
                    }
                    if(p.getUserType() == (byte) 0){
                        return false;
                    }
                    // Every non-zero type needs a user to test, so a request without a user ID
                    // loses all of these pop-ups.
                    if (Objects.isNull(popUpWindows.getParam().getUserId())) {
                        return true;
                    }
                    switch (p.getUserType()) {
                        case 1:
                            // Type 1 keeps the pop-up only for novice users; type 2 keeps it only
                            // for non-novice users.
                            return !userInfoFacadeService.isNoviceUser(popUpWindows.getParam().getUserId());
                        case 2:
                            return userInfoFacadeService.isNoviceUser(popUpWindows.getParam().getUserId());
                        case 3:
                            // Type 3 drops it for users whose getJudgeMarker value has the
                            // COMMODITY_ORDERED bit set, and type 4 drops it for users without
                            // that bit; in both cases a user that cannot be found keeps the
                            // pop-up.
                            UserInfoDto user = userInfoFacadeService.getUserById(popUpWindows.getParam().getUserId());
                            return Objects.nonNull(user)
                                    && BitOperatorUtil.getBitAsBoolean(user.getJudgeMarker(), UserJudgeMarkerEnum.COMMODITY_ORDERED.getIndex());
                        case 4:
                            UserInfoDto user2 = userInfoFacadeService.getUserById(popUpWindows.getParam().getUserId());
                            return Objects.nonNull(user2) &&
                                    !BitOperatorUtil.getBitAsBoolean(user2.getJudgeMarker(), UserJudgeMarkerEnum.COMMODITY_ORDERED.getIndex());
                        case 5:
                            // Type 5 treats the stored ID list as an allow list: a user outside a
                            // non-empty list loses the pop-up (list [7, 9] drops it for user 8),
                            // and a list that parses to null or empty drops it for everyone.
                            final List<Long> userIds = JSON.parseArray(p.getUserIds(), Long.class);
                            if (!CollectionUtils.isEmpty(userIds)) {
                                return !userIds.contains(popUpWindows.getParam().getUserId());
                            }
                            return true;
                        case 6:
                            // Type 6 drops the pop-up only when the VIP status equals the
                            // VIP_FOREVER type; type 7 drops it for VIP users, type 8 for non-VIP
                            // users, and unknown types are dropped.
                            final Byte vipStatus = vipFacadeService.getVipStatus(popUpWindows.getParam().getUserId());
                            return Objects.equals(vipStatus, (byte) VipTypeEnum.VIP_FOREVER.getType());
                        case 7:
                            return vipFacadeService.isVip(popUpWindows.getParam().getUserId());
                        case 8:
                            return !vipFacadeService.isVip(popUpWindows.getParam().getUserId());
                        default:
                            return true;
                    }
                })
                .peek(p -> {
                    if (log.isDebugEnabled()) {
                        log.debug("用户类型过滤器，过滤弹窗: {}", p.getName());
                    }
                })
                .collect(Collectors.toList());
        popUpWindows.getPopUpWindows().removeAll(removeList);
    }
}
