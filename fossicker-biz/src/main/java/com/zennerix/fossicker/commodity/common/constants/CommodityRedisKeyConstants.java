/*
 * Registry of Redis key generators for the commodity module. Each public static field is built
 * once, when the class loads. Most are built by DefaultKeyGenerator.build with commodity as the
 * first segment and one or two more segments after it. BASE_KEY is built with setModule instead.
 * Two fields near the end start from an existing generator: they call copy() and then set a new
 * key, or a new group and key. The Chinese doc comments say what each key is for, and fields that
 * share a prefix differ only in their final segment.
 */
package com.zennerix.fossicker.commodity.common.constants;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * Static fields initialize in textual order. COMMODITY_GOODS_SEARCH_SUBCID reads
 * COMMODITY_QUERY_BY_NAME, and OTHER_COMMODITY_COUPON_INFO reads BASE_KEY, so both must stay
 * declared after the field they use. Moved above it, they would read null and class initialization
 * would fail with a NullPointerException.
 */
public class CommodityRedisKeyConstants {
	/**
	 * 基础key
	 */
	public static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("commodity");

	/**
	 * 商品查询缓存
	 */
	public static KeyGenerator COMMODITY_QUERY_BY_NAME = DefaultKeyGenerator.build("commodity", "search");

	/**
	 * 超级商品列表
	 */
	public static KeyGenerator COMMODITY_SUPER_GOODS_LIST = DefaultKeyGenerator.build("commodity", "init", "super_goods_label");
	
	/**
	 * 商品标题和标签集合
	 */
	public static KeyGenerator COMMDITY_GOODS_LABEL_CONTANS = DefaultKeyGenerator.build("commodity", "goods", "label");

	/**
	 * 聚划算商品列表
	 */
	public static KeyGenerator COMMODITY_SEC_KILL_INDEX_JU = DefaultKeyGenerator.build("commodity", "secKill_index", "ju");

	/**
	 * 淘宝秒杀商品列表
	 */
	public static KeyGenerator COMMODITY_SEC_KILL_INDEX_TAO = DefaultKeyGenerator.build("commodity", "secKill_index", "tao");

	/**
	 * 默认佣金
	 */
	public static KeyGenerator COMMODITY_COMMISSION_COMMON_PURCHASE = DefaultKeyGenerator.build("commodity", "common_commission", "PURCHASE");

	/**
	 * Shares the commodity/common_commission prefix with the PURCHASE key above and ends in
	 * parent; segments are literal strings, so their case stays exactly as written.
	 */
	public static KeyGenerator COMMODITY_COMMISSION_COMMON_PARENT = DefaultKeyGenerator.build("commodity", "common_commission", "parent");

	/**
	 * Third common_commission key, told apart from PURCHASE and parent only by its grand_parent
	 * segment.
	 */
	public static KeyGenerator COMMODITY_COMMISSION_COMMON_GRANDPARENT = DefaultKeyGenerator.build("commodity","common_commission", "grand_parent");

	/**
	 * 淘宝秒杀
	 */
	public static KeyGenerator COMMODITY_SEC_KILL_TAO = DefaultKeyGenerator.build("commodity", "secKill", "tao");

	/**
	 * 聚划算秒杀
	 */
	public static KeyGenerator COMMODITY_SEC_KILL_JU = DefaultKeyGenerator.build("commodity", "secKill", "ju");

