/*
 * Lists a user's telephone-charge records as a page, lets a user claim one charge, reports the
 * user's unused charge balance, and hands last month's charges to the account service as expired.
 * Claims run under a distributed lock held per charge id: the record is checked, credited through
 * the account service, and only then marked USED. The list and claim flows both read Redis hashes
 * keyed by user id: a stored start date for the list, and today's video count for the claim.
 */
package com.zennerix.fossicker.activity.service.telephonecharge.impl;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.domain.ActivityTelephoneChargeMapper;
import com.zennerix.fossicker.activity.enums.TelephoneChargeStatusEnum;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.TelephoneChargeListDTO;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.UseTelephoneChargeDTO;
import com.zennerix.fossicker.activity.model.dto.telephonecharge.UserTelephoneChargeDTO;
import com.zennerix.fossicker.activity.model.entry.ActivityTelephoneCharge;
import com.zennerix.fossicker.activity.model.param.telephonecharge.TelephoneChargeListParam;
import com.zennerix.fossicker.activity.service.telephonecharge.TelephoneChargeService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.param.TelephoneChargeAddParam;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.page.PageMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 话费业务实现层
 */
@Slf4j
@Service
@AllArgsConstructor
public class TelephoneChargeServiceImpl implements TelephoneChargeService {

    /**
     * Reads the charge rows for listing, claiming and expiry, and writes the USED status and used
     * time.
     */
    private final ActivityTelephoneChargeMapper activityTelephoneChargeMapper;

    /**
     * Reads two Redis hashes, both keyed by user id: the stored start date used in getList and the
     * per-day video counts used in useTelephoneCharge.
     */
    private final RedisHashMapAdapter redisHashMapAdapter;

    private final AccountFacadeService accountFacadeService;

    /**
     * Held per charge id for the whole claim; the lock and unlock calls must pass the same request
     * id.
     */
    private final DistributedLock distributedLock;

    /**
     * Makes a fresh request id for each claim, so that an unlock only releases the lock that this
     * call took.
     */
    private final SequenceCreater sequenceCreater;

    @Override
    public PageWarper<TelephoneChargeListDTO> getList(TelephoneChargeListParam telephoneChargeListParam) {
        // A missing status filter becomes 0 before the query, so the mapper never gets a null
        // status.
        if (Objects.isNull(telephoneChargeListParam.getStatus())) {
            telephoneChargeListParam.setStatus(0);
        }
        // PageHelper applies the param's page number and size to this one select, and the returned
        // Page holds both the rows and the total count.
        Page<ActivityTelephoneCharge> activityTelephoneChargePageWarper = PageMethod.startPage(telephoneChargeListParam)
                .doSelectPage(() -> activityTelephoneChargeMapper.getActivityTelephoneChargeList(telephoneChargeListParam));

        List<ActivityTelephoneCharge> activityTelephoneChargeList = activityTelephoneChargePageWarper.getResult();
        List<TelephoneChargeListDTO> chargeListDTOS = new ArrayList<>();
        KeyGenerator key = ActivityRedisKeyConstant.USER_EXIST_COST_LIST.copy();
        // The user id must be non-null, because it is turned into the hash field. If the field is
        // absent or blank, both dates stay null.
        String isExistSeeCostDate = redisHashMapAdapter.get(key, telephoneChargeListParam.getUserId().toString(), String.class);

        Date firstInitDate = null;

        Date secondDate = null;

        if (StringUtils.isNotBlank(isExistSeeCostDate)) {
            firstInitDate = DateUtils.parseDate(isExistSeeCostDate);
            // For example, if the stored date is the 5th of a month, secondDate is the 5th of the
            // next month.
            secondDate = org.apache.commons.lang3.time.DateUtils.addMonths(firstInitDate, 1);
        }
        boolean firstMonthTelephoneCharge = false;
        for (int i = 0; i < activityTelephoneChargeList.size(); i++) {
            TelephoneChargeListDTO telephoneChargeListDTO = new TelephoneChargeListDTO();
            ActivityTelephoneCharge activityTelephoneCharge = activityTelephoneChargeList.get(i);
            // The period dates and day counts are filled in only on the first page; rows on later
            // pages carry only the common fields.
            if (telephoneChargeListParam.getPageNum() == 1) {
                // Only the first row, and only when it is not a first-month charge, gets its use
                // period. It also gets its day counts unless secondDate falls inside that period,
                // inclusive at both ends.
                if (!activityTelephoneCharge.getFirstMonth() && i == 0) {
                    boolean isSecondMonth = Objects.nonNull(secondDate) && (secondDate.getTime() >= activityTelephoneCharge.getUseStartDate().getTime()
                            && secondDate.getTime() <= activityTelephoneCharge.getUseEndDate().getTime());
                    if (!isSecondMonth) {
                        telephoneChargeListDTO.setTodayNum(activityTelephoneCharge.getTodayNum());
                        telephoneChargeListDTO.setFinishDayNum(activityTelephoneCharge.getFinishDayNum());
                        telephoneChargeListDTO.setNeedDayNum(activityTelephoneCharge.getNeedDayNum());
                    }
                    telephoneChargeListDTO.setUseStartDate(activityTelephoneCharge.getUseStartDate());
                    telephoneChargeListDTO.setUseEndDate(activityTelephoneCharge.getUseEndDate());
                }
                // The flag carries over from the previous row, so the row that directly follows a
                // first-month charge also gets its use period shown.
                if (firstMonthTelephoneCharge) {
                    telephoneChargeListDTO.setUseStartDate(activityTelephoneCharge.getUseStartDate());
                    telephoneChargeListDTO.setUseEndDate(activityTelephoneCharge.getUseEndDate());
                    firstMonthTelephoneCharge = false;
                }
                if (activityTelephoneCharge.getFirstMonth()) {
                    firstMonthTelephoneCharge = true;
                }
            }
            // The id is sent as a string, and the used and expired times are sent for every row on
            // every page.
            telephoneChargeListDTO.setId(activityTelephoneCharge.getId().toString());
            telephoneChargeListDTO.setUserId(activityTelephoneCharge.getUserId());
            telephoneChargeListDTO.setStatus(activityTelephoneCharge.getStatus());
            telephoneChargeListDTO.setAmount(activityTelephoneCharge.getAmount());
            telephoneChargeListDTO.setUsedDate(activityTelephoneCharge.getUsedTime());
            telephoneChargeListDTO.setExpireDate(activityTelephoneCharge.getExpiredTime());
            chargeListDTOS.add(telephoneChargeListDTO);
        }
        // The Page keeps its paging totals, but its entity list is replaced by the built DTOs.
        PageWarper pageWarper = new PageWarper(activityTelephoneChargePageWarper);
        pageWarper.setList(chargeListDTOS);
        return pageWarper;
    }

