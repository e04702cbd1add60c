package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.activity.model.param.debris.ActivityExchangeParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserPageParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserParam;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityListVo;
import com.zennerix.fossicker.activity.model.vo.debris.MyActivityAwardVo;
import com.zennerix.fossicker.activity.model.vo.debris.ReceiveDebrisResultVo;
import com.zennerix.fossicker.activity.service.debris.ActivityDebrisService;
import com.zennerix.fossicker.activity.service.debris.cache.UserLotteryCacheManager;
import com.zennerix.fossicker.activity.timer.RemoveYesterdayDebrisTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * D1 award catalogue and my awards, D2 receiving debris (first piece, then by watched videos), D3 exchanging a
 * full phase for phone credit, TM4 clearing yesterday's unfinished phases. Through the debris service bean: its
 * controller also serves the red packets, which wait for the user area's account facade.
 */
class DebrisTest extends ActivityAreaTest {

    @Autowired
    private ActivityDebrisService debrisService;
    @Autowired
    private UserLotteryCacheManager userLotteryCacheManager;
    @Autowired
    private RemoveYesterdayDebrisTask removeYesterdayDebrisTask;

    private final List<Long> awards = new ArrayList<>();

    @AfterEach
    void removeAwards() {
        awards.forEach(id -> jdbc.update("DELETE FROM activity_award WHERE id = ?", id));
    }

    private long award(int phaseNum) {
        long id = uniqueId();
        awards.add(id);
        jdbc.update("INSERT INTO activity_award (id, title, main_picture, description, price, phase_num, type) VALUES (?, ?, 'p.png', 'd', 10, ?, 1)",
                id, "award-" + id, phaseNum);
        return id;
    }

    private ActivityUserParam user(long userId, long awardId) {
        ActivityUserParam param = new ActivityUserParam();
        param.setUserId(userId);
        param.setActivityAwardId(awardId);
        return param;
    }

    private ReceiveDebrisResultVo watch(ActivityUserParam param) {
        return debrisService.addUserDebris(param).getParam("resultVO");
    }

    private boolean exchange(long userId, long awardId, Long phaseId) {
        ActivityExchangeParam param = new ActivityExchangeParam();
        param.setUserId(userId);
        param.setActivityAwardId(awardId);
        param.setPhaseId(phaseId);
        return debrisService.conversionDebris(param).getParam("resultVO");
    }

    @Test
    void collectAFullPhaseAndExchangeItForPhoneCredit() {
        long awardId = award(3);
        long userId = uniqueId();
        ActivityUserParam param = user(userId, awardId);
        ActivityUserPageParam page = new ActivityUserPageParam();
        page.setUserId(userId);
        page.setPageSize(1000);
        ActivityListVo listed = debrisService.getActivityList(page).stream()
                .filter(vo -> vo.getActivityAwardId() == awardId).findFirst().orElseThrow(AssertionError::new);
        assertEquals(0, listed.getCurrentDebrisNum());
        assertEquals(3, listed.getTargetDebrisNum());
        // nothing received yet: the next receive is the first one
        assertTrue(listed.getFirstReceive());

        ReceiveDebrisResultVo first = debrisService.receiveDebris(param).getParam("resultVO");
        assertEquals(1, first.getCurrentDebrisNum());
        // a repeated first receive only reports the progress
        assertEquals(1, ((ReceiveDebrisResultVo) debrisService.receiveDebris(param).getParam("resultVO")).getCurrentDebrisNum());
        // the first debris adds a lottery chance (first-receive-add-lottery-num)
        assertEquals(1, userLotteryCacheManager.getUserLotteryNum(userId));

        // grant rule [1, 2, 3]: the 2nd debris after 1 video, the 3rd after 2 more
        ReceiveDebrisResultVo second = watch(param);
        assertTrue(second.getSuccess());
        assertEquals(2, second.getCurrentDebrisNum());
        ReceiveDebrisResultVo refused = watch(param);
        assertFalse(refused.getSuccess());
        assertEquals(2, refused.getCurrentDebrisNum());
        ReceiveDebrisResultVo third = watch(param);
        assertTrue(third.getSuccess());
        assertEquals(3, third.getCurrentDebrisNum());
        // and every watched video adds one too
        assertEquals(4, userLotteryCacheManager.getUserLotteryNum(userId));

        MyActivityAwardVo mine = debrisService.getMyAwardList(page).get(0);
        assertFalse(mine.getFirstReceive());
        assertEquals(3, mine.getCurrentDebrisNum());

        // someone else can't exchange my phase
        assertFalse(exchange(userId + 1, awardId, mine.getPhaseId()));
        assertTrue(exchange(userId, awardId, mine.getPhaseId()));
        assertEquals(3, jdbc.queryForObject("SELECT status FROM activity_award_phase WHERE id = ?", Integer.class, mine.getPhaseId()));
        // the phone-credit schedule was granted, with source 2 (debris)
        assertEquals(10, jdbc.queryForObject("SELECT COUNT(*) FROM activity_telephone_charge WHERE user_id = ? AND source = 2", Integer.class, userId));
        // an exchanged phase can't be exchanged again
        assertFalse(exchange(userId, awardId, mine.getPhaseId()));
    }

    @Test
    void anUnfinishedPhaseCantBeExchanged() {
        long awardId = award(5);
        long userId = uniqueId();
        debrisService.receiveDebris(user(userId, awardId));
        ActivityUserPageParam page = new ActivityUserPageParam();
        page.setUserId(userId);
        List<MyActivityAwardVo> mine = debrisService.getMyAwardList(page);
        assertFalse(exchange(userId, awardId, mine.get(0).getPhaseId()));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM activity_telephone_charge WHERE user_id = ?", Integer.class, userId));
    }

    @Test
    void midnightTaskExpiresOnlyYesterdaysUnfinishedPhases() {
        long userId = uniqueId();
        String sql = "INSERT INTO activity_award_phase (id, award_id, user_id, current_num, target_num, status, create_time) VALUES (?, 1, ?, ?, 3, 1, %s)";
        long yesterday = uniqueId();
        long yesterdayFull = yesterday + 1;
        long today = yesterday + 2;
        jdbc.update(String.format(sql, "NOW() - INTERVAL 1 DAY"), yesterday, userId, 2);
        jdbc.update(String.format(sql, "NOW() - INTERVAL 1 DAY"), yesterdayFull, userId, 3);
        jdbc.update(String.format(sql, "NOW()"), today, userId, 1);

        removeYesterdayDebrisTask.service(null);

        String status = "SELECT status FROM activity_award_phase WHERE id = ?";
        assertEquals(2, jdbc.queryForObject(status, Integer.class, yesterday));
        assertEquals(1, jdbc.queryForObject(status, Integer.class, yesterdayFull));
        assertEquals(1, jdbc.queryForObject(status, Integer.class, today));
    }
}
