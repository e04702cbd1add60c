package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zennerix.fossicker.activity.facade.ActivityWithdrawFacadeService;
import com.zennerix.fossicker.activity.facade.WithdrawAddFacadeService;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawDto;
import com.zennerix.fossicker.activity.facade.model.ActivityWithdrawNewDto;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Activity withdraw entries: granted by type (invite VIP 3, take-out 5), listed and used by the gold withdraw handlers. */
class ActivityWithdrawTest extends ActivityAreaTest {

    @Autowired
    private WithdrawAddFacadeService withdrawAddFacadeService;

    @Autowired
    private ActivityWithdrawFacadeService activityWithdrawFacadeService;

    @Test
    void grantedEntriesAreListedByTypeAndUsedOnce() {
        long userId = uniqueId();
        withdrawAddFacadeService.add(userId, 3);
        withdrawAddFacadeService.add(userId, 5);
        withdrawAddFacadeService.add(userId, 5);

        List<ActivityWithdrawDto> all = activityWithdrawFacadeService.list(userId);
        assertEquals(3, all.size());
        assertEquals(0, BigDecimal.ONE.compareTo(all.get(0).getAmount()));
        List<ActivityWithdrawNewDto> takeOut = activityWithdrawFacadeService.list(userId, 5);
        assertEquals(2, takeOut.size());
        assertEquals(1, activityWithdrawFacadeService.list(userId, 3).size());

        // the new-version handler uses the entry it reserved; a wrong type uses nothing
        activityWithdrawFacadeService.used(userId, takeOut.get(0).getId(), 3);
        assertEquals(2, activityWithdrawFacadeService.list(userId, 5).size());
        activityWithdrawFacadeService.used(userId, takeOut.get(0).getId(), 5);
        assertEquals(1, activityWithdrawFacadeService.list(userId, 5).size());

        // the older handler passes the user id: one entry, the oldest, is used
        activityWithdrawFacadeService.used(userId);
        assertEquals(0, activityWithdrawFacadeService.list(userId, 3).size());
        assertEquals(1, activityWithdrawFacadeService.list(userId).size());
    }
}