    @Override
    public UseTelephoneChargeDTO useTelephoneCharge(Long userId, Long id) {
        // Claims of one charge run one at a time, and each reads the row under the lock, so a
        // second claim sees the USED status the first one writes.
        String requestId = sequenceCreater.nextStringId();
        String lockKey = ActivityRedisKeyConstant.USE_TELEPHONE_CHARGE_LOCK.copy().appendKey(id).gen();
        // If another claim on the same charge id holds the lock, this call returns -1 at once,
        // without waiting.
        if (!distributedLock.lock(lockKey, requestId)) {
            return UseTelephoneChargeDTO.builder().status(-1).msg("该月话费正在领取").build();
        }
        try {
            ActivityTelephoneCharge activityTelephoneCharge = activityTelephoneChargeMapper.selectByPrimaryKey(id);
            // A missing record and a record owned by another user give the same -1 answer.
            if (Objects.isNull(activityTelephoneCharge) || !Objects.equals(activityTelephoneCharge.getUserId(), userId)) {
                return UseTelephoneChargeDTO.builder().status(-1).msg("信息不存在").build();
            }
            if (Objects.equals(activityTelephoneCharge.getStatus(), TelephoneChargeStatusEnum.USED.getStatus())) {
                return UseTelephoneChargeDTO.builder().status(-1).msg("该月话费已被领取").build();
            }
            // A first-month charge is credited at once, whatever its status or day counts. The
            // status becomes USED only after the account service reports success, so a failed
            // credit leaves the charge open to claim again.
            if (activityTelephoneCharge.getFirstMonth()) {
                if (!addWithdrawalTelephoneCharge(activityTelephoneCharge.getAmount(), activityTelephoneCharge.getUserId(), id)) {
                    return UseTelephoneChargeDTO.builder().status(-1).msg("操作账户失败").build();
                }
                updateTelephoneChargeStatus(activityTelephoneCharge.getId(), TelephoneChargeStatusEnum.USED.getStatus());
                return UseTelephoneChargeDTO.builder().status(3).msg("10元").build();
            }
            // A charge still in SHOW status, and not a first-month one, returns 2 and changes
            // nothing.
            if (Objects.equals(activityTelephoneCharge.getStatus(), TelephoneChargeStatusEnum.SHOW.getStatus())) {
                return UseTelephoneChargeDTO.builder().status(2).msg("本次话费下月可使用").build();
            }
            // Enough finished days lets the charge be credited and marked USED, in the same order
            // as the first-month case above.
            if (activityTelephoneCharge.getFinishDayNum() >= activityTelephoneCharge.getNeedDayNum())  {
                if (!addWithdrawalTelephoneCharge(activityTelephoneCharge.getAmount(), activityTelephoneCharge.getUserId(), id)) {
                    return UseTelephoneChargeDTO.builder().status(-1).msg("操作账户失败").build();
                }
                updateTelephoneChargeStatus(activityTelephoneCharge.getId(), TelephoneChargeStatusEnum.USED.getStatus());
                return UseTelephoneChargeDTO.builder().status(3).msg("10元").build();
            }
            // Today's video count is read from a hash whose key includes today's formatted date,
            // so the count starts again each day.
            KeyGenerator key = ActivityRedisKeyConstant.COST_SEE_VIDEO_NUM.copy().appendKey(DateUtils.formatDate(new Date()));
            Integer num = redisHashMapAdapter.get(key, userId.toString(), Integer.class);
            if (Objects.isNull(num)) {
                return UseTelephoneChargeDTO.builder().status(0).msg("每日看视频使用话费").build();
            }
            // For example, with todayNum 3, a count of 3 or more returns 1, and a count of 2 or no
            // count at all returns 0.
            if (num >= activityTelephoneCharge.getTodayNum()) {
                return UseTelephoneChargeDTO.builder().status(1).msg("今日看视频已完成").build();
            } else {
                return UseTelephoneChargeDTO.builder().status(0).msg("每日看视频使用话费").build();
            }
        } finally {
            // The unlock runs on every return path, including the early -1 answers inside the try.
            distributedLock.unlock(lockKey, requestId);
        }
    }

