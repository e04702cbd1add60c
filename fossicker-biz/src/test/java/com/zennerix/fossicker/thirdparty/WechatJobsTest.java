/*
 * Calls the WeChat-related beans directly rather than over HTTP. Each result is checked together
 * with the requests the stubs server recorded under wechat-mp and wechat-pay. Two official
 * accounts appear: the one ending in 1 serves the default signature, the menu and getUserByCode.
 * The one ending in 2 serves the payment signature and getUserByCode2. Tokens, tickets, openids
 * and prepay ids come back as a prefix plus an app id, code or order number, which lets the
 * assertions rebuild the expected values.
 */
package com.zennerix.fossicker.thirdparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.zennerix.fossicker.message.vo.WechatMpPushMessage;
import com.zennerix.fossicker.thirdpart.facade.dto.WxH5ContractDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WxPayDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WxUserInfo;
import com.zennerix.fossicker.thirdpart.facade.enums.WxMpTemplateEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WxH5ContractParam;
import com.zennerix.fossicker.thirdpart.facade.param.WxPayParam;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpAuthFacadeService;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpMessageFacadeService;
import com.zennerix.fossicker.thirdpart.facade.service.WxPayFacadeService;
import com.zennerix.fossicker.thirdparty.enums.JsapiSignatureType;
import com.zennerix.fossicker.thirdparty.model.vo.WxJsapiSignatureVO;
import com.zennerix.fossicker.thirdparty.service.WxMenuService;
import com.zennerix.fossicker.thirdparty.service.WxMpAuthService;
import com.zennerix.newidea.component.vo.Message;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * WeChat official account (JS-SDK signature, menu, OAuth user look-up, template message) and WeChat Pay
 * (H5 unified order, contract-and-pay) through the program's beans against the stand-in APIs.
 */
class WechatJobsTest extends ThirdpartyTestBase {

    @Autowired
    private WxMpAuthService wxMpAuthService;

    @Autowired
    private WxMpAuthFacadeService wxMpAuthFacadeService;

    @Autowired
    private WxMenuService wxMenuService;

    @Autowired
    private WxMpMessageFacadeService wxMpMessageFacadeService;

    @Autowired
    private WxPayFacadeService wxPayFacadeService;

    @Test
    void jsapiSignatureIsTheSha1OfTheTicketOfTheChosenAccount() {
        // A unique URL, so the signature cannot match one computed in another run.
        String url = "http://h5.example/" + unique();
        WxJsapiSignatureVO vo = wxMpAuthService.getWxJsapiSignature(url, JsapiSignatureType.PAYMENT);
        assertEquals("wxmp0000000000002", vo.getAppId());
        // SHA-1 over jsapi_ticket, noncestr, timestamp and url in that order, using the nonce and
        // timestamp the service returned and the second account's ticket.
        String expected = DigestUtils.sha1Hex("jsapi_ticket=ticket-token-wxmp0000000000002&noncestr=" + vo.getNonceStr()
                + "&timestamp=" + vo.getTimestamp() + "&url=" + url);
        assertEquals(expected, vo.getSignature());
        // DEFAULT selects the first account.
        assertEquals("wxmp0000000000001", wxMpAuthService.getWxJsapiSignature(url, JsapiSignatureType.DEFAULT).getAppId());
    }

    @Test
    void menuIsCreatedFromTheConfiguredJson() {
        wxMenuService.createMenu();
        // The latest api=menu call carries the configured menu JSON and uses the first account's
        // access token.
        Map<String, Object> call = lastReceived("wechat-mp", "api", "menu");
        assertNotNull(call);
        assertTrue(String.valueOf(call.get("body")).contains("首页"));
        assertEquals("token-wxmp0000000000001", call.get("access_token"));
    }

