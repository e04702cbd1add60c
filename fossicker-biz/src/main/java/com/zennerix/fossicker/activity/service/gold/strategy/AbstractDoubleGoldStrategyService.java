/*
 * Shared base for doubling strategies. addGold credits the doubled gold through goldRebate with
 * flow type DOUBLE_AWARD and throws if the credit fails. showGoldNum gives the number shown to the
 * client. The account facade is field-injected, so subclasses need no constructor argument for it.
 */
package com.zennerix.fossicker.activity.service.gold.strategy;

import com.zennerix.fossicker.activity.model.param.GoldDoubleParam;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 金币翻倍策略的公共部分：翻倍金币入账（记入用户最近一笔可翻倍的金币流水）、展示金币数
 */
@Slf4j
public abstract class AbstractDoubleGoldStrategyService implements DoubleGoldStrategyService {

    @Autowired
    private AccountFacadeService accountFacadeService;

    /**
     * 翻倍金币入账
     */
    protected void addGold(BigDecimal gold, GoldDoubleParam goldDoubleParam) {
        Message message = accountFacadeService.goldRebate(GoldRebateParam.builder()
                .userId(goldDoubleParam.getUserId())
                .amount(gold)
                .userGoldFlowType(UserGoldFlowTypeEnum.DOUBLE_AWARD)
                .build());
        // A non-success message becomes an IllegalStateException, so the calling strategy does not
        // continue as if the gold had been credited.
        if (!message.isSuccess()) {
            log.warn("用户[{}]翻倍金币[{}]入账失败: {}", goldDoubleParam.getUserId(), gold, message.getLastMessage());
            throw new IllegalStateException("翻倍金币入账失败: " + message.getLastMessage());
        }
    }

    /**
     * 返回给客户端展示的金币数
     */
    protected Integer showGoldNum(Integer gold, String curVer) {
        // Returns the gold unchanged and ignores curVer. Subclasses can override this protected
        // method.
        return gold;
    }
}
