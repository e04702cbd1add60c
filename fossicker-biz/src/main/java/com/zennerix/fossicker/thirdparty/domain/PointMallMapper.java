/*
 * MyBatis mapper that reads point mall entries, either as a list for one status or singly by id.
 */
package com.zennerix.fossicker.thirdparty.domain;

import com.zennerix.fossicker.thirdparty.model.vo.PointMall;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PointMallMapper {
    List<PointMall> selectAllByStatus(@Param("status") Integer status);

    PointMall selectPointMallById(@Param("id") Long id);
}
