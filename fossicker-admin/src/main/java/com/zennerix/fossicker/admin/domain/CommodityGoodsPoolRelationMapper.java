/*
 * Declares the MyBatis data access for the relation between commodity pools and goods: relation
 * rows by id, goods listed per pool through CommodityPoolGoodsListParam, per-pool totals, ordering
 * by pool and position, and bulk effective-time and status updates. Each method is bound to the
 * mapped statement of the same name, and writes return the affected row count.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.commodity.CommodityGoodsBean;
import com.zennerix.fossicker.model.entity.commodity.CommodityGoodsPoolRelationBean;
import com.zennerix.fossicker.model.entity.commodity.CommodityPoolTotal;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsListParam;
import com.zennerix.fossicker.model.vo.commodity.CommodityStatusVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommodityGoodsPoolRelationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommodityGoodsPoolRelationBean record);

    int insertSelective(CommodityGoodsPoolRelationBean record);

    CommodityGoodsPoolRelationBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommodityGoodsPoolRelationBean record);

    int updateByPrimaryKey(CommodityGoodsPoolRelationBean record);

    List<CommodityGoodsBean> listByParam(CommodityPoolGoodsListParam param);

    /**
     * Returns a single Long, which is null when the statement yields no row.
     */
    Long listByPoolId(Long id);

    List<CommodityPoolTotal> queryPoolTotal();

    /**
     * Both arguments are named poolId and order for the statement, the same names that moveOrder
     * uses. An empty list comes back when nothing matches.
     */
    List<Long> hasOrder(@Param("poolId") Long poolId, @Param("order") Integer order);

    int moveOrder(@Param("poolId") Long poolId, @Param("order") Integer order);

    CommodityGoodsPoolRelationBean getCommodityByPoolsId(@Param("poolsId") Long poolId, @Param("goodsId") Long goodId);

    int updateCommodityStatus(CommodityStatusVO param);

    /**
     * The statement sees the goods ids under goodsList and the pool under poolsId. The int result
     * is the affected row count, so a caller can compare it with the list size.
     */
    int batchCommodityeffectiveTimer(@Param("goodsList") List<Long> goodsList, @Param("poolsId") Long poolsId,
                                     @Param("startTime") Date startTime, @Param("endTime") Date endTime);

    int updateCommodityRelation(CommodityGoodsPoolRelationBean relationBean);

    List<CommodityGoodsPoolRelationBean> listByPooIds(List<Long> ids);

    List<CommodityGoodsPoolRelationBean> listByGoodsId(Long poolId);
}
