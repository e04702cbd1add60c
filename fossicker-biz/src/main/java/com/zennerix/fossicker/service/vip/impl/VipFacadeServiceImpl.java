/*
 * Serves VIP membership queries and changes: status checks read the cached user detail, while
 * expiry, commission and card counts go through the VIP and user mappers. Expiring a member takes
 * three ordered steps: the VIP record, then the user table's vip status, then a queued push.
 * Push-content counters sit in one Redis hash per kind, with the user id string as field, and the
 * invite popup URL is built by filling configured templates and encoding them in layers.
 */
package com.zennerix.fossicker.service.vip.impl;

import com.zennerix.fossicker.config.VipRedisKeyConstant;
import com.zennerix.fossicker.config.VipUserProperties;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.vip.VipUserInfoService;
import com.zennerix.fossicker.service.vip.push.VipMsgService;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.domain.VipUserInfoMapper;
import com.zennerix.fossicker.user.facade.dto.TobeVipInviteSpeedDto;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.VipUserInfoBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VipFacadeServiceImpl implements VipFacadeService{
	private static final Logger log = LogManager.getLogger(VipFacadeServiceImpl.class);
	@Autowired
	private VipUserInfoService vipUserInfoService;
	@Resource
	private VipUserInfoMapper vipUserInfoMapper;

	@Resource
	private UserInfoMapper userInfoMapper;

	@Autowired
	private RedisHashMapAdapter redisHashMapAdapter;
	@Autowired
	private VipUserProperties vipUserProperties;

	@Autowired
	private VipMsgService vipMsgService;
	@Autowired
	private UserInfoService userInfoService;

	/**
	 * Reads the vip value from the cached user detail rather than the database; a null id or cache
	 * miss gives false, and only the values 1 and 3 count as VIP.
	 */
	@Override
	public boolean isVip(Long userId) {
	 	if (Objects.isNull(userId)) {
			return false;
		}
		// 从缓存中获取status
		UserDetailDto userInfoBean = userInfoService.loadCache(userId);

		return !Objects.isNull(userInfoBean)
				&& (userInfoBean.getVip() == 1
				|| userInfoBean.getVip() == 3);
	}

	public String vipPurchase(){
		return vipUserProperties.getCommonCommissionPurchaseVip();
	}

	public boolean tobeVip(TobeVipParam param) {
		return vipUserInfoService.tobeVip(param);
	}

	public boolean tobeVipForV2(TobeVipParam param) {
		return vipUserInfoService.tobeVipForV2(param);
	}

    public Byte getVipStatus(Long userId) {
	    return (byte) userInfoService.loadCache(userId).getVip();
    }

	public boolean tobeVipForWc(TobeVipParam param) {
		return vipUserInfoService.tobeVipForWeiCai(param);
	}

	public Integer getVipCardByInvite(Long userId) {
		return vipUserInfoMapper.getVipCardByInvite(userId);
	}

	public Integer getTotalVipCard(Long userId) {
		return vipUserInfoMapper.getTotalVipCard(userId);
	}

	/**
	 * Changes the extra commission total on the user's VIP record: type 0 subtracts, type 1 adds,
	 * and any other type leaves it unchanged but still writes the record and returns true. For
	 * example, a total of 10.00 with a commission of 2.50 and type 0 becomes 7.50. Returns false
	 * only when no VIP record exists.
	 */
	public boolean addVipCommission(Long userId, BigDecimal commission, int type) {
		VipUserInfoBean vipUserInfoBean = vipUserInfoMapper.selectByUserId(userId);
		if (Objects.isNull(vipUserInfoBean)) {
			log.error("计入会员多返出错，用户：{}会员信息未找到", userId);
			return false;
		}

		switch (type) {
		case 0:
			vipUserInfoBean.setVipExtraCommissionAll(vipUserInfoBean.getVipExtraCommissionAll().subtract(commission));
			break;
		case 1:
			vipUserInfoBean.setVipExtraCommissionAll(vipUserInfoBean.getVipExtraCommissionAll().add(commission));
			break;
		default:
			break;
		}
		vipUserInfoMapper.update(vipUserInfoBean);

		return true;
	}
	/**
	 * Scans the records with status 1 and expires those whose end time is before now; one Date is
	 * taken before the loop, so every record is compared against the same instant.
	 */
	@Override
	public void checkVipExpired() {
		//1. 查询所有的VIP
		List<VipUserInfoBean> vipList  = vipUserInfoMapper.vipUserInfoByStatus(1);
		if (vipList.size() > 0) {
			Date now = new Date();
			for (VipUserInfoBean vipUserInfoBean : vipList) {
				//从数据库中获取会员过期时间，与实时时间进行对比
				if(now.after(vipUserInfoBean.getVipEndTime())){
					//到期后，变更会员表状态
					vipUserInfoBean.setStatus(VipTypeEnum.VIP_EXPIRED.getType());
					// For each expired member, the push goes out only after both the VIP record
					// and the user table writes have returned.
					vipUserInfoMapper.update(vipUserInfoBean);
					//更新用户表会员状态
					userInfoMapper.updateVipStatus(vipUserInfoBean.getUserId(), VipTypeEnum.VIP_EXPIRED.getType());
					// 推送会员失效信息
					vipMsgService.invalidVipPush(vipUserInfoBean.getUserId());
				}
			}
		}
	}

	/**
	 * Ends one user's membership regardless of end time: the VIP record gets status 0, the user
	 * table gets the expired type, then the expiry push is sent.
	 */
	public void invalidVip(Long userId) {
		VipUserInfoBean vipUserInfoBean = vipUserInfoMapper.selectByUserId(userId);
		vipUserInfoBean.setStatus(0);
		vipUserInfoMapper.update(vipUserInfoBean);
		//更新用户表会员状态
		userInfoMapper.updateVipStatus(vipUserInfoBean.getUserId(), VipTypeEnum.VIP_EXPIRED.getType());
		// 推送会员失效信息
		vipMsgService.invalidVipPush(vipUserInfoBean.getUserId());
	}

	/**
	 * Reads the user's field from the become-VIP push-content hash and narrows the stored long to
	 * an int.
	 */
	public Integer pushTobeVipContent(Long userId) {
		if (Objects.isNull(userId)) {
			log.error("获取成为会员人数是错误 userid 为空");
		}
		KeyGenerator tobeVipPushKey = VipRedisKeyConstant.VIP_TOBE_VIP_CONTENT_PUSH.copy();
		return redisHashMapAdapter.getLong(tobeVipPushKey, userId.toString()).intValue();
	}

	/**
	 * Same lookup as pushTobeVipContent, but against the separate forever-VIP hash.
	 */
	public Integer pushTobeForeverVipContent(Long userId) {
		if (Objects.isNull(userId)) {
			log.error("获取成为终身会员数据错误 userid 为空");
		}
		KeyGenerator tobeVipPushKey = VipRedisKeyConstant.VIP_TOBE_FOREVER_VIP_CONTENT_PUSH.copy();
		return redisHashMapAdapter.getLong(tobeVipPushKey, userId.toString()).intValue();
	}

	/**
	 * Deletes the user's field from the become-VIP hash and reports true whether or not the field
	 * existed.
	 */
	public boolean removeTobeVipPush(Long userId) {
		if (Objects.isNull(userId)) {
			log.error("删除会员人数是错误 userid 为空");
		}
		KeyGenerator tobeVipPushKey = VipRedisKeyConstant.VIP_TOBE_VIP_CONTENT_PUSH.copy();
		redisHashMapAdapter.remove(tobeVipPushKey, userId.toString());
		return true;
	}

	public boolean removeTobeForeverVipPush(Long userId) {
		if (Objects.isNull(userId)) {
			log.error("删除终身会员人数是错误 userid 为空");
		}
		KeyGenerator tobeVipPushKey = VipRedisKeyConstant.VIP_TOBE_FOREVER_VIP_CONTENT_PUSH.copy();
		redisHashMapAdapter.remove(tobeVipPushKey, userId.toString());
		return true;
	}

	/**
	 * Title, subtitle and icon come from configuration; a null head image or nickname becomes an
	 * empty string before it feeds the redirect. Returns null if the user is missing; if encoding
	 * fails, the DTO is still returned, without a URL.
	 */
	public TobeVipInviteSpeedDto inviteVipEntity(Long userId) {
		TobeVipInviteSpeedDto tb = new TobeVipInviteSpeedDto();
		tb.setTitle(vipUserProperties.getPopTitle());
		tb.setSubtitle(vipUserProperties.getPopDesc());
		tb.setIcon(vipUserProperties.getPopLogoUrl());
		UserInfoBean userInfoBean = userInfoMapper.selectByPrimaryKey(userId);
		if(Objects.isNull(userInfoBean)){
			log.error("会员进度弹窗获取用户信息出错  userId : {}" , userId);
			return null;
		}
		try{
			String headImg = "";
			String userName = "";
			if(!Objects.isNull(userInfoBean.getHeadImg())){
				headImg = userInfoBean.getHeadImg();
			}
			if(!Objects.isNull(userInfoBean.getNickName())){
				userName = userInfoBean.getNickName();
			}

			String redirectUri = redirectSubstring(headImg, userName, userId);

			tb.setUrl(vipUserProperties.getPopShareUrl().replace("{appid}", vipUserProperties.getPopAppid())
					.replace("{redirect}", URLEncoder.encode(redirectUri, "UTF-8")));
		}catch (UnsupportedEncodingException e) {
			log.error("会员进度弹窗附带参数组装 error : {}", e);
		}

		return tb;
	}

	private String redirectSubstring(String headImg, String userName, Long userId) throws UnsupportedEncodingException {

		String redirectUri = vipUserProperties.getPopUrl();
		String uriHost = redirectUri.substring(0, redirectUri.indexOf("?"));
		String uriParam = redirectUri.substring(uriHost.length() + 1, redirectUri.length())
				.replace("{inviteUserId}", userId.toString())
				.replace("{inviteImg}", URLEncoder.encode(headImg, "UTF-8"))
				.replace("{userName}", userName);
		//	拼接
		return uriHost +
				"?" +
				URLEncoder.encode(uriParam, "UTF-8");
	}

}
