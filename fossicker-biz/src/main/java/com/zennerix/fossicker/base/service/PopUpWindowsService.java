package com.zennerix.fossicker.base.service;

import com.zennerix.fossicker.base.param.PopUpWindowsClickParam;
import com.zennerix.fossicker.base.param.PopUpWindowsCloseParam;
import com.zennerix.fossicker.base.param.PopUpWindowsListParam;
import com.zennerix.fossicker.base.vo.PopUpWindowsVO;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * 弹窗服务
 */
public interface PopUpWindowsService {

    /**
     * 获取某个位置过滤后的弹窗列表，按展示顺序排列
     */
    List<PopUpWindowsVO> list(PopUpWindowsListParam param);

    /**
     * 用户关闭弹窗事件
     */
    Message close(PopUpWindowsCloseParam param);

    /**
     * 用户点击弹窗事件
     */
    Message click(PopUpWindowsClickParam param);
}
