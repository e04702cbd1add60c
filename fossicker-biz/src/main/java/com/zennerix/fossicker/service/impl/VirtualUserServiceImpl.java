/*
 * Thin facade over VirtualUserMapper: each method passes its argument to a single mapper query and
 * returns the result unchanged.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.user.domain.VirtualUserMapper;
import com.zennerix.fossicker.user.facade.VirtualUserFacadeService;
import com.zennerix.fossicker.user.model.entity.VirtualUserBean;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VirtualUserServiceImpl implements VirtualUserFacadeService {

    @Autowired
    private VirtualUserMapper virtualUserMapper;

    @Override
    public List<VirtualUserBean> listVirtualUser(Integer num){
       return virtualUserMapper.getRandomVirtualUserList(num);
    }

    /**
     * Takes the same count argument as listVirtualUser but returns only user ids.
     */
    public List<Long> listVirtualUserId(Integer num){
        return virtualUserMapper.getRandomVirtualUserIdList(num);

    }

    public VirtualUserBean getVirtualUserById(Long userId) {
        return virtualUserMapper.selectVirtualUserById(userId);
    }
}
