/*
 * Covers the monthly phone-credit schedule through TelephoneChargeFacadeService, the
 * telephoneCharge endpoints and the status-roll task, checking activity_telephone_charge rows and
 * the cash columns of user_account. In these tests a row's status is 1 for usable, 2 for next to
 * open, 3 for locked, 4 for expired and 5 for used. The use endpoint returns its own codes, which
 * are noted at each call. account seeds the usable credit, charge seeds one month with its own
 * date range, and use calls the endpoint. Granting adds to the usable balance, using a month moves
 * its amount to drawablel_charge_cash, and the roll writes an expired month off into
 * invalid_charge_cash.
 */
package com.zennerix.fossicker.activity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import com.zennerix.fossicker.activity.constants.ActivityRedisKeyConstant;
import com.zennerix.fossicker.activity.facade.TelephoneChargeFacadeService;
import com.zennerix.fossicker.activity.timer.UpdateTelephoneChargeStatusTask;
import com.zennerix.newidea.component.redis.DistributedLock;

import java.math.BigDecimal;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Granting a monthly phone-credit schedule (TelephoneChargeContext), the schedule and balance, using a
 * month's credit, counting video views, and the monthly status roll.
 */
class TelephoneChargeTest extends ActivityAreaTest {

    @Autowired
    private TelephoneChargeFacadeService telephoneChargeFacadeService;
    @Autowired
    private UpdateTelephoneChargeStatusTask updateTelephoneChargeStatusTask;
    @Autowired
    private DistributedLock distributedLock;

    /**
     * valid_charge_cash is the usable credit that a use draws from and the roll writes off.
     */
    private long account(long userId, int validChargeCash) {
        jdbc.update("INSERT INTO user_account (user_id, state, valid_charge_cash, create_time, modify_time) VALUES (?, 1, ?, NOW(), NOW())",
                userId, validChargeCash);
        return userId;
    }

    /**
     * The column name is concatenated into the SQL, so callers pass only the fixed column names
     * used in this class.
     */
    private BigDecimal cash(long userId, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM user_account WHERE user_id = ?", BigDecimal.class, userId);
    }

    /**
     * id is sent as its string form, so both a long and a text id read from JSON work here.
     */
    private JsonNode use(long userId, Object id) throws Exception {
        return result(mockMvc.perform(get("/1/activity/telephoneCharge/useTelephoneCharge")
                .param("userId", String.valueOf(userId)).param("id", String.valueOf(id))));
    }

    /** A month of credit for the user, offset months from this one. */
    private long charge(long userId, int status, int offset) {
        long id = uniqueId();
        // An offset of 0 means this month, -1 last month and 1 next month. The range runs from the
        // 1st at midnight to one second before the next month starts; for a 30-day month, that is
        // the 1st 00:00:00 to the 30th 23:59:59.
        LocalDate start = LocalDate.now().withDayOfMonth(1).plusMonths(offset);
        // today_num 2 means two videos finish a day, and need_day_num 2 means two finished days
        // complete the month. amount is 10 and first_month is false.
        jdbc.update("INSERT INTO activity_telephone_charge (id, user_id, status, amount, first_month, today_num, need_day_num, finish_day_num, use_start_date, use_end_date) "
                + "VALUES (?, ?, ?, 10, 0, 2, 2, 0, ?, ?)", id, userId, status, Timestamp.valueOf(start.atStartOfDay()),
                Timestamp.valueOf(start.plusMonths(1).atStartOfDay().minusSeconds(1)));
        return id;
    }

    private List<Map<String, Object>> rows(long userId) {
        return jdbc.queryForList("SELECT * FROM activity_telephone_charge WHERE user_id = ? ORDER BY use_start_date", userId);
    }

    private static int num(Object value) {
        return ((Number) value).intValue();
    }

