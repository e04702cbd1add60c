/*
 * Builds short links under base/link through ShortLinkService. One endpoint makes a share link for
 * a commodity from CommodityShareParam, and the other shortens any long URL passed as the url
 * query parameter. Each returns the short link as the result of an ok response, and the service is
 * injected through the constructor.
 */
package com.zennerix.fossicker.base.controller;

import com.zennerix.fossicker.base.param.CommodityShareParam;
import com.zennerix.fossicker.base.service.ShortLinkService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "1-02 短链相关接口", description = "短链相关接口")
@RestController
@RequestMapping("/base")
public class ShortLinkUrlController {

    private static final Logger log = LoggerFactory.getLogger(ShortLinkUrlController.class);

    private final ShortLinkService shortLinkService;

    @Autowired
    public ShortLinkUrlController(ShortLinkService shortLinkService) {
        this.shortLinkService = shortLinkService;
    }

    /**
     * 商品分享短链
     *
     * @param commodityShareParam 分享信息参数
     * @return result 为短链
     */
    @ApiOperation(value = "1-02-1 生成商品分享短链", notes = "生成商品分享短链")
    @GetMapping("/link/commodity")
    public ResponseJson<String> getShortLinkBySharingCommodity(CommodityShareParam commodityShareParam){
        // getCommodityShareShortLink builds the short link entirely from the share parameters; the
        // controller adds nothing.
        return ResponseJson.ok(shortLinkService.getCommodityShareShortLink(commodityShareParam));
    }

    /**
     * 长链转短链
     *
     * @param url 长链
     * @return result 为短链
     */
    @ApiOperation(value = "1-02-2 长链转短链", notes = "长链转短链")
    @GetMapping("/link/generate")
    public ResponseJson<String> getShortLink(String url){
        // The url is bound from the request query and passed on as given, with no check here.
        // Because the parameter has no annotation, Spring treats it as optional, so a missing url
        // reaches generateShortUrl as null.
        return ResponseJson.ok(shortLinkService.generateShortUrl(url));
    }
}
