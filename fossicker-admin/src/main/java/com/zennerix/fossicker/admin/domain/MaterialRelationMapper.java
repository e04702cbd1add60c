/*
 * MyBatis mapper that inserts one material row for an advert configuration, or deletes all rows of
 * one configuration.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.vo.advert.MaterialRelationBean;
import org.apache.ibatis.annotations.Mapper;

/**
 * 广告（广告位与素材关系）配置的多个素材
 */
@Mapper
public interface MaterialRelationMapper {

    int insert(MaterialRelationBean record);

    /**
     * 删除一条广告配置的全部素材
     */
    int remove(Long relationId);
}
