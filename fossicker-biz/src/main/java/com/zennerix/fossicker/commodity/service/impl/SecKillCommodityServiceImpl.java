/*
 * Serves the flash-sale (淘抢购) and 聚划算 lists, the day's time slots and per-user sale reminders. The
 * index view cuts both lists to INDEX_SIZE items and adds the milliseconds left in the current
 * slot. Slot choice and the countdown both use currentHour, so they follow the JVM's default time
 * zone. 聚划算 paging filters the loaded list by discount price and slices it in memory. Reminders
 * are a Redis set per user holding goods ids as strings; remindCommodity writes it,
 * getRemindCommodityStatus reads it, and both get the key from remindKey.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.common.constants.CommodityRedisKeyConstants;
import com.zennerix.fossicker.commodity.common.enums.SecKillTimeEnum;
import com.zennerix.fossicker.commodity.domain.CommodityInfoMapper;
import com.zennerix.fossicker.commodity.model.dto.DtkPageInfo;
import com.zennerix.fossicker.commodity.model.dto.InexpensiveCommodityDTO;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityPage;
import com.zennerix.fossicker.commodity.model.dto.SecCommodityTimeDTO;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityDTO;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityIndexDTO;
import com.zennerix.fossicker.commodity.model.dto.SecKillCommodityIndexListDTO;
import com.zennerix.fossicker.commodity.model.entry.CommodityInfo;
import com.zennerix.fossicker.commodity.model.param.InexpensiveCommodityParam;
import com.zennerix.fossicker.commodity.model.param.QuerySecKillCommodityParam;
import com.zennerix.fossicker.commodity.model.param.RemindCommodityParam;
import com.zennerix.fossicker.commodity.service.LocalTqgCommodityInfoService;
import com.zennerix.fossicker.commodity.service.SecKillCommodityService;
import com.zennerix.fossicker.commodity.service.impl.LocalCommodityInfoService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 限时秒杀(淘抢购)与聚划算
 */
@Service
public class SecKillCommodityServiceImpl implements SecKillCommodityService {

    private static final Logger log = LoggerFactory.getLogger(SecKillCommodityServiceImpl.class);

    /**
     * 首页每个列表展示的商品数
     */
    private static final int INDEX_SIZE = 3;

    @Autowired
    private CommodityInfoMapper commodityInfoMapper;

    @Autowired
    private LocalTqgCommodityInfoService localTqgCommodityInfoService;

    @Autowired
    private LocalCommodityInfoService localCommodityInfoService;

    @Autowired
    private RedisSetAdapter redisSetAdapter;

    /**
     * The flash-sale query runs with an empty QuerySecKillCommodityParam, so no caller filter
     * applies, and toIndex trims both lists.
     */
    @Override
    public SecKillCommodityIndexListDTO getSecKillCommodityForIndex(Long accountId) {
        SecKillCommodityIndexListDTO result = new SecKillCommodityIndexListDTO();
        result.setTaoCommodityList(toIndex(commodityInfoMapper.getTqgCommodityListByNow(new QuerySecKillCommodityParam())));
        result.setJuCommodityList(toIndex(localCommodityInfoService.queryJuhuasuanCommodity()));
        result.setCountDownTime(countDown(SecKillTimeEnum.current(currentHour())));
        return result;
    }

    /**
     * 当天的秒杀时间段：之前的已开抢(0)，当前的抢购中(1)，之后的即将开始(2)
     */
    @Override
    public List<SecCommodityTimeDTO> getSecTimeList() {
        SecKillTimeEnum current = SecKillTimeEnum.current(currentHour());
        List<SecCommodityTimeDTO> list = new ArrayList<>();
        for (SecKillTimeEnum value : SecKillTimeEnum.values()) {
            SecCommodityTimeDTO dto = new SecCommodityTimeDTO();
            dto.setHour(value.getStartHour());
            dto.setLabel(value.getLabel());
            // Integer.compare gives -1, 0 or 1 from declaration order against the current slot,
            // and adding 1 maps earlier slots to 0, the current one to 1 and later ones to 2. The
            // status therefore comes from enum order, not from comparing hours.
            dto.setStatus(Integer.compare(value.ordinal(), current.ordinal()) + 1);
            list.add(dto);
        }
        return list;
    }

    @Override
    public SecCommodityPage<SecKillCommodityDTO> getSecKillCommodityList(QuerySecKillCommodityParam param) {
        // An hour that starts no slot (getByStartHour returns null) falls back to the slot holding
        // the current hour, so the list is always queried with a slot.
        SecKillTimeEnum timeEnum = SecKillTimeEnum.getByStartHour(param.getHour());
        if (Objects.isNull(timeEnum)) {
            timeEnum = SecKillTimeEnum.current(currentHour());
        }
        return localTqgCommodityInfoService.getTqgCommodityList(param, timeEnum);
    }

