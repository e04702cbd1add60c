package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.SwlhCalbackLog;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SwlhCalbackLogMapper {


    /**
     * Returns the number of rows affected; the generated id is set on the record.
     */
    int save(SwlhCalbackLog record);

}
