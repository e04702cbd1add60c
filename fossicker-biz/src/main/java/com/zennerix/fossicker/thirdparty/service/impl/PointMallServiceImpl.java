/*
 * Serves a points mall's server-to-server callbacks and builds the signed link that opens the mall
 * for a user. Every callback is checked the same way: addCommonParams collects appUid, the
 * configured appKey and the caller's timestamp, each operation adds its own fields, and MD5Sign
 * signs the map with the configured appSecret. If the result differs from the request's sign, a
 * fail DTO is returned before anything else runs. Deduct and add callbacks return a fresh
 * "Balance"-prefixed order number and write it, with the decoded or fixed description, back into
 * the request object for the caller to read. Jump links are built from an on-shelf mall list
 * cached in Redis.
 */
package com.zennerix.fossicker.thirdparty.service.impl;

import com.zennerix.fossicker.thirdparty.config.PointMallConfigProperties;
import com.zennerix.fossicker.thirdparty.constant.ThirdpartyRedisConfig;
import com.zennerix.fossicker.thirdparty.domain.PointMallMapper;
import com.zennerix.fossicker.thirdparty.enums.PointsMallStatusEnum;
import com.zennerix.fossicker.thirdparty.enums.PointsMallTypeEnum;
import com.zennerix.fossicker.thirdparty.model.dto.DeductPointParam;
import com.zennerix.fossicker.thirdparty.model.dto.OperateUserPointDTO;
import com.zennerix.fossicker.thirdparty.model.dto.PointStoreBaseDTO;
import com.zennerix.fossicker.thirdparty.model.dto.StoreNeceParam;
import com.zennerix.fossicker.thirdparty.model.dto.UserPointDTO;
import com.zennerix.fossicker.thirdparty.model.vo.PointMall;
import com.zennerix.fossicker.thirdparty.service.PointMallService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.model.dto.AccountDetailDto;
import com.zennerix.fossicker.util.MD5Sign;
import com.zennerix.fossicker.util.NidGeneratorUtil;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.StringUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Joiner;
import com.google.common.collect.Maps;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("pointMallSerivce")
public class PointMallServiceImpl extends BaseService implements PointMallService {

    private PointMallConfigProperties pointMallConfigProperties;
    private AccountFacadeService accountFacadeService;
    private RedisStringAdapter redisStringAdapter;
    private PointMallMapper pointMallMapper;
    @Autowired
    public PointMallServiceImpl(PointMallConfigProperties pointMallConfigProperties,
                                AccountFacadeService accountFacadeService,
                                RedisStringAdapter redisStringAdapter,
                                PointMallMapper pointMallMapper){
        this.pointMallConfigProperties = pointMallConfigProperties;
        this.accountFacadeService = accountFacadeService;
        this.redisStringAdapter = redisStringAdapter;
        this.pointMallMapper = pointMallMapper;
    }

    @Override
    public UserPointDTO selectJbBalanceByUserId(StoreNeceParam storeNeceParam) {
        // A balance query is signed over the three common fields only, so the request's sign must
        // cover exactly appUid, appKey and timestamp.
        HashMap<String, String> map = addCommonParams(storeNeceParam);
        String md5Str = MD5Sign.sign(map, pointMallConfigProperties.getAppSecret());

        if(!md5Str.equals(storeNeceParam.getSign())) {
            return UserPointDTO.fail("签名验证失败");
        }
        // Long.valueOf throws NumberFormatException when appUid is not a decimal number, and that
        // exception reaches the caller instead of a fail DTO.
        AccountDetailDto account = accountFacadeService.loadAccountDetail(Long.valueOf(storeNeceParam.getAppUid()));

        // A missing balance is reported as "0"; otherwise longValue() drops any fractional part,
        // so a balance of 12.7 is returned as "12".
        String point = account.getUsableGold() == null ? "0" : account.getUsableGold().longValue()+"";
        return UserPointDTO.success(point);
    }

