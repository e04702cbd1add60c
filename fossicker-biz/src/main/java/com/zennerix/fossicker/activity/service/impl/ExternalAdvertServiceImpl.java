/*
 * Handles calls from an external advertising partner. A task callback is first stored as a log row
 * and only then credited to the user as cash. A user's nickname, head image and usable gold are
 * merged into one DTO. Gold is deducted by forwarding to the account facade.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.domain.SwlhCalbackLogMapper;
import com.zennerix.fossicker.activity.model.dto.ExternalGoldInfoDto;
import com.zennerix.fossicker.activity.model.param.ExternalGoldOperateParam;
import com.zennerix.fossicker.activity.model.param.TaskCallBackParam;
import com.zennerix.fossicker.activity.model.vo.SwlhCalbackLog;
import com.zennerix.fossicker.activity.service.ExternalAdvertService;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.enums.CashTypeDetail;
import com.zennerix.fossicker.user.facade.param.CashIncrementParam;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.newidea.component.vo.Message;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExternalAdvertServiceImpl implements ExternalAdvertService{

    @Resource
    private SwlhCalbackLogMapper swlhCalbackLogMapper;

    @Autowired
    private AccountFacadeService accountFacadeService;
    
    @Autowired
    private UserInfoFacadeService userInfoFacadeService;

    @Override
    public boolean doCallBackLogic(TaskCallBackParam taskCallBackParam) {
        // Properties with the same name in the callback parameter and the log entity are copied,
        // so the stored log mirrors the incoming request.
        SwlhCalbackLog swlhCalbackLog = new SwlhCalbackLog();
        BeanUtils.copyProperties(taskCallBackParam,swlhCalbackLog);
        int result = swlhCalbackLogMapper.save(swlhCalbackLog);
        // Any row count other than exactly one stops here with false, and no cash is credited.
        if(result != 1){
            return false;
        }

        // The log entity's id is passed as the reference for the cash increment, with type
        // PLAY_GAME, which ties the credit to the stored callback.
        CashIncrementParam cashIncrementParam = new CashIncrementParam(taskCallBackParam.getUid(),taskCallBackParam.getMoney(),
                swlhCalbackLog.getId(), CashTypeDetail.PLAY_GAME);
        accountFacadeService.cashIncrement(cashIncrementParam);
        return Boolean.TRUE;
    }

	@Override
	public ExternalGoldInfoDto getUserInfo(Long userId) {

		AccountDetailDto dto = accountFacadeService.loadAccountDetail(userId);
		ExternalGoldInfoDto result = new ExternalGoldInfoDto();
		UserInfoDto userInfoDto = userInfoFacadeService.getUserById(userId);
		// If either the account detail or the user record is missing, an empty DTO with no fields
		// set is returned, not null.
		if(userInfoDto != null && dto != null){
			result.setUserId(userId);
			result.setNickname(userInfoDto.getNickName());
			result.setGoldNum(dto.getUsableGold());
			result.setHeadImg(userInfoDto.getHeadImg());
		}
		
		return result;
	}

	@Override
	public Message subtractGold(ExternalGoldOperateParam externalGoldOperateParam) {
		
		GoldRebateParam param = new GoldRebateParam();
		param.setUserId(externalGoldOperateParam.getUserId());
		param.setAmount(externalGoldOperateParam.getSubtractGoldNum());
		// The flow type marks this deduction as an advert gold subtraction, and the account
		// service's Message is returned unchanged.
		param.setUserGoldFlowType(UserGoldFlowTypeEnum.ADVERT_TJG_SUBTRACT_GOLD);
		
		return accountFacadeService.subtractGoldRebate(param);
	}
}
