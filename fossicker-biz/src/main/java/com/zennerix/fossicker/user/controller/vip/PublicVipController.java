/*
 * Exposes one GET endpoint under user/vip/public that returns the carousel entries shown on the
 * membership gift page. It hands the call straight to VipService.listCarousel and wraps the list
 * in a success ResponseJson.
 */
package com.zennerix.fossicker.user.controller.vip;

import com.zennerix.fossicker.service.vip.VipService;
import com.zennerix.fossicker.user.model.dto.VipCarouselDTO;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "9-08 站外的VIP用户信息相关接口", description = "站外的VIP用户信息相关接口")
@RestController
@RequestMapping("user/vip/public")
public class PublicVipController {

    private static final Logger log = LogManager.getLogger(PublicVipController.class);

    private final VipService vipService;

    /**
     * Constructor injection keeps vipService final, so it is set once when Spring builds the
     * controller.
     */
    @Autowired
    public PublicVipController(VipService vipService) {
        this.vipService = vipService;
    }



    @ApiOperation(value = "9-08-1 会员礼包页面轮播",
            notes = "会员礼包页面-跑马灯")
    @GetMapping("/carousel")
    public ResponseJson<List<VipCarouselDTO>> listVipCarousel(){
        // No filtering or error mapping happens here, so whatever list the service returns,
        // including an empty one, goes out with an ok status.
        return ResponseJson.ok(vipService.listCarousel());
    }

}
