package com.zennerix.fossicker.user.facade;

import com.zennerix.fossicker.user.model.entity.VirtualUserBean;

import java.util.List;

/**
 * Both list methods return random picks, so repeated calls with the same num may differ.
 */
public interface VirtualUserFacadeService {

	/**
	 * 返回给定数量的随机的虚拟用户信息
	 * @param num 数量
	 * @return
	 */
	List<VirtualUserBean> listVirtualUser(Integer num);

	/**
	 * 返回给定数量的随机的虚拟用户ID
	 * @param num 数量
	 * @return
	 */
	List<Long> listVirtualUserId(Integer num);

	/**
	 * 获取虚拟用户信息
	 * @param id 虚拟用户id
	 * @return
	 */
	VirtualUserBean getVirtualUserById(Long id);
}
