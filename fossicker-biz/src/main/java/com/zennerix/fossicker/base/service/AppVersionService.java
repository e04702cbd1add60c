package com.zennerix.fossicker.base.service;

import com.zennerix.fossicker.base.facade.AppVersionFacadeService;
import com.zennerix.fossicker.base.facade.param.AppVersionParam;
import com.zennerix.fossicker.base.facade.vo.AppChannelVersionVO;

/**
 * App版本服务
 */
public interface AppVersionService extends AppVersionFacadeService {

    /**
     * 版本检查
     *
     * @param param 客户端信息
     * @return 客户端需要更新时为最新版本信息，否则为null
     */
    AppChannelVersionVO getVersion(AppVersionParam param);

    /**
     * 当前版本是否处于提包状态
     *
     * @param param 客户端信息
     * @return true：提包中
     */
    @Override
    Boolean getAuditStatus(AppVersionParam param);
}
