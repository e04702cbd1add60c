/*
 * Registers devices, matches them to earlier records by their identifiers, and links each one to a
 * user. createMutedUser and createEquipment take a per-request distributed lock. Each then reuses
 * the caller's device id if it exists, or else looks up an id by the extracted identifiers, or
 * else makes a new id from the sequence. createOrUpdate then inserts new rows or lets
 * compareAndModify rewrite only the changed parts. get serves EquipmentDTO from Redis hashes
 * sharded by id % 20, rebuilding from the three mappers on a miss. Every write path clears that
 * cache entry.
 */
package com.zennerix.fossicker.base.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.component.mybatis.utils.MybatisBatchBuilder;
import com.zennerix.fossicker.base.domain.CommonEquipmentAppMapper;
import com.zennerix.fossicker.base.domain.EquipmentExtMapper;
import com.zennerix.fossicker.base.domain.EquipmentMapper;
import com.zennerix.fossicker.base.dto.EquipmentInfoDto;
import com.zennerix.fossicker.base.enums.EquipmentEnum;
import com.zennerix.fossicker.base.facade.model.EquipmentDTO;
import com.zennerix.fossicker.base.param.AppInfoParam;
import com.zennerix.fossicker.base.param.EquipmentBaseInfo;
import com.zennerix.fossicker.base.param.EquipmentParam;
import com.zennerix.fossicker.base.service.EquipmentService;
import com.zennerix.fossicker.base.utils.EquipmentValidator;
import com.zennerix.fossicker.base.vo.CommonEquipmentApp;
import com.zennerix.fossicker.base.vo.EquipmentExtInfo;
import com.zennerix.fossicker.base.vo.EquipmentInfo;
import com.zennerix.fossicker.common.constant.BaseRedisKey;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.constant.UserStatus;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.model.bo.CreateMutedUserResultBO;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.MD5Util;
import com.zennerix.newidea.component.tools.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.retry.RetryException;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Retryable;
import org.springframework.stereotype.Service;

/**
 * 设备信息服务实现类
 *
 */
@Service
public class EquipmentServiceImpl extends BaseService implements EquipmentService {

    /**
     * Identifier rows keyed by device id, one row per identifier name and value; also searched by
     * value to find an earlier device.
     */
    private final EquipmentExtMapper equipmentExtMapper;
    private final EquipmentMapper equipmentMapper;
    /**
     * 用户相关依赖
     */
    private final UserInfoFacadeService userInfoFacadeService;
    /**
     * Holds the sharded EquipmentDTO cache and the user token hash cleared on re-login.
     */
    private final RedisHashMapAdapter redisHashMapAdapter;
    private final DistributedLock distributedLock;
    /**
     * Installed-app rows keyed by device id; replaced as a whole set, never patched row by row.
     */
    private final CommonEquipmentAppMapper commonEquipmentAppMapper;

    /**
     * Device id "0" means "no device": get rejects it, client-supplied ids equal to it are never
     * reused, and createEquipment returns it when no identifier was sent.
     */
    private static final String DEFAULT_BLOCK_DEVID = "0";

    @Autowired
    public EquipmentServiceImpl(EquipmentExtMapper equipmentExtMapper,
                                EquipmentMapper equipmentMapper,
                                UserInfoFacadeService userInfoFacadeService,
                                RedisHashMapAdapter redisHashMapAdapter,
                                DistributedLock distributedLock, CommonEquipmentAppMapper commonEquipmentAppMapper) {
        this.equipmentExtMapper = equipmentExtMapper;
        this.equipmentMapper = equipmentMapper;
        this.userInfoFacadeService = userInfoFacadeService;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.distributedLock = distributedLock;
        this.commonEquipmentAppMapper = commonEquipmentAppMapper;
    }

