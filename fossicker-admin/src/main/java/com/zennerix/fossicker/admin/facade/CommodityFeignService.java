package com.zennerix.fossicker.admin.facade;

import com.zennerix.fossicker.admin.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.admin.facade.fallback.CommodityFallbackFactory;
import com.zennerix.fossicker.vo.ResponseJson;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 获取商品信息
 */
@FeignClient(value = "fossicker-biz", fallbackFactory = CommodityFallbackFactory.class)
public interface CommodityFeignService {

    /**
     * 获取商品信息
     * @param goodsId 商品id
     * @return json
     */
    @GetMapping("commodity/facade/info/single")
    ResponseJson<CommodityOriginalInfoDTO> getCommodity(@RequestParam("goodsId") String goodsId);

    /**
     * 批量获取商品信息
     * @param goodsIdArray goodsId集合
     * @return json
     */
    @GetMapping("commodity/facade/info/list")
    ResponseJson<List<CommodityOriginalInfoDTO>> getCommodityList(@RequestParam("goodsIdArray") String goodsIdArray);
}
