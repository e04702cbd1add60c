/*
 * MyBatis mapper that saves one UnicomInfo record and returns the affected row count.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.UnicomInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * 粗略的个人信息；包括地理位置、个人信息表填写的个人信息；
 *
 */
@Mapper
public interface ActivityUnicomInfoMapper {


    int saveUnicomInfo(UnicomInfo record);
}
