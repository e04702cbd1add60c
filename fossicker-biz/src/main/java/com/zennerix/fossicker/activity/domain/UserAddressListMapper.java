/*
 * MyBatis mapper over UserAddressList contact rows: list a user's entries, find one by user and
 * phone, add one or many, and change an entry's status by id.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.UserAddressList;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserAddressListMapper {
	
	List<UserAddressList> listByUserId(@Param("userId") Long userId);

    UserAddressList query(@Param("userId") Long userId, @Param("phone") String phone);
	
	Boolean addOne(UserAddressList obj);

    /**
     * The list is bound as "userAddressLists"; the Integer result is the number of rows the batch
     * affected.
     */
    Integer batchAdd(@Param("userAddressLists") List<UserAddressList> userAddressLists);

    Integer updateStatus(@Param("id") Long id, @Param("status") Integer status);

    UserAddressList selectByPrimaryKey(Long id);
}