    @Test
    void firstGrantGivesTenMonthsFromThisMonthAndALaterGrantAppends() {
        long userId = uniqueId();
        // The user has no earlier rows, so this is a first grant starting this month.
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
        // Rows are sorted by start date, so row 10 is the first appended month. It starts ten
        // months after this one and is locked at status 3.
        assertEquals(20, rows.size());
        assertEquals(Timestamp.valueOf(monthStart.plusMonths(10).atStartOfDay()), rows.get(10).get("use_start_date"));
        assertEquals(3, num(rows.get(10).get("status")));
    }

    @Test
    void anEndedScheduleRestartsFromThisMonthWithoutAFreeFirstMonth() {
        long userId = uniqueId();
        // The only earlier row is a month that expired long ago (status 4), so the schedule has
        // ended and the grant starts over.
        jdbc.update("INSERT INTO activity_telephone_charge (id, user_id, status, amount, use_start_date, use_end_date) "
                + "VALUES (?, ?, 4, 10, '2020-01-01', '2020-01-31 23:59:59')", uniqueId(), userId);
        telephoneChargeFacadeService.addTelephoneChargeList(userId, (byte) 2);

        List<Map<String, Object>> rows = rows(userId);
        // There are 11 rows: the old one plus ten new ones. Row 1 is this month, usable at once
        // but with first_month false.
        assertEquals(11, rows.size());
        assertEquals(Timestamp.valueOf(LocalDate.now().withDayOfMonth(1).atStartOfDay()), rows.get(1).get("use_start_date"));
        assertEquals(1, num(rows.get(1).get("status")));
        assertFalse((Boolean) rows.get(1).get("first_month"));
    }

    @Test
    void theFirstMonthIsUsedAtOnceAndMovesTheCreditToDrawable() throws Exception {
        long userId = account(uniqueId(), 0);
        telephoneChargeFacadeService.addTelephoneChargeList(userId, (byte) 2);
        String infoUrl = "/1/activity/telephoneCharge/getUserTelephoneChargeInfo";
        // the grant credits each month's amount to the usable balance
        JsonNode granted = result(mockMvc.perform(get(infoUrl).param("userId", String.valueOf(userId))));
        // The grant credited 100 in total to notUseMoney. Using one month of 10 below leaves 90.
        assertEquals(0, new BigDecimal(100).compareTo(granted.get("notUseMoney").decimalValue()));

        JsonNode page = result(mockMvc.perform(get("/1/activity/telephoneCharge/getList")
                .param("userId", String.valueOf(userId)).param("pageSize", "5")));
        // With pageSize 5, the page holds five of the ten months, and total still counts all ten.
        assertEquals(10, page.get("total").asInt());
        JsonNode list = page.get("list");
        assertEquals(5, list.size());
        assertEquals(1, list.get(0).get("status").asInt());
        assertEquals(2, list.get(1).get("status").asInt());

        // while another claim of the same month is under way, this one credits nothing
        String lock = ActivityRedisKeyConstant.USE_TELEPHONE_CHARGE_LOCK.copy().appendKey(list.get(0).get("id").asLong()).gen();
        // While the month's lock is held under another owner, the use returns -1 and drawable
        // credit stays at zero.
        assertTrue(distributedLock.lock(lock, "other"));
        assertEquals(-1, use(userId, list.get(0).get("id").asText()).get("status").asInt());
        distributedLock.unlock(lock, "other");
        assertEquals(0, cash(userId, "drawablel_charge_cash").signum());
        // After the lock is released, the same call returns 3, moves 10 to drawable and marks the
        // row used (status 5).
        JsonNode used = use(userId, list.get(0).get("id").asText());
        assertEquals(3, used.get("status").asInt());
        assertEquals(0, new BigDecimal(10).compareTo(cash(userId, "drawablel_charge_cash")));
        assertEquals(5, jdbc.queryForObject("SELECT status FROM activity_telephone_charge WHERE id = ?", Integer.class, list.get(0).get("id").asLong()));
        JsonNode info = result(mockMvc.perform(get(infoUrl).param("userId", String.valueOf(userId))));
        assertEquals(0, new BigDecimal(90).compareTo(info.get("notUseMoney").decimalValue()));

        // used already; next month's not yet; someone else's is unknown
        assertEquals(-1, use(userId, list.get(0).get("id").asText()).get("status").asInt());
        // Next month's row answers 2, meaning not yet open, whereas userId + 1 does not own the
        // row and gets -1.
        assertEquals(2, use(userId, list.get(1).get("id").asText()).get("status").asInt());
        assertEquals(-1, use(userId + 1, list.get(1).get("id").asText()).get("status").asInt());

        // a month whose credit is no longer in the usable balance moves nothing to drawable
        jdbc.update("UPDATE user_account SET valid_charge_cash = 0 WHERE user_id = ?", userId);
        jdbc.update("UPDATE activity_telephone_charge SET first_month = 1, status = 1 WHERE id = ?", list.get(1).get("id").asLong());
        assertEquals(-1, use(userId, list.get(1).get("id").asText()).get("status").asInt());
        assertEquals(0, new BigDecimal(10).compareTo(cash(userId, "drawablel_charge_cash")));
    }

