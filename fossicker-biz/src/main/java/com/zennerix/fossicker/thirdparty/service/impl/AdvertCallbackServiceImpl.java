/*
 * Records ad-click reports from several advertising platforms and later reports device activation,
 * login, payment and next-day retention back through AdvertCallback. Device-based clicks go
 * through saveClickEvent, which creates an equipment record, inserts a click-history row and adds
 * the equipment id to the ADVERT_CLICK_CACHE Redis set. Form clicks go through saveClickFormEvent,
 * which inserts a history row and caches it in Redis under the user id. Later active, login and
 * payment calls find the device through getMatchEquipment, which reads per-device event flags from
 * a Redis hash. Login and payment also read the form-click cache by user id. authFensitong
 * separately exchanges an authorization code for Fensitong tokens and keeps them in Redis.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.component.httpclient.service.OKHttpService;
import com.zennerix.fossicker.base.facade.service.EquipmentFacadeService;
import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.thirdpart.facade.service.ThirdpartyAdvertCallbakcService;
import com.zennerix.fossicker.thirdparty.config.FensitongProperties;
import com.zennerix.fossicker.thirdparty.config.ThirdpartyProperties;
import com.zennerix.fossicker.thirdparty.constant.ThirdpartyRedisConfig;
import com.zennerix.fossicker.thirdparty.domain.AdvertClickHistoryMapper;
import com.zennerix.fossicker.thirdparty.model.param.Advert360Param;
import com.zennerix.fossicker.thirdparty.model.param.BxmAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.BxmClickParam;
import com.zennerix.fossicker.thirdparty.model.param.BxmFormParam;
import com.zennerix.fossicker.thirdparty.model.param.ClickFormParam;
import com.zennerix.fossicker.thirdparty.model.param.DoumengFormParam;
import com.zennerix.fossicker.thirdparty.model.param.FengsitongFormParam;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouClickParam;
import com.zennerix.fossicker.thirdparty.model.param.KuaishouFormParam;
import com.zennerix.fossicker.thirdparty.model.param.QttAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.QttFormAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.TtAdvertParam;
import com.zennerix.fossicker.thirdparty.model.param.TtClickFormParam;
import com.zennerix.fossicker.thirdparty.model.param.TuiaFormAdvertParam;
import com.zennerix.fossicker.thirdparty.model.vo.AdvertClickHistoryBean;
import com.zennerix.fossicker.thirdparty.service.AdvertCallbackService;
import com.zennerix.fossicker.thirdparty.service.impl.advert.AdvertCallback;
import com.zennerix.fossicker.thirdparty.service.impl.advert.AdvertConverter;
import com.zennerix.fossicker.thirdparty.service.impl.advert.CallbackEventType;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class AdvertCallbackServiceImpl extends BaseService implements AdvertCallbackService, ThirdpartyAdvertCallbakcService {

    /**
     * Separate from the inherited logger field from BaseService, which several handlers use
     * instead.
     */
    private static final Logger log = LoggerFactory.getLogger(AdvertCallbackServiceImpl.class);

    @Resource
    private AdvertClickHistoryMapper advertClickHistoryMapper;
    @Resource
    private EquipmentFacadeService equipmentFacadeService;
    @Resource
    private ThirdpartyProperties thirdpartyProperties;
    @Resource
    private RedisSetAdapter redisSetAdapter;
    @Resource
    private RedisHashMapAdapter redisHashMapAdapter;
    @Resource
    private RedisStringAdapter redisStringAdapter;
    @Resource
    private AdvertConverter advertConverter;
    @Resource
    private AdvertCallback advertCallback;
    @Resource
    private OKHttpService okHttpService;
    @Resource
    private FensitongProperties fensitongProperties;

    @Override
    public void addQttClick(QttAdvertParam param) {
        // Goes straight to saveClickEvent with no field check, so a click is skipped only when the
        // converter returns no equipment parameters.
        saveClickEvent(param);
    }

    @Override
    public void addQttForm(QttFormAdvertParam param) {
        logger.debug("趣头条表单点击参数：[{}]", param);
        // The user id is required because it keys the Redis form-click cache that login and
        // payment read later.
        if (null == param.getUserId() || StringUtils.isBlank(param.getCallback())) {
            logger.error("趣头条表单点击参数缺失，请求参数为：{}", param);
            return;
        }

        saveClickFormEvent(param);
    }

    @Override
    public void addTtClick(TtAdvertParam param) {
        logger.info("今日头条效果监控点击参数：[{}]", param);
        if (StringUtils.isBlank(param.getCallback_url())) {
            logger.error("今日头条效果监控点击参数缺失，请求参数为：{}", param);
            return;
        }
        saveClickEvent(param);
    }

    @Override
    public void addTtClickForm(TtClickFormParam param) {
        logger.debug("头条表单点击参数：[{}]", param);
        if (null == param.getUserId() || StringUtils.isBlank(param.getLink())) {
            logger.error("头条表单点击参数缺失，请求参数为：{}", param);
            return;
        }
        // Form clicks carry no equipment id, so activation is reported right away with the saved
        // history rather than through active().
        AdvertClickHistoryBean history = saveClickFormEvent(param);
        advertCallback.active(history);
    }

    @Override
    public void addBxmClick(BxmAdvertParam param) {
        // A null equipment id means the converter produced no equipment parameters. Otherwise the
        // new device counts as active at once, with no user id.
        String equipmentId = saveClickEvent(param);
        if (null != equipmentId) {
            active(equipmentId, null);
        }
    }

    @Override
    public void addBxmCallback(BxmClickParam param) {
        logger.debug("bxm效果监控点击参数：[{}]", param);
        if (StringUtils.isBlank(param.getCallback())) {
            logger.error("bxm效果监控点击参数缺失，请求参数为：{}", param);
            return;
        }

        saveClickEvent(param);
    }

    @Override
    public void addKuaishouClick(KuaishouFormParam param) {
        logger.debug("快手表单点击参数：[{}]", param);
        if (null == param.getUserId() || StringUtils.isBlank(param.getCallback())) {
            logger.error("快手表单点击参数缺失，请求参数为：{}", param);
            return;
        }
        // Same flow as the Toutiao form click: save, then report activation immediately.
        AdvertClickHistoryBean history = saveClickFormEvent(param);
        advertCallback.active(history);
    }

    @Override
    public void addKuaishouCallback(KuaishouClickParam param) {
        logger.info("快手效果监控点击参数：[{}]", param);
        if (StringUtils.isBlank(param.getCallback())) {
            logger.error("快手效果监控点击参数缺失，请求参数为：{}", param);
            return;
        }
        saveClickEvent(param);
    }

    @Override
    public void addBxmFormClick(BxmFormParam param) {
        logger.debug("变现猫表单点击参数：[{}]", param);
        if (null == param.getUserId() || StringUtils.isBlank(param.getBxmId())) {
            logger.error("变现猫表单点击参数缺失，请求参数为：{}", param);
            return;
        }
        saveClickFormEvent(param);
    }

    @Override
    public void addTuiaFormClick(TuiaFormAdvertParam param) {
        logger.debug("推啊表单点击参数：[{}]", param);
        if (null == param.getUserId() || StringUtils.isBlank(param.getAoid())) {
            logger.error("推啊表单点击参数缺失，请求参数为：{}", param);
            return;
        }
        saveClickFormEvent(param);
    }

    @Override
    public void addDoumengFormClick(DoumengFormParam param) {
        logger.debug("豆盟表单点击参数：[{}]", param);
        // No field check here. saveClickFormEvent still inserts the row but skips the Redis cache
        // when the user id is null.
        saveClickFormEvent(param);
    }

    @Override
    public void addFensitongFormClick(FengsitongFormParam param) {
        logger.debug("粉丝通表单点击参数：[{}]", param);
        saveClickFormEvent(param);
    }

    @Override
    public void authFensitong(String code, String state) {
        try {
            log.debug("粉丝通授权回调接口-----code:[{}],state:[{}]", code, state);
            Map<String, String> map = new HashMap<>();
            map.put("client_id", fensitongProperties.getClientId());
            map.put("grant_type", "authorization_code");
            map.put("redirect_uri", fensitongProperties.getRedirectUrl());
            map.put("code", code);
            // The parameters go as query parameters of a GET, with an empty header map.
            String result = okHttpService.get(fensitongProperties.getAccessTokenUrl(), map, Maps.newHashMap());
            // 结果中含有令牌，只记录是否有返回
            log.debug("粉丝通授权获得access_token结果:[{}]", !StringUtils.isBlank(result));
            if (StringUtils.isBlank(result)) {
                log.error("粉丝通获取access_token失败，请立即联系开发人员，参数:[{}]，返回:[{}]", JSONObject.toJSONString(map), result);
                return;
            }
            JSONObject json = JSONObject.parseObject(result);
            // A body without access_token is treated as an error reply. Nothing is written, so any
            // token already in Redis stays as it is.
            if (Objects.isNull(json.get("access_token"))) {
                log.error("粉丝通获取access_token失败，请立即联系开发人员，参数:[{}]，返回:[{}]", JSONObject.toJSONString(map), result);
                return;
            }
            // Each token expires after the lifetime the response reports for it, using expires_in
            // for the access token and refresh_expires_in for the refresh token.
            redisStringAdapter.set(ThirdpartyRedisConfig.ADVERT_FENSTONG_ACCESS_TOKEN.copy(),
                    json.get("access_token"),
                    json.getInteger("expires_in"));
            redisStringAdapter.set(ThirdpartyRedisConfig.ADVERT_FENSITONG_REFRESH_TOKEN.copy(),
                    json.get("refresh_token"),
                    json.getInteger("refresh_expires_in"));
        } catch (Throwable ex) {
            throw ex;
        }
    }

    @Override
    public void addAdvert360Click(Advert360Param param) {
        logger.debug("360点击参数：[{}]", param);
        // Both uniqueID and callback must be non-blank. Otherwise the click is dropped.
        if (StringUtils.isBlank(param.getUniqueID()) ||
                StringUtils.isBlank(param.getCallback())) {
            logger.error("360点击参数缺失，请求参数为：{}", param);
            return;
        }
        saveClickEvent(param);
    }

    /**
     * Returns null without inserting anything when no converter matches the parameter's class.
     * Otherwise it assigns a new id, inserts the row and returns the saved history.
     */
    private AdvertClickHistoryBean saveClickFormEvent(ClickFormParam param) {
        AdvertClickHistoryBean history = advertConverter.history(param);
        if (null == history) {
            logger.error("{}未找到转换器", param.getClass());
            return null;
        }
        history.setId(nextId());
        advertClickHistoryMapper.insert(history);
        if (null != param.getUserId()) {
            KeyGenerator key = buildClickFormKey(param.getUserId());
            // 60 * 60 * 4 = 14400, four hours when read as seconds, the same unit as the token
            // lifetimes passed to this method. A second form click by the same user overwrites the
            // entry.
            redisStringAdapter.set(key, history, 60 * 60 * 4L);
        }
        return history;
    }

    /**
     * One key per user id, shared by saveClickFormEvent, login and payment, so all three must
     * build it the same way.
     */
    private KeyGenerator buildClickFormKey(Long userId) {
        return ThirdpartyRedisConfig.ADVERT_FORM_CLICK_CACHE.copy().appendKey(userId);
    }

    /**
     * 保存点击事件，并返回设备号
     */
    private String saveClickEvent(Object param) {
        // Returns null with no database write when the converter yields no equipment parameters.
        // Otherwise it returns the id of the equipment just created.
        log.info("广告点击记录：{}", JSON.toJSONString(param));

        // 生成设备
        EquipmentParam equipmentParam = advertConverter.equipment(param);
        if (equipmentParam == null) {
            return null;
        }
        String equipmentId = equipmentFacadeService.createEquipment(equipmentParam);
        // 入库
        AdvertClickHistoryBean historyBean = advertConverter.history(param);
        // A repeat device is only logged. A history row is still inserted below on every click, so
        // one device can have several rows. Set membership is what getMatchEquipment later checks
        // to treat the device as ad-attributed.
        if (redisSetAdapter.exists(ThirdpartyRedisConfig.ADVERT_CLICK_CACHE, equipmentId)) {
            log.info("重复上报广告点击信息：{}", JSON.toJSONString(param));
        } else {
            redisSetAdapter.add(ThirdpartyRedisConfig.ADVERT_CLICK_CACHE, equipmentId);
        }

        historyBean.setId(nextId());
        // The equipment id must be a numeric string. Long.valueOf throws NumberFormatException
        // otherwise, before the insert.
        historyBean.setEquipmentId(Long.valueOf(equipmentId));
        advertClickHistoryMapper.insert(historyBean);
        return equipmentId;
    }

    //TODO 下面的登录支付和活跃方法，可以抽取和解耦
    @Async
    public void active(String equipmentId, Long userId) {
        // Reports activation once per ad-attributed device, then does the next-day retention
        // check, which runs even when no match was found.
        AdvertClickHistoryBean res = getMatchEquipment(equipmentId, CallbackEventType.ACTIVE);

        if (null != res) {
            res.setEffectTime(new Date());
            advertCallback.active(res);
        }

        // 计算次日留存
        if (StringUtils.isNotBlank(equipmentId)) {
            Long equipment = Long.valueOf(equipmentId);
            // Devices are spread over 100 hash keys by id. For example, device 12345 goes to
            // bucket 45.
            KeyGenerator keyGenerator = ThirdpartyRedisConfig.ADVERT_ACTIVE_CACHE.copy().appendKey(equipment % 100);
            //获取该设备之前的最小活跃日期
            Date firstActiveDate = redisHashMapAdapter.get(keyGenerator, equipmentId, Date.class);
            // On a device's first call the date is recorded but firstActiveDate stays null, so no
            // retention check happens on that call.
            if (null == firstActiveDate) {
                //该设备目前的最小活跃日期为空，则说明第一次活跃，记录
                redisHashMapAdapter.put(keyGenerator, equipment.toString(), new Date());
            }
            log.debug("设备 {} 首次活跃日期：{}", equipment, DateUtils.formatDateTime(firstActiveDate));

            // Fires only on the calendar day after the first activity. For example, first active
            // Monday, this call Tuesday: Monday plus one day is today, so retention is reported. A
            // call on Wednesday or later never matches again.
            if (null != firstActiveDate &&
                    DateUtils.isSameDay(DateUtils.addField(firstActiveDate, Calendar.DAY_OF_YEAR, 1), new Date())) {
                log.info("符合条件，上报次留数据：{}", equipmentId);
                KeyGenerator key = ThirdpartyRedisConfig.ADVERT_NEXT_DAY_LEFT_CACHE.copy().appendKey(
                        DateUtils.PATTERN_NO_DELIMITER_FORMAT.get().format(new Date()));
                // The set is keyed by today's formatted date, so each device is reported at most
                // once per day.
                if (redisSetAdapter.exists(key, equipmentId)) {
                    log.info("{} 今日已上报次日留存，不做处理", equipment);
                } else {
                    // Loads the history directly by equipment, without the ad-click set or
                    // event-flag checks used by getMatchEquipment.
                    AdvertClickHistoryBean matchRes = advertClickHistoryMapper.selectByEquipment(equipment);
                    log.info("处理次日留存：{}", JSON.toJSONString(matchRes));
                    advertCallback.nextDayLeft(matchRes);
                    redisSetAdapter.add(key, equipmentId);

                    // 设置key的过期时间，当天后半夜失效
                    redisSetAdapter.expire(key, DateUtils.getCurSeconds());
                }
            }
        }
    }

    @Async
    public void login(Long userId, String equipmentId) {
        // Runs both paths independently: the device-matched history and the user's cached form
        // click can each produce a login callback.
        AdvertClickHistoryBean res = getMatchEquipment(equipmentId, CallbackEventType.LOGIN);

        if (null != res) {
            res.setUserId(userId);
            advertCallback.login(res);
        }

        if (null != userId) {
            KeyGenerator key = buildClickFormKey(userId);
            AdvertClickHistoryBean formClick = redisStringAdapter.get(key, AdvertClickHistoryBean.class);
            if (null != formClick) {
                formClick.setUserId(userId);
                advertCallback.login(formClick);
            }
        }
    }

    public void payment(Long userId, String equipmentId) {
        // Unlike active and login, this method has no @Async, so it runs on the caller's thread.
        AdvertClickHistoryBean res = getMatchEquipment(equipmentId, CallbackEventType.PAYMENT);

        if (null != res) {
            res.setUserId(userId);
            advertCallback.payment(res);
        }

        // The cached form click is reported without any event-flag check, so every payment within
        // the cache lifetime triggers a callback.
        if (null != userId) {
            KeyGenerator key = buildClickFormKey(userId);
            AdvertClickHistoryBean formClick = redisStringAdapter.get(key, AdvertClickHistoryBean.class);
            if (null != formClick) {
                advertCallback.payment(formClick);
            }
        }
    }

    /**
     * Returns the per-device reported flags. When the hash is missing or empty it writes all three
     * events as false and returns those defaults.
     */
    private Map<String, Boolean> getEventMap(String equipmentId) {
        KeyGenerator key = ThirdpartyRedisConfig.ADVERT_EVENT_CALLBACK_CACHE.copy().appendKey(equipmentId);
        Map<String, Boolean> entries = redisHashMapAdapter.entries(key, Boolean.class);
        if (null == entries || entries.size() == 0) {
            entries = Maps.newHashMap();
            entries.put(CallbackEventType.ACTIVE.name(), false);
            entries.put(CallbackEventType.LOGIN.name(), false);
            entries.put(CallbackEventType.PAYMENT.name(), false);


            redisHashMapAdapter.putAll(key, entries);
        }
        return entries;
    }

    private AdvertClickHistoryBean getMatchEquipment(String equipmentId, CallbackEventType eventType) {
        // With advertising disabled, every event returns null and no callback is made.
        if (thirdpartyProperties.isEnableAdvert()) {
            if (!redisSetAdapter.exists(ThirdpartyRedisConfig.ADVERT_CLICK_CACHE, equipmentId)) {
                log.debug("{} 不是广告点击设备，不做处理", equipmentId);
                return null;
            }

            Map<String, Boolean> entries = getEventMap(equipmentId);
            // A true flag means this event was already reported for the device, so it is skipped.
            if (entries.get(eventType.name())) {
                log.debug("设备[{}]已经上报过{}事件", equipmentId, eventType.name());
                return null;
            }

            AdvertClickHistoryBean matchRes = advertClickHistoryMapper.selectByEquipment(Long.valueOf(equipmentId));
            log.debug("匹配设备信息，回调广告平台，设备ID：{}", equipmentId);
            if (null != matchRes) {
                // Attaches the event flags so the callback can see which events the device has
                // already reported.
                matchRes.setMatchMap(entries);
                return matchRes;
            }
        }
        return null;
    }
}
