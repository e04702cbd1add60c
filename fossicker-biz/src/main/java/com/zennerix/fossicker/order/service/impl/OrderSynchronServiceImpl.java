/*
 * Pulls order statuses from the external order service (TbOrderService), applies changes to local
 * orders, commissions and a Redis cache, and pays out last month's commissions. The two scheduled
 * entry points check a config switch, then syncBefore loads local orders of one type and splits
 * them by age. Orders 30 or more days old are each re-pulled in a two-minute window around their
 * creation time; the rest are covered by consecutive 20-minute windows. doLogic pages through each
 * window, and updateStatus applies a pulled status only when it differs from the last one cached
 * for that order.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.constant.OrderRedisKeyConstant;
import com.zennerix.fossicker.integration.commodity.service.AdvertPlaceFacadeService;
import com.zennerix.fossicker.order.common.enums.OrderStatusEnum;
import com.zennerix.fossicker.order.common.enums.TbOrderStatusEnum;
import com.zennerix.fossicker.order.config.OrderInfoProperties;
import com.zennerix.fossicker.order.domain.OrderInfoExtendMapper;
import com.zennerix.fossicker.order.facade.service.SynchronizeOrderService;
import com.zennerix.fossicker.order.model.dto.TbOrderPageInfo;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.enums.OrderTypeEnum;
import com.zennerix.fossicker.order.model.vo.OrderInfoForQuartz;
import com.zennerix.fossicker.order.service.OrderCommissionService;
import com.zennerix.fossicker.order.service.OrderSyncService;
import com.zennerix.fossicker.order.service.external.TbOrderService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisStringAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**    
 * @Description 同步淘宝
 */
@Service
public class OrderSynchronServiceImpl implements SynchronizeOrderService, OrderSyncService {
    
    private static final Logger log = LogManager.getLogger(OrderSynchronServiceImpl.class);
    
    @Resource
    private OrderInfoExtendMapper orderInfoExtendMapper;
    
	@Autowired
	private AccountFacadeService accountFacadeService;
    
	@Autowired
	private RedisStringAdapter redisStringAdapter;
	
	@Autowired
	private OrderInfoProperties orderInfoProperties;
	
	
	@Autowired
	private TbOrderService tbOrderService;
	
	@Autowired
	private AdvertPlaceFacadeService advertPlaceFacadeService;
	

	@Autowired
	private OrderCommissionService orderCommissionService;
	
	@Override
	public void payCashForLastMonthOrder(){
		// Each order is handed to the commission service in turn; a null or empty list does
		// nothing.
		List<OrderInfoForQuartz> list =orderInfoExtendMapper.getLastMonthInfo();
		if(!CollectionUtils.isEmpty(list)){
			list.forEach(orderCommissionService::payCashForLastMonthOrder);
		}
	}
    
    @Override
	public void synchronOrderStatus() {
		// When the switch is off, nothing is pulled for channel orders.
		if(!orderInfoProperties.getOrderStatusSyncQuartzFlag()){
			log.info("定时开关未开启!");
			return;
		}
		syncBefore(OrderTypeEnum.CHANNEL_ORDER.getCode());
	}
    
    @Override
	public void synchronGeneralOrderStatus() {
		if(!orderInfoProperties.getPullOrderSwitchGeneral()){
			log.info("定时开关未开启!");
			return;
		}
		syncBefore(OrderTypeEnum.GENERAL_ORDER.getCode());
	}

	@Override
	public void setSyncOrderStatus(String orderSn, int sourceOwnerOrderStatus){
		KeyGenerator detailRedisKey = OrderRedisKeyConstant.ORDER_SYNCRONIZE_UPDATE_KEY.copy().appendKey(orderSn);
        // The expiry 60 * 60 * 24 * 60 = 5,184,000 is the same value updateStatus writes, so both
        // paths keep the cached status equally long.
        redisStringAdapter.set(detailRedisKey, sourceOwnerOrderStatus, 60 * 60 * 24 * 60);
	}
    
	
    @Override
    public void updateStatus(List<OrderInfoBean> orderList){
    	// Each order is handled on its own, and its failures are logged inside, so one bad order
    	// does not stop the rest.
    	orderList.forEach(this::updateStatus);
    }
    
	
	@Override
	public void updateStatus(OrderInfoBean orderInfoBean) {
		try {
			//获取orderSN, orderStatus
			String orderSn = orderInfoBean.getOrderSn();
			int orderStatus = orderInfoBean.getSourceOwnerOrderStatus();
			
			log.info("更新订单状态 orderSn:{},orderStatus:{}",orderSn,orderStatus);
			KeyGenerator detailRedisKey = OrderRedisKeyConstant.ORDER_SYNCRONIZE_UPDATE_KEY.copy().appendKey(orderSn);
			// This is the status last written by this sync or by setSyncOrderStatus; it is blank
			// if never written or expired.
			String updateStatus = redisStringAdapter.getString(detailRedisKey);
			OrderInfoBean orderInfo = orderInfoExtendMapper.getOrderInfoByOrderId(orderSn);
			
            // With a cached status, apply only a change: cached "3" and pulled 3 is skipped, while
            // pulled 4 is applied. Without one, apply only if the local row exists and is not
            // already invalid. A non-numeric cached value throws and is caught below.
            boolean effectiveOrder = (StringUtils.isNotBlank(updateStatus) && Integer.parseInt(updateStatus) != orderStatus)
											|| (StringUtils.isBlank(updateStatus) 
													&& orderInfo != null 
													&&orderInfo.getSourceOwnerOrderStatus() != TbOrderStatusEnum.INVALID.getStatus());
																		
			if(effectiveOrder){
				// An invalid pulled status also invalidates the local order and its commission
				// instead of just updating the source status.
				if(orderStatus == TbOrderStatusEnum.INVALID.getStatus()){
					invalidStatusAndCommission(orderSn);
				} else {
					orderInfoExtendMapper.updateSourceOrderStatus(orderSn, orderStatus);
					// orderInfo was read before the update, so this tests the previous status: the
					// callback fires when the order was paid before this change and the flag is
					// on.
					if(!Objects.isNull(orderInfo) && orderInfo.getSourceOwnerOrderStatus() == TbOrderStatusEnum.HAVA_PAID.getStatus() && orderInfoProperties.getActivateCallbackFlag()){
						
				    	//回调广告接口
				    	advertPlaceFacadeService.checkAndsendOrderToBxmAdvert(orderInfo.getId(), orderInfo.getPid());
				    	log.info("同步订单状态 回调广告效果监控完成 订单号：{}  pid : {}  状态：{}",orderInfo.getOrderSn(),orderInfo.getPid(),orderInfo.getSourceOwnerOrderStatus());
					}
				}
				// Caching after applying makes a repeat of the same status a no-op on later runs.
				redisStringAdapter.set(detailRedisKey, orderStatus, 60 * 60 * 24 * 60);
			}			
		} catch (Exception e) {
			// All errors are swallowed per order so the paging batch continues.
			log.error("更新订单状态失败 orderInfoBean: {}", JSON.toJSONString(orderInfoBean), e);
		}
	}
	
