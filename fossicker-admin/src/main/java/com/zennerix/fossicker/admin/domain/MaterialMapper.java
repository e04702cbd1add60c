/*
 * Declares the MyBatis data access for advert materials as MaterialVO: search through
 * SelectMaterilaParam, full listing, and add, update, delete and lookup by Long id.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.param.advert.SelectMaterilaParam;
import com.zennerix.fossicker.model.vo.advert.MaterialVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MaterialMapper {


    List<MaterialVO> getMaterialByIdOrTitle(SelectMaterilaParam param);

    List<MaterialVO> getMaterialList();

    int add(MaterialVO materialVO);

    int delete(Long id);

    int update(MaterialVO materialVO);

    /**
     * Returns null when no material has the id.
     */
    MaterialVO getMaterialById(Long id);
}
