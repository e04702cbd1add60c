/*
 * Manages admin push messages: storing and editing them, changing their status, sending them at
 * once or through scheduled jobs, and building per-platform delivery statistics. A new message is
 * stored as STAY_CONFIRM, and nothing goes out until immediatelyPushMessage sets its status from
 * its timing. It then either hands the message to PushMessageHandle or schedules a job for its
 * push time. Jobs are keyed by message id; scheduling removes any earlier job first, and status
 * changes or a switch to instant sending remove it too. Statistics start as one zero row per
 * platform, are filled from per-user send records only once the message is sent, and end with an
 * ALL row.
 */
package com.zennerix.fossicker.admin.message.impl;

import com.zennerix.fossicker.admin.config.PushMessageStatusEnum;
import com.zennerix.fossicker.admin.config.SendTypeEunm;
import com.zennerix.fossicker.admin.domain.PushMessageMapper;
import com.zennerix.fossicker.admin.integration.QuartzIntegrationService;
import com.zennerix.fossicker.admin.message.PushMessageService;
import com.zennerix.fossicker.admin.param.PushMsgBuildParam;
import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.model.dto.message.AdminPushMessageDTO;
import com.zennerix.fossicker.model.dto.message.AndroidStatistical;
import com.zennerix.fossicker.model.dto.message.IosStatistical;
import com.zennerix.fossicker.model.dto.message.PushMessageStatistical;
import com.zennerix.fossicker.model.param.message.PushMessageParam;
import com.zennerix.fossicker.model.vo.message.PushMessageRelationUser;
import com.zennerix.fossicker.model.vo.security.AdminPushMessage;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushMessageServiceImpl implements PushMessageService {


    /**
     * Collaborators injected once through the constructor: the mapper for storage, the integration
     * service for delayed jobs, the handler that builds and sends payloads, and the id generator
     * for new rows.
     */
    private final PushMessageMapper pushMessageMapper;
    private final QuartzIntegrationService quartzIntegrationService;
    private final PushMessageHandle pushMessageHandle;
    private final SequenceCreater sequenceCreater;

    @Autowired
    public PushMessageServiceImpl(PushMessageMapper pushMessageMapper,
                                  QuartzIntegrationService quartzIntegrationService,
                                  PushMessageHandle pushMessageHandle,
                                  SequenceCreater sequenceCreater) {
        this.pushMessageMapper = pushMessageMapper;
        this.quartzIntegrationService = quartzIntegrationService;
        this.pushMessageHandle = pushMessageHandle;
        this.sequenceCreater = sequenceCreater;
    }

    @Override
    public PageWarper<AdminPushMessageDTO> queryPushMessageList(PushMessageParam pushMessageParam) {
        // The mapper's page result is wrapped through a raw constructor, so its list holds stored
        // messages until the next line replaces each one with a DTO built by covertPushMessage.
        PageWarper<AdminPushMessageDTO> pageWarper = new PageWarper(pushMessageMapper.queryPushMessageByPageSize(pushMessageParam));
        pageWarper.setList(pageWarper.getList().stream().map(this::covertPushMessage).collect(Collectors.toList()));
        return pageWarper;
    }

    @Override
    public AdminPushMessage getDetail(Long id) {
        AdminPushMessage pushMessage = pushMessageMapper.selectByPrimaryKey(id);
        // There is no null check here: an unknown id passes null to covertPushMessage, where
        // BeanUtils.copyProperties rejects a null source with IllegalArgumentException.
        return covertPushMessage(pushMessage);
    }


    @Override
    public Message saveOrUpdatePushMessage(AdminPushMessage adminPushMessage) {
        Message message = Message.build(1);
        // Validation only fails a timed message whose push time is already past; any other input
        // returns the same result object unchanged.
        message = checkVaildMessage(adminPushMessage, message);
        if (!message.isSuccess()) {
            return message;
        }
        Date now = new Date();
        // A null id means a new message. It gets both timestamps, a period of 24 when none is
        // given, a generated id and status STAY_CONFIRM, and is only inserted; sending waits for
        // immediatelyPushMessage.
        if (adminPushMessage.getId() == null) {
            adminPushMessage.setCreateTime(now);
            adminPushMessage.setModifyTime(now);
            if (adminPushMessage.getPeriodTime() == null) {
                adminPushMessage.setPeriodTime(24);
            }
            adminPushMessage.setId(sequenceCreater.nextLongId());
            adminPushMessage.setStatus(PushMessageStatusEnum.STAY_CONFIRM.getType());
            addPushMessage(adminPushMessage);
        } else {
            // An edit keeps its createTime and goes through updatePushMessage, which may drop or
            // rebuild the job. If the id is not stored, nothing is written, but the success result
            // is still returned.
            adminPushMessage.setModifyTime(now);
            updatePushMessage(adminPushMessage);
        }
        return message;
    }

    /**
     * 推送消息
     *
     * @param adminPushMessage
     */
    private void pushMessage(AdminPushMessage adminPushMessage) {
        // timing is compared as text with the enum type strings. An instant send is marked
        // BEING_SEND in storage before the handler sends it, a timed send only gets a job at
        // pushTime, and a value matching neither does nothing.
        if (SendTypeEunm.SEND_NOW.getType().equals(String.valueOf(adminPushMessage.getTiming()))) {
            pushMessageMapper.updatePushMessageStatus(adminPushMessage.getId(), PushMessageStatusEnum.BEING_SEND.getType());
            pushMessageHandle.pushMessage(adminPushMessage);
        } else if (SendTypeEunm.SEND_TIMING.getType().equals(String.valueOf(adminPushMessage.getTiming()))) {
            setScheduleJob(adminPushMessage);
        }

    }

    /**
     * 校验定时推送是否小于当前时间
     *
     * @param adminPushMessage
     * @return
     */
    private Message checkVaildMessage(AdminPushMessage adminPushMessage, Message message) {
        // Only timed sends are checked: a push time equal to now passes, and a timed message with
        // a null pushTime throws NullPointerException.
        Date now = new Date();
        //定时发送检验定时时间是否大于当前时间
        if (SendTypeEunm.SEND_TIMING.getType().equals(String.valueOf(adminPushMessage.getTiming())) && adminPushMessage.getPushTime().getTime() < now.getTime()) {
            return message.setSuccess(false).setMessage("推送时间不能小于当前时间");
        }
        return message;
    }


    @Override
    public Message updateStatusPushMessage(Long id, Byte status) {
        Message message = Message.build(1);
        AdminPushMessage adminPushMessage = pushMessageMapper.selectByPrimaryKey(id);
        if (adminPushMessage == null) {
            return message.setSuccess(false).setMessage("该消息不存在");
        }
        // Once a message is HAS_BEEN_SEND its status is frozen; any other status may be replaced
        // by any value, with no check on the new one.
        if (PushMessageStatusEnum.HAS_BEEN_SEND.getType().equals(adminPushMessage.getStatus())) {
            return message.setSuccess(false).setMessage("该消息已推送");
        }
        // remove job操作
        removeScheduleJob(adminPushMessage);
        // The job was removed just above whatever the new status is, so a timed message stops
        // firing; only immediatelyPushMessage schedules it again.
        pushMessageMapper.updatePushMessageStatus(id, status);
        return message;
    }

    @Override
    public boolean updatePushMessageStatusByIds(String[] ids, Byte status) {
        // Only the stored rows change here, with no job removed, unlike updateStatusPushMessage;
        // the result is true when at least one row was updated.
        return pushMessageMapper.updatePushMessageStatusByIds(ids, status) > 0;
    }


    @Override
    public Message testPushMessage(Long id, Long userId) {
        // A test send goes straight to the given user without checking or changing the stored
        // status or job; an unknown id passes null to the handler.
        AdminPushMessage adminPushMessage = pushMessageMapper.selectByPrimaryKey(id);
        pushMessageHandle.pushMessage(adminPushMessage, userId);
        return Message.build();
    }


    @Override
    public Message testPushMessage(Long id, String userIds) {
        // StringUtils.split drops empty tokens, so "5,,7" gives users 5 and 7. A token with spaces
        // or letters makes new Long throw NumberFormatException, and null input yields a null
        // array that Stream.of rejects.
        String[] userIdData = StringUtils.split(userIds, ",");
        List<Long> userIdList = Stream.of(userIdData).map(Long::new).collect(Collectors.toList());
        AdminPushMessage adminPushMessage = pushMessageMapper.selectByPrimaryKey(id);
        pushMessageHandle.pushMessage(adminPushMessage, userIdList);
        return Message.build();
    }
    

    @Override
    public Message immediatelyPushMessage(Long id) {
        Message message = Message.build(1);
        AdminPushMessage adminPushMessage = pushMessageMapper.selectByPrimaryKey(id);
        if (adminPushMessage == null) {
            return message.setSuccess(false).setMessage("该消息不存在");
        }
        if (PushMessageStatusEnum.HAS_BEEN_SEND.getType().equals(adminPushMessage.getStatus())) {
            return message.setSuccess(false).setMessage("该消息已推送");
        }
        // SEND_NOW resets pushTime to now and marks the message BEING_SEND. SEND_TIMING keeps its
        // pushTime and marks STAY_SEND, which updatePushMessage later reads to decide whether an
        // edit reschedules the job.
        Date now = new Date();
        //立即发送跟新推送时间为当前时间
        if (SendTypeEunm.SEND_NOW.getType().equals(String.valueOf(adminPushMessage.getTiming()))) {
            adminPushMessage.setPushTime(now);
            adminPushMessage.setStatus(PushMessageStatusEnum.BEING_SEND.getType());
        }
        if (SendTypeEunm.SEND_TIMING.getType().equals(String.valueOf(adminPushMessage.getTiming()))) {
            adminPushMessage.setStatus(PushMessageStatusEnum.STAY_SEND.getType());
        }
        // The new status is stored before sending or scheduling starts, so the row already shows
        // it if the send itself fails.
        pushMessageMapper.updateByPrimaryKeySelective(adminPushMessage);
        pushMessage(adminPushMessage);
        return Message.build();
    }

    @Override
    public List<PushMessageStatistical> getStatistical(Long id) {
        // Zero rows for every platform are built first, so an unsent message still returns one row
        // per platform and no ALL row.
        List<PushMessageStatistical> pushMessageStatisticals = convertStatistical(id);
        AdminPushMessage adminPushMessage = pushMessageMapper.selectByPrimaryKey(id);
        // An unknown id makes getStatus throw NullPointerException here.
        if (!PushMessageStatusEnum.HAS_BEEN_SEND.getType().equals(adminPushMessage.getStatus())) {
            return pushMessageStatisticals;
        }
        // Per-user send records are read only for sent messages; totalPlatform fills and reshapes
        // the rows, and total then appends the ALL row.
        List<PushMessageRelationUser> list = pushMessageMapper.getMessageRelation(id);
        totalPlatform(list, pushMessageStatisticals);
        total(pushMessageStatisticals);
        return pushMessageStatisticals;
    }

    private List<PushMessageStatistical> convertStatistical(Long messageId) {
        List<PushMessageStatistical> pushMessageStatisticals = Lists.newArrayList();
        // Each row is named by its enum constant's name, so totalPlatform can match it against
        // each record's platform text.
        for (PlatformTypeEnum platform : PlatformTypeEnum.values()) {
            PushMessageStatistical pushMessageStatistical = new PushMessageStatistical();
            pushMessageStatistical.setId(messageId);
            pushMessageStatistical.setPushPlatform(platform.name());
            pushMessageStatistical.setOpenRate(0d);
            pushMessageStatistical.setUserTotal(0L);
            pushMessageStatistical.setPushSuccess(0L);
            pushMessageStatistical.setOpenTotal(0L);
            pushMessageStatisticals.add(pushMessageStatistical);
        }
        return pushMessageStatisticals;
    }

    private void totalPlatform(List<PushMessageRelationUser> list, List<PushMessageStatistical> pushMessageStatisticals) {
        // With no records, no sub-platform rows are added; only the GETUI and UMENG removal and
        // the rate step below run.
        if (null != list && list.size() > 0) {
            // GETUI and UMENG records are also split by registerClient, with 1 going to the
            // Android and 2 to the iOS accumulator. These four rows take the place of the GETUI
            // and UMENG rows removed below.
            AndroidStatistical androidStatistical = new AndroidStatistical("GETUI_ANDROID");
            IosStatistical iosStatistical =new IosStatistical("GETUI_IOS");
            AndroidStatistical umengAndroidStatistical = new AndroidStatistical("UMENG_ANDROID");
            IosStatistical umengIosStatistical =new IosStatistical("UMENG_IOS");
            for (PushMessageStatistical pushMessageStatistical : pushMessageStatisticals) {
                // Each platform row scans every record and keeps those whose platform text equals
                // its name, so the work grows as rows times records.
                for (PushMessageRelationUser pushMessageRelationUser : list) {
                    if (!pushMessageRelationUser.getPlatform().equals(pushMessageStatistical.getPushPlatform())) {
                        continue;
                    }
                    // checked equal to 1 counts as opened, both for the platform row and for the
                    // sub-platform row below.
                    if (pushMessageRelationUser.getChecked() == 1) {
                        pushMessageStatistical.setOpenTotal(pushMessageStatistical.getOpenTotal() + 1);
                    }
                    //个推
                    if (PlatformTypeEnum.GETUI.name().equals(pushMessageRelationUser.getPlatform())) {
                        // Success is a case-sensitive substring match on pushResult, with a
                        // different marker per provider: "ok" for GETUI, "Success" for HUAWEI and
                        // "SUCCESS" for UMENG.
                        if (pushMessageRelationUser.getPushResult().contains("ok")) {
                            pushMessageStatistical.setPushSuccess(pushMessageStatistical.getPushSuccess() + 1);
                        }
                        //android
                        if (pushMessageRelationUser.getRegisterClient() == 1) {
                            androidStatistical.setUserTotal(androidStatistical.getUserTotal() + 1);
                            if (pushMessageRelationUser.getChecked() == 1) {
                                androidStatistical.setOpenTotal(androidStatistical.getOpenTotal() + 1);
                            }
                            if (pushMessageRelationUser.getPushResult().contains("ok")) {
                                androidStatistical.setPushSuccess(androidStatistical.getPushSuccess() + 1);
                            }

                        }
                        //ios
                        if (pushMessageRelationUser.getRegisterClient() == 2) {
                            iosStatistical.setUserTotal(iosStatistical.getUserTotal() + 1);
                            if (pushMessageRelationUser.getChecked() == 1) {
                                iosStatistical.setOpenTotal(iosStatistical.getOpenTotal() + 1);
                            }
                            if (pushMessageRelationUser.getPushResult().contains("ok")) {
                                iosStatistical.setPushSuccess(iosStatistical.getPushSuccess() + 1);
                            }
                        }
                    }
                    //华为
                    if (PlatformTypeEnum.HUAWEI.name().equals(pushMessageRelationUser.getPlatform())) {
                        if (pushMessageRelationUser.getPushResult().contains("Success")) {
                            pushMessageStatistical.setPushSuccess(pushMessageStatistical.getPushSuccess() + 1);
                        }
                    }
                    //友盟
                    if (PlatformTypeEnum.UMENG.name().equals(pushMessageRelationUser.getPlatform())) {
                        if (pushMessageRelationUser.getPushResult().contains("SUCCESS")) {
                            pushMessageStatistical.setPushSuccess(pushMessageStatistical.getPushSuccess() + 1);
                        }
                        //android
                        if (pushMessageRelationUser.getRegisterClient() == 1) {
                            umengAndroidStatistical.setUserTotal(umengAndroidStatistical.getUserTotal() + 1);
                            if (pushMessageRelationUser.getChecked() == 1) {
                                umengAndroidStatistical.setOpenTotal(umengAndroidStatistical.getOpenTotal() + 1);
                            }
                            if (pushMessageRelationUser.getPushResult().contains("SUCCESS")) {
                                umengAndroidStatistical.setPushSuccess(umengAndroidStatistical.getPushSuccess() + 1);
                            }
                        }
                        //ios
                        if (pushMessageRelationUser.getRegisterClient() == 2) {
                            umengIosStatistical.setUserTotal(umengIosStatistical.getUserTotal() + 1);
                            if (pushMessageRelationUser.getChecked() == 1) {
                                umengIosStatistical.setOpenTotal(umengIosStatistical.getOpenTotal() + 1);
                            }
                            if (pushMessageRelationUser.getPushResult().contains("SUCCESS")) {
                                umengIosStatistical.setPushSuccess(umengIosStatistical.getPushSuccess() + 1);
                            }
                        }
                    }
                    // Every matched record adds to its platform row's user total. Since the GETUI
                    // and UMENG rows are removed below, a record of theirs whose registerClient is
                    // neither 1 nor 2 shows up in no returned row.
                    pushMessageStatistical.setUserTotal(pushMessageStatistical.getUserTotal() + 1);
                }


            }
            // These rows are appended only after the loop, because adding to the list while the
            // for-each walks it would throw ConcurrentModificationException.
            pushMessageStatisticals.add(androidStatistical);
            pushMessageStatisticals.add(iosStatistical);
            pushMessageStatisticals.add(umengAndroidStatistical);
            pushMessageStatisticals.add(umengIosStatistical);
        }
        //去除个推和友盟的
        pushMessageStatisticals.removeIf((item) -> (PlatformTypeEnum.GETUI.name().equals(item.getPushPlatform()) || PlatformTypeEnum.UMENG.name().equals(item.getPushPlatform())));

        // The GETUI and UMENG rows were removed just above, even when there were no records. The
        // open rate is opens over users, so 1 opened out of 3 gives 0.333, and it is 0 when there
        // are no users.
        pushMessageStatisticals.forEach((item) ->
        {
            if (item.getUserTotal() == 0) {
                item.setOpenRate(0d);
            } else {
                item.setOpenRate(item.getOpenTotal() / (double) item.getUserTotal());
            }
        });
    }

    private void total(List<PushMessageStatistical> pushMessageStatisticals) {
        PushMessageStatistical pushMessageStatistical = new PushMessageStatistical();
        // The id comes from the first remaining row; every row built by convertStatistical carries
        // the same message id.
        pushMessageStatistical.setId(pushMessageStatisticals.get(0).getId());
        pushMessageStatistical.setPushPlatform("ALL");
        Long userTotal = 0L, openTotal = 0L;
        // Sums users and opens over every row left after totalPlatform; pushSuccess is not summed
        // into ALL. For example, HUAWEI with 4 users and 1 open plus GETUI_ANDROID with 6 users
        // and 2 opens gives 10 users, 3 opens and a rate of 0.3.
        for (PushMessageStatistical pms : pushMessageStatisticals) {
            userTotal += pms.getUserTotal();
            openTotal += pms.getOpenTotal();
        }
        pushMessageStatistical.setUserTotal(userTotal);
        pushMessageStatistical.setOpenTotal(openTotal);
        if (userTotal == 0) {
            pushMessageStatistical.setOpenRate(0d);
        } else {
            pushMessageStatistical.setOpenRate(openTotal / (double) userTotal);
        }
        pushMessageStatisticals.add(pushMessageStatistical);
    }


    /**
     * 更新消息
     *
     * @param adminPushMessage
     */
    private void updatePushMessage(AdminPushMessage adminPushMessage) {
        // An id that is not stored makes the whole edit a silent no-op.
        AdminPushMessage oldAdminPushMessage = pushMessageMapper.selectByPrimaryKey(adminPushMessage.getId());
        if (oldAdminPushMessage == null) {
            return;
        }

        // Switching to instant sending drops any scheduled job; nothing is sent until
        // immediatelyPushMessage runs.
        if (SendTypeEunm.SEND_NOW.getType().equals(String.valueOf(adminPushMessage.getTiming()))) {
            removeScheduleJob(adminPushMessage); //移除定时任务
        }
        if (SendTypeEunm.SEND_TIMING.getType().equals(String.valueOf(adminPushMessage.getTiming()))) {
            if (oldAdminPushMessage.getPushTime() != null && adminPushMessage.getPushTime().getTime() != oldAdminPushMessage.getPushTime().getTime()) {
            }
            // A timed message already in STAY_SEND gets its job rebuilt with the new pushTime and
            // content; messages in any other status get no job here.
            if (PushMessageStatusEnum.STAY_SEND.getType().equals(oldAdminPushMessage.getStatus())) {
                setScheduleJob(adminPushMessage); //重新添加定时任务
            }

        }
        // The job is changed before the row is written, and the incoming object, not the loaded
        // one, is what gets stored.
        pushMessageMapper.updateByPrimaryKeySelective(adminPushMessage);
    }

    /**
     * 新增推送消息
     *
     * @param adminPushMessage
     */
    private int addPushMessage(AdminPushMessage adminPushMessage) {
        // Returns the mapper's insert result, which saveOrUpdatePushMessage ignores.
        return pushMessageMapper.insertSelective(adminPushMessage);
    }

    private void setScheduleJob(AdminPushMessage entity) {
        // Any job for this id is removed before the new one is added, so rescheduling replaces the
        // earlier job.
        removeScheduleJob(entity);
        PushMsgBuildParam param = new PushMsgBuildParam();
        param.setMessageId(entity.getId());
        // The payload is generated now from the entity as passed, so later content edits reach the
        // job only when it is rescheduled.
        param.setPushMessage(pushMessageHandle.generateMessage(entity));
        param.setStartTime(entity.getPushTime());
        quartzIntegrationService.addPush(param);
    }

    private void removeScheduleJob(AdminPushMessage entity) {
        // Jobs are looked up by message id alone, and this runs even for messages that never had a
        // job scheduled.
        quartzIntegrationService.removePush(entity.getId());
    }

    private AdminPushMessageDTO covertPushMessage(AdminPushMessage adminPushMessage) {
        AdminPushMessageDTO pushMessage = new AdminPushMessageDTO();
        // Spring BeanUtils copies matching readable properties onto the DTO and throws
        // IllegalArgumentException for a null source.
        BeanUtils.copyProperties(adminPushMessage, pushMessage);
        // nonNull guards the unboxing of actionType; for action type 3, actionParams is also
        // copied into idGoods.
        if (Objects.nonNull(adminPushMessage.getActionType()) && adminPushMessage.getActionType() == 3) {
            pushMessage.setIdGoods(adminPushMessage.getActionParams());
        }
        return pushMessage;
    }
}
