/*
 * Exposes WeChat endpoints for the JS-API signature, the official-account push entry point, menu
 * creation, and WeChat Pay payment and refund notifications. The push handler checks the signature
 * first, then echoes echostr for server verification. Otherwise it parses plain or AES-encrypted
 * XML, routes the message through WxMpMessageRouter, and writes any reply in the same mode it
 * arrived in. Both payment callbacks pass the raw XML body to PayMethodAdapter with WX_PAY and
 * return its string as the response body.
 */
package com.zennerix.fossicker.thirdparty.controller;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.service.PayMethodAdapter;
import com.zennerix.fossicker.thirdparty.enums.JsapiSignatureType;
import com.zennerix.fossicker.thirdparty.model.vo.WxJsapiSignatureVO;
import com.zennerix.fossicker.thirdparty.service.WxMenuService;
import com.zennerix.fossicker.thirdparty.service.WxMpAuthService;
import com.zennerix.fossicker.vo.ResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import me.chanjar.weixin.mp.api.WxMpConfigStorage;
import me.chanjar.weixin.mp.api.WxMpMessageRouter;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 微信对外提供的接口
 */
@Api(tags = "3-04 微信相关外部接口", description = "微信相关外部接口")
@RestController
@RequestMapping("thirdparty/public/wechat")
public class WechatPublicController {

    private static final Logger log = LoggerFactory.getLogger(WechatPublicController.class);
    
    private final WxMpAuthService wxMpAuthService;

    /**
     * Maps incoming messages to their handlers and returns an optional reply.
     */
    private final WxMpMessageRouter wxMpMessageRouter;
    
    /**
     * Supplies signature checking and the config storage used to decrypt and encrypt messages.
     */
    private final WxMpService wxMpService;
    
    private final WxMenuService wxMenuService;

    private final PayMethodAdapter payMethodAdapter;
    
    @Autowired
    public WechatPublicController(WxMpAuthService wxMpAuthService, WxMpMessageRouter wxMpMessageRouter,
                                  WxMpService wxMpService, WxMenuService wxMenuService, PayMethodAdapter payMethodAdapter) {
        this.wxMpAuthService = wxMpAuthService;
        this.wxMpMessageRouter = wxMpMessageRouter;
        this.wxMpService = wxMpService;
        this.wxMenuService = wxMenuService;
        this.payMethodAdapter = payMethodAdapter;
    }

    @ApiOperation("3-04-1 获取微信js签名验证")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "url", value = "签名认证的url", dataType = "String", required = true),
            @ApiImplicitParam(name = "type", value = "授权场景 DEFAULT 默认场景 PAYMENT: js api支付的授权", dataType = "String", required = true)})
    @GetMapping("/jssignature")
    public ResponseJson<WxJsapiSignatureVO> getWxJsapiSignature(@RequestParam(value = "url") String url,
                                                                @RequestParam(value = "type") JsapiSignatureType type){
        // url and type are both required parameters. type must match a JsapiSignatureType constant
        // name, or binding fails before this method runs.
        return ResponseJson.ok(wxMpAuthService.getWxJsapiSignature(url, type));
    }

    /**
     * 微信推送数据接口
     * @param request
     * @param response
     * @throws IOException
     */
    @RequestMapping("/push")
    public void eventHandler(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Only the query parameters are logged here; the XML body is read later from the input
        // stream.
        log.info("获取微信推送信息:{}", JSON.toJSONString(request.getParameterMap()));
        String signature = request.getParameter("signature");
        String nonce = request.getParameter("nonce");
        String timestamp = request.getParameter("timestamp");
        // Content type and status 200 are set before any check, so rejected and unrecognised
        // requests also return 200, with a text explanation in the body.
        response.setContentType("text/html;charset=utf-8");
        response.setStatus(HttpServletResponse.SC_OK);

        // The signature is checked over timestamp and nonce before anything else is read. If any
        // of the three is missing, the check is made with nulls.
        if (!wxMpService.checkSignature(timestamp, nonce, signature)) {
            //消息签名不正确，说明不是公众平台发过来的消息
            log.error("消息签名不正确");
            response.getWriter().println("非法请求");
            return;
        }

        // A non-blank echostr marks a verification request, which is answered by echoing the value
        // after the signature check passes.
        String echostr = request.getParameter("echostr");
        if (StringUtils.isNotBlank(echostr)) {
            log.error("验证的请求,回调的信息为:{}", echostr);
            // 说明是一个仅仅用来验证的请求，回显echostr
            response.getWriter().println(echostr);
            return;
        }

        // A missing or blank encrypt_type is treated as raw.
        String encryptType = StringUtils.isBlank(request.getParameter("encrypt_type")) ? "raw" : request.getParameter("encrypt_type");

        // The same storage is used to decrypt the request and to encrypt the reply.
        WxMpConfigStorage wxMpConfigStorage = wxMpService.getWxMpConfigStorage();

        // 消息类型 明文
        WxMpXmlMessage inMessage;
        if ("raw".equals(encryptType)) {
            inMessage = WxMpXmlMessage.fromXml(request.getInputStream());
        } else if("aes".equals(encryptType)) {
            // Decrypting needs msg_signature on top of the timestamp and nonce already read.
            String msgSignature = request.getParameter("msg_signature");
            // 消息类型 加密的
            inMessage = WxMpXmlMessage.fromEncryptedXml(request.getInputStream(), wxMpConfigStorage, timestamp, nonce, msgSignature);
        }else {
            log.error("不可识别的加密类型");
            response.getWriter().println("不可识别的加密类型");
            return;
        }
        // A null reply leaves the response body empty, and WeChat still receives status 200.
        WxMpXmlOutMessage outMessage = this.wxMpMessageRouter.route(inMessage);
        if (outMessage != null) {
            log.info("业务处理完成后的数据:{}", JSON.toJSONString(outMessage));
            // The reply mirrors the request's mode: raw requests get plain XML and aes requests
            // get encrypted XML.
            if ("raw".equals(encryptType)) {
                log.debug("明文传输,不进行加密");
                response.getWriter().write(outMessage.toXml());
                log.debug("返回的response:{}", outMessage.toXml());
            }else if("aes".equals(encryptType)) {
                log.debug("密文传输,进行加密");
                response.getWriter().write(outMessage.toEncryptedXml(wxMpConfigStorage));
                log.debug("返回的response:{}", outMessage.toEncryptedXml(wxMpConfigStorage));
            }
        }
    }

    /**
     * 创建微信菜单
     * @return
     */
    @GetMapping("/menu/add")
    public ResponseJson addMenu(){
        // Calling this GET endpoint runs createMenu, and success is reported whenever no exception
        // is thrown.
        wxMenuService.createMenu();
        return ResponseJson.ok();
    }

    @RequestMapping(value = "/cb/success",method = RequestMethod.POST)
    public String cbSuccess(@RequestBody String xml){
        // The raw XML body is passed through unparsed, and the adapter's returned string becomes
        // the response body as-is.
        return payMethodAdapter.notifyPay(xml,PayTypeEnum.WX_PAY);
    }

    /**
     * 微信支付，退款回调地址
     * @param xml
     * @return
     */
    @RequestMapping(value = "refund",method = RequestMethod.POST)
    public String refund(@RequestBody String xml){
        // Refund notifications follow the same pattern as payment notifications but go to
        // execRefundCallback.
        return payMethodAdapter.execRefundCallback(xml,PayTypeEnum.WX_PAY);
    }

}
