/*
 * Builds the package list for WeChat or app users from a JSON file at a configured OSS URL. make
 * fetches the file, parses it into DTOs and deep-copies them. It then rewrites each item URL that
 * starts with URL_PREFIX through the parse facade, using the request's phone number and the
 * configured agent id. A failure while fetching, parsing or copying is logged and leaves an empty
 * list, so callers get an empty result rather than an exception.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zennerix.component.httpclient.utils.OkHttpUtils;
import com.zennerix.fossicker.activity.facade.Taoqi365ParseUrlFacadeService;
import com.zennerix.fossicker.thirdparty.config.ThirdpartyProperties;
import com.zennerix.fossicker.thirdparty.model.dto.UnicomPackageDTO;
import com.zennerix.fossicker.thirdparty.model.param.UnicomPackageParam;
import com.zennerix.fossicker.thirdparty.service.UnicomPackageService;
import com.zennerix.fossicker.thirdparty.util.DeepCopyUtil;
import com.zennerix.newidea.component.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UnicomPackageServiceImpl implements UnicomPackageService {

    private static final Logger log = LogManager.getLogger(UnicomPackageServiceImpl.class);
    @Autowired
    private ThirdpartyProperties properties;

    @Autowired
    private Taoqi365ParseUrlFacadeService taoqi365ParseUrlFacadeService;

    private static final String URL_PREFIX = "https://tq.jfshou.cn";


    @Override
    public List<UnicomPackageDTO> infoList(UnicomPackageParam param) {
        // The two public entry points differ only in the configured URL they read: the WeChat one
        // here and the app one below.
        return make(param, properties.getWechatOssUrl());

    }

    @Override
    public List<UnicomPackageDTO> infoListForApp(UnicomPackageParam param) {
        return make(param, properties.getAppOssUrl());
    }


    private List<UnicomPackageDTO> make(UnicomPackageParam param, String baseDateUrl){
        log.debug("input param : {}" ,param);

        List<UnicomPackageDTO> list = new ArrayList<>();
        List<UnicomPackageDTO> listNew = new ArrayList<>();
        try {
            String json = OkHttpUtils.get(baseDateUrl);
            list = JSONArray.parseArray(json, UnicomPackageDTO.class);
            // The copy, not the parsed list, is rewritten and returned; if deepCopy throws after
            // parsing succeeds, listNew stays the empty list created above.
            listNew = DeepCopyUtil.deepCopy(list);
        }catch (Exception e){
            log.error("error msg : {}" , e);
        }

        listNew.forEach(content->{
            content.getItems().forEach(item->{
                // Only URLs beginning with that host prefix are sent to parseUrl; all others are
                // left as they were.
                if (StringUtils.startsWith(item.getUrl(), URL_PREFIX)){
                    String afterParseUrl = taoqi365ParseUrlFacadeService.parseUrl(item.getUrl(), param.getPhone(), properties.getTaoqi365AgentId());
                    item.setUrl(afterParseUrl);
                }
            });
        });

        if (log.isDebugEnabled()){
            log.debug(" uicome result : {}", JSON.toJSONString(listNew));
        }

        return listNew;
    }

}