    @Test
    void oauthCodeGivesTheUserOfEachAccountAndAnEmptyUserOtherwise() {
        String code = unique();
        // openid, unionid and nickname are all derived from the code; getUserByCode answers for
        // the first account.
        WxUserInfo user = wxMpAuthFacadeService.getUserByCode(code);
        assertEquals("openid-wxmp0000000000001-" + code, user.getOpenId());
        assertEquals("unionid-" + code, user.getUnionId());
        assertEquals("nick-openid-wxmp0000000000001-" + code, user.getNickname());
        // getUserByCode2 answers for the second account with the same code.
        assertEquals("openid-wxmp0000000000002-" + code, wxMpAuthFacadeService.getUserByCode2(code).getOpenId());
        // a blank or rejected code: an empty user, never null
        assertNull(wxMpAuthFacadeService.getUserByCode("").getOpenId());
        // The invalid- prefix makes the gateway reject the code.
        assertNull(wxMpAuthFacadeService.getUserByCode2("invalid-" + code).getOpenId());
    }

    @Test
    void templateMessageGoesToTheOpenidWithTheValues() {
        String oid = "oid-" + unique();
        // Uses the first template in the enum; the check below looks only for the openid and that
        // template's id in the body.
        WechatMpPushMessage message = WechatMpPushMessage.builder().userId(1L).oid(oid)
                .wxMpTemplate(WxMpTemplateEnum.values()[0]).build();
        // A value added here ends up in the request body.
        message.addValue("first", "hello " + oid);
        assertTrue(wxMpMessageFacadeService.singlePush(message).isSuccess());
        Map<String, Object> call = lastReceived("wechat-mp", "api", "template");
        assertTrue(String.valueOf(call.get("body")).contains(oid));
        assertTrue(String.valueOf(call.get("body")).contains(WxMpTemplateEnum.values()[0].getTemplateId()));
        // incomplete messages are refused without a call
        Message refused = wxMpMessageFacadeService.singlePush(WechatMpPushMessage.builder().oid(oid).build());
        // The builder sets only oid here, with no user id or template.
        assertFalse(refused.isSuccess());
    }

    @Test
    void h5UnifiedOrderReturnsTheMwebUrlOfTheSignedAnswer() {
        // A unique order number, so lastReceived picks this request.
        String orderNo = "H5" + unique();
        WxPayParam param = new WxPayParam();
        param.setBody("会员");
        param.setOut_trade_no(orderNo);
        param.setTotal_fee(990);
        param.setSpbill_create_ip("127.0.0.1");
        WxPayDTO dto = wxPayFacadeService.h5Pay(param);
        // The prepay id is wx plus the order number, and it also appears in the mweb_url.
        assertEquals("wx" + orderNo, dto.getPrepay_id());
        assertEquals("MWEB", dto.getTrade_type());
        assertTrue(dto.getMweb_url().contains("wx" + orderNo));
        Map<String, Object> sent = lastReceived("wechat-pay", "out_trade_no", orderNo);
        assertEquals("990", sent.get("total_fee"));
        assertEquals("1900000109", sent.get("mch_id"));
        // notify_url points at the payment notification endpoint that PaymentJobsTest posts to.
        assertTrue(String.valueOf(sent.get("notify_url")).endsWith("/thirdparty/public/wechat/cb/success"));
    }

    @Test
    void h5ContractOrderReturnsTheMwebUrl() {
        String orderNo = "C" + unique();
        WxH5ContractParam param = new WxH5ContractParam();
        param.setOutTradeNo(orderNo);
        param.setTradeOrderDesc("签约");
        param.setTotalFee(100);
        param.setSpbillCreateIp("127.0.0.1");
        param.setPlanId(12);
        // The contract code is built from the order number, so it is unique too.
        param.setContractCode("cc" + orderNo);
        param.setRequestSerial(1L);
        param.setContractDisplayAccount("user");
        param.setContractNotifyUrl("http://localhost/contract");
        // Returns the order number and an mweb URL carrying the prepay id; plan id 12 is recorded
        // as the string 12.
        WxH5ContractDTO dto = wxPayFacadeService.h5Contract(param);
        assertEquals(orderNo, dto.getOutTradeNo());
        assertTrue(dto.getMwebUrl().contains("wx" + orderNo));
        assertEquals("12", lastReceived("wechat-pay", "out_trade_no", orderNo).get("plan_id"));
    }
}