    @Override
    public UserTelephoneChargeDTO getUserTelephoneChargeInfo(Long userId) {
        AccountDetailDto userAccountInfoCash = accountFacadeService.getUserAccountInfoCash(userId);
        UserTelephoneChargeDTO userTelephoneChargeDTO = new UserTelephoneChargeDTO();
        // A user with no account record shows a balance of zero rather than null.
        userTelephoneChargeDTO.setNotUseMoney(Objects.isNull(userAccountInfoCash) ?
                new BigDecimal(0) : userAccountInfoCash.getValidChargeCash());
        return userTelephoneChargeDTO;
    }

    @Override
    public void updateUserAccountTelephoneCharge() {
        //获取上个月数据
        Date date = org.apache.commons.lang3.time.DateUtils.addMonths(new Date(), -1);
        // The mapper picks the rows using a date one month before now. Each returned row is then
        // sent to the account service with its amount and its id as the relation id.
        List<ActivityTelephoneCharge> expireCostUserList = activityTelephoneChargeMapper.getExpireCostUserList(date);
        // Each user has its own try. One exception is only logged, and the remaining users are
        // still processed.
        expireCostUserList.forEach(activityTelephoneCharge -> {
            try {
                accountFacadeService.addExpireTelephoneCharge(TelephoneChargeAddParam.builder().amount(activityTelephoneCharge.getAmount())
                        .userId(activityTelephoneCharge.getUserId())
                        .cashFlowType(UserCashFlowTypeEnum.CHARGE_INCREMENT)
                        .relationId(activityTelephoneCharge.getId()).build());
            } catch (Exception e) {
                log.error("获取上个月还是使用状态的话费，更新为失效话费出错, userId: {}", activityTelephoneCharge.getUserId(), e);
            }
        });
    }

    /**
     * A selective update writes only the fields set here (status and used time, matched by id), so
     * the other columns of the row keep their values.
     */
    private void updateTelephoneChargeStatus(Long id, Byte status) {
        ActivityTelephoneCharge record = new ActivityTelephoneCharge();
        record.setId(id);
        record.setStatus(status);
        record.setUsedTime(new Date());
        activityTelephoneChargeMapper.updateByPrimaryKeySelective(record);
    }

    /**
     * Turns a failed answer or any exception from the account service into FALSE, so callers never
     * see it thrown.
     */
    private Boolean addWithdrawalTelephoneCharge(BigDecimal amount, Long userId, Long relationId) {
        try {
            // The charge id is sent as the relation id, and the result is taken from the
            // response's success flag.
            return accountFacadeService.addWithdrawalTelephoneCharge(TelephoneChargeAddParam.builder()
                    .amount(amount)
                    .userId(userId)
                    .cashFlowType(UserCashFlowTypeEnum.CHARGE_INCREMENT)
                    .relationId(relationId).build()).isSuccess();
        } catch (Exception e) {
            log.error("");
            return Boolean.FALSE;
        }
    }
}
