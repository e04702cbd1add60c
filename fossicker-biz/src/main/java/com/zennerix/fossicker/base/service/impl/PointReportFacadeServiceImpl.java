/*
 * Turns a PointParam into query parameters and sends them as one GET to the configured reporting
 * URL, off the caller's thread.
 */
package com.zennerix.fossicker.base.service.impl;

import com.zennerix.component.httpclient.service.OKHttpService;
import com.zennerix.fossicker.base.config.BaseInfoPeroperties;
import com.zennerix.fossicker.base.facade.PointReportFacadeService;
import com.zennerix.fossicker.base.facade.param.PointParam;
import com.zennerix.fossicker.vo.BasicParam;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 打点上报：异步发送到打点服务（base.config.report-point-url），不关心结果
 */
@Service
public class PointReportFacadeServiceImpl implements PointReportFacadeService {

    private static final Logger log = LoggerFactory.getLogger(PointReportFacadeServiceImpl.class);

    private final BaseInfoPeroperties baseInfoPeroperties;

    private final OKHttpService okHttpService;

    @Autowired
    public PointReportFacadeServiceImpl(BaseInfoPeroperties baseInfoPeroperties, OKHttpService okHttpService) {
        this.baseInfoPeroperties = baseInfoPeroperties;
        this.okHttpService = okHttpService;
    }

    /**
     * The async hop applies only when called through the Spring proxy; the caller neither waits
     * nor sees exceptions thrown here.
     */
    @Async
    @Override
    public void add(PointParam param) {
        // Insertion order fixes the query order: version, client fields, e, ev, then extra keys.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("v", baseInfoPeroperties.getReportPointVersion());
        BasicParam basicParam = param.getBasicParam();
        if (null != basicParam) {
            query.put("platform", basicParam.getPlatform());
            query.put("curVer", basicParam.getCurVer());
            query.put("chnl", basicParam.getChnl());
            query.put("devcId", basicParam.getDevcId());
            query.put("srcApp", basicParam.getSrcApp());
        }
        query.put("e", param.getE());
        query.put("ev", param.getEv());
        // Added last, so an extra key named like e or platform overwrites the earlier value.
        query.putAll(param.getKeys());
        // Drops null values so absent fields are left out, e.g. an unset ev is not sent at all.
        query.values().removeIf(value -> null == value);
        log.debug("打点上报：{}", query);
        okHttpService.get(baseInfoPeroperties.getReportPointUrl(), query);
    }
}
