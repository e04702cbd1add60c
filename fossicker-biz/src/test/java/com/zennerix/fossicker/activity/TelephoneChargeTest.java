package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennerix.fossicker.activity.facade.TelephoneChargeFacadeService;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** P4 granting a monthly phone-credit schedule (TelephoneChargeContext) and P3 counting video views. */
class TelephoneChargeTest extends ActivityAreaTest {

    @Autowired
    private TelephoneChargeFacadeService telephoneChargeFacadeService;

    private List<Map<String, Object>> rows(long userId) {
        return jdbc.queryForList("SELECT * FROM activity_telephone_charge WHERE user_id = ? ORDER BY use_start_date", userId);
    }

    private static int num(Object value) {
        return ((Number) value).intValue();
    }

    @Test
    void firstGrantGivesTenMonthsFromThisMonthAndALaterGrantAppends() {
        long userId = uniqueId();
        telephoneChargeFacadeService.addTelephoneChargeList(userId, (byte) 1);

        List<Map<String, Object>> rows = rows(userId);
        assertEquals(10, rows.size());
        LocalDate monthStart = LocalDate.now().withDayOfMonth(1);
        assertEquals(Timestamp.valueOf(monthStart.atStartOfDay()), rows.get(0).get("use_start_date"));
        assertEquals(Timestamp.valueOf(monthStart.plusMonths(1).atStartOfDay().minusSeconds(1)), rows.get(0).get("use_end_date"));
        // this month usable at once (first month), next month shown, the rest locked
        assertEquals(1, num(rows.get(0).get("status")));
        assertTrue((Boolean) rows.get(0).get("first_month"));
        assertEquals(2, num(rows.get(1).get("status")));
        assertFalse((Boolean) rows.get(1).get("first_month"));
        assertEquals(3, num(rows.get(9).get("status")));
        // month 2's rule is the last configured one, so it also holds for the later months
        assertEquals(3, num(rows.get(1).get("today_num")));
        assertEquals(20, num(rows.get(9).get("need_day_num")));
        assertEquals(0, num(rows.get(0).get("need_day_num")));

        // the schedule still runs into later months: a new grant appends ten locked months after the last one
        telephoneChargeFacadeService.addTelephoneChargeList(userId, (byte) 1);
        rows = rows(userId);
        assertEquals(20, rows.size());
        assertEquals(Timestamp.valueOf(monthStart.plusMonths(10).atStartOfDay()), rows.get(10).get("use_start_date"));
        assertEquals(3, num(rows.get(10).get("status")));
    }

    @Test
    void anEndedScheduleRestartsFromThisMonthWithoutAFreeFirstMonth() {
        long userId = uniqueId();
        jdbc.update("INSERT INTO activity_telephone_charge (id, user_id, status, amount, use_start_date, use_end_date) "
                + "VALUES (?, ?, 4, 10, '2020-01-01', '2020-01-31 23:59:59')", uniqueId(), userId);
        telephoneChargeFacadeService.addTelephoneChargeList(userId, (byte) 2);

        List<Map<String, Object>> rows = rows(userId);
        assertEquals(11, rows.size());
        assertEquals(Timestamp.valueOf(LocalDate.now().withDayOfMonth(1).atStartOfDay()), rows.get(1).get("use_start_date"));
        assertEquals(1, num(rows.get(1).get("status")));
        assertFalse((Boolean) rows.get(1).get("first_month"));
    }

    @Test
    void todaysVideosFinishADayOnceAndDirectDaysStopAtTheNeededCount() {
        long userId = uniqueId();
        long id = uniqueId();
        LocalDate monthStart = LocalDate.now().withDayOfMonth(1);
        jdbc.update("INSERT INTO activity_telephone_charge (id, user_id, status, amount, first_month, today_num, need_day_num, finish_day_num, use_start_date, use_end_date) "
                + "VALUES (?, ?, 1, 10, 0, 2, 2, 0, ?, ?)", id, userId, Timestamp.valueOf(monthStart.atStartOfDay()),
                Timestamp.valueOf(monthStart.plusMonths(1).atStartOfDay().minusSeconds(1)));
        String finished = "SELECT finish_day_num FROM activity_telephone_charge WHERE id = ?";

        telephoneChargeFacadeService.seeVideoGainCost(userId);
        assertEquals(0, jdbc.queryForObject(finished, Integer.class, id));
        telephoneChargeFacadeService.seeVideoGainCost(userId);
        assertEquals(1, jdbc.queryForObject(finished, Integer.class, id));
        telephoneChargeFacadeService.seeVideoGainCost(userId);
        assertEquals(1, jdbc.queryForObject(finished, Integer.class, id));

        telephoneChargeFacadeService.addUserSeeVideoDayNum(userId);
        assertEquals(2, jdbc.queryForObject(finished, Integer.class, id));
        telephoneChargeFacadeService.addUserSeeVideoDayNum(userId);
        assertEquals(2, jdbc.queryForObject(finished, Integer.class, id));
    }
}
