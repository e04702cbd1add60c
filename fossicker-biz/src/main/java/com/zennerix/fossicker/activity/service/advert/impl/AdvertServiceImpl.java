/*
 * Serves adverts for each position to the app. Rows are read from the database by position, merged
 * with their relation rows, converted to AdvertDto and held in a Guava in-memory cache, which
 * hands out copies per request. list() runs those copies through the filter chain and any
 * position-specific handling: external banner links, or an app list fetched over HTTP and kept in
 * Redis. It then resolves preconditions against the newest app version and the user's Taobao
 * binding, and swaps in rebate links for adverts that carry adzone and promotion-scene ids.
 * Relation details and VIP classifications reuse these paths, and both caches are built lazily
 * under the instance lock.
 */
package com.zennerix.fossicker.activity.service.advert.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.component.httpclient.service.OKHttpService;
import com.zennerix.fossicker.activity.config.ExternalAdvertConfig;
import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.constants.AdvertPrecondition;
import com.zennerix.fossicker.activity.domain.ActivityAdvertMapper;
import com.zennerix.fossicker.activity.model.dto.AdvertDto;
import com.zennerix.fossicker.activity.model.dto.ClassificationDTO;
import com.zennerix.fossicker.activity.model.entry.AdvertEntry;
import com.zennerix.fossicker.activity.model.enums.AdvertPositionEnum;
import com.zennerix.fossicker.activity.model.param.AdvertParam;
import com.zennerix.fossicker.activity.model.param.AdvertRelationParam;
import com.zennerix.fossicker.activity.model.vo.AppInfoForSwlh;
import com.zennerix.fossicker.activity.service.advert.AdvertService;
import com.zennerix.fossicker.activity.service.advert.AdvertisementFilterChainService;
import com.zennerix.fossicker.activity.service.config.AdverProperties;
import com.zennerix.fossicker.base.facade.AppVersionFacadeService;
import com.zennerix.fossicker.base.facade.model.EquipmentDTO;
import com.zennerix.fossicker.base.facade.param.AppVersionParam;
import com.zennerix.fossicker.base.facade.service.EquipmentFacadeService;
import com.zennerix.fossicker.base.facade.vo.AppChannelVersionVO;
import com.zennerix.fossicker.base.param.UserIdParam;
import com.zennerix.fossicker.enums.PlatformEnum;
import com.zennerix.fossicker.integration.commodity.service.CommodityInfoFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.taobao.api.request.TbkActivitylinkGetRequest;
import com.taobao.api.response.TbkActivitylinkGetResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AdvertServiceImpl implements AdvertService {

    private static final Logger log = LogManager.getLogger(AdvertServiceImpl.class);

    private final ActivityAdvertMapper advertMapper;
    private final RedisHashMapAdapter redisHashMapAdapter;
    private final AppVersionFacadeService appVersionFacadeService;
    private final AdvertisementFilterChainService advertisementFilterChainService;
    private final UserInfoFacadeService userInfoFacadeService;
    private final ExternalAdvertConfig externalAdvertConfig;
    private final UserInfoFacadeService userInfoService;
    private final RedisStringAdapter redisStringAdapter;
    private final EquipmentFacadeService equipmentFacadeService;
    private final CommodityInfoFacadeService commodityInfoFacadeService;
    private final AdverProperties adverProperties;
    private final OKHttpService okHttpService;

    private TypeReference<List<AdvertDto>> typeReference = new TypeReference<List<AdvertDto>>() {
    };

    /**
     * Null until the first loadCache call builds it. It is volatile so that the double-checked
     * creation in loadCache publishes a fully built cache to other threads. The expiry is read
     * from adverProperties only at that moment.
     */
    private volatile LoadingCache<Integer, List<AdvertDto>> postionCache;

    /**
     * Lazily built in getRelationDetail with the same double-checked pattern as postionCache. It
     * is keyed by relation id and capped at 1000 entries.
     */
    private volatile LoadingCache<Long, List<AdvertDto>> detailCache;

    public AdvertServiceImpl(
            ActivityAdvertMapper advertMapper,
            RedisHashMapAdapter redisHashMapAdapter,
            AppVersionFacadeService appVersionFacadeService,
            AdvertisementFilterChainService advertisementFilterChainService,
            UserInfoFacadeService userInfoFacadeService,
            ExternalAdvertConfig externalAdvertConfig,
            UserInfoFacadeService userInfoService,
            RedisStringAdapter redisStringAdapter,
            EquipmentFacadeService equipmentFacadeService,
            CommodityInfoFacadeService commodityInfoFacadeService,
            AdverProperties adverProperties,
            OKHttpService okHttpService) {
        this.advertMapper = advertMapper;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.appVersionFacadeService = appVersionFacadeService;
        this.advertisementFilterChainService = advertisementFilterChainService;
        this.userInfoFacadeService = userInfoFacadeService;
        this.externalAdvertConfig = externalAdvertConfig;
        this.userInfoService = userInfoService;
        this.redisStringAdapter = redisStringAdapter;
        this.equipmentFacadeService = equipmentFacadeService;
        this.commodityInfoFacadeService = commodityInfoFacadeService;
        this.adverProperties = adverProperties;
        this.okHttpService = okHttpService;
    }

    private List<AdvertDto> getByPosition(Integer position) {
        return loadFromDb(position);
    }

    /**
     * Reads the adverts for one position, then loads every relation row for their relation ids in
     * a single query. This is the loader behind postionCache, so it runs at most once per position
     * per expiry period.
     */
    private List<AdvertDto> loadFromDb(Integer position) {
        List<AdvertDto> advertDtoList = Lists.newArrayList();
        List<AdvertEntry> advertEntries = advertMapper.listByPositionType(position);
        //设置广告附加信息
        if (advertEntries.size() > 0) {
            List<Long> relationIds = advertEntries.stream().map(AdvertEntry::getRelationId).collect(Collectors.toList());
            List<AdvertEntry> relationInfos = advertMapper.listByRelationId(relationIds);
            // Each advert is compared with every relation row. Properties are copied in only while
            // the advert still has no materialId. Example: an advert with relationId 7 and no
            // material, and relation rows A then B for 7: A is copied first, so if A carries a
            // materialId, B is skipped.
            advertEntries.forEach(advert -> {
                relationInfos.forEach(relation -> {
                    if (Objects.equals(advert.getRelationId(), relation.getRelationId()) && advert.getMaterialId() == null) {
                        BeanUtils.copyProperties(relation, advert);
                    }
                });
            });
            // Adverts that still have no materialId after the merge are dropped from the result.
            advertDtoList = advertEntries.stream().map(this::convert)
                    .filter(advert -> advert.getMaterialId() != null)
                    .collect(Collectors.toList());
        }
        return advertDtoList;
    }

    /**
     * Returns the cached adverts for a position. The cache is created on first call, expires
     * entries after the configured number of minutes and holds at most 2000 positions.
     */
    private List<AdvertDto> loadCache(Integer position) {
        if (null == postionCache) {
            synchronized (this) {
                if (null == postionCache) {
                    postionCache = CacheBuilder.newBuilder()
                            .expireAfterWrite(adverProperties.getMemoryCacheExpireMinute(), TimeUnit.MINUTES)
                            .maximumSize(2000)
                            .build(new CacheLoader<Integer, List<AdvertDto>>() {
                                @Override
                                public List<AdvertDto> load(Integer key) {
                                    return getByPosition(key);
                                }
                            });
                }
            }
        }
        // getUnchecked runs loadFromDb on a miss and wraps any loader exception in an unchecked
        // exception.
        List<AdvertDto> advertDtos = postionCache.getUnchecked(position);
        if (CollectionUtils.isEmpty(advertDtos)) {
            return Lists.newArrayList();
        } else {
            //返回拷贝
            return advertDtos.stream().map(advert -> {
                AdvertDto advertDto = new AdvertDto();
                BeanUtils.copyProperties(advert, advertDto);
                return advertDto;
            }).collect(Collectors.toList());
        }
    }

    @Override
    public List<AdvertDto> list(AdvertParam param) {
        List<AdvertDto> advertDtos = filter(loadCache(param.getPosition()), param);
        if (!CollectionUtils.isEmpty(advertDtos)) {
            attach(param, advertDtos);
        }
        return advertDtos;
    }

    @Override
    public List<AdvertDto> getRelationDetail(AdvertRelationParam param) {
        if (null == detailCache) {
            synchronized (this) {
                if (null == detailCache) {
                    detailCache = CacheBuilder.newBuilder()
                            .expireAfterWrite(adverProperties.getMemoryCacheExpireMinute(), TimeUnit.MINUTES)
                            .maximumSize(1000)
                            .build(new CacheLoader<Long, List<AdvertDto>>() {
                                @Override
                                public List<AdvertDto> load(Long key) {
                                    return advertMapper.listByRelationId(ImmutableList.of(key))
                                            .stream().map(item -> convert(item)).collect(Collectors.toList());
                                }
                            });
                }
            }
        }
        return detailCache.getUnchecked(param.getRelationId());
    }

    @Override
    public List<ClassificationDTO> listVipClassification(UserIdParam userIdParam) {

        // One AdvertParam, holding the user fields copied from userIdParam, is reused for every
        // classification. Only its position changes, which works because the stream runs
        // sequentially.
        AdvertParam advertParam = new AdvertParam();
        BeanUtils.copyProperties(userIdParam, advertParam);
        List<ClassificationDTO> classificationDTOList = JSONObject.parseArray(adverProperties.getClassification(), ClassificationDTO.class);
        return classificationDTOList.stream().map(e -> {
            advertParam.setPosition(e.getId());
            ClassificationDTO classificationDTO = new ClassificationDTO();
            BeanUtils.copyProperties(e, classificationDTO);
            List<AdvertDto> advertDtoList = list(advertParam);
            classificationDTO.setAdvertDtoList(advertDtoList);
            return classificationDTO;
        }).collect(Collectors.toList());
    }

    /**
     * 处理返利链接
     *
     * @param param
     * @param advertDtos
     */
    private void attach(AdvertParam param, List<AdvertDto> advertDtos) {
        // The user's Taobao relation id is fetched once per call. When it is blank, no advert in
        // the list is changed.
        String tbkRelationId = userInfoService.getTbkRelationId(param.getUserId());
        advertDtos.forEach(advertDto -> {
            if (Objects.nonNull(advertDto) && StringUtils.isNotBlank(tbkRelationId) && StringUtils.isNotBlank(advertDto.getAdzoneId()) &&
                    StringUtils.isNotBlank(advertDto.getPromotionSceneId())) {
                Long adzoneId = null;
                Long promotionSceneId = null;
                // A non-numeric adzone or promotion-scene id is logged and leaves that advert's
                // url as it was. The remaining adverts are still processed.
                try {
                    adzoneId = Long.valueOf(advertDto.getAdzoneId());
                    promotionSceneId = Long.parseLong(advertDto.getPromotionSceneId());
                } catch (Exception e) {
                    log.warn("类型转换失败，materialId: {} 的广告位配置有问题", advertDto.getMaterialId());
                }
                if (Objects.nonNull(adzoneId) && Objects.nonNull(promotionSceneId)) {
                    String taoBaoUnionUrl = getTaoBaoUnionUrl(adzoneId, promotionSceneId, tbkRelationId);
                    // When the lookup fails, getTaoBaoUnionUrl returns "". That takes the else
                    // branch and sets the advert url to "", so a failed lookup blanks the link. A
                    // returned link has its scheme text replaced with the app's open-app prefix.
                    if (taoBaoUnionUrl.contains("https")) {
                        advertDto.setUrl(StringUtils.isNotBlank(taoBaoUnionUrl) ? taoBaoUnionUrl.replaceAll("https", "qtj://profession/openApp?url=tbopen") : "");
                    } else {
                        advertDto.setUrl(StringUtils.isNotBlank(taoBaoUnionUrl) ? taoBaoUnionUrl.replaceAll("http", "qtj://profession/openApp?url=tbopen") : "");
                    }
                }
            }
        });
    }


    /**
     * 过滤
     */
    private List<AdvertDto> filter(List<AdvertDto> advertDtoList, AdvertParam param) {
        // An empty or null input returns a new empty list, so the filter chain and doResult are
        // not called for positions with no adverts.
        if (CollectionUtils.isEmpty(advertDtoList)) {
            return Lists.newArrayList();
        } else {
            this.advertisementFilterChainService.filter(advertDtoList, param);
            // doResult may return null or, for the app-list position, a different list. From here
            // on, list and advertDtoList can refer to different objects.
            List<AdvertDto> list = doResult(advertDtoList, param);
            //后置效验
            if (!CollectionUtils.isEmpty(list)) {
                handlePreconditions(list, param);
            }

            // For position 2 with more than 15 entries, advertDtoList is cut back to a multiple of
            // 15 by dropping its last size % 15 items. For example, 37 entries lose 7 and keep 30.
            // The trim is in place, so it reaches the returned list only when doResult handed back
            // the same object.
            if (param.getPosition() == 2 &&  15 < advertDtoList.size()) {
                int redundant = advertDtoList.size() % 15;
                for (int i=0; i<redundant; i++){
                    advertDtoList.remove(advertDtoList.size()-1);
                }
            }
            return list;
        }
    }

    private void listForPlatform(List<AdvertDto> listSource, AdvertParam param) {
        if (param.getPlatform() == PlatformEnum.ANDROID.getCode()) {
            listSource.removeIf(advertDto -> advertDto.getPlatform() == PlatformEnum.ANDROID.getCode());
        }
        if (param.getPlatform() == PlatformEnum.IOS.getCode()) {
            listSource.removeIf(advertDto -> advertDto.getPlatform() == PlatformEnum.IOS.getCode());
        }
    }

    /**
     * Applies the platform removal in place, then handles the external-advert positions. A null
     * return means the position is turned off or its user or device could not be resolved.
     * Positions that are unknown or have no case are returned unchanged.
     */
    private List<AdvertDto> doResult(List<AdvertDto> listSource, AdvertParam param) {
        listForPlatform(listSource, param);
        AdvertPositionEnum advertPosition = AdvertPositionEnum.getByPosition(param.getPosition());
        if (advertPosition == null) {
            return listSource;
        }
        switch (advertPosition) {
            case TJG_BANNER:
                // When the Taojingu switch is off, the whole position is hidden by returning null.
                // Otherwise every advert shares the same configured total URL.
                if (!this.externalAdvertConfig.isExternalTjgFlag()) {
                    log.info("关闭淘金谷");
                    return null;
                }
                String tjgTotalUrl = this.externalAdvertConfig.getTjgTotalUrl();
                listSource.forEach(advertDto -> advertDto.setTotalUrl(tjgTotalUrl));
                break;
            case SWLH_BANNER:
                // The Shiwan Linghua banner needs the switch on and a device identifier from
                // getAndroidImei. The URL template is then filled per user by replacing the
                // {channel}, {uid}, {nickname}, {imei} and {headImgUrl} placeholders.
                String androidImei = getAndroidImei(param.getDevcId());
                if (!this.externalAdvertConfig.isExternalSwlhFlag() || androidImei == null) {
                    log.info("关闭试玩零花bannel");
                    return null;
                }
                UserInfoDto userInfo = this.userInfoService.getUserById(param.getUserId());
                if (userInfo == null) {
                    return null;
                }
                String swlhTotalUrl = this.externalAdvertConfig.getSwlhTotalUrl()
                        .replace("{channel}", this.externalAdvertConfig.getChannel())
                        .replace("{uid}", userInfo.getId().toString())
                        .replace("{nickname}", userInfo.getNickName())
                        .replace("{imei}", androidImei)
                        .replace("{headImgUrl}", userInfo.getHeadImg());
                listSource.forEach(advertDto -> advertDto.setTotalUrl(swlhTotalUrl));
                break;
            case SWLH_APP_LIST:
                String androidImei13 = getAndroidImei(param.getDevcId());
                if (!this.externalAdvertConfig.isExternalSwlhFlag() || androidImei13 == null) {
                    log.info("关闭试玩零花app列表");
                    return null;
                }
                // The database adverts for this position are discarded and replaced by the
                // externally supplied app list.
                listSource = getSwlhList(androidImei13, param.getUserId());
                break;
            default:
                break;
        }
        return listSource;
    }


    private void handlePreconditions(List<AdvertDto> list, AdvertParam param) {
        // Looks up the newest version for the caller's platform and channel. canUpdate is true
        // only when that version exists and the caller's current version compares lower, for
        // example a current version below the newest one.
        AppChannelVersionVO appChannelVersionVO = this.appVersionFacadeService.getNewversion(new AppVersionParam(param.getPlatform(), param.getChnl()));
        boolean canUpdate = null != appChannelVersionVO && Objects.nonNull(appChannelVersionVO.getVersion()) && com.zennerix.newidea.component.tools.StringUtils.compareVersion(param.getCurVer(), appChannelVersionVO.getVersion()) < 0;
        // handlePrecondition must run first, because it sets the single precondition that the
        // else-branch below copies into the list.
        handlePrecondition(list, param, appChannelVersionVO, canUpdate);
        list.forEach(advertDto -> {
            if (!CollectionUtils.isEmpty(advertDto.getPreconditions())) {
                // For each advert with a precondition list, the download link is set when it
                // contains HAS_HIGHER_VERSION and an update exists. Codes with no
                // AdvertPrecondition are then dropped, and the rest are sorted by the enum's order
                // and stored back as codes.
                advertDto.setPreconditions(advertDto.getPreconditions().stream().peek(precondition -> {
                    if (AdvertPrecondition.HAS_HIGHER_VERSION.getCode() == precondition && canUpdate) {
                        advertDto.setDownloadUrl(appChannelVersionVO.getDownloadLink());
                    }
                }).map(AdvertPrecondition::getByCode)
                        .filter(Objects::nonNull)
                        .sorted(Comparator.comparingInt(AdvertPrecondition::getOrder))
                        .map(AdvertPrecondition::getCode)
                        .collect(Collectors.toList()));
            } else if (Objects.nonNull(advertDto.getPrecondition()) && advertDto.getPrecondition() != 0) {
                advertDto.setPreconditions(Collections.singletonList(advertDto.getPrecondition()));
            }
        });
    }

    /**
     * Reduces each advert to one precondition code, with 0 meaning none applies. The Taobao
     * binding is looked up once for the whole list.
     */
    private void handlePrecondition(List<AdvertDto> list, AdvertParam param, AppChannelVersionVO appChannelVersionVO, boolean canUpdate) {
        boolean hasBindtaobao = this.userInfoFacadeService.hasBindTaobao(param.getUserId());
        for (AdvertDto advertDto : list) {
            // Any advert with a precondition list is marked HAS_HIGHER_VERSION and given the
            // download link whenever an update exists, whatever codes its list holds.
            if (!CollectionUtils.isEmpty(advertDto.getPreconditions()) && canUpdate) {
                advertDto.setPrecondition(AdvertPrecondition.HAS_HIGHER_VERSION.getCode());
                advertDto.setDownloadUrl(appChannelVersionVO != null ? appChannelVersionVO.getDownloadLink() : null);
                continue;
            }
            if (null != advertDto.getPrecondition()) {
                // A single HAS_HIGHER_VERSION precondition is kept only when the caller's version
                // is older. Otherwise control falls through to the reset to 0 below.
                if (advertDto.getPrecondition() == AdvertPrecondition.HAS_HIGHER_VERSION.getCode()) {
                    if (null != appChannelVersionVO && Objects.nonNull(appChannelVersionVO.getVersion()) && com.zennerix.newidea.component.tools.StringUtils.compareVersion(param.getCurVer(), appChannelVersionVO.getVersion()) < 0) {
                        advertDto.setPrecondition(AdvertPrecondition.HAS_HIGHER_VERSION.getCode());
                        advertDto.setDownloadUrl(appChannelVersionVO.getDownloadLink());
                        continue;
                    }
                } else if (advertDto.getPrecondition() == AdvertPrecondition.BIND_TAOBAO.getCode()) {
                    // BIND_TAOBAO becomes 0 when the user has already bound Taobao and 1 when not.
                    advertDto.setPrecondition(hasBindtaobao ? 0 : 1);
                    continue;
                }
            }
            advertDto.setPrecondition(0);
        }
    }

    private List<AdvertDto> getSwlhList(String imei, Long userId) {
        // One key per user: the list and its links carry the user's uid. The list is stored for 5 *
        // 60 = 300 seconds. An empty result is not stored, so the next call asks the service
        // again.
        KeyGenerator wellChoseKey = ActivityRedisKeyConstant.ADVERD_SWLH_APP_INFO.copy().appendKey(userId);
        String swlhInfoByKey = this.redisStringAdapter.getString(wellChoseKey);
        List<AdvertDto> list;
        if (StringUtils.isNotBlank(swlhInfoByKey)) {
            // A cached value is the JSON written below for this user, parsed straight back into
            // AdvertDto objects.
            list = JSONArray.parseArray(swlhInfoByKey, AdvertDto.class);
        } else {
            list = convert(imei, userId);
            if (list.size() > 0) {
                this.redisStringAdapter.set(wellChoseKey, JSON.toJSONString(list), 5 * 60L);
            }
        }
        return list;
    }

    /**
     * Calls the external app-list API with the imei and uid filled into the configured URL. A
     * failed request is logged and leaves resultStr null, which yields an empty list.
     */
    private List<AdvertDto> convert(String imei, Long userId) {
        List<AdvertDto> resultList = new ArrayList<>();
        String resultStr = null;
        try {
            resultStr = this.okHttpService.get(this.externalAdvertConfig.getSwlhApiUrl().replace("{imei}", imei).replace("{uid}", userId.toString()), Maps.newHashMap());
        } catch (Exception e) {
            log.error("试玩零花交互异常  ： {}", e);
        }
        UserInfoDto userInfo = this.userInfoService.getUserById(userId);
        // The body is parsed only when it starts with "[{", meaning a JSON array of objects, and
        // the user exists. Any other response gives an empty list.
        if (StringUtils.isNotBlank(resultStr) && resultStr.startsWith("[{") && userInfo != null) {
            List<AppInfoForSwlh> swlhList = JSONArray.parseArray(resultStr, AppInfoForSwlh.class);
            for (AppInfoForSwlh appInfoForSwlh : swlhList) {
                AdvertDto advertDto = new AdvertDto();
                convert(advertDto, appInfoForSwlh, userInfo, imei);
                resultList.add(advertDto);
            }
        }
        return resultList;
    }

    /**
     * Fills one advert from one external app entry. url and totalUrl are both set to the same
     * user-specific link, built from the same template as the banner link in doResult.
     */
    private void convert(AdvertDto advertDto, AppInfoForSwlh appInfoForSwlh, UserInfoDto userInfo, String imei) {
        String totalUrl = this.externalAdvertConfig.getSwlhTotalUrl().replace("{channel}", this.externalAdvertConfig.getChannel())
                .replace("{uid}", userInfo.getId().toString())
                .replace("{nickname}", userInfo.getNickName())
                .replace("{imei}", imei)
                .replace("{headImgUrl}", userInfo.getHeadImg());
        advertDto.setTitle(appInfoForSwlh.getAdname());
        advertDto.setSubTitle(appInfoForSwlh.getIntro());
        advertDto.setShowmoney(appInfoForSwlh.getShowmoney());
        advertDto.setImgUrl(appInfoForSwlh.getImgurl());
        advertDto.setUrl(totalUrl);
        advertDto.setTotalUrl(totalUrl);
    }

    /**
     * 转换成Dto
     *
     * @param advertEntry
     * @return
     */
    private AdvertDto convert(AdvertEntry advertEntry) {
        AdvertDto advertDto = new AdvertDto();
        BeanUtils.copyProperties(advertEntry, advertDto);
        advertDto.setPromotionSceneId(advertEntry.getUrl());
        List<Integer> preconditions = Lists.newArrayList();
        // Preconditions are stored as comma-separated integers, so "3,1" becomes [3, 1]. Any part
        // that is not a plain integer, including one with spaces, makes parseInt throw
        // NumberFormatException.
        if (StringUtils.isNotBlank(advertEntry.getPreconditions())) {
            preconditions = Arrays.stream(advertEntry.getPreconditions().split(","))
                    .map(Integer::parseInt).collect(Collectors.toList());
        }
        advertDto.setPreconditions(preconditions);
        return advertDto;
    }

    /**
     * Resolves a device id to one identifier, preferring the imei, then the Android id, then the
     * Android UUID. It returns null when the device is unknown or has none of them, which turns
     * both Shiwan Linghua positions off.
     */
    private String getAndroidImei(String deviceId) {
        EquipmentDTO equipmentDTO = this.equipmentFacadeService.getByDeviceId(deviceId);
        if (equipmentDTO == null) {
            return null;
        }
        if (equipmentDTO.getImei() != null) {
            return equipmentDTO.getImei();
        }
        if (equipmentDTO.getAndroidId() != null) {
            return equipmentDTO.getAndroidId();
        }
        if (equipmentDTO.getAndroidUuid() != null) {
            return equipmentDTO.getAndroidUuid();
        }
        return null;
    }

    private String getTaoBaoUnionUrl(Long adzoneId, Long promotionSceneId, String relationId) {
        TbkActivitylinkGetRequest req = new TbkActivitylinkGetRequest();
        req.setAdzoneId(adzoneId);
        req.setRelationId(relationId);
        req.setPromotionSceneId(promotionSceneId);
        // Only the returned link data is used. It comes from the commodity facade, called with the
        // same three values that are set on req.
        TbkActivitylinkGetResponse taoBaoUnion = commodityInfoFacadeService.getTaoBaoUnion(adzoneId, relationId, promotionSceneId);
        if (Objects.nonNull(taoBaoUnion) && StringUtils.isNotBlank(taoBaoUnion.getData())) {
            return taoBaoUnion.getData().replaceAll("\\\\", "");
        } else {
            return "";
        }
    }

}