    /**
     * 当前时段的聚划算商品；pageId 为页码游标，返回下一页的 pageId
     */
    @Override
    public DtkPageInfo<InexpensiveCommodityDTO> getJuCommodity(InexpensiveCommodityParam params) {
        // Once either price limit is set, items without a discount price are dropped; with no
        // limits every item passes.
        List<CommodityInfo> all = localCommodityInfoService.queryJuhuasuanCommodity().stream()
                .filter(info -> Objects.isNull(params.getPriceLowerLimit())
                        || (Objects.nonNull(discount(info)) && discount(info) >= params.getPriceLowerLimit()))
                .filter(info -> Objects.isNull(params.getPriceUpperLimit())
                        || (Objects.nonNull(discount(info)) && discount(info) <= params.getPriceUpperLimit()))
                .collect(Collectors.toList());
        // A missing, non-numeric, zero or negative pageId becomes page 1; a null pageSize becomes
        // 10.
        int pageNo = Math.max(1, NumberUtils.toInt(params.getPageId(), 1));
        int pageSize = Objects.isNull(params.getPageSize()) ? 10 : params.getPageSize();
        // Both ends are clamped to the list size, so a page past the end gives an empty sublist.
        // Example: 25 items, pageId "3", pageSize 10 gives from 20, to 25, five items, and
        // returned pageId "4".
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);

        DtkPageInfo<InexpensiveCommodityDTO> page = new DtkPageInfo<>();
        page.setTotalNum(all.size());
        // The next pageId is pageNo + 1 even on or past the last page; totalNum tells the caller
        // how many items exist.
        page.setPageId(String.valueOf(pageNo + 1));
        page.setList(all.subList(from, to).stream().map(info -> {
            // Null counts become 0. soldStatus is 0 only when total is positive and sold has
            // reached it, else 1. soldPercent is sold * 100 / total, e.g. 30 of 120 gives 25.0,
            // and 0 when total is 0.
            long total = Objects.isNull(info.getTotalAmount()) ? 0L : info.getTotalAmount();
            long sold = Objects.isNull(info.getSoldNum()) ? 0L : info.getSoldNum();
            return InexpensiveCommodityDTO.builder()
                    .goodsId(Long.valueOf(info.getGoodId()))
                    .commodityTitle(info.getCommodityTitle())
                    .reservePrice(toDouble(info.getReservePrice()))
                    .commodityPrice(discount(info))
                    .shopType(Objects.isNull(info.getShopType()) ? null : info.getShopType().intValue())
                    .imgUrl(info.getMainPic())
                    .soldNum(String.valueOf(sold))
                    .couponPrice(toDouble(info.getCouponPrice()))
                    .soldStatus(total > 0 && sold >= total ? 0 : 1)
                    .soldPercent(total > 0 ? sold * 100D / total : 0D)
                    .build();
        }).collect(Collectors.toList()));
        return page;
    }

    /**
     * 设置(remindStatus=1)或取消(0)秒杀商品提醒
     */
    @Override
    public Boolean remindCommodity(RemindCommodityParam param) {
        // Without either id nothing is written and false is returned.
        if (Objects.isNull(param.getUserId()) || Objects.isNull(param.getGoodsId())) {
            return false;
        }
        KeyGenerator key = remindKey(param.getUserId());
        // Only remindStatus 0 removes the goods id; any other value, including null, adds it.
        if (Objects.equals(param.getRemindStatus(), 0)) {
            redisSetAdapter.remove(key, String.valueOf(param.getGoodsId()));
        } else {
            redisSetAdapter.add(key, String.valueOf(param.getGoodsId()));
        }
        return true;
    }

    @Override
    public int getRemindCommodityStatus(Long accountId, Long goodsId) {
        // 1 means the goods id is in the user's remind set; 0 covers absence and null ids.
        if (Objects.isNull(accountId) || Objects.isNull(goodsId)) {
            return 0;
        }
        return redisSetAdapter.exists(remindKey(accountId), String.valueOf(goodsId)) ? 1 : 0;
    }

    /**
     * Appends the user id to a copy of COMMODITY_REMIND, giving one set per user, so the status
     * check reads exactly the set remindCommodity writes.
     */
    private KeyGenerator remindKey(Long userId) {
        return CommodityRedisKeyConstants.COMMODITY_REMIND.copy().appendKey(userId);
    }

    /**
     * Keeps the first INDEX_SIZE items in source order; prices stay null when the source
     * BigDecimal is null.
     */
    private List<SecKillCommodityIndexDTO> toIndex(List<CommodityInfo> infos) {
        return infos.stream().limit(INDEX_SIZE).map(info -> SecKillCommodityIndexDTO.builder()
                .goodsId(Long.valueOf(info.getGoodId()))
                .commodityTitle(info.getCommodityTitle())
                .imgUrl(info.getMainPic())
                .reservePrice(toDouble(info.getReservePrice()))
                .commodityPrice(discount(info))
                .build()).collect(Collectors.toList());
    }

    private long countDown(SecKillTimeEnum timeEnum) {
        // Midnight today plus the slot's end hour. Example: end hour 12 at 10:30 leaves 5,400,000
        // ms; after that moment the result is clamped to 0.
        Date end = DateUtils.addHours(DateUtils.truncate(new Date(), Calendar.DATE), timeEnum.getEndHour());
        return Math.max(0L, end.getTime() - System.currentTimeMillis());
    }

    /**
     * Hour of day, 0 to 23, in the JVM's default time zone.
     */
    private int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private Double discount(CommodityInfo info) {
        return toDouble(info.getDiscountPrice());
    }

    private Double toDouble(BigDecimal value) {
        return Objects.isNull(value) ? null : value.doubleValue();
    }
}
