/*
 * Declares admin operations on app version records: a paged list, lookup by id, a status change
 * across several ids, add and edit, and a listing of all channels. Add and edit report their
 * outcome as a Message, while the status change returns an int.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.dto.AppChannelDTO;
import com.zennerix.fossicker.model.dto.AppVersionDTO;
import com.zennerix.fossicker.model.param.AddAppVersionParam;
import com.zennerix.fossicker.model.param.AppVersionParam;
import com.zennerix.fossicker.model.param.UpdateAppVersionParam;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

/**
 * updateAppVersionStatusById takes the ids as strings, plus both a new and an old status byte.
 */
public interface AdminAppVersionService {

    /**
     * app版本信息
     */
    PageWarper<AppVersionDTO> getAppVersionList(AppVersionParam param);

    /**
     * 根据id获取版本信息
     */
    AppVersionDTO getAppVersionById(Long appDataVersionId);

    /**
     * 修改版本状态
     */
    int updateAppVersionStatusById(String[] ids, Byte status, Byte oldStatus);

    /**
     * 添加版本信息
     */
    Message addAppVersion(AddAppVersionParam param);

    /**
     * 修改版本信息
     */
    Message editAppVersion(UpdateAppVersionParam param);

    /**
     * 查询所有渠道
     */
    List<AppChannelDTO> listAllChannel();
}