    @Override
    public OperateUserPointDTO deductUserBalance(DeductPointParam deductPointParam) {
        HashMap<String, String> map = addCommonParams(deductPointParam);
        // point must be non-null or toString() throws; a deduction is signed over the common
        // fields plus point, orderNum and description.
        map.put("point",deductPointParam.getPoint().toString());
        map.put("orderNum", deductPointParam.getOrderNum());
        // The description is URL-decoded before signing, so the sign is checked against the plain
        // text; if decoding fails, the raw string is signed instead.
        String description = decode(deductPointParam.getDescription());
        map.put("description", description);


        String md5Str = MD5Sign.sign(map, pointMallConfigProperties.getAppSecret());

        if(!md5Str.equals(deductPointParam.getSign())) {
            return OperateUserPointDTO.fail("签名验证失败");
        }
        // This is reached only after the signature matches. The new number goes both into the
        // result and onto the request object, and storing the decoded description there lets later
        // handling see plain text.
        String appOrderNum = generateOrderNo();
        deductPointParam.setDescription(description);
        deductPointParam.setAppOrderNum(appOrderNum);

        return OperateUserPointDTO.success(appOrderNum);
    }

    @Override
    public PointStoreBaseDTO deductConfirmUserBalance(DeductPointParam deductPointParam) {
        HashMap<String, String> map = addCommonParams(deductPointParam);
        map.put("orderNum", deductPointParam.getOrderNum());
        // Confirmation signs status instead of point, together with orderNum and the decoded
        // description.
        map.put("status", deductPointParam.getStatus());
        String description = decode(deductPointParam.getDescription());
        map.put("description", description);

        String md5Str = MD5Sign.sign(map, pointMallConfigProperties.getAppSecret());

        if(!md5Str.equals(deductPointParam.getSign())) {
            return PointStoreBaseDTO.fail("签名验证失败");
        }
        // Only the decoded description is written back here; confirmation issues no order number.
        deductPointParam.setDescription(description);
        return PointStoreBaseDTO.success();
    }

    @Override
    public OperateUserPointDTO addUserBalance(DeductPointParam deductPointParam) {
        // Unlike a deduction, an add callback's sign covers no description, only the common
        // fields, point and orderNum.
        HashMap<String, String> map = addCommonParams(deductPointParam);
        map.put("point",deductPointParam.getPoint().toString());
        map.put("orderNum", deductPointParam.getOrderNum());

        String md5Str = MD5Sign.sign(map, pointMallConfigProperties.getAppSecret());

        if(!md5Str.equals(deductPointParam.getSign())) {
            return OperateUserPointDTO.fail("签名验证失败");
        }

        // The request object gets a new order number, a fixed description and status "ok", so code
        // that reads it after this call finds those values.
        String appOrderNum = generateOrderNo();
        String description = "添加金币" ;

        String status = "ok";


        deductPointParam.setAppOrderNum(appOrderNum);
        deductPointParam.setDescription(description);
        deductPointParam.setStatus(status);
        return OperateUserPointDTO.success(appOrderNum);
    }

    @Override
    public String getPointMallById(Long id, Long userId) {
        List<PointMall> pointMalls = getAllPointMall();
        // An id missing from the on-shelf list opens the mall with no redirect parameter.
        Optional<PointMall> optional = pointMalls.stream().filter(p -> p.getId().equals(id)).findFirst();
        if (!optional.isPresent()) {
            return generateJumpUrl(userId, "");
        }
        // A STORE-type entry also opens the mall with no redirect, the same as an unknown id; any
        // other type passes its url as the redirect.
        if (PointsMallTypeEnum.STORE.getType().equals(optional.get().getType()) ) {
            return generateJumpUrl(userId, "");
        }

        return generateJumpUrl(userId, optional.get().getUrl());
    }

