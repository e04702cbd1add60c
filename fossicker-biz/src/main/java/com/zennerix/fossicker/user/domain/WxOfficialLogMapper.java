/*
 * MyBatis mapper for WeChat official log records, limited to insert, select, update and delete by
 * key. Each int result counts the rows the statement touched.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.WxOfficialLog;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>wx_official_log</p>
 */
@Mapper
public interface WxOfficialLogMapper {

    int deleteByPrimaryKey(Long id);

    int insert(WxOfficialLog wxOfficialLog);

    int insertSelective(WxOfficialLog wxOfficialLog);

    WxOfficialLog selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(WxOfficialLog wxOfficialLog);

    int updateByPrimaryKey(WxOfficialLog wxOfficialLog);
}