    @Test
    void todaysVideosFinishADayOnceAndDirectDaysStopAtTheNeededCount() throws Exception {
        long userId = account(uniqueId(), 10);
        long id = charge(userId, 1, 0);
        String finished = "SELECT finish_day_num FROM activity_telephone_charge WHERE id = ?";
        // a later month needs today's videos first
        assertEquals(0, use(userId, id).get("status").asInt());

        // Each seeVideoGainCost counts one video. The second reaches today_num 2 and adds one
        // finished day, and a third the same day adds nothing.
        telephoneChargeFacadeService.seeVideoGainCost(userId);
        assertEquals(0, jdbc.queryForObject(finished, Integer.class, id));
        telephoneChargeFacadeService.seeVideoGainCost(userId);
        assertEquals(1, jdbc.queryForObject(finished, Integer.class, id));
        telephoneChargeFacadeService.seeVideoGainCost(userId);
        assertEquals(1, jdbc.queryForObject(finished, Integer.class, id));
        // Status 1 means today is done, but 1 finished day is still below need_day_num 2.
        assertEquals(1, use(userId, id).get("status").asInt());

        // addUserSeeVideoDayNum adds a day without videos, but only up to need_day_num: after 2, a
        // further call leaves it at 2.
        telephoneChargeFacadeService.addUserSeeVideoDayNum(userId);
        assertEquals(2, jdbc.queryForObject(finished, Integer.class, id));
        telephoneChargeFacadeService.addUserSeeVideoDayNum(userId);
        assertEquals(2, jdbc.queryForObject(finished, Integer.class, id));
        // all needed days done: the month is credited
        assertEquals(3, use(userId, id).get("status").asInt());
    }

    @Test
    void monthlyRollExpiresLastMonthAndMovesTheLaterMonthsUp() {
        long userId = account(uniqueId(), 10);
        long last = charge(userId, 1, -1);
        long current = charge(userId, 2, 0);
        long next = charge(userId, 3, 1);

        // Runs the roll once directly, with a null argument.
        updateTelephoneChargeStatusTask.service(null);

        String status = "SELECT status FROM activity_telephone_charge WHERE id = ?";
        // Last month expires to status 4 with an expired_time. This month moves from 2 to 1 and
        // next month from 3 to 2.
        assertEquals(4, jdbc.queryForObject(status, Integer.class, last));
        assertNotNull(jdbc.queryForObject("SELECT expired_time FROM activity_telephone_charge WHERE id = ?", Timestamp.class, last));
        assertEquals(1, jdbc.queryForObject(status, Integer.class, current));
        assertEquals(2, jdbc.queryForObject(status, Integer.class, next));
        // last month's unused credit is written off in the account
        assertEquals(0, new BigDecimal(10).compareTo(cash(userId, "invalid_charge_cash")));
        assertEquals(0, BigDecimal.ZERO.compareTo(cash(userId, "valid_charge_cash")));
    }
}
