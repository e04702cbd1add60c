/*
 * Contract for the admin side of pop-up materials: paged and full listing, detail lookup, create,
 * update and delete. PopUpMaterialServiceImpl fulfils it, answering writes with a ResponseJson and
 * asking PopUpCacheService to clear the affected position caches after each write.
 */
package com.zennerix.fossicker.admin.pop;

import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.pop.PopUpMaterialCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpMaterialListParam;
import com.zennerix.fossicker.model.param.pop.PopUpMaterialUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpMaterialDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpMaterialListAllVO;
import com.zennerix.fossicker.model.vo.pop.PopUpMaterialListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 弹窗管理-素材
 */
public interface PopUpMaterialService {

    PageWarper<PopUpMaterialListVO> list(@RequestParam PopUpMaterialListParam param);

    /**
     * Returns null rather than an error when no material has this id, as PopUpMaterialServiceImpl
     * does.
     */
    PopUpMaterialDetailVO detail(Long popUpMaterialId);

    ResponseJson update(PopUpMaterialUpdateParam param);

    ResponseJson create(@RequestBody @Validated PopUpMaterialCreateParam param);

    ResponseJson delete(IdParam param);

    List<PopUpMaterialListAllVO> listAll();
}
