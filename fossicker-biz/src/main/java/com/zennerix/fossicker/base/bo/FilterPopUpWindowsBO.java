/*
 * Carries one run of the pop-up filter chain: the request, the pop-up list, the user's pop-up
 * history and a free-form map that filters use to pass values on to later filters. getParam reads
 * that map as the caller's expected type.
 */
package com.zennerix.fossicker.base.bo;

import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;
import com.zennerix.fossicker.base.param.PopUpWindowsListParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 弹窗过滤链的运行参数：请求参数、待过滤的弹窗列表（过滤器原地删除）、用户的弹窗记录和过滤器之间传递的运行参数
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class FilterPopUpWindowsBO {

    /**
     * 请求参数
     */
    private PopUpWindowsListParam param;

    /**
     * 待过滤的弹窗列表，过滤器直接在该列表中删除
     */
    private List<CommonPopUpWindowsEntry> popUpWindows;

    /**
     * 用户的弹窗记录，key为弹窗id
     */
    private Map<String, UserPopUpedBO> popUpedInfo;

    /**
     * 过滤器之间传递的运行参数
     */
    @Builder.Default
    private Map<String, Object> params = new HashMap<>();

    /**
     * 获取运行参数
     *
     * @param key 参数名
     * @return 参数值，不存在时为null
     */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key) {
        // The cast is unchecked, so a value of another type fails with ClassCastException only
        // where the caller uses the result as T.
        return (T) params.get(key);
    }
}
