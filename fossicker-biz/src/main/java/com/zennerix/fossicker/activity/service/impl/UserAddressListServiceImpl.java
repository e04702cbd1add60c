/*
 * Keeps a per-user address book of phone numbers, each with an invited status of 0 or 1, looked up
 * by user id plus phone through mapper.query. uploadPhone inserts numbers not yet stored and
 * reports each number's id and status. The two invited methods mark an entry as invited, one by
 * user and phone and one by entry id, and return false when nothing changes. exists returns the
 * entry id, and add inserts without looking for an existing entry.
 */
package com.zennerix.fossicker.activity.service.impl;

import com.zennerix.fossicker.activity.domain.UserAddressListMapper;
import com.zennerix.fossicker.activity.model.dto.PhoneStatusDto;
import com.zennerix.fossicker.activity.model.param.AddPhoneListParam;
import com.zennerix.fossicker.activity.model.param.AddPhoneParam;
import com.zennerix.fossicker.activity.model.vo.UserAddressList;
import com.zennerix.fossicker.activity.service.UserAddressListService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户通讯录：上传号码，记录哪些号码已发过邀请短信（status 0 未邀请 1 已邀请）
 */
@Service
public class UserAddressListServiceImpl implements UserAddressListService {

    private static final int INVITED = 1;

    @Autowired
    private UserAddressListMapper userAddressListMapper;

    @Override
    public List<PhoneStatusDto> uploadPhone(AddPhoneListParam param) {
        List<PhoneStatusDto> result = new ArrayList<>();
        // A null parameter or null list gives an empty list, not null.
        if (param == null || param.getAddPhoneList() == null) {
            return result;
        }
        for (AddPhoneParam phone : param.getAddPhoneList()) {
            UserAddressList entry = userAddressListMapper.query(param.getUserId(), phone.getPhone());
            // Only numbers with no stored entry are inserted, with status 0. An existing entry
            // keeps its stored status, so uploading again does not reset an invited number.
            if (entry == null) {
                entry = new UserAddressList();
                entry.setUserId(param.getUserId());
                entry.setName(phone.getName());
                entry.setPhone(phone.getPhone());
                entry.setStatus(0);
                userAddressListMapper.addOne(entry);
            }
            PhoneStatusDto dto = new PhoneStatusDto();
            dto.setId(entry.getId());
            // The returned name is the uploaded one, while id, phone and status come from the
            // stored entry. A renamed contact therefore shows its new name without the row being
            // updated.
            dto.setName(phone.getName());
            dto.setPhone(entry.getPhone());
            dto.setStatus(entry.getStatus());
            result.add(dto);
        }
        return result;
    }

    /** Marks the user's entry for the phone as invited (adding it if missing); false if it was already invited. */
    @Override
    public Boolean invited(Long userId, String phone) {
        UserAddressList entry = userAddressListMapper.query(userId, phone);
        // A number not on file is inserted already marked invited. The result is true only when
        // addOne returns Boolean TRUE; null counts as false.
        if (entry == null) {
            entry = new UserAddressList();
            entry.setUserId(userId);
            entry.setPhone(phone);
            entry.setStatus(INVITED);
            return Boolean.TRUE.equals(userAddressListMapper.addOne(entry));
        }
        // An entry that is already invited returns false without any write, so a second call for
        // the same number reports false.
        if (Objects.equals(entry.getStatus(), INVITED)) {
            return false;
        }
        // True only when the update changed at least one row.
        return userAddressListMapper.updateStatus(entry.getId(), INVITED) > 0;
    }

    @Override
    public Long exists(Long userId, String mobile) {
        UserAddressList entry = userAddressListMapper.query(userId, mobile);
        // null means the user has no entry for that mobile.
        return entry == null ? null : entry.getId();
    }

    /** Marks the entry as invited; false if it is missing or was already invited. */
    @Override
    public Boolean invited(Long id) {
        UserAddressList entry = userAddressListMapper.selectByPrimaryKey(id);
        // A missing id and an already invited entry both give false with no write.
        if (entry == null || Objects.equals(entry.getStatus(), INVITED)) {
            return false;
        }
        return userAddressListMapper.updateStatus(id, INVITED) > 0;
    }

    @Override
    public Boolean add(Long userId, String phone) {
        // Unlike uploadPhone, no lookup comes before the insert. The new entry starts uninvited,
        // and the result is true only when addOne returns Boolean TRUE.
        UserAddressList entry = new UserAddressList();
        entry.setUserId(userId);
        entry.setPhone(phone);
        entry.setStatus(0);
        return Boolean.TRUE.equals(userAddressListMapper.addOne(entry));
    }
}
