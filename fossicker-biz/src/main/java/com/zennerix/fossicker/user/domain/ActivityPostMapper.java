/*
 * MyBatis mapper for activity post records. MyBatis builds the implementation from this interface
 * and binds each method by name to a mapped statement, so renaming a method means renaming its
 * statement too.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.ActivityPostBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivityPostMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ActivityPostBean activityPostBean);

    ActivityPostBean selectByPrimaryKey(Long id);

    ActivityPostBean selectByPhone(String phone);

    ActivityPostBean selectByOrderNo(String orderNo);

    ActivityPostBean selectByUser(Long merchantUserId);

    int updateByPrimaryKeySelective(ActivityPostBean activityPostBean);

    int updatePaymentInfo(ActivityPostBean activityPostBean);

    int updatePaySuccess(ActivityPostBean activityPostBean);
}