	private void syncBefore(int type) {
		try {
			List<OrderInfoBean> orderListAll = orderInfoExtendMapper.getOrderInfoByStatus(type);
			List<OrderInfoBean> orderList = new ArrayList<OrderInfoBean> ();
			Date startTime = null;
			if(orderListAll.size() > 0){
				for(OrderInfoBean orderInfoBean : orderListAll){
					Date now = new Date();
					//now与购买时间相差的天数
					long betweentDate = (now.getTime() - orderInfoBean.getSourceOrderCreateTime().getTime()) / (60 * 60 * 24 * 1000);
					//相差不足30天时，从该订单起按时间段同步
					if(betweentDate < 30){
						// The first order under 30 days old ends the split. Later orders are never
						// added to orderList and are covered only by the 20-minute windows.
						startTime = orderInfoBean.getSourceOrderCreateTime();
						break;
					}
					orderList.add(orderInfoBean);
				}
				// 最后一笔订单时间
				Date endTime = orderListAll.get(orderListAll.size()-1).getSourceOrderCreateTime();
				if(startTime != null){
					//开始时间提前1分钟，避免遗漏边界数据
					startTime = time(startTime, -1);
					// Example: start 10:00, end 10:45 gives windows at 09:59, 10:19 and 10:39; the
					// next, 10:59, is past the end. The last window runs to 10:59 and so covers
					// 10:45.
					for(Date start = startTime;start.getTime() <= endTime.getTime();start = time(start, 20)){
						log.info("start :{}",start);
						doSynchronizedIn30(start, type);
					}
				}
				// Older orders are processed even when no recent order set startTime.
				doSynchronizedOver30(orderList, type);
			}
		} catch (Exception e) {
			// An exception here aborts the rest of this run, including the older-order pass.
			log.error("定时更新订单状态出错:",e);
		}
	}
	
	
	/**     
	 * 同步30天内的订单，时间段为开始时间起20分钟
	 */
	private void doSynchronizedIn30(Date startTime,int totype) throws Exception{
		
		Date endTime = time(startTime, 20);
		
		doLogic(startTime, endTime, 1L, null, totype);
		
	}
	
	private void doSynchronizedOver30(List<OrderInfoBean> orderList,int type) throws Exception{
		for(OrderInfoBean orderInfoBean : orderList){
			
			Date startTime = time(orderInfoBean.getSourceOrderCreateTime(), -1);
			
			Date endTime = time(startTime, 2);
			
			// The window runs from one minute before to one minute after the order's creation
			// time.
			doLogic(startTime, endTime, 1L, null, type);
		}
		
	}
	
	
	
	private void doLogic(Date startTime,Date endTime,Long pageNo,String positionIndex,int type){
		// The first call passes page 1 and a null position index; pages hold 100 orders.
		TbOrderPageInfo<OrderInfoBean> tbResult = tbOrderService.pullOrderNew(pageNo, 100L, positionIndex, startTime, endTime, type);
		if(tbResult != null && tbResult.getList().size() > 0){
			//更新订单状态
			updateStatus(tbResult.getList());
			if(tbResult.getHasNext()){
				// Each further page recurses with the cursor from the previous result, so call
				// depth grows with the page count.
				doLogic(startTime, endTime, tbResult.nextPageNo(), tbResult.getPositionIndex(), type);
			}
		}
	}
	

	private void invalidStatusAndCommission(String orderSn){
		// Both the local and source statuses are marked invalid before the commission is adjusted.
		orderInfoExtendMapper.updateOrderStatus(orderSn, OrderStatusEnum.INVALID.getStatus());
		orderInfoExtendMapper.updateSourceOrderStatus(orderSn, TbOrderStatusEnum.INVALID.getStatus());
		orderCommissionService.updateInvalidOrderCommission(orderSn);
	}
	
	/**     
	 * 时间加减（分钟），结果精确到秒
	 */
	private Date time(Date startTime,int minute) throws ParseException{
		Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        // 时间加减
        calendar.add(Calendar.MINUTE, minute);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting and reparsing drops milliseconds: 10:00:30.750 becomes 10:00:30.
        Date date = sdf.parse(sdf.format(calendar.getTime()));
        return date;
	}
	
}
