/*
 * Receives callbacks from third-party ad channels under thirdparty/public and passes each bound
 * parameter object to AdvertCallbackService. Spring fills the parameter objects from request
 * parameters by field name. No handler restricts the HTTP method, so GET and POST both reach them.
 * Each handler answers with an empty 200 once the service call returns, and an exception from the
 * service goes to Spring's error handling instead. The tuia/form handler adds the caller's user
 * agent and IP before delegating. The advert360 handler calls no service.
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.zennerix.fossicker.thirdparty.model.param.Advert360Param;
import com.zennerix.fossicker.thirdparty.model.param.BxmAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.BxmClickParam;
import com.zennerix.fossicker.thirdparty.model.param.BxmFormParam;
import com.zennerix.fossicker.thirdparty.model.param.DoumengFormParam;
import com.zennerix.fossicker.thirdparty.model.param.FengsitongFormParam;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouClickParam;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouFormParam;
import com.zennerix.fossicker.thirdparty.model.param.QttAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.QttFormAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.TtAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.TtClickFormParam;
import com.zennerix.fossicker.thirdparty.model.param.TuiaFormAdvertParam;
import com.zennerix.fossicker.thirdparty.service.AdvertCallbackService;
import com.zennerix.newidea.component.util.WebUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 广告回调，点击上报控制器
 *
 */
@Api(tags = "3-06 第三方广告回调接口",description = "进行渠道投放时，触发对应的行为后会调用")
@Controller
@RequestMapping("thirdparty/public")
public class AdvertPublicController{

    private static final Logger log = LoggerFactory.getLogger(AdvertPublicController.class);

    @Resource
    private AdvertCallbackService advertCallbackService;

    /**
     * Binds the qtt click parameters and records them through addQttClick. Any HTTP method is
     * accepted because no method is set on the mapping.
     */
    @RequestMapping("qtt")
    public ResponseEntity qtt(QttAdvertParam param) {
        advertCallbackService.addQttClick(param);
        // The body is always empty, so the channel sees only the status. A 200 here means the
        // service call returned without throwing.
        return ResponseEntity.ok().build();
    }

    @RequestMapping("tt")
    public ResponseEntity tt(TtAdvertParam param) {
        advertCallbackService.addTtClick(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-1 变现猫广告渠道投放回调",notes = "通过读取粘贴板，如果存在变现猫广告渠道信息时上报")
    @RequestMapping("bxm")
    public ResponseEntity bxm(BxmAdvertParam param) {
        // Passes the clipboard-derived channel data to addBxmClick with no checks in the
        // controller; any validation happens in the service.
        advertCallbackService.addBxmClick(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-2 趣头条表单点击回调",notes = "投放到趣头条的站外表单")
    @RequestMapping("qtt/form")
    public ResponseEntity qttForm(QttFormAdvertParam param) {
        advertCallbackService.addQttForm(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-3 今日头条表单表单点击回调",notes = "投放到今日头条的站外表单")
    @RequestMapping("tt/form")
    public ResponseEntity ttForm(TtClickFormParam param) {
        advertCallbackService.addTtClickForm(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-4 快手表单表单点击回调",notes = "投放到快手的站外表单")
    @RequestMapping("kuaishou/form")
    public ResponseEntity kuaishouForm(KuaishouFormParam param) {
        // The kuaishou form callback is recorded through addKuaishouClick, and the click endpoint
        // below uses addKuaishouCallback.
        advertCallbackService.addKuaishouClick(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-5 变现猫表单表单点击回调",notes = "投放到变现猫的站外表单")
    @RequestMapping("bxm/form")
    public ResponseEntity kuaishouForm(BxmFormParam param) {
        advertCallbackService.addBxmFormClick(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-6 推啊表单点击回调",notes = "投放到推啊的站外表单")
    @RequestMapping("tuia/form")
    public ResponseEntity tuiaForm(TuiaFormAdvertParam param, HttpServletRequest request) {
        // These two setters run after Spring has bound the request parameters, so any ua or ip
        // value sent as a parameter is replaced by the header and the address from
        // WebUtils.getIpAddr.
        param.setUa(request.getHeader("user-agent"));
        param.setIp(WebUtils.getIpAddr(request));

        // Delegation must come after the two setters so the service receives the enriched
        // parameter.
        advertCallbackService.addTuiaFormClick(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-7 豆盟表单点击回调",notes = "投放到豆盟的站外表单")
    @RequestMapping("doumeng/form")
    public ResponseEntity doumengForm(DoumengFormParam param) {
        advertCallbackService.addDoumengFormClick(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-8 粉丝通表单表单点击回调",notes = "投放到粉丝通的站外表单")
    @RequestMapping("fensitong/form")
    public ResponseEntity fensitongForm(FengsitongFormParam param) {
        advertCallbackService.addFensitongFormClick(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-9 粉丝通授权回调接口",notes = "")
    @RequestMapping("fensitong/callback")
    public ResponseEntity fensitongCallback(String code,String state) {
        advertCallbackService.authFensitong(code, state);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-10 360下载点击回调",hidden = true)
    @RequestMapping("advert360")
    public ResponseEntity advert360(Advert360Param param) {
        // The bound parameter is not passed on; the endpoint only answers 200 and is hidden from
        // the API docs.
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-11 变现猫广告效果监控",notes = "投放到变现猫的效果监控")
    @RequestMapping("bxm/click")
    public ResponseEntity bxmClick(BxmClickParam param) {
        // The bxm effect-monitoring callback goes to addBxmCallback, which is separate from the
        // bxm/form path's addBxmFormClick.
        advertCallbackService.addBxmCallback(param);
        return ResponseEntity.ok().build();
    }

    @ApiOperation(value = "3-06-12 快手投放广告效果监控",notes = "投放到快手的点击下载效果监控")
    @RequestMapping("kuaishou/click")
    public ResponseEntity kuaishouClick(KuaishouClickParam param) {
        advertCallbackService.addKuaishouCallback(param);
        return ResponseEntity.ok().build();
    }

}
