/*
 * Declares admin operations on pop-up materials: a paged list, detail by id, update, create and
 * delete, plus an unpaged listAll. Writes answer with ResponseJson.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.PopUpMaterialCreateParam;
import com.zennerix.fossicker.model.param.PopUpMaterialListParam;
import com.zennerix.fossicker.model.param.PopUpMaterialUpdateParam;
import com.zennerix.fossicker.model.vo.PopUpMaterialDetailVO;
import com.zennerix.fossicker.model.vo.PopUpMaterialListAllVO;
import com.zennerix.fossicker.model.vo.PopUpMaterialListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

public interface PopUpMaterialService {

    /**
     * Returns one page of list VOs, while listAll returns every entry as a plain list with its own
     * VO type.
     */
    PageWarper<PopUpMaterialListVO> list(@RequestParam PopUpMaterialListParam requestParams);

    PopUpMaterialDetailVO detail(Long id);

    ResponseJson update(PopUpMaterialUpdateParam requestParams);

    /**
     * Create takes its own parameter type, separate from the one update uses.
     */
    ResponseJson create(@RequestBody @Validated PopUpMaterialCreateParam requestParams);

    /**
     * Delete takes an IdParam wrapper rather than a bare id.
     */
    ResponseJson delete(IdParam idParam);

    List<PopUpMaterialListAllVO> listAll();

}
