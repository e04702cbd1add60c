/*
 * Adds filtered listing through PopUpRuleListParam to the methods inherited from
 * CommonPopUpWindowsRuleMapper, returning CommonPopUpWindowsRule rows.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsRule;
import com.zennerix.fossicker.model.param.pop.PopUpRuleListParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonPopUpWindowsRuleExtendMapper extends CommonPopUpWindowsRuleMapper {
    List<CommonPopUpWindowsRule> listByParam(PopUpRuleListParam param);
}
