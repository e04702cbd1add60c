/*
 * Lists a user's cash flow records one page at a time and turns each row into a CashFlowDto.
 * getCashFlow first rewrites the requested type code. Both list methods then hand the param to
 * PageHelper, which pages the single mapper query run inside doSelectPage, and convert shapes
 * every row the same way.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.service.CashAccountService;
import com.zennerix.fossicker.user.domain.UserCashFlowMapper;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.model.dto.CashFlowDto;
import com.zennerix.fossicker.user.model.entity.UserCashFlowBean;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CashAccountServiceImpl implements CashAccountService {
    private static final Logger log = LoggerFactory.getLogger(CashAccountServiceImpl.class);

    @Autowired
    private UserCashFlowMapper userCashFlowMapper;

    @Override
	public List<CashFlowDto> getCashFlow(FlowPageParam param) {
        // Rewrites typeCode on the caller's own param object, so the change is visible to the
        // caller. It must run before the query because the mapper reads that field.
        changeCashType(param);
        // startPage takes the paging settings from param and applies them only to the query run in
        // the lambda.
        Page<UserCashFlowBean> page = PageHelper.startPage(param).doSelectPage(() -> userCashFlowMapper.listUserCashFlow(param));
        return page.getResult().stream().map(this::convert).collect(Collectors.toList());
	}

    private void changeCashType(FlowPageParam param) {
	    // 查询类型 2 时同时查询 2,4; 查询类型 4 时转为 5
        if (StringUtils.equals("2", param.getTypeCode())) {
            String otherType = "2,4";
            param.setTypeCode(otherType);
        } else if (StringUtils.equals("4", param.getTypeCode())) {
            param.setTypeCode(String.valueOf(5));
        }
    }

	@Override
	public List<CashFlowDto> getFriendCashFlow(FlowPageParam param) {
		// The query gets only the user id and the invited user id, so any typeCode on param plays
		// no part here.
		Page<UserCashFlowBean> page = PageHelper.startPage(param).doSelectPage(() -> userCashFlowMapper.listUserCashFlowByType(param.getUserId(), param.getInvitedUserId()));
		return page.getResult() .stream().map(this::convert).collect(Collectors.toList());
	}

    private CashFlowDto convert(UserCashFlowBean userCashFlowBean) {
        // Amounts are cut to two decimals toward zero, so 12.349 becomes 12.34 and -1.239 becomes
        // -1.23. The title is the enum description looked up by the row's type code.
        return CashFlowDto.builder()
                .amount(userCashFlowBean.getAmount().setScale(2, BigDecimal.ROUND_DOWN))
                .createTime(userCashFlowBean.getCreateTime())
                .remark(userCashFlowBean.getRemark())
                .title(UserCashFlowTypeEnum.getDesByCode(userCashFlowBean.getType()))
                .build();
    }
}