    /**
     * Reads the list from Redis. When the cache is empty or absent, it loads on-shelf rows from
     * the database and caches them. An empty database result is not cached, so each later call
     * queries the database again until rows exist.
     */
    private List<PointMall> getAllPointMall() {
        TypeReference<List<PointMall>> typeReference = new TypeReference<List<PointMall>>() {};
        List<PointMall> pointMalls = redisStringAdapter.get(getPointsMallListKey(), typeReference);
        if(CollectionUtils.isEmpty(pointMalls)) {
            pointMalls = pointMallMapper.selectAllByStatus(PointsMallStatusEnum.ON_SHELF.getStatus());
            if (CollectionUtils.isNotEmpty(pointMalls)) {
                redisStringAdapter.set(getPointsMallListKey(), pointMalls);
            }
        }
        return pointMalls;
    }

    private KeyGenerator getPointsMallListKey() {
        return ThirdpartyRedisConfig.POINTS_MALL_KEY.copy().appendKey("list");
    }

    private String generateOrderNo(){
        String orderPrefix = "Balance";
        return NidGeneratorUtil.getOrderNo(orderPrefix);
    }

    /**
     * 生成带签名的商城跳转链接
     */
    private String generateJumpUrl(Long userId, String url) {
        HashMap<String, String> map = Maps.newHashMap();
        //商城参数
        addCommonParams(map, userId);
        if (StringUtils.isNotBlank(url)) {
            map.put("redirect", url);
        }

        //获取商城签名
        String sign = MD5Sign.sign(map, pointMallConfigProperties.getAppSecret());


        map.put("sign", sign);
        if (StringUtils.isNotBlank(url)) {
            url = encode(url) ;
            map.put("redirect", url);
        }
        return getFullLink(map);
    }

    /**
     * 组装兑换商品链接
     */
    private String getFullLink(Map<String, String> map) {
        // Pairs are joined in HashMap iteration order, so "appUid=7&timestamp=...&sign=..." has no
        // fixed order. Only redirect has been URL-encoded; every other value goes into the query
        // exactly as stored.
        String params = Joiner.on("&").withKeyValueSeparator("=").join(map);
        String jumpUrl = pointMallConfigProperties.getStoreUrl() + "?" + params;
        return jumpUrl;
    }


    /**
     * For incoming callbacks the timestamp comes from the caller, and appType is left out, unlike
     * the parameter set for outgoing links below.
     */
    private HashMap<String, String> addCommonParams(StoreNeceParam storeNeceParam){
        HashMap<String, String> map = Maps.newHashMap();


        map.put("appUid", storeNeceParam.getAppUid());
        map.put("appKey", pointMallConfigProperties.getAppKey());
        map.put("timestamp", storeNeceParam.getTimestamp());

        return map;
    }

    /**
     * Outgoing links carry the current time in milliseconds and the configured appType, both
     * inside the signed map.
     */
    private void addCommonParams(Map<String, String> map, Long userId) {
        String timestamp = String.valueOf(System.currentTimeMillis());

        map.put("appUid", String.valueOf(userId));
        map.put("appKey", pointMallConfigProperties.getAppKey());
        map.put("appType", pointMallConfigProperties.getAppType());
        map.put("timestamp", timestamp);
    }

    /**
     * Blank input is returned unchanged. On a decoding error the failure is logged and the
     * original string is returned, so callers never get an exception from here.
     */
    private String decode(String str) {
        if (StringUtils.isNotBlank(str)) {
            try {
                str = decode(str, "utf-8");
            } catch (Exception e) {
                logger.error("解码失败" + e.getMessage(), e);
            }
        }

        return str;
    }

    private String decode(String str, String enc) throws Exception {
        return URLDecoder.decode(str, enc);
    }

    /**
     * Works like decode: blank input passes through, and an encoding error is logged with the
     * original string returned.
     */
    private String encode(String str) {
        if (StringUtils.isNotBlank(str)) {
            try {
                str = encode(str, "utf-8");
            } catch (Exception e) {
                logger.error("编码失败" + e.getMessage(), e);
            }
        }


        return str;
    }

    private String encode(String str, String enc) throws Exception {
        return URLEncoder.encode(str, enc);
    }

}
