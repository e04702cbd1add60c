/*
 * Keeps one official-account follow record per open id and answers whether a user follows, with
 * pass-through methods for log inserts and lookup by user ids. focusOnOfficialAccount upserts by
 * open id, and isFocusOn queries the mapper only when following is switched on in
 * UserWithdrawProperties.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.config.UserWithdrawProperties;
import com.zennerix.fossicker.service.WxOfficialAccountService;
import com.zennerix.fossicker.user.domain.WxOfficialAccountMapper;
import com.zennerix.fossicker.user.domain.WxOfficialLogMapper;
import com.zennerix.fossicker.user.facade.WxOfficialAccountFacadeService;
import com.zennerix.fossicker.user.model.entity.WxOfficialAccount;
import com.zennerix.fossicker.user.model.entity.WxOfficialLog;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxAccountServiceImpl implements WxOfficialAccountService, WxOfficialAccountFacadeService {

    @Autowired
    private WxOfficialAccountMapper wxOfficialAccountMapper;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Autowired
    private WxOfficialLogMapper wxOfficialLogMapper;

    @Autowired
    private UserWithdrawProperties userWithdrawProperties;

    /**
     * Looks up by open id, then either inserts with a new sequence id and create time or updates
     * the existing row by open id with a modify time; the result is always true.
     */
    public boolean focusOnOfficialAccount(String openId, String uid, Long userId, Integer status) {
        WxOfficialAccount wxOfficialAccount = wxOfficialAccountMapper.selectByOpenId(openId);
        WxOfficialAccount wxOfficialAccountEntity = WxOfficialAccount.builder()
                .wxOid(openId)
                .wxUid(uid)
                .userId(userId)
                .focusStatus(status)
                .build();
        if (Objects.isNull(wxOfficialAccount)) {
            wxOfficialAccountEntity.setId(sequenceCreater.nextLongId());
            wxOfficialAccountEntity.setCreateTime(new Date());
            wxOfficialAccountMapper.insertSelective(wxOfficialAccountEntity);
        } else {
            wxOfficialAccountEntity.setModifyTime(new Date());
            wxOfficialAccountMapper.updateByOpenId(wxOfficialAccountEntity);
        }
        return true;
    }

    public void saveLog(WxOfficialLog wxOfficialLog) {
        wxOfficialLogMapper.insert(wxOfficialLog);
    }

    /**
     * Passes the id list straight to the mapper and returns its rows.
     */
    public List<WxOfficialAccount> selectByUserIds(List<Long> userId) {
        return wxOfficialAccountMapper.selectByUserIds(userId);
    }

    @Override
    public boolean isFocusOn(Long userId) {
        // With the following check switched off, every user counts as following; otherwise the
        // user needs a mapper count above 0.
        if (userWithdrawProperties.isFollowOfficialAccount()) {
            return wxOfficialAccountMapper.isFocusOn(userId) > 0;
        } else {
            return true;
        }
    }
}