	/**
	 * 首页商品列表
	 */
	public static KeyGenerator COMMODITY_GOODS_LIST_SEARCH_KEY = DefaultKeyGenerator.build("commodity", "goods", "search");
	/**
	 * Shares commodity/goods with the search key above; only the wellchose segment tells them
	 * apart.
	 */
	public static KeyGenerator COMMODITY_GOODS_LIST_WELLCHOSE_KEY = DefaultKeyGenerator.build("commodity", "goods", "wellchose");
	/**
	 * Differs from the wellchose key only by the Pool suffix, so a typo in either segment reaches
	 * a different Redis key instead of failing.
	 */
	public static KeyGenerator COMMODITY_GOODS_LIST_WELLCHOSE_POOL_KEY = DefaultKeyGenerator.build("commodity", "goods", "wellchosePool");
	/**
	 * Another commodity/goods list key, with extend as its final segment.
	 */
	public static KeyGenerator COMMODITY_GOODS_LIST_EXTEND = DefaultKeyGenerator.build("commodity", "goods", "extend");
	/**
	 * Here zero is a plain text segment, not a number, under commodity/goods.
	 */
	public static KeyGenerator COMMODITY_GOODS_LIST_ZERO = DefaultKeyGenerator.build("commodity", "goods", "zero");
	/**
	 * Extends the wellchosePool segment with Top, so it names a separate key beside the pool key.
	 */
	public static KeyGenerator COMMODITY_GOODS_LIST_WELLCHOSE_POOL_TOP_KEY = DefaultKeyGenerator.build("commodity","goods", "wellchosePoolTop");

	/**
	 * 商品详情
	 */
	public static KeyGenerator COMMODITY_DETAIL = DefaultKeyGenerator.build("commodity", "detail");

	/**
	 * 商品推荐
	 */
	public static KeyGenerator COMMODITY_RECOMMEND = DefaultKeyGenerator.build("commodity", "recommend");

	/**
	 * 用户提醒数量key
	 */
	public static KeyGenerator COMMODITY_REMIND = DefaultKeyGenerator.build("commodity", "sec", "remind");

	/**
	 * 佣金
	 */
	public static KeyGenerator COMMODITY_COMMISSION = DefaultKeyGenerator.build("commodity", "commission");

	/**
	 * 平台佣金
	 */
	public static KeyGenerator COMMODITY_PLATFORM_COMMISSION = DefaultKeyGenerator.build("commodity", "platform_commission");

	/**
	 * 商品浏览记录
	 */
	public static KeyGenerator COMMODITY_BROWSE_RECORD = DefaultKeyGenerator.build("commodity", "browse", "record");

	/**
	 * 商品价格
	 */
	public static KeyGenerator COMMODITY_PRICE = DefaultKeyGenerator.build("commodity", "price");

	/**
	 * 浏览商品剩余奖励
	 */
	public static KeyGenerator COMMODITY_BROWSE_GOLD_LIMIT = DefaultKeyGenerator.build("commodity", "gold", "limit");

	/**
	 * 放益券商品信息
	 */
	public static KeyGenerator COMMODITY_TICKET_GOODS_INFO = DefaultKeyGenerator.build("commodity", "ticket", "info");

	/**
	 * 广告和对应的渠道id
	 */
	public static KeyGenerator COMMODITY_ADVERT_PID_MAP = DefaultKeyGenerator.build("commodity", "advert", "pidMap");

	/**
	 * 广告和对应的渠道id
	 */
	public static KeyGenerator COMMODITY_ADVERT_PID_BXMID_MAP = DefaultKeyGenerator.build("commodity", "advert", "bxmIdMap");

	/**
	 * 广告订单
	 */
	public static KeyGenerator COMMODITY_SEND_ADVERT = DefaultKeyGenerator.build("commodity", "advert", "order");

	/**
	 * 品牌搜索key
	 */
	public static KeyGenerator COMMODITY_GOODS_SEARCH_SUBCID = COMMODITY_QUERY_BY_NAME.copy().setKey("subcid");

	/**
	 * 新手专区商品key
	 */
	public static KeyGenerator COMMODITY_NEWBIE_SET = DefaultKeyGenerator.build("commodity", "newbie", "set");

	/**
	 * 会员商品key
	 */
	public static KeyGenerator COMMODITY_VIP_ZERO_SET = DefaultKeyGenerator.build("commodity", "vipZero", "set");
	/**
	 * 浏览记录
	 */
	public static KeyGenerator BROWSE_HISTORY_SET = DefaultKeyGenerator.build("commodity", "cache", "browse");

	/**
	 * 其他平台信息
	 */
	public static KeyGenerator OTHER_COMMODITY_COUPON_INFO = BASE_KEY.copy().setGroup("cache").setKey("otherCommodityCouponInfo");
}
