/*
 * Test endpoint that looks up one commodity's detail by id through the proxy source service and
 * returns it wrapped in ResponseJson.ok. Its mapping "commodity/test" has no version segment.
 */
package com.zennerix.fossicker.commodity.controller;

import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.service.commodity.info.source.CommodityInfoSourceProxyServiceImpl;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("commodity/test")
@Api(tags = "4-07 商品测试", description = "商品测试")
public class CommodityTestController {

    /**
     * Injected by its concrete class rather than an interface, so the bean in the context must be
     * that implementation type.
     */
    @Autowired
    private CommodityInfoSourceProxyServiceImpl commodityInfoSourceProxyServiceImpl;

    /**
     * commodityId binds from the query string. The Swagger required flag is documentation only, so
     * a missing value reaches the service as null.
     */
    @ApiOperation(value = "4-07-1 测试商品信息查询", notes = "测试商品信息查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "commodityId", value = "商品id", required = true)
    })
    @GetMapping("commodityInfo")
    public ResponseJson<CommodityInfoDTO> commodityInfo(Long commodityId){
        return ResponseJson.ok(commodityInfoSourceProxyServiceImpl.getCommodityDetail(commodityId));
    }

}
