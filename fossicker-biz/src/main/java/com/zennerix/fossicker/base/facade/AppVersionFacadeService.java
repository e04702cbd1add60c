/*
 * Declares two version checks for a client request: choosing which channel version configuration
 * to show, and returning its audit status as a Boolean.
 */
package com.zennerix.fossicker.base.facade;

import com.zennerix.fossicker.base.facade.param.AppVersionParam;
import com.zennerix.fossicker.base.facade.vo.AppChannelVersionVO;

public interface AppVersionFacadeService {
    /**
     * 依据版本配置信息和传递信息，返回应该显示的版本配置
     *
     * @return 最新版本配置信息
     */
    AppChannelVersionVO getNewversion(AppVersionParam appVersionParam);

    Boolean getAuditStatus(AppVersionParam appVersionParam);
}
