/*
 * Fills the home lottery popup's client payload with the current top lottery. postInvoke adds no
 * filtering, so visibility is left to the base process. afterCompletion fetches the top lottery
 * once, only when this process was granted entries, and writes it as JSON ext on each of those
 * entries. doClose records the close and raises the show count.
 */
package com.zennerix.fossicker.base.service.impl.popup.process.lottery.homepage;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.LotteryFacadeService;
import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.base.bo.FilterPopUpWindowsBO;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.enums.PopUpEnum;
import com.zennerix.fossicker.base.enums.PopUpProcessOrderEn;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.service.impl.popup.annotation.PopUpProcess;
import com.zennerix.fossicker.base.service.impl.popup.process.AbstractPopUpWindowsProcess;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

/**
 * 首页抽奖弹窗检测流程类
 *
 */
@PopUpProcess(special = PopUpEnum.LOTTERY_HOME, order = PopUpProcessOrderEn.CUSTOM)
public class LotteryHomepageWindowsProcess extends AbstractPopUpWindowsProcess {

    @Autowired
    private LotteryFacadeService lotteryFacadeService;

    @Override
    protected void postInvoke(final FilterPopUpWindowsBO popUpWindows) {
        // 扩展能力；
    }

    @Override
    protected void afterCompletion(FilterPopUpWindowsBO popUpWindows) {
        // 获得当前类所获得的权限； 和po ext手动赋值
        List<CommonPopUpWindowsEntry> commonPopUpWindowsEntryList = (List<CommonPopUpWindowsEntry>) popUpWindows.getParam("CURRENT_PROCESS_SUPPORT_POP_UP_KEY");
        // param参数ext组装需要的参数，传递给客户端
        if (!CollectionUtils.isEmpty(commonPopUpWindowsEntryList)) {
            // Fetched outside the loop, so one facade call serves every entry.
            LotteryDTO topLottery = lotteryFacadeService.getTopLottery();
            commonPopUpWindowsEntryList.forEach(p -> {
                // 组装返回客户端的参数；
                if (null != topLottery) {
                    p.setExt(JSON.toJSONString(topLottery));
                }
            });
        }
    }

    @Override
    protected void doClose(PopUpWindowsCloseParam param) {
        Long popId = getPopId(param);
        // Without a popup id the close is only logged and no count changes.
        if (Objects.isNull(popId)) {
            log.warn("未获取到弹窗id，无法记录 全名大抽奖首页 弹窗弹出, type: {}, popIp: {}", param.getType(), param.getPopUpId());
            return;
        }
        // The user id is passed as text, so 42 becomes "42".
        closeAndIncrementTimes(popId, Objects.toString(param.getUserId()));
    }

    @Data
    public class LotteryHomepageExt {
        private Long lotteryId;
    }
}
