/*
 * Exposes pop-up windows to the app under base/popUpWindows. A GET returns the list to show, and
 * two POSTs report when the user closes or clicks a window. All three delegate to
 * PopUpWindowsService. The list is wrapped with ResponseJson.ok, while the close and click reports
 * build the response from the service's Message and put its success flag in the body.
 */
package com.zennerix.fossicker.base.controller;

import com.zennerix.fossicker.base.param.PopUpWindowsClickParam;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.param.PopUpWindowsListParam;
import com.zennerix.fossicker.base.service.PopUpWindowsService;
import com.zennerix.fossicker.base.vo.PopUpWindowsVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 弹窗相关接口
 */
@Api(tags = "1-03 弹窗列表", description = "获取弹窗列表")
@RestController
@RequestMapping("base/popUpWindows")
public class PopUpWindowsController {

    private static final Logger log = LogManager.getLogger(PopUpWindowsController.class);

    @Autowired
    private PopUpWindowsService popUpWindowsService;

    /**
     * 弹窗列表
     *
     * @param param 参数
     * @return 返回弹窗列表
     */
    @GetMapping("")
    @ApiOperation(value = "1-03-1 获取弹窗列表", notes = "获取弹窗列表，根据顺序进行弹出")
    public ResponseJson<List<PopUpWindowsVO>> list(PopUpWindowsListParam param) {
        // The API notes say the windows pop up in the order of the returned list, so the client
        // depends on the order the service produces.
        return ResponseJson.ok(popUpWindowsService.list(param));
    }

    /**
     * 关闭弹窗
     *
     * @return 是否上报成功
     */
    @PostMapping("close")
    @ApiOperation(value = "1-03-2 关闭弹窗事件上报", notes = "用户点击关闭弹窗的事件上报")
    public ResponseJson<Boolean> close(@RequestBody PopUpWindowsCloseParam param) {
        Message message = popUpWindowsService.close(param);
        // ResponseJson.build takes the service's Message rather than using ok, and the body
        // repeats its isSuccess value, so the client sees true only when the service reports
        // success.
        return ResponseJson.build(message).body(message.isSuccess());
    }

    /**
     * 点击弹窗
     *
     * @return 是否上报成功
     */
    @PostMapping("click")
    @ApiOperation(value = "1-03-3 点击弹窗事件上报", notes = "用户点击弹窗的事件上报")
    public ResponseJson<Boolean> click(@RequestBody PopUpWindowsClickParam param) {
        Message message = popUpWindowsService.click(param);
        // This follows the same pattern as close: the click result comes entirely from the Message
        // the service returns.
        return ResponseJson.build(message).body(message.isSuccess());
    }
}
