/*
 * Keeps one red-packet record per user in a Redis hash under VIP_RED_PACKET_INFO, keyed by the
 * user id as a string, and turns a configured JSON list into extra red-packet amounts.
 * rpEventLogic is the entry point. The init event writes a fresh record, and every other event
 * reads that record, changes its counters in memory and writes it back whole. Init must therefore
 * run before any other event for a user, or those events return false. extraRedPacketAmount uses
 * the same redPacketNumber setting to wrap its index into the amount list.
 */
package com.zennerix.fossicker.service.vip;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.config.RedPacketEnum;
import com.zennerix.fossicker.config.VipRedisKeyConstant;
import com.zennerix.fossicker.config.VipUserProperties;
import com.zennerix.fossicker.user.model.entity.VipRedPacketBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * VIP红包
 */
@Component
public class VipRedPacketService {

    private final static Logger log = LogManager.getLogger(VipRedPacketService.class);

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private VipUserProperties vipUserProperties;

    /**
     * 发生红包事件时的数据业务逻辑
     *
     * @param userId
     * @param redPacketEnum
     * @return
     */
    public boolean rpEventLogic(Long userId, RedPacketEnum redPacketEnum) {
        KeyGenerator vipRpInfoKey = VipRedisKeyConstant.VIP_RED_PACKET_INFO.copy();
        // Init overwrites any existing record unconditionally and returns without reading it.
        if (redPacketEnum.equals(RedPacketEnum.VIP_INIT_REDPACKET)) {
            initRedPacket(vipRpInfoKey, userId);
            return Boolean.TRUE;
        }

        // The record is read here, changed in memory by the switch, and stored again whole by the
        // put after the switch.
        VipRedPacketBean rp = redisHashMapAdapter.get(vipRpInfoKey, userId.toString(), VipRedPacketBean.class);
        if (Objects.isNull(rp)) {
            // A missing record means init never ran for this user, so nothing is written and false
            // is returned.
            log.error("数据异常 未找到用户 :{} 的红包信息", userId);
            return Boolean.FALSE;
        }
        Date now = new Date();
        switch (redPacketEnum) {
            case VIP_CONTINUE:
                // 续费
                rp.setRpNumberAll(rp.getRpNumberAll() + vipUserProperties.getRedPacketNumber());
                break;
            case VIP_OPEN_REDPACKET:
                // A null last-open time means this is the first open ever, so the daily counter
                // starts at 1.
                if (Objects.isNull(rp.getOpenRpTime())) {
                    rp.setOpenRpNumberToday(1);
                    rp.setOpenRpNumberAll(rp.getOpenRpNumberAll() + 1);
                    rp.setOpenRpTime(now);
                    break;
                }
                // The daily counter only grows when the previous open was on the same calendar
                // day. For example, after three opens yesterday, an open now sets today to 1 while
                // the all-time count still increases by one.
                if (DateUtils.isSameDay(now, rp.getOpenRpTime())) {
                    rp.setOpenRpNumberToday(rp.getOpenRpNumberToday() + 1);
                } else {
                    rp.setOpenRpNumberToday(1);
                }
                rp.setOpenRpNumberAll(rp.getOpenRpNumberAll() + 1);
                rp.setOpenRpTime(now);
                break;
            case VIP_OPEN_EXTRA_REDPACKET:
                // 膨胀红包
                if (Objects.isNull(rp.getOpenExtraRpTime())) {
                    rp.setOpenExtraRpNumberToday(1);
                    rp.setExtraOpenRpNumberAll(rp.getExtraOpenRpNumberAll() + 1);
                    rp.setOpenExtraRpTime(now);
                    break;
                }
                if (DateUtils.isSameDay(now, rp.getOpenExtraRpTime())) {
                    rp.setOpenExtraRpNumberToday(rp.getOpenExtraRpNumberToday() + 1);
                } else {
                    rp.setOpenExtraRpNumberToday(1);
                }
                rp.setExtraOpenRpNumberAll(rp.getExtraOpenRpNumberAll() + 1);
                rp.setOpenExtraRpTime(now);
                break;
            // Any other event leaves the record unchanged, but it is still written back and the
            // method returns true.
            default:
                break;
        }
        redisHashMapAdapter.put(vipRpInfoKey, userId.toString(), rp);

        return true;
    }

    /**
     * 第一次初始化
     *
     * @param vipRpInfoKey
     * @param userId
     */
    private void initRedPacket(KeyGenerator vipRpInfoKey, Long userId) {
        // Counters start at zero and the total allowance comes from configuration. The last-open
        // times stay null, so the first open of each kind takes the null branch in rpEventLogic.
        final VipRedPacketBean vipRedPacketBean = new VipRedPacketBean();
        vipRedPacketBean.setUserId(userId);
        vipRedPacketBean.setExtraOpenRpNumberAll(0);
        vipRedPacketBean.setOpenRpNumberAll(0);
        vipRedPacketBean.setOpenRpNumberToday(0);
        vipRedPacketBean.setRpNumberAll(vipUserProperties.getRedPacketNumber());
        redisHashMapAdapter.put(vipRpInfoKey, userId.toString(), vipRedPacketBean);
    }

    /**
     * 获取膨胀红包的数值
     *
     * @param extraOpenRpNumberAll
     * @return double
     */
    public double extraRedPacketAmount(int extraOpenRpNumberAll) {

        final String extraRpStr = vipUserProperties.getRedPacketContent();

        // A blank rule string yields an amount of 0 instead of failing.
        if (StringUtils.isBlank(extraRpStr)) {
            log.error("数据错误 未获取到膨胀红包金额规则");
            return 0D;
        }
        // The setting must be a JSON array of strings, each parseable as a double. The array needs
        // at least redPacketNumber entries, since index returns values from 0 up to one less than
        // that.
        final List<String> extraRpList = JSONObject.parseArray(extraRpStr, String.class);
        return Double.parseDouble(extraRpList.get(index(extraOpenRpNumberAll, vipUserProperties.getRedPacketNumber())));
    }


    /**
     * Wraps a non-negative count into 0..math-1, with math required to be positive. For math 5:
     * count 3 gives 3, count 7 gives 2, and count 10 gives 0.
     */
    private int index(int mode, int math) {
        return mode < math ? mode : (mode % math) > 0 ? (mode % math) : 0;
    }

}
