package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.entity.AppChannelVersion;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Classname AppVersionMapper
 */
@Mapper
public interface AppVersionMapper{

    /**
     * 获取有效的版本列表
     * @param mobileType
     * @return
     */
    List<AppChannelVersion> listEnableAppVersionInfo(@Param("mobileType") int mobileType);

    /**
     * 根据系统类型和版本号获取版本详情
     * @param mobileType
     * @param version
     * @return
     */
    AppChannelVersion getEnableAppVersionByMobileTypeAndVersion(@Param("mobileType") int mobileType, @Param("version") String version);

    /**
     * 根据系统类型和渠道获取最新版本详情
     * @param mobileType 系统
     * @param chnl 渠道
     * @return
     */
    AppChannelVersion getNewversionInfo(@Param("mobileType") int mobileType, @Param("chnl") String chnl);
}
