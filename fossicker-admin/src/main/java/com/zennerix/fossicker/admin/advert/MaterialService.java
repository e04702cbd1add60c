package com.zennerix.fossicker.admin.advert;

import com.zennerix.fossicker.model.dto.advert.MaterialDTO;
import com.zennerix.fossicker.model.param.advert.MaterialAddParam;
import com.zennerix.fossicker.model.param.advert.MaterialEditerParam;
import com.zennerix.fossicker.model.param.advert.SelectMaterilaParam;
import com.zennerix.newidea.component.vo.PageWarper;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Admin create, read, update and delete over advert materials. list returns a page wrapped in the
 * same PageWarper type the advert list uses.
 */
public interface MaterialService {

    /**
     * 素材查询
     * @param param 查询参数
     */
    PageWarper<MaterialDTO> list(SelectMaterilaParam param);

    /**
     * 添加素材
     * @param param 素材参数
     */
    Boolean add(MaterialAddParam param);

    /**
     * 编辑素材
     * @param param 编辑参数
     */
    Boolean update(@RequestBody MaterialEditerParam param);

    /**
     * 删除素材
     * @param id 素材ID
     */
    Boolean delete(@RequestParam Long id);

    /**
     * 根据ID获取素材
     * @param id ID
     */
    MaterialDTO selectMaterialById(@RequestParam Long id);

}
