/*
 * Serves two category endpoints under /commodity/goodsLabel. The super-entry list is read from
 * Redis as a JSON array, and category names are shortened to a display width. The parsed list is
 * then kept in this instance for five minutes, so repeated calls skip Redis. The normal label list
 * is fetched from the service on every call. The cached list and its expiry instant are the only
 * shared state, and both are volatile.
 */
package com.zennerix.fossicker.commodity.controller;

import com.alibaba.fastjson.JSONArray;
import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.model.dto.NomalGoodsLabelDTO;
import com.zennerix.fossicker.commodity.model.vo.SuperGoodsLabelVo;
import com.zennerix.fossicker.commodity.service.CommodityGoodsLabelService;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "4-02 商品分类相关", description = "商品相关接口")
@RestController
@RequestMapping("/commodity/goodsLabel")
public class CommodityGoodsLabelController {

    private static final Logger log = LogManager.getLogger(CommodityGoodsLabelController.class);

    private final RedisStringAdapter redisStringAdapter;

    private final CommodityGoodsLabelService commodityGoodsLabelService;

    /**
     * Holds the last super-entry list served. It is null until the first call and is replaced each
     * time the cache expires.
     */
    private volatile List<SuperGoodsLabelVo> superGoodsLabelVo;

    /**
     * Holds the expiry instant, not the time of the last hit: the cache is fresh while this value
     * is later than now. Starting at 0 makes the first call reload.
     */
    private volatile long lastHitMils = 0;

    /**
     * Sets the display-width limit used by cut and by the length check. Because CJK characters
     * count 2, a limit of 10 allows about 5 Chinese characters or 10 ASCII ones.
     */
    private int maxLength = 10;
    /**
     * 超级入口商品列表本地缓存时间
     */
    private long expireMils = 5*60*1000;

    @Autowired
    public CommodityGoodsLabelController(RedisStringAdapter redisStringAdapter, CommodityGoodsLabelService commodityGoodsLabelService) {
        this.redisStringAdapter = redisStringAdapter;
        this.commodityGoodsLabelService = commodityGoodsLabelService;
    }

    @ApiOperation(value = "4-02-1 超级入口分类", notes = "超级分类信息接口")
    @ApiImplicitParams({})
    @GetMapping("/superLabelList")
    public ResponseJson<List<SuperGoodsLabelVo>> superGoodsInfo() {
        // The volatile field is read once, so the whole request works on one list even if another
        // thread swaps it meanwhile.
        List<SuperGoodsLabelVo> labels = superGoodsLabelVo;
        // Reloads when nothing is cached yet or when the expiry instant is already behind the
        // current time.
        if(labels == null || lastHitMils - System.currentTimeMillis() < 0) {
            String json = redisStringAdapter.get(CommodityRedisKeyConstants.COMMODITY_SUPER_GOODS_LIST, String.class);
            // "[{}]" is the placeholder written below for a missing key. Seeing it skips parsing
            // and serves an empty list until Redis holds real data.
            if (StringUtils.isNotBlank(json) && !"[{}]".equals(json)) {
                labels = JSONArray.parseArray(json, SuperGoodsLabelVo.class);
                if(CollectionUtils.isNotEmpty(labels)) {
                    labels.forEach(item -> {
                        // Names whose width is at least maxLength are passed to cut, but cut only
                        // shortens names strictly wider than the limit, so a name of width exactly
                        // 10 passes unchanged. Truncation changes the parsed objects, not the
                        // value stored in Redis.
                        if(item.getCategoryName() != null && length(item.getCategoryName()) >= maxLength) {
                            item.setCategoryName(cut(item.getCategoryName()));
                        }
                    });
                }
            } else {
                if (StringUtils.isBlank(json)) {
                    // Only a blank value gets the placeholder written back, so later reloads on
                    // this and other instances find it instead of an empty key.
                    redisStringAdapter.set(CommodityRedisKeyConstants.COMMODITY_SUPER_GOODS_LIST, "[{}]");
                }
                labels = Lists.newArrayList();
            }

            superGoodsLabelVo = labels;
            // Sets the next reload for expireMils after now, which is 300000 ms or five minutes.
            lastHitMils = System.currentTimeMillis() + expireMils;
        }
        return ResponseJson.ok(labels);
    }

    /**
     * 按显示长度截取, 不超过maxLength
     */
    private String cut(String source) {
        // Sums character widths and cuts before the first character that pushes the total past
        // maxLength. For example, six CJK characters reach a width of 12 at index 5, giving
        // substring(0, 5) of width 10. "ABCDEFGHIJKL" reaches 11 at index 10 and keeps ten
        // letters.
        int length = 0;
        for (int i = 0; i < source.length(); i++) {
            length += length(String.valueOf(source.charAt(i)));
            if (length > maxLength) {
                return source.substring(0, i);
            }
        }
        return source;
    }

    /**
     * 计算显示长度, 中文字符按2计算
     */
    private int length(String source) {
        int length = 0;
        for (int i = 0; i < source.length(); i++) {
            char originChar = source.charAt(i);
            // Characters inside this code-point range count 2. Every other character, including
            // digits, Latin letters and punctuation, counts 1.
            if(originChar >= 19968 && originChar <= 40891) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    @ApiOperation(value = "4-02-2 分类（商品分类）", notes = "商品分类信息接口")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "type", value = "类型 首页进入：HOMEPAGE，超级入口：SUPERENTER", required = true)
    })
    @GetMapping("/labelList")
    public ResponseJson<NomalGoodsLabelDTO> goodsLabelInfo(String type) {
        // type is an optional query string, since it has no @RequestParam, and is passed unchecked
        // to getNomalLabel.
        log.info("普通分类  type: {}", type);
        return ResponseJson.ok(commodityGoodsLabelService.getNomalLabel(type));
    }
}
