/*
 * Schedules one-off pushes through the HTTP endpoints and runs the push task directly, then checks
 * the push stub and the message tables. Both paths take the same JSON form of a parameter holding
 * a message id, a start time and a push to a single user.
 */
package com.zennerix.fossicker.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.xxl.job.core.biz.model.ReturnT;
import com.zennerix.fossicker.message.param.PushMsgBuildParam;
import com.zennerix.fossicker.message.timer.PushMessageTask;
import com.zennerix.fossicker.vo.PushMessage;
import com.zennerix.fossicker.vo.PushReceiveScope;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

/**
 * Schedule / unschedule a one-off push and the push task it runs.
 */
class ScheduledPushTest extends MessageTestSupport {

    @Autowired
    private PushMessageTask pushMessageTask;

    /**
     * The single receiver is the given user, so the push stub can be matched on that user's token.
     */
    private PushMsgBuildParam param(long messageId, long userId, Date startTime) {
        PushMsgBuildParam param = new PushMsgBuildParam();
        param.setMessageId(messageId);
        param.setStartTime(startTime);
        param.setPushMessage(PushMessage.build().setTitle("定时").setContent("到点了")
                .setPushReceiveScope(PushReceiveScope.pushSignle(userId)));
        return param;
    }

    @Test
    void scheduledPushFiresAndRemovedOneDoesNot() throws Exception {
        String kept = "kept-" + uniqueId();
        String removed = "removed-" + uniqueId();
        long keptUser = user(kept, uniquePhone(), 1, true);
        long removedUser = user(removed, uniquePhone(), 1, true);
        // Both jobs fire 1.5 s from now, which leaves time to remove one before either runs.
        Date startTime = new Date(System.currentTimeMillis() + 1500);
        long removedId = uniqueId();

        mockMvc.perform(post("/message/facade/time/add/push").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(param(uniqueId(), keptUser, startTime)))).andExpect(status().isOk());
        mockMvc.perform(post("/message/facade/time/add/push").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(param(removedId, removedUser, startTime)))).andExpect(status().isOk());
        mockMvc.perform(post("/message/facade/time/remove/push").param("messageId", String.valueOf(removedId)))
                .andExpect(status().isOk());

        // Nothing may arrive before the start time; the wait that follows allows up to 10 s.
        assertTrue(received("umeng", umengToken(kept)).isEmpty());
        awaitReceived("umeng", 1, umengToken(kept));
        // Both jobs share a start time, so this extra half second gives the removed job time to
        // fire if it were still scheduled.
        Thread.sleep(500);
        assertTrue(received("umeng", umengToken(removed)).isEmpty());
    }

    @Test
    void taskPushesUnderTheScheduledMessageId() throws Exception {
        long messageId = uniqueId();
        String token = "task-" + messageId;
        long userId = user(token, uniquePhone(), 1, true);
        // The task updates this message row, so the row must exist first; its status moves from 1
        // to 2, which the loop below waits for.
        jdbcTemplate.update("INSERT INTO admin_push_message (id, title, status) VALUES (?, '定时', 1)", messageId);
        try {
            ReturnT<String> result = pushMessageTask.execute(JSON.toJSONString(param(messageId, userId, new Date())));
            assertEquals(ReturnT.SUCCESS_CODE, result.getCode());

            // The push body carries the scheduled message id under custom.msgId.
            Object custom = child(awaitReceived("umeng", 1, umengToken(token)).get(0), "body", "payload", "body").get("custom");
            assertEquals(messageId, ((Number) ((java.util.Map<?, ?>) custom).get("msgId")).longValue());
            // Polls at most 50 times, 100 ms apart, for up to 5 s; if the status never reaches 2,
            // the query below finds no row and the test fails.
            for (int i = 0; i < 50 && jdbcTemplate.queryForObject(
                    "SELECT status FROM admin_push_message WHERE id = ?", Integer.class, messageId) != 2; i++) {
                Thread.sleep(100);
            }
            assertEquals(1, jdbcTemplate.queryForObject(
                    "SELECT user_total FROM admin_push_message WHERE id = ? AND status = 2", Integer.class, messageId));
            assertEquals(userId, jdbcTemplate.queryForObject(
                    "SELECT user_id FROM push_message_relation_user WHERE message_id = ?", Long.class, messageId));

            // A parameter with no message, id or time makes the task return the failure code.
            assertEquals(ReturnT.FAIL_CODE, pushMessageTask.execute(JSON.toJSONString(new PushMsgBuildParam())).getCode());
        } finally {
            // Only the message row is removed here; relation rows are removed with the user in the
            // shared cleanup.
            jdbcTemplate.update("DELETE FROM admin_push_message WHERE id = ?", messageId);
        }
    }
}
