/*
 * Declares admin operations on material records: a paged list built from a query parameter, then
 * add, update and delete, each returning a boxed Boolean, plus lookup of one material by id.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.dto.MaterialDTO;
import com.zennerix.fossicker.model.param.MaterialAddParam;
import com.zennerix.fossicker.model.param.MaterialEditerParam;
import com.zennerix.fossicker.model.param.SelectMaterilaParam;
import com.zennerix.newidea.component.vo.PageWarper;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Update takes a full edit parameter and delete a bare Long id. selectMaterialById returns the
 * same MaterialDTO type that list pages.
 */
public interface MaterialService {

    /**
     * 获取素材列表
     * @param selectMaterilaParam
     * @return
     */
    PageWarper<MaterialDTO> list(SelectMaterilaParam selectMaterilaParam);

    /**
     * 添加素材
     * @return
     * @param addMaterial
     */
    Boolean add(MaterialAddParam addMaterial);

    /**
     * 修改素材
     * @return
     * @param updateMaterial
     */
    Boolean update( @RequestBody MaterialEditerParam updateMaterial);

    /**
     * 删除素材，根据ID
     * @param id
     * @return
     */
    Boolean delete(@RequestParam Long id);

    /**根据id获取用户素材
     * @param id
     * @return
     */
    MaterialDTO selectMaterialById(@RequestParam Long id);
}
