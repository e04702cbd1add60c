/*
 * Serves the admin HTTP endpoints for push messages: listing, detail, create or edit, status
 * changes, statistics, test sends and immediate sends. Each handler takes parameters bound from
 * the request, hands them to the one injected PushMessageService and wraps the result in
 * ResponseJson. Date fields in any bound parameter object go through the editor registered in
 * initBinder, so they must match the "yyyy-MM-dd HH:mm:ss" pattern. Only the batch status update
 * and save-or-update add logic of their own: one unwraps and splits an id string, the other sets
 * the creator on new messages.
 */
package com.zennerix.fossicker.admin.controller.message;

import com.zennerix.fossicker.admin.config.SecuirtyUtils;
import com.zennerix.fossicker.admin.message.PushMessageService;
import com.zennerix.fossicker.model.dto.message.AdminPushMessageDTO;
import com.zennerix.fossicker.model.dto.message.PushMessageStatistical;
import com.zennerix.fossicker.model.param.message.PushMessageParam;
import com.zennerix.fossicker.model.vo.security.AdminPushMessage;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.WebRequest;

@Api(tags = "1-70 消息推送相关接口", description = "")
@RestController
@RequestMapping("/api/admin/push/message")
public class PushMessageController {
    /**
     * Set once by constructor injection and final, so every handler calls the same service
     * instance.
     */
    private final PushMessageService pushMessageService;

    @Autowired
    public PushMessageController(PushMessageService pushMessageService) {
        this.pushMessageService = pushMessageService;
    }


    /**
     * Runs before each binding in this controller, so the editor applies to every Date field of
     * the request parameters. A new SimpleDateFormat is built on each call because that class is
     * not safe to share across threads. Passing true to CustomDateEditor lets an empty date value
     * bind as null instead of failing, while a non-empty value that does not match the pattern
     * fails binding.
     */
    @InitBinder
    public void initBinder(WebDataBinder binder, WebRequest request) {
        // 转换日期
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// CustomDateEditor为自定义日期编辑器
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    @ApiOperation(value = "1-70-1 获取消息记录列表", notes = "根据输入参数获取对应的消息数据")
    @GetMapping("/list")
    public ResponseJson<PageWarper<AdminPushMessageDTO>> getPushMessageList(PushMessageParam pushMessageParam) {
        // The paging and filter fields of PushMessageParam are bound from query parameters, and
        // the page the service returns is sent back unchanged.
        return ResponseJson.ok(pushMessageService.queryPushMessageList(pushMessageParam));
    }

    @ApiOperation(value = "1-70-2 推送消息批量修改状态")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "id字符串，以”,“分隔", required = true),
            @ApiImplicitParam(name = "status", value = "状态", required = true)
    })
    @PostMapping("/batchUpdatePushMessage")
    public ResponseJson updatePushMessageStatusByIds(String ids, Byte status) {
        // Drops the first and last characters, so ids are expected wrapped, e.g. "[3,5,8]" becomes
        // "3,5,8" and then ["3","5","8"]. A null ids throws a NullPointerException, and a string
        // shorter than two characters makes substring throw.
        String idsNew = ids.substring(1, ids.length() - 1);
        String[] id = idsNew.split(",");
        if (id.length > 0) {
            // The service reports the batch outcome as a boolean, and false maps to a bad-request
            // response.
            if (pushMessageService.updatePushMessageStatusByIds(id, status)) {
                return ResponseJson.ok();
            }
            return ResponseJson.badReqeuset("更新失败");
        }
        return ResponseJson.badReqeuset("请选择推送消息");
    }

    @ApiOperation(value = "1-70-3 获取推送消息详情")
    @ApiImplicitParam(name = "id", value = "活动id", required = true)
    @GetMapping("/getPushMessageDetail")
    public ResponseJson<AdminPushMessage> getActivityDetail(Long id) {
        // Fetches the push message detail by id and wraps it as a success response.
        return ResponseJson.ok(pushMessageService.getDetail(id));
    }

    @ApiOperation(value = "1-70-4 消息修改状态(取消推送)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", required = true),
            @ApiImplicitParam(name = "status", value = "状态", required = true)
    })
    @PostMapping("/updatePushMessage")
    public ResponseJson updatePushMessageStatusById(Long id, Byte status) {
        // Only the text from the service's Message is returned, and it is wrapped as a success
        // even when the status change did not go through, so a caller tells outcomes apart by that
        // text.
        return ResponseJson.ok(pushMessageService.updateStatusPushMessage(id, status).getLashMessaage());
    }

    @ApiOperation(value = "1-70-5 新增或编辑消息")
    @PostMapping("/saveOrUpdatePushMessage")
    public ResponseJson addPushMessageDetail(AdminPushMessage adminPushMessage) {
        // A null id marks a new message. Only then is the creator set, to the logged-in user. An
        // edit keeps the creator field exactly as it was sent.
        if (adminPushMessage.getId() == null) {
            adminPushMessage.setCreateUserId(SecuirtyUtils.currentUserId());
        }
        // The service's Message carries both the success flag and the text to show.
        Message message = pushMessageService.saveOrUpdatePushMessage(adminPushMessage);
        if (!message.isSuccess()) {
            // A failure still goes out through ResponseJson.ok, with the service's last message as
            // the body. Success gets a fixed text instead.
            return ResponseJson.ok(message.getLashMessaage());
        }
        return ResponseJson.ok("操作成功");
    }

    @ApiOperation(value = "1-70-6 对应消息的统计信息")
    @ApiImplicitParam(name = "messageId", value = "消息id", required = true)
    @GetMapping("/statistics")
    public ResponseJson<List<PushMessageStatistical>> statisticsMessage(Long messageId) {
        // Returns the service's statistics rows for messageId.
        return ResponseJson.ok(pushMessageService.getStatistical(messageId));
    }

    @ApiOperation(value = "1-70-7 消息推送测试")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "消息id", required = true),
            @ApiImplicitParam(name = "userId", value = "用户id", required = true)}
    )
    @PostMapping("/test")
    public ResponseJson testPushMessage(Long id, Long userId) {
        // Calls the overload that takes a single Long userId.
        return ResponseJson.ok(pushMessageService.testPushMessage(id, userId));
    }

    @ApiOperation(value = "1-70-8 消息推送")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", required = true)
    })
    @PostMapping("/immediate")
    public ResponseJson immediatelyPushMessage(Long id) {
        return ResponseJson.ok(pushMessageService.immediatelyPushMessage(id));
    }

    @ApiOperation(value = "1-70-9 消息批量用户推送测试")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "消息id", required = true),
            @ApiImplicitParam(name = "userIds", value = "用户id组, 以','分隔", required = true),
    })
    @PostMapping("/batch/test")
    public ResponseJson batchTestPushMessage(Long id, String userIds) {
        // The comma-separated userIds string is passed to the service unsplit, which picks the
        // String overload of testPushMessage.
        return ResponseJson.ok(pushMessageService.testPushMessage(id, userIds));
    }
}
