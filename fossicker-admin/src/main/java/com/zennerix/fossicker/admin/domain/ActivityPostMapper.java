/*
 * MyBatis mapper for card mailing records, offering paged and full queries with the same filter,
 * lookups by id or phone, and selective or shipping-detail updates.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.activity.ActivityPostBean;
import com.zennerix.fossicker.model.param.activity.RealityCardQueryParam;
import java.util.List;
import org.apache.ibatis.annotations.Mapper;

/**
 * 会员实体卡邮寄记录
 */
@Mapper
public interface ActivityPostMapper {

    List<ActivityPostBean> selectByPage(RealityCardQueryParam param);

    List<ActivityPostBean> selectAll(RealityCardQueryParam param);

    ActivityPostBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ActivityPostBean record);

    /**
     * A single bean is returned, so MyBatis throws if more than one row matches the phone.
     */
    ActivityPostBean getByPhone(String phone);

    /**
     * 按手机号写入快递公司、单号、发货时间，并置为已发货
     */
    int updateExpressByPhone(ActivityPostBean record);
}
