/*
 * Declares the MyBatis data access for client app version records keyed by a Long id, plus a
 * filtered list and a bulk status change.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.ClientAppVersion;
import com.zennerix.fossicker.model.param.base.AppVersionParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ClientAppVersionMapper {

    int deleteByPrimaryKey(Long id);

    int insert(ClientAppVersion record);

    int insertSelective(ClientAppVersion record);

    ClientAppVersion selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ClientAppVersion record);

    int updateByPrimaryKey(ClientAppVersion record);

    List<ClientAppVersion> getAppVersionList(AppVersionParam query);

    int updateAppVersionStatusById(@Param("ids") String[] ids, @Param("status") Byte status, @Param("force") Byte force);

}
