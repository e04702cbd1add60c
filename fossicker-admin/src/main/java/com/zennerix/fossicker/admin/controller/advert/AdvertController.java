/*
 * Admin REST endpoints under /api/admin/advert for managing adverts and their positions. Each
 * handler passes its bound request data straight to AdvertService and wraps whatever the service
 * returns in ResponseJson.ok, so every rule about adverts lives in the service, not here. Reads
 * are GET requests bound from query parameters, and writes are POST requests with JSON bodies. The
 * controller holds no state of its own beyond the injected service.
 */
package com.zennerix.fossicker.admin.controller.advert;

import com.zennerix.fossicker.admin.advert.AdvertService;
import com.zennerix.fossicker.model.dto.advert.AdvertPositionDto;
import com.zennerix.fossicker.model.dto.advert.MaterialNameDTO;
import com.zennerix.fossicker.model.param.advert.AdvertAddParam;
import com.zennerix.fossicker.model.param.advert.AdvertDeleteParam;
import com.zennerix.fossicker.model.param.advert.AdvertEditParam;
import com.zennerix.fossicker.model.param.advert.AdvertListPageParam;
import com.zennerix.fossicker.model.param.advert.AdvertSortParam;
import com.zennerix.fossicker.model.param.advert.AdvertStatusParam;
import com.zennerix.fossicker.model.vo.advert.AdvertVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/advert")
@Api(tags = "1-50 [管理]广告位管理", description = "广告位管理相关接口")
public class AdvertController {

    /**
     * Final and set once by the constructor, so every request shares the same service instance.
     */
    private final AdvertService advertService;

    /**
     * Spring injects the service through this constructor when it creates the controller.
     */
    @Autowired
    public AdvertController(AdvertService advertService){
        this.advertService = advertService;
    }

    /**
     * Takes no input and returns the position types as the service lists them.
     */
    @GetMapping("/position")
    @ApiOperation(value = "1-50-1 获取广告位类型列表",notes = "获取广告位类型列表，位置类型,1：首页BANNER区域 2：首页ICON快捷入口 3：我的BANNER区域 4：我的ICON区域")
    public ResponseJson<List<AdvertPositionDto>> position(){
        return ResponseJson.ok(advertService.listPosition());
    }

    @GetMapping(value = "/list")
    @ApiOperation(value = "1-50-2 根据广告位id获取广告列表，分页",notes = " 根据广告位id获取广告列表，分页")
    public ResponseJson<PageWarper<AdvertVO>> list(AdvertListPageParam advertListPageParam) {
        return ResponseJson.ok(advertService.list(advertListPageParam));
    }

    /**
     * The Boolean from the service becomes the response body unchanged.
     */
    @PostMapping(value = "/add")
    @ApiOperation(value = "1-50-3 新增广告",notes = "新增广告")
    public ResponseJson<Boolean> add(@RequestBody AdvertAddParam advertAddParam){
        return ResponseJson.ok(advertService.add(advertAddParam));
    }

    /**
     * The JSON body is bound to AdvertEditParam and passed whole to the service.
     */
    @PostMapping(value = "/update")
    @ApiOperation(value = "1-50-4 修改广告",notes = "修改广告")
    public ResponseJson<Boolean> update(@RequestBody AdvertEditParam advertEditParam){
        return ResponseJson.ok(advertService.update(advertEditParam));
    }

    /**
     * Only the relation id is taken from the body and passed on, so any other fields in
     * AdvertDeleteParam are ignored here.
     */
    @PostMapping(value = "/remove")
    @ApiOperation(value = "1-50-5 删除广告",notes = "删除广告")
    public ResponseJson<Boolean> delete(@RequestBody AdvertDeleteParam advertDeleteParam){
        return ResponseJson.ok(advertService.delete(advertDeleteParam.getRelationId()));
    }

    /**
     * The whole sort parameter goes to the service, which decides how the new order is applied.
     */
    @PostMapping(value = "/sort")
    @ApiOperation(value = "1-50-6 排序",notes = "广告排序")
    public ResponseJson<Boolean> sort(@RequestBody AdvertSortParam advertSortParam){
        return ResponseJson.ok(advertService.sort(advertSortParam));
    }

    /**
     * The status values accepted are those listed in the operation notes, and they are checked by
     * the service, not here.
     */
    @ApiOperation(value = "1-50-7 广告位上下架",notes = "广告位上下架状态，1-上架，2-下架")
    @PostMapping(value = "/status")
    public ResponseJson<Boolean> setAdvertStatus(@RequestBody AdvertStatusParam advertStatusParam){
        return ResponseJson.ok(advertService.setAdvertStatus(advertStatusParam));
    }

    /**
     * Supplies the material choices shown when an advert is being edited.
     */
    @ApiOperation(value = "1-50-8 新增广告位查询素材",notes = "广告位编辑，素材格式：ID_素材名称")
    @GetMapping("/selectMaterial")
    public ResponseJson<List<MaterialNameDTO>> selectMaterial(){
        return ResponseJson.ok(advertService.selectMaterial());
    }

}
