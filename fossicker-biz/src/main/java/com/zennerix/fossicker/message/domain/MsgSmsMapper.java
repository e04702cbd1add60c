/*
 * MyBatis mapper for SMS records, with single-row insert, select, update and delete by primary
 * key.
 */
package com.zennerix.fossicker.message.domain;

import com.zennerix.fossicker.message.entity.SmsBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MsgSmsMapper {

    int deleteByPrimaryKey(Long id);

    int insert(SmsBean smsBean);

    int insertSelective(SmsBean smsBean);

    SmsBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(SmsBean smsBean);

    int updateByPrimaryKey(SmsBean smsBean);
}
