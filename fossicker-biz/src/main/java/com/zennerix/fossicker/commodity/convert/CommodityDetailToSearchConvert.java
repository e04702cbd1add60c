/*
 * Turns a commodity detail into a search-list entry, returning null when the detail is null or its
 * validStatus is anything other than 1.
 */
package com.zennerix.fossicker.commodity.convert;

import com.zennerix.fossicker.commodity.model.dto.CommodityDetailDTO;
import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;

import java.util.Objects;

import org.springframework.beans.BeanUtils;

public class CommodityDetailToSearchConvert {

    private CommodityDetailToSearchConvert() {
    }

    public static CommoditySearchDTO convert(CommodityDetailDTO detail) {
        if (Objects.isNull(detail) || !Objects.equals(detail.getValidStatus(), 1)) {
            return null;
        }
        CommoditySearchDTO searchDetail = CommoditySearchDTO.builder()
                .goodsId(detail.getGoodsId())
                .imgUrl(detail.getMainPic())
                .monthSales(detail.getSalesNum() == null ? 0 : detail.getSalesNum().longValue())
                .sourceType(Objects.equals(detail.getSource(), (byte) 0) ? 2 : 1)
                .build();
        // Runs after the builder, so same-named, type-compatible detail properties overwrite
        // builder-set fields.
        BeanUtils.copyProperties(detail,searchDetail);
        return searchDetail;
    }
}
