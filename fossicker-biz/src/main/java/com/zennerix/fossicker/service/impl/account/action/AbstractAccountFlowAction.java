/*
 * Moves money between a user's account balances through a shared frame. execute runs a subclass's
 * doExecute. On success it clears the user's account cache through AccountService; on a false
 * result it logs the request as JSON. Subclasses build a partial UserAccountBean holding the id
 * and only the fields they change, save it through updateUserAccountWithVersion with the version
 * read earlier, and write ledger rows with addRecord only after that save reports success. The
 * mappers, sequence generator and account service are filled by Spring injection, so instances
 * must come from the container.
 */
package com.zennerix.fossicker.service.impl.account.action;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.enums.UserAccountRecordSourceEnum;
import com.zennerix.fossicker.enums.UserAccountRecordTypeEnum;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.user.domain.UserAccountMapper;
import com.zennerix.fossicker.user.domain.UserAccountRecordMapper;
import com.zennerix.fossicker.user.model.bo.AccountFlowActionBO;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.entity.UserAccountRecordBean;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractAccountFlowAction implements AccountFlowAction {
    private static final Logger log = LoggerFactory.getLogger(AbstractAccountFlowAction.class);

    /**
     * 账户Mapper
     */
    @Autowired
    protected UserAccountMapper userAccountMapper;

    /**
     * 账户流水
     */
    @Autowired
    private UserAccountRecordMapper userAccountRecordMapper;

    /**
     * 序列生成器
     */
    @Autowired
    protected SequenceCreater sequenceCreater;

    /**
     * 提交方法
     * @param actionBO 入参
     * @return 提交结果
     */
    protected abstract boolean doExecute(AccountFlowActionBO actionBO);

    @Autowired
    private AccountService accountService;

    /**
     * An exception thrown by doExecute passes straight out of this method, so neither the cache
     * clear nor the failure log runs in that case; only a plain false return is logged.
     */
    @Override
    public boolean execute(AccountFlowActionBO actionBO) {
        boolean result = doExecute(actionBO);
        if (result) {
            accountService.clearAccountCache(actionBO.getUserId());
        } else {
            log.info("执行金额变更失败，请求参数：{}", JSON.toJSONString(actionBO));
        }
        return result;
    }

    /**
     * 新增账户变动记录
     * @param amount 变化金额（加款为正，减款为负）
     * @param type 账户类型
     * @param userId 目标用户ID
     * @return 账户变动记录
     */
    protected UserAccountRecordBean addRecord(BigDecimal amount, UserAccountRecordTypeEnum type, Long userId) {
        // Each record gets a fresh id from sequenceCreater and the current time. This overload
        // leaves source unset, and a null type throws NullPointerException at getCode.
        UserAccountRecordBean accountRecordBean = UserAccountRecordBean.builder()
                .amount(amount)
                .createTime(new Date())
                .id(sequenceCreater.nextLongId())
                .type(type.getCode())
                .userId(userId)
                .build();
        userAccountRecordMapper.insertSelective(accountRecordBean);
        return accountRecordBean;
    }

    /**
     * 新增账户变动记录
     * @param amount 变化金额（加款为正，减款为负）
     * @param type 账户类型
     * @param source 来源
     * @param userId 目标用户ID
     * @return 账户变动记录
     */
    protected UserAccountRecordBean addRecord(BigDecimal amount, UserAccountRecordTypeEnum type, UserAccountRecordSourceEnum source, Long userId) {
        UserAccountRecordBean accountRecordBean = UserAccountRecordBean.builder()
                .amount(amount)
                .createTime(new Date())
                .id(sequenceCreater.nextLongId())
                .type(type.getCode())
                .source(source.getCode())
                .userId(userId)
                .build();
        userAccountRecordMapper.insertSelective(accountRecordBean);
        return accountRecordBean;
    }

    /**
     * 乐观锁更新账户金额
     * @param update 更新参数
     * @param version 版本号
     * @return 更新结果
     */
    protected boolean updateUserAccountWithVersion(UserAccountBean update, Long version) {
        // The caller passes the version it read along with the account. A returned row count of
        // zero or below is logged as a warning and reported as false, and every action in this
        // package then skips its ledger rows.
        update.setModifyTime(new Date());
        update.setVersion(version);
        int updated = userAccountMapper.updateByPrimaryKeyAndVersionSelective(update);
        if (updated <= 0) {
            log.warn("更新账号失败，更新参数：{},version:{}", update, version);
        }
        return updated > 0;
    }

}