    /**
     * Retried after a 200 ms backoff whenever the lock is busy, because the RetryException below
     * is the only exception listed for retry.
     */
    @Override
    @Retryable(backoff = @Backoff(200), value = RetryException.class)
    public EquipmentInfoDto createMutedUser(EquipmentParam equipmentParam) {
        /**
         * 防止多次重复的恶意请求，同时进入接口导致出问题
         */
        String requestId = this.nextSequence().toString();
        /**
         * 以请求参数的hashCode作为分布式锁的key
         */
        String key = equipmentParam.hashCode() + "";
        // Requests whose parameters give the same hashCode share one lock key; requestId lets
        // unlock release only the lock this call took.
        boolean lock = distributedLock.lock(key, requestId);
        if (!lock) {
            logger.error("创建设备信息存在重复请求:[{}]", JSON.toJSONString(equipmentParam));
            throw new RetryException("创建设备信息存在重复请求");
        }
        // Every return and exception below passes through finally, so the lock is released even
        // when persistence or the user call fails.
        try {
            String id = equipmentParam.getDevcId();
            boolean existsEquipment = false;
            // A supplied id is trusted only if it is all digits and not "0", and only if get finds
            // a record for it; otherwise identifier matching decides the id.
            if (StringUtils.isNotBlank(id) && NumberUtils.isDigits(id) && !DEFAULT_BLOCK_DEVID.equals(id)) {
                /**
                 * 数据库中是否存在设备信息，如果存在就直接进行更新
                 */
                EquipmentDTO equipmentDTO = this.get(id);
                if (null != equipmentDTO) {
                    createOrUpdate(equipmentParam, true, equipmentDTO);
                    existsEquipment = true;
                } else {
                    logger.error("请求提供了设备信息ID，但是数据库中并不存在对应的历史记录");
                }
            }
            // Reached when no id was given, or the given id is unknown. Example: devcId "999" with
            // no record logs an error and falls back to identifier lookup.
            if (!existsEquipment) {
                List<String> extractInfos = this.extractEquipment(equipmentParam);
                if (CollectionUtils.isEmpty(extractInfos)) {
                    logger.error("参数中不包含任何设备信息,请求参数：{}", JSON.toJSONString(equipmentParam));
                    // With no identifiers there is nothing to match or store, so a placeholder
                    // built from 0L and "0" is returned and no user is created.
                    return new EquipmentInfoDto(0L, "0");
                }
                // The found id is written back into equipmentParam because createOrUpdate reads
                // the id from devcId, not from a parameter.
                Long historyEquimentId = equipmentExtMapper.selectByIdentifiers(extractInfos);
                if (null != historyEquimentId) {
                    id = String.valueOf(historyEquimentId);
                    equipmentParam.setDevcId(id);
                    createOrUpdate(equipmentParam, true, null);
                } else {
                    // New devices get the next sequence value, which createOrUpdate parses with
                    // Long.valueOf, so it must stay numeric.
                    id = this.nextSequence().toString();
                    equipmentParam.setDevcId(id);
                    createOrUpdate(equipmentParam, false, null);
                }
            }
            /**
             * 重新调用用户服务创建静默用户信息
             */
            Boolean hasMutedUser = false;
            Long userId;
            // Without a userId the facade creates or finds the muted user for this device id; with
            // one, the user's status alone decides hasMutedUser.
            if (Objects.isNull(equipmentParam.getUserId())) {
                CreateMutedUserResultBO createMutedUserResultBO = userInfoFacadeService.createMutedUser(Long.valueOf(id), equipmentParam);
                userId = createMutedUserResultBO.getUserId();
                hasMutedUser = createMutedUserResultBO.getHasMutedUser();
                // Clients on 1.4.0 or later have their cached token removed so they must refresh
                // it; older or versionless clients keep theirs.
                if (isBetterVersion(equipmentParam)) {
                    logger.info("用户重新登录，注销token，相关参数：{}", equipmentParam);
                    redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_TOKEN, Objects.toString(userId));
                }
            } else {
                userId = equipmentParam.getUserId();
                UserInfoDto userInfoDto = userInfoFacadeService.getUserById(equipmentParam.getUserId());
                if (Objects.nonNull(userInfoDto)) {
                    hasMutedUser = Objects.equals(UserStatus.MUTED, userInfoDto.getStatus());
                }
            }
            EquipmentInfoDto result = new EquipmentInfoDto();
            result.setEquipmentId(id);
            result.setUserId(userId);
            result.setHasMutedUser(hasMutedUser);
            logger.debug("设备上报接口,设备与静默用户信息:[{}]", result);
            return result;
        } finally {
            distributedLock.unlock(key, requestId);
        }
    }

    /**
     * 判断版本是否在1.4.0及之后，方便做用户刷token校验
     *
     * @param param
     * @return
     */
    private boolean isBetterVersion(BasicParam param) {
        // A null param or null curVer gives false; otherwise the result is true when
        // compareVersion against "1.4.0" is zero or more.
        return null != param && null != param.getCurVer() && StringUtils.compareVersion(param.getCurVer(), "1.4.0") >= 0;
    }

    private List<String> extractEquipment(EquipmentParam equipmentParam) {
        // Only the identifier values are kept; the enum-name keys are dropped before the
        // repository lookup.
        return new ArrayList<>(this.getEquipmentMap(equipmentParam).values());
    }

    /**
     * Keys are EquipmentEnum names, so each kind appears at most once. Later puts win, so a
     * client-sent hash replaces the hash computed from the raw value.
     */
    private Map<String, String> getEquipmentMap(EquipmentBaseInfo equipmentParam) {
        Map<String, String> map = new HashMap<>(5);
        if (StringUtils.isNoneEmpty(equipmentParam.getImei())) {
            map.put(EquipmentEnum.ANDROID_IMEI.name(), equipmentParam.getImei());
            map.put(EquipmentEnum.ANDROID_IMEI_MD5.name(), MD5Util.hgmd5(equipmentParam.getImei()));
        }
        // Example: imei "A" plus imeiMd5 "B" stores ANDROID_IMEI "A" and ANDROID_IMEI_MD5 "B", not
        // the hash of "A".
        if (StringUtils.isNotBlank(equipmentParam.getImeiMd5())) {
            map.put(EquipmentEnum.ANDROID_IMEI_MD5.name(), equipmentParam.getImeiMd5());
        }
        if (StringUtils.isNotBlank(equipmentParam.getAndroidId())) {
            map.put(EquipmentEnum.ANDROID_ID.name(), equipmentParam.getAndroidId());
            map.put(EquipmentEnum.ANDROID_ID_MD5.name(), MD5Util.hgmd5(equipmentParam.getAndroidId()));
        }
        if (StringUtils.isNotBlank(equipmentParam.getAndroidIdMd5())) {
            map.put(EquipmentEnum.ANDROID_ID_MD5.name(), equipmentParam.getAndroidIdMd5());
        }

        /**
         * android uuid
         */
        if (StringUtils.isNotBlank(equipmentParam.getAndroidUuid())) {
            map.put(EquipmentEnum.ANDROID_UUID.name(), equipmentParam.getAndroidUuid());
        }

        // A raw IDFA that fails EquipmentValidator.idfa contributes nothing, though a separately
        // sent idfaMd5 still does.
        if (StringUtils.isNotBlank(equipmentParam.getIdfa()) && EquipmentValidator.idfa(equipmentParam.getIdfa())) {
            map.put(EquipmentEnum.IOS_IDFA.name(), equipmentParam.getIdfa());
            map.put(EquipmentEnum.IOS_IDFA_MD5.name(), MD5Util.hgmd5(equipmentParam.getIdfa()));
        }

        if (StringUtils.isNotBlank(equipmentParam.getIdfaMd5())) {
            map.put(EquipmentEnum.IOS_IDFA_MD5.name(), equipmentParam.getIdfaMd5());
        }

        /**
         * 添加 ios id
         */
        if (StringUtils.isNotBlank(equipmentParam.getIosId())) {
            map.put(EquipmentEnum.IOS_DEVICE_ID.name(), equipmentParam.getIosId());
        }
        return map;
    }

    /**
     * Precondition: devcId is already set to a numeric id, because every row built here takes its
     * id from it. hasHistory selects update versus insert; existsEquipment may be null, and
     * compareAndModify then loads it.
     */
    private void createOrUpdate(EquipmentParam equipmentParam, boolean hasHistory, EquipmentDTO existsEquipment) {
        Date now = new Date();
        List<EquipmentExtInfo> equipmentExtInfoList = new ArrayList<>();
        this.getEquipmentMap(equipmentParam).forEach((k, v) -> {
            EquipmentExtInfo equipmentExtInfo = EquipmentExtInfo.builder()
                    .createTime(now)
                    .modifyTime(now)
                    .id(Long.valueOf(equipmentParam.getDevcId()))
                    .identifierName(k)
                    .identifierValue(v)
                    .build();
            equipmentExtInfoList.add(equipmentExtInfo);
        });
        EquipmentInfo equipmentInfo = new EquipmentInfo();
        // copyProperties fills the fields whose names match; the version, notification flag, id
        // and modify time are then set explicitly, since their names or sources differ.
        BeanUtils.copyProperties(equipmentParam, equipmentInfo);
        equipmentInfo.setEnableNotification(equipmentParam.isEnableNotification());
        equipmentInfo.setId(Long.valueOf(equipmentParam.getDevcId()));
        equipmentInfo.setModifyTime(now);
        equipmentInfo.setCurrentVersion(equipmentParam.getCurVer());
        List<CommonEquipmentApp> commonEquipmentAppList = new ArrayList<>();
        // appInfoParamList is a JSON array string; when it is empty the app list stays empty, so
        // an update then compares against no apps.
        if (StringUtils.isNotEmpty(equipmentParam.getAppInfoParamList())) {
            List<AppInfoParam> appInfoParamList =
                    JSONObject.parseArray(equipmentParam.getAppInfoParamList(), AppInfoParam.class);
            commonEquipmentAppList = appInfoParamList.stream().map(e -> {
                CommonEquipmentApp commonEquipmentApp = new CommonEquipmentApp();
                commonEquipmentApp.setAppName(e.getAppName());
                commonEquipmentApp.setPackageName(e.getPackageName());
                commonEquipmentApp.setId(Long.valueOf(equipmentParam.getDevcId()));
                commonEquipmentApp.setModifyTime(new Date());
                commonEquipmentApp.setCreateTime(new Date());
                return commonEquipmentApp;
            }).collect(Collectors.toList());
        }
        if (hasHistory) {
            /**
             * 历史设备信息存在，则比较后按需更新
             */
            this.compareAndModify(existsEquipment, equipmentInfo, equipmentExtInfoList, commonEquipmentAppList);
        } else {
            equipmentInfo.setCreateTime(now);
            // The base row goes in first, then the identifier and app rows with the same id; the
            // batches run through MybatisBatchBuilder rather than the injected mappers.
            equipmentMapper.insert(equipmentInfo);
            MybatisBatchBuilder.create(EquipmentExtMapper.class, equipmentExtInfoList)
                    .run((mapper, item) -> mapper.insert(item));

            MybatisBatchBuilder.create(CommonEquipmentAppMapper.class, commonEquipmentAppList)
                    .run((mapper, item) -> mapper.insert(item));

            // Clears any cached entry for this id, such as one stored by an earlier failed get.
            this.cleanCache(equipmentInfo.getId());
        }
    }

    private void cleanCache(Long equipmentId) {
        // The hash key shard and the field are both derived from the same id, matching what get
        // stores.
        redisHashMapAdapter.remove(this.buildKey(equipmentId), String.valueOf(equipmentId));
    }

    /**
     * Each of the three parts (the base row, the identifier rows and the app rows) is written only
     * if it differs. Identifier and app rows are deleted and reinserted as whole sets. The cache
     * is cleared once if any part changed.
     */
    private void compareAndModify(EquipmentDTO existsEquipment,
                                  EquipmentInfo equipmentInfo,
                                  List<EquipmentExtInfo> equipmentExtInfoList, List<CommonEquipmentApp> commonEquipmentAppList) {
        // Only the path without a given record reaches here with null; get may answer from the
        // cache.
        if (null == existsEquipment) {
            existsEquipment = this.get(String.valueOf(equipmentInfo.getId()));
        }
        // 记录是否有信息发生变更，有变更则清理缓存
        boolean hit = false;
        EquipmentInfo existsInfo = this.parseInfo(existsEquipment);
        // parseInfo rebuilds only id, version, OS, notification flag and phone model, so the
        // update depends on how EquipmentInfo.equals treats the other fields.
        if (!equipmentInfo.equals(existsInfo)) {
            equipmentMapper.updateByPrimaryKey(equipmentInfo);
            hit = true;
            logger.debug("设备基础信息变更：{}", equipmentInfo);
        }
        List<EquipmentExtInfo> existsExtInfos = this.parseExtInfo(existsEquipment);
        // The old identifiers are recomputed from the cached DTO via getEquipmentMap, so MD5
        // entries are derived the same way for both sides.
        if (isNotEquals(existsExtInfos, equipmentExtInfoList)) {
            equipmentExtMapper.delete(equipmentInfo.getId());
            MybatisBatchBuilder.create(EquipmentExtMapper.class, equipmentExtInfoList)
                    .run((mapper, item) -> mapper.insert(item));
            hit = true;
            logger.debug("设备标识信息变更：{},唯一标识：{}", equipmentInfo, equipmentExtInfoList);
        }
        // The app rows for this id are deleted and then reinserted; with an empty new list they
        // are just deleted.
        if (isNotEquals(existsEquipment.getApps(), commonEquipmentAppList)) {
            commonEquipmentAppMapper.delete(equipmentInfo.getId());
            MybatisBatchBuilder.create(CommonEquipmentAppMapper.class, commonEquipmentAppList)
                    .run((mapper, item) -> mapper.insert(item));
            hit = true;
            logger.debug("设备安装信息列表变更：{}", equipmentInfo);
        }

        // Cache is cleared only after all writes, so a concurrent get in between may still
        // re-cache the old state.
        if (hit) {
            this.cleanCache(equipmentInfo.getId());
        } else {
            logger.debug("设备[{}]信息未变更，不做更新处理", equipmentInfo.getId());
        }
    }

    // 判断两个列表是否不相等
    private boolean isNotEquals(List source, List target) {
        // Both null counts as equal, and only one null counts as different. Otherwise element
        // counts must match regardless of order, so [a,b] equals [b,a] but [a,a,b] differs from
        // [a,b].
        if (null == source && null == target) {
            return false;
        }

        if (null == source || null == target) {
            return true;
        }

        return !CollectionUtils.isEqualCollection(source, target);
    }

    private EquipmentInfo parseInfo(EquipmentDTO existsEquipment) {

        // Requires a numeric DTO id; get only returns DTOs whose id was set from a digit string.
        return EquipmentInfo.builder()
                .id(Long.valueOf(existsEquipment.getId()))
                .currentVersion(existsEquipment.getCurVer())
                .operatingSystem(existsEquipment.getOperatingSystem())
                .enableNotification(existsEquipment.isEnableNotification())
                .phoneModel(existsEquipment.getPhoneModel())
                .build();
    }

    private List<EquipmentExtInfo> parseExtInfo(EquipmentDTO existsEquipment) {
        List<EquipmentExtInfo> equipmentExtInfoList = new ArrayList<>();
        // Works because EquipmentDTO is an EquipmentBaseInfo; rows carry only name and value,
        // without id or timestamps.
        this.getEquipmentMap(existsEquipment).forEach((k, v) -> {
            EquipmentExtInfo equipmentExtInfo = EquipmentExtInfo.builder()
                    .identifierName(k)
                    .identifierValue(v)
                    .build();
            equipmentExtInfoList.add(equipmentExtInfo);
        });
        return equipmentExtInfoList;
    }

    private KeyGenerator buildKey(Long id) {
        // Spreads devices over 20 hash keys; example: id 1234 goes to the key with suffix 14,
        // field "1234".
        return BaseRedisKey.EQUIPMENT_HASH.copy().appendKey(id % 20);
    }

    @Override
    public EquipmentDTO get(String equipmentId) {
        // isDigits is false for null or empty input, so those are rejected here along with "0"
        // before any cache or database access.
        if (DEFAULT_BLOCK_DEVID.equals(equipmentId) || !NumberUtils.isDigits(equipmentId)) {
            logger.error("非法的设备号：{}", equipmentId);
            return null;
        }
        Long id = Long.valueOf(equipmentId);
        KeyGenerator key = this.buildKey(id);
        EquipmentDTO equipmentDTO = redisHashMapAdapter.get(key, equipmentId, EquipmentDTO.class);
        if (null == equipmentDTO) {
            equipmentDTO = new EquipmentDTO();
            List<EquipmentExtInfo> equipmentExtInfoList = equipmentExtMapper.selectByPrimaryKey(id);
            if (CollectionUtils.isNotEmpty(equipmentExtInfoList)) {
                // Keys become EquipmentEnum type values used as DTO property names; an
                // identifierName that is not an enum constant makes valueOf throw.
                Map<String, String> map = new HashMap<>(3);
                equipmentExtInfoList.forEach(extInfo -> {
                    // 这里要注意，如果集合中存在相同的identifierName, 后者会覆盖前者
                    String s = map.put(EquipmentEnum.valueOf(extInfo.getIdentifierName()).getType(), extInfo.getIdentifierValue());
                });
                try {
                    // The DTO id is set only when identifier rows exist and populate succeeds; a
                    // device with only a base row therefore ends as null below.
                    org.apache.commons.beanutils.BeanUtils.populate(equipmentDTO, map);
                    equipmentDTO.setId(equipmentId);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    logger.error(e.getMessage(), e);
                }
            }
            // Base fields are copied even without identifier rows; a null notification flag
            // becomes false.
            EquipmentInfo equipmentInfo = equipmentMapper.selectByPrimaryKey(id);
            if (null != equipmentInfo) {
                equipmentDTO.setPhoneModel(equipmentInfo.getPhoneModel());
                equipmentDTO.setOperatingSystem(equipmentInfo.getOperatingSystem());
                equipmentDTO.setCurVer(equipmentInfo.getCurrentVersion());
                equipmentDTO.setEnableNotification(Boolean.TRUE.equals(equipmentInfo.getEnableNotification()));
            }
            equipmentDTO.setApps(commonEquipmentAppMapper.getEquipmentApps(id));
            // The DTO is cached even when it has no id, so later calls for that id return null
            // from the cache until cleanCache removes it.
            redisHashMapAdapter.put(key, equipmentId, equipmentDTO);
        }
        if (equipmentDTO.getId() == null) {
            equipmentDTO = null;
        }
        return equipmentDTO;
    }

    @Override
    public boolean checkHasOpenPush(String deviceId) {
        // Reads the database directly, bypassing the DTO cache, so a just-written flag is seen at
        // once.
        if (!NumberUtils.isDigits(deviceId)) {
            logger.error("请求设备ID不是一个数字，非法请求：{}", deviceId);
            return false;
        }
        EquipmentInfo equipmentInfo = equipmentMapper.selectByPrimaryKey(Long.valueOf(deviceId));
        return null != equipmentInfo && equipmentInfo.getEnableNotification();
    }

    @Override
    public EquipmentDTO getByDeviceId(String devcId) {
        // Same lookup, validation and null result as get.
        return this.get(devcId);
    }

    @Override
    public boolean hasEnablePush(String devcId) {
        return this.checkHasOpenPush(devcId);
    }

    /**
     * 与createMutedUser相同的设备识别与保存，但不创建静默用户
     */
    @Override
    @Retryable(backoff = @Backoff(200), value = RetryException.class)
    public String createEquipment(EquipmentParam device) {
        // Same locking and retry contract as createMutedUser; the result is only the device id, or
        // "0" when no identifier was sent.
        String requestId = this.nextSequence().toString();
        String key = device.hashCode() + "";
        if (!distributedLock.lock(key, requestId)) {
            logger.error("创建设备信息存在重复请求:[{}]", JSON.toJSONString(device));
            throw new RetryException("创建设备信息存在重复请求");
        }
        try {
            String id = device.getDevcId();
            // A known supplied id is updated and returned at once, skipping identifier matching.
            if (StringUtils.isNotBlank(id) && NumberUtils.isDigits(id) && !DEFAULT_BLOCK_DEVID.equals(id)) {
                EquipmentDTO equipmentDTO = this.get(id);
                if (null != equipmentDTO) {
                    createOrUpdate(device, true, equipmentDTO);
                    return id;
                }
            }
            List<String> extractInfos = this.extractEquipment(device);
            if (CollectionUtils.isEmpty(extractInfos)) {
                logger.error("参数中不包含任何设备信息,请求参数：{}", JSON.toJSONString(device));
                return DEFAULT_BLOCK_DEVID;
            }
            Long historyEquimentId = equipmentExtMapper.selectByIdentifiers(extractInfos);
            // hasHistory follows from whether an earlier id was found, so an unmatched device gets
            // a fresh sequence id and is inserted.
            id = null != historyEquimentId ? String.valueOf(historyEquimentId) : this.nextSequence().toString();
            device.setDevcId(id);
            createOrUpdate(device, null != historyEquimentId, null);
            return id;
        } finally {
            distributedLock.unlock(key, requestId);
        }
    }

}
