/*
 * Reports form-ad conversions with a GET to a fixed tracking endpoint. Each request passes the
 * click's callback value as link, plus an event type and a conversion time. All three events build
 * the same request and differ only in event_type: 3 for active, 19 for login and 2 for payment.
 * The response is neither read nor logged, and the click history is not touched.
 */
package com.zennerix.fossicker.thirdparty.service.impl.advert.callback;

import com.zennerix.fossicker.thirdparty.enums.ThridpartyAdvertEnum;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.google.common.collect.Maps;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class TtFormClickCallback extends AbstractCallback{
    private static final Logger log = LoggerFactory.getLogger(TtFormClickCallback.class);

    @Override
    public void active(AdvertClickHistoryBean click) {
        log.debug("今日头条表单active点击回调：{}",click);
        Map<String,String> paramMap = Maps.newHashMap();
        // conv_time is in whole seconds, e.g. 12,345 ms becomes 12, unlike the millisecond
        // timestamps the form callbacks for other platforms send.
        paramMap.put("conv_time",String.valueOf(System.currentTimeMillis()/1000L));
        paramMap.put("event_type","3");
        // The click's callback value is passed unencoded as link.
        paramMap.put("link",click.getCallBack());
        okHttpService.get(CALLBACK_URL,paramMap,Maps.newHashMap());
    }

    @Override
    public void login(AdvertClickHistoryBean click) {
        log.debug("今日头条表单login点击回调：{}",click);
        Map<String,String> paramMap = Maps.newHashMap();
        paramMap.put("conv_time",String.valueOf(System.currentTimeMillis()/1000L));
        paramMap.put("event_type","19");
        paramMap.put("link",click.getCallBack());
        okHttpService.get(CALLBACK_URL,paramMap,Maps.newHashMap());
    }

    @Override
    public void payment(AdvertClickHistoryBean click) {
        log.debug("今日头条表单payment点击回调：{}",click);
        Map<String,String> paramMap = Maps.newHashMap();
        paramMap.put("conv_time",String.valueOf(System.currentTimeMillis()/1000L));
        paramMap.put("event_type","2");
        paramMap.put("link",click.getCallBack());
        okHttpService.get(CALLBACK_URL,paramMap,Maps.newHashMap());
    }

    @Override
    public ThridpartyAdvertEnum platform() {
        return ThridpartyAdvertEnum.TT_FORM;
    }

    private static final String CALLBACK_URL = "https://ad.toutiao.com/track/activate/";
}
