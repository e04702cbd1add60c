package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.vo.ActivityAdvertMaterialVO;
import com.zennerix.fossicker.model.vo.advert.AdvertVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * Each method binds to the mapped statement of the same name; renaming one breaks the binding.
 */
@Mapper
public interface ActivityAdvertMaterialMapper {
    int deleteByPrimaryKey(Long id);

    /**
     * Returns AdvertVO rows, not material records; an empty list, never null, when none match.
     */
    List<AdvertVO> listByPositionId(Long positionId);

    int insertSelective(ActivityAdvertMaterialVO record);

    ActivityAdvertMaterialVO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ActivityAdvertMaterialVO record);

    int updateByPrimaryKey(ActivityAdvertMaterialVO record);

    List<AdvertVO> selectMaterial();

    /**
     * One row per material linked to the given advert relations: relationId, materialId, title, subTitle,
     * imgUrl, url.
     */
    List<AdvertVO> getByRelationIds(List<Long> relationIds);
}
