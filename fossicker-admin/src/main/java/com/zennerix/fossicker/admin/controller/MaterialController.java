/*
 * Serves material administration under /api/admin/material, forwarding each call to
 * MaterialService and wrapping the result in ResponseJson.ok. Listing is paged through
 * SelectMaterilaParam, and a single material is fetched by id through /query. Add and update take
 * separate parameter types, and every write answers with the service's Boolean.
 */
package com.zennerix.fossicker.admin.controller;

import com.zennerix.fossicker.admin.service.MaterialService;
import com.zennerix.fossicker.model.dto.MaterialDTO;
import com.zennerix.fossicker.model.param.MaterialAddParam;
import com.zennerix.fossicker.model.param.MaterialEditerParam;
import com.zennerix.fossicker.model.param.SelectMaterilaParam;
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

@Api(tags = "1-90 [管理]素材管理", description = "素材管理接口")
@RequestMapping("/api/admin/material")
@RestController
public class MaterialController {

    /**
     * Injected once through the constructor and never reassigned; it is the only collaborator
     * every endpoint uses.
     */
    private final MaterialService materialService;

    @Autowired
    public MaterialController(MaterialService materialService) {
        this.materialService = materialService;
    }

    /**
     * The PageWarper here is the newidea component class, not the fossicker.vo one
     * LotteryController returns, so the two list responses have different types.
     */
    @GetMapping("/list")
    @ApiOperation(value = "1-90-1 获取广告素材，分页", notes = " 获取广告素材，通过ID或素材名称条件查询")
    public ResponseJson<PageWarper<MaterialDTO>> list(SelectMaterilaParam selectMaterilaParam) {
        return ResponseJson.ok(materialService.list(selectMaterilaParam));
    }

    @PostMapping("/add")
    @ApiOperation(value = "1-90-2 添加素材", notes = "添加素材")
    public ResponseJson<Boolean> add(@RequestBody MaterialAddParam addParam) {
        return ResponseJson.ok(materialService.add(addParam));
    }

    @PostMapping("/update")
    @ApiOperation(value = "1-90-3 修改素材", notes = "修改素材")
    public ResponseJson<Boolean> update(@RequestBody MaterialEditerParam editerParam) {
        return ResponseJson.ok(materialService.update(editerParam));
    }

    /**
     * Deletion is mapped to GET, and the id parameter takes its name from the method argument and
     * is required.
     */
    @GetMapping("/remove")
    @ApiOperation(value = "1-90-4 删除素材", notes = "删除素材")
    public ResponseJson<Boolean> delete(@RequestParam Long id) {
        return ResponseJson.ok(materialService.delete(id));
    }

    /**
     * Uses the same required id rule as remove; whatever the service returns, including null, is
     * wrapped as is.
     */
    @GetMapping("/query")
    @ApiOperation(value = "1-90-5 通过ID查询", notes = "通过ID查询素材")
    public ResponseJson<MaterialDTO> selectMaterialById(@RequestParam Long id) {
        return ResponseJson.ok(materialService.selectMaterialById(id));
    }



}
