/*
 * Contract for admin handling of app versions: paged and single lookups returning AppVersionDTO,
 * status and force updates for an array of ids, add and edit returning a Message, and a list of
 * all app channels.
 */
package com.zennerix.fossicker.admin.base;

import com.zennerix.fossicker.model.dto.base.AppChannelDTO;
import com.zennerix.fossicker.model.dto.base.AppVersionDTO;
import com.zennerix.fossicker.model.param.base.AddAppVersionParam;
import com.zennerix.fossicker.model.param.base.AppVersionParam;
import com.zennerix.fossicker.model.param.base.UpdateAppVersionParam;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

public interface AdminAppVersionService {
    PageWarper<AppVersionDTO> getAppVersionList(AppVersionParam appVersionParam);

    AppVersionDTO getAppVersionById(Long id);

    int updateAppVersionStatusById(String[] ids, Byte status, Byte force);

    Message addAppVersion(AddAppVersionParam param);

    Message editAppVersion(UpdateAppVersionParam param);

    List<AppChannelDTO> listAllChannel();
}
