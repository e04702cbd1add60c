/*
 * Admin REST endpoints under /api/admin/material for listing, creating, changing, removing and
 * looking up advert materials. Each handler forwards its input to MaterialService and wraps the
 * result in ResponseJson.ok. The two lookups by id, remove and query, take id as a required query
 * parameter, while add and update read JSON bodies.
 */
package com.zennerix.fossicker.admin.controller.advert;

import com.zennerix.fossicker.admin.advert.MaterialService;
import com.zennerix.fossicker.model.dto.advert.MaterialDTO;
import com.zennerix.fossicker.model.param.advert.MaterialAddParam;
import com.zennerix.fossicker.model.param.advert.MaterialEditerParam;
import com.zennerix.fossicker.model.param.advert.SelectMaterilaParam;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-90 [管理]素材管理",description = "素材管理接口")
@RequestMapping("/api/admin/material")
@RestController
public class MaterialController {
    /**
     * Injected once through the constructor and shared by all requests.
     */
    private final MaterialService materialService;

    @Autowired
    public MaterialController(MaterialService materialService) {
        this.materialService = materialService;
    }

    /**
     * The filter and paging fields of SelectMaterilaParam are bound from query parameters, not
     * from a JSON body.
     */
    @GetMapping(value = "/list")
    @ApiOperation(value = "1-90-1 获取广告素材，分页",notes = " 获取广告素材，通过ID或素材名称条件查询")
    public ResponseJson<PageWarper<MaterialDTO>> list(SelectMaterilaParam selectMaterilaParam) {
        return ResponseJson.ok(materialService.list(selectMaterilaParam));
    }

    /**
     * The JSON body becomes MaterialAddParam, and the service's Boolean is returned as the body.
     */
    @PostMapping(value = "/add")
    @ApiOperation(value = "1-90-2 添加素材",notes = "添加素材")
    public ResponseJson<Boolean> add(@RequestBody MaterialAddParam addParam){
        return ResponseJson.ok(materialService.add(addParam));
    }

    @PostMapping(value = "/update")
    @ApiOperation(value = "1-90-3 修改素材",notes = "修改素材")
    public ResponseJson<Boolean> update(@RequestBody MaterialEditerParam editerParam){
        return ResponseJson.ok(materialService.update(editerParam));
    }

    @GetMapping(value = "/remove")
    @ApiOperation(value = "1-90-4 删除素材",notes = "删除素材")
    public ResponseJson<Boolean> delete(@RequestParam Long id){
        return ResponseJson.ok(materialService.delete(id));
    }

    /**
     * The id query parameter is required in the same way as for remove.
     */
    @GetMapping(value = "/query")
    @ApiOperation(value = "1-90-5 通过ID查询",notes = "通过ID查询素材")
    public ResponseJson<MaterialDTO> selectMaterialById(@RequestParam Long id){
        return ResponseJson.ok(materialService.selectMaterialById(id));
    }
}
