/*
 * MyBatis mapper for commodity detail rows, combining primary-key reads and writes with pool and
 * goods-id lookups and the timed sale listings. Each method is carried out by the mapped SQL
 * statement of the same name, and callers get back row counts, ids, strings or mapped
 * CommodityInfo and relation objects.
 */
package com.zennerix.fossicker.commodity.domain;

import com.zennerix.fossicker.commodity.model.entry.CommodityInfo;
import com.zennerix.fossicker.commodity.model.param.QuerySecKillCommodityParam;
import com.zennerix.fossicker.commodity.model.vo.CommodityGoodsPoolRelationBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 商品详情信息
 */
@Mapper
public interface CommodityInfoMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommodityInfo record);

    int insertSelective(CommodityInfo record);

    CommodityInfo selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommodityInfo record);

    int updateByPrimaryKeyWithBLOBs(CommodityInfo record);

    int updateByPrimaryKey(CommodityInfo record);

	List<String> getPoolInfo(@Param("poolId") Long poolId);

    List<Long > getAllPool();

    CommodityInfo selectByGoodsId(Long goodsId);

    /**
     * 查询聚划算商品信息
     * @param timeStatus 时间段状态 1 当前时间段 2 下一时间段
     */
    List<CommodityInfo> queryJuhuasuanCommodity(int timeStatus);

    /**
     * 查询当前特卖会商品列表
     */
    List<CommodityInfo> getTqgCommodityListByNow(QuerySecKillCommodityParam param);

    /**
     * 根据上传的商品id、渠道id、商品大web类型 查询对应的商品信息
     * @param param 查询参数
     * @return 列表
     */
    List<CommodityInfo> getTqgCommodityList(QuerySecKillCommodityParam param);

    /**
     * 批量获取商品渠道关系
     */
    List<CommodityGoodsPoolRelationBean> batchGetCommodityGoodsRelation(@Param("goodList") List<String> goodStrList);
}
