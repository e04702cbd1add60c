/*
 * Key-based CRUD for pop-up window rules; each write returns a row count.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsRule;

public interface CommonPopUpWindowsRuleMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommonPopUpWindowsRule record);

    int insertSelective(CommonPopUpWindowsRule record);

    CommonPopUpWindowsRule selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindowsRule record);

    int updateByPrimaryKey(CommonPopUpWindowsRule record);
}
