/*
 * Serves a user's withdrawal screens. It reads withdrawal flow records and maps each one to a
 * display DTO. It also builds the gold withdrawal menu from JSON option lists held in
 * configuration, adding per-user data: how often each activity amount was already withdrawn, how
 * many sign-in days are still missing, and whether newbie options apply. Commission and gold
 * withdrawal requests are handed straight to the account business service. Apart from the injected
 * collaborators the class keeps no state, so every call reads fresh data from the mappers, facades
 * and properties.
 */
package com.zennerix.fossicker.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.ActivitySignFacadeService;
import com.zennerix.fossicker.activity.facade.ActivityWithdrawFacadeService;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawDto;
import com.zennerix.fossicker.config.UserGoldProperties;
import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.enums.AccountWithdrawTypeEnum;
import com.zennerix.fossicker.enums.ThirdpartyWithdrawStatusEnum;
import com.zennerix.fossicker.enums.WithdrawPayChannelEnum;
import com.zennerix.fossicker.service.NewbieGoldWithdrawService;
import com.zennerix.fossicker.service.ThridpartWithdrawFlowService;
import com.zennerix.fossicker.service.impl.account.AccountBusinessService;
import com.zennerix.fossicker.user.domain.ThridpartWithdrawFlowMapper;
import com.zennerix.fossicker.user.domain.UserAccountMapper;
import com.zennerix.fossicker.user.model.dto.GoldWithdrawListDto;
import com.zennerix.fossicker.user.model.dto.WithdrawDto;
import com.zennerix.fossicker.user.model.entity.ThridpartWithdrawFlowBean;
import com.zennerix.fossicker.user.model.entity.UserAccountBean;
import com.zennerix.fossicker.user.model.param.CommissionWithdrawParam;
import com.zennerix.fossicker.user.model.param.GoldWithdrawParam;
import com.zennerix.fossicker.user.model.param.WithdrawPageParam;
import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawDetailBean;
import com.zennerix.fossicker.user.model.vo.GoldNormalWithdrawDetailBean;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThridpartWithdrawFlowServiceImpl implements ThridpartWithdrawFlowService {

    private static final Logger log = LoggerFactory.getLogger(ThridpartWithdrawFlowServiceImpl.class);
    private final UserAccountMapper userAccountMapper;
    private final ThridpartWithdrawFlowMapper thridpartWithdrawFlowMapper;
    protected final SequenceCreater sequenceCreater;
    private final AccountBusinessService accountBusinessService;
    private final UserGoldProperties userGoldProperties;
    private final ActivityWithdrawFacadeService activityWithdrawFacadeService;
    private final NewbieGoldWithdrawService newbieGoldWithdrawService;
    private final ActivitySignFacadeService activitySignFacadeService;
    private final UserWithdrawProperties userWithdrawProperties;

    @Autowired
    public ThridpartWithdrawFlowServiceImpl(UserAccountMapper userAccountMapper,
                                            ThridpartWithdrawFlowMapper thridpartWithdrawFlowMapper,
                                            SequenceCreater sequenceCreater,
                                            AccountBusinessService accountBusinessService,
                                            UserGoldProperties userGoldProperties,
                                            ActivityWithdrawFacadeService activityWithdrawFacadeService,
                                            NewbieGoldWithdrawService newbieGoldWithdrawService,
                                            ActivitySignFacadeService activitySignFacadeService,
                                            UserWithdrawProperties userWithdrawProperties) {
        this.userAccountMapper = userAccountMapper;
        this.thridpartWithdrawFlowMapper = thridpartWithdrawFlowMapper;
        this.sequenceCreater = sequenceCreater;
        this.accountBusinessService = accountBusinessService;
        this.userGoldProperties = userGoldProperties;
        this.activityWithdrawFacadeService = activityWithdrawFacadeService;
        this.newbieGoldWithdrawService = newbieGoldWithdrawService;
        this.activitySignFacadeService = activitySignFacadeService;
        this.userWithdrawProperties = userWithdrawProperties;
    }


    /**
     * Passes the page parameter unchanged to the mapper's user lookup and converts each row,
     * keeping the mapper's order; an empty result gives an empty list.
     */
    @Override
    public List<WithdrawDto> listWithdrawRecord(WithdrawPageParam param) {

        final List<ThridpartWithdrawFlowBean> thridpartWithdrawFlowBeans
                = thridpartWithdrawFlowMapper.listByUserId(param);

        return thridpartWithdrawFlowBeans.stream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    /**
     * Turns one flow row into a display DTO. The channel, state and withdraw type codes become
     * their enum descriptions, and the payment time is parsed with DateUtils. The raw state code
     * is kept next to its title.
     */
    private WithdrawDto convert(ThridpartWithdrawFlowBean withdrawFlowBean) {
        return WithdrawDto.builder().amount(withdrawFlowBean.getAmount())
                .createTime(withdrawFlowBean.getCreateTime())
                .paymentTime(DateUtils.parseDateTime(withdrawFlowBean.getPaymentTime()))
                .payChannelTitle(WithdrawPayChannelEnum.getDesByCode(withdrawFlowBean.getPayChannel()))
                .state(withdrawFlowBean.getState())
                .stateTitle(ThirdpartyWithdrawStatusEnum.getDisplayNameByCode(withdrawFlowBean.getState()))
                .withdrawTypeTitle(AccountWithdrawTypeEnum.getDesByCode(withdrawFlowBean.getWithdrawType()))
                .predictDate(DateUtils.addField(withdrawFlowBean.getCreateTime(),
                        Calendar.DATE, userWithdrawProperties.getWithdrawApplyDays()))
                .build();
    }

    @Override
    public GoldWithdrawListDto getGoldWithdrawList(Long userId) {
        final UserAccountBean userAccountBean = userAccountMapper.selectByUserId(userId);
        // A user with no account row is shown zero usable gold instead of causing a failure.
        Long usableGold = 0L;
        if (userAccountBean != null) {
            usableGold = userAccountBean.getUsableGold();
        }
        // The same newbie check is made again inside getActivityWithdraw, which uses it to put the
        // newbie option at the front of the activity list.
        boolean newbieFlag = newbieGoldWithdrawService.isAvailableNewbie(userId);
        return GoldWithdrawListDto.builder().activityList(getActivityWithdraw(userId))
                .normalList(getNormalWithdraw(userId))
                .usableGold(usableGold)
                .newbieFlag(newbieFlag)
                .newbieList(newbieGoldWithdrawService.getNewbieGoList(userId))
                .build();
    }

    @Override
    public List<GoldActivityWithdrawDetailBean> getActivityWithdraw(Long userId) {

        // The options are parsed anew from the configured JSON string on every call. The per-user
        // counters set below are therefore written to a fresh list and do not carry over between
        // users or calls.
        final List<GoldActivityWithdrawDetailBean> goldActivityWithdrawDetailBeans
                = JSON.parseArray(userGoldProperties.getActivityWithdraw(), GoldActivityWithdrawDetailBean.class);

        final List<ActivityWithdrawDto> activityWithdrawDtos = activityWithdrawFacadeService.list(userId);

        // The signed-day count is read once and copied into a final local so the lambda below can
        // use it.
        Integer signDays = 0;
        signDays = activitySignFacadeService.getSignedDay(userId);

        final Integer finalSignDays = signDays;
        goldActivityWithdrawDetailBeans.forEach(withdrawDetail -> {
            // Times starts at zero and gains one for each past activity withdrawal whose amount
            // has the same int value. For example, past amounts 1, 1 and 5 give the option with
            // amount 1 a count of 2 and the option with amount 5 a count of 1.
            withdrawDetail.setTimes(0);
            activityWithdrawDtos.stream().filter(activityWithdrawDto ->
                    activityWithdrawDto.getAmount().intValue() == withdrawDetail.getAmount().intValue())
                    .forEach(activityWithdrawDto -> withdrawDetail.setTimes(withdrawDetail.getTimes() + 1));

            // Missing days are the option's required days minus the days already signed, clamped
            // at zero. With 7 required, 3 signed gives 4 and 10 signed gives 0.
            int days = withdrawDetail.getDays() - finalSignDays;
            withdrawDetail.setLackDays(days < 0 ? 0 : days);
        });

        // The newbie option is inserted at index 0 after the loop, so it receives no times or
        // lack-days values from the counting above.
        if (newbieGoldWithdrawService.isAvailableNewbie(userId)) {
            goldActivityWithdrawDetailBeans.add(0, newbieGoldWithdrawService.getBaseGoldInfo());
        }

        return goldActivityWithdrawDetailBeans;
    }

    @Override
    public List<GoldNormalWithdrawDetailBean> getNormalWithdraw(Long userId) {
        // Normal options come straight from configuration with no per-user data; userId does not
        // affect the result.
        return JSON.parseArray(userGoldProperties.getNormalWithdraw(), GoldNormalWithdrawDetailBean.class);
    }

    /**
     * Both withdrawal operations are delegated unchanged, and the Message from the account
     * business service is returned as is.
     */
    @Override
    public Message commissionWithdraw(CommissionWithdrawParam param) {
        return accountBusinessService.commissionWithdraw(param);
    }

    @Override
    public Message goldWithdraw(GoldWithdrawParam param) {
        return accountBusinessService.goldWithdraw(param);
    }
}
