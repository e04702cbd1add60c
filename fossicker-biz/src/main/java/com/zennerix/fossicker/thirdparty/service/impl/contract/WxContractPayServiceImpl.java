/*
 * Places a WeChat Pay pay-and-sign order through a WxPayService. It fills the contract merchant
 * and app ids from that service's config, signs the request, posts the XML to the contract-order
 * path, then parses and checks the reply. The no-argument constructor looks the WxPayService up
 * through SpringContextHolder.
 */
package com.zennerix.fossicker.thirdparty.service.impl.contract;

import com.thoughtworks.xstream.XStream;
import me.chanjar.weixin.common.util.xml.XStreamInitializer;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;
import com.zennerix.newidea.component.tools.SpringContextHolder;

/**
 * 微信支付中签约：使用系统中配置的微信支付商户（wxH5PayService）下单
 */
public class WxContractPayServiceImpl implements WxContractPayService {

    private static final String CONTRACT_ORDER_URL = "/pay/contractorder";

    private final WxPayService wxPayService;

    public WxContractPayServiceImpl() {
        this(SpringContextHolder.getBean(WxPayService.class));
    }

    public WxContractPayServiceImpl(WxPayService wxPayService) {
        this.wxPayService = wxPayService;
    }

    @Override
    public WxPayContractOrderResult contractorder(WxPayContractOrderRequest request) throws WxPayException {
        // Both ids are set before checkAndSign so that the signature covers them.
        request.setContractMchId(wxPayService.getConfig().getMchId());
        request.setContractAppid(wxPayService.getConfig().getAppId());
        request.checkAndSign(wxPayService.getConfig());
        String url = wxPayService.getPayBaseUrl() + CONTRACT_ORDER_URL;
        // The false flag posts without the merchant key certificate.
        String responseContent = wxPayService.post(url, request.toXML(), false);
        WxPayContractOrderResult result = fromXml(responseContent);
        // Verifies the reply's signature with the request's sign type; with the last flag true it
        // also checks the result codes, and it throws WxPayException on failure.
        result.checkResult(wxPayService, request.getSignType(), true);
        return result;
    }

    private WxPayContractOrderResult fromXml(String xml) {
        XStream xstream = XStreamInitializer.getInstance();
        // XStream must whitelist the result class before fromXML, or its type security rejects the
        // reply.
        xstream.allowTypes(new Class[]{WxPayContractOrderResult.class});
        xstream.processAnnotations(WxPayContractOrderResult.class);
        WxPayContractOrderResult result = (WxPayContractOrderResult) xstream.fromXML(xml);
        // checkResult reads this raw XML to verify the signature, so it has to be stored before
        // that call.
        result.setXmlString(xml);
        return result;
    }
}
