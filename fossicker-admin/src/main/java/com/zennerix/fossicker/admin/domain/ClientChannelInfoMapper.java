/*
 * MyBatis mapper for client channel info rows: key-based insert, lookup, update and delete, plus a
 * whole-table listAll read.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.ClientChannelInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ClientChannelInfoMapper {
    /**
     * Returns the rows deleted; zero when the id has no row.
     */
    int deleteByPrimaryKey(Long id);

    int insert(ClientChannelInfo record);

    int insertSelective(ClientChannelInfo record);

    ClientChannelInfo selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ClientChannelInfo record);

    int updateByPrimaryKey(ClientChannelInfo record);

    /**
     * Whole-table read; an empty list, never null, when the table is empty.
     */
    List<ClientChannelInfo> listAll();
}
