/*
 * Backs the admin screens for commodity pools: it lists pools and their goods, adds goods to
 * pools, changes sort order, removes goods and switches them on or off the shelf. Each operation
 * reads and writes pool, goods and relation rows through MyBatis mappers, with PageHelper paging
 * the list queries. Price details come first from a sharded Redis hash and otherwise from the
 * remote commodity service. Writes that change what buyers see also evict the pool's Redis keys
 * and prune the newbie and VIP-zero Redis sets. Writes that set time windows hand them to
 * commodityStatusService, which schedules putting goods on the shelf and taking them off. Goods
 * codes travel as strings, but the scheduling and ticket paths parse them as longs.
 */
package com.zennerix.fossicker.admin.commodity.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.admin.commodity.CommodityPoolService;
import com.zennerix.fossicker.admin.config.CommodityInfoProperties;
import com.zennerix.fossicker.admin.domain.CommodityGoodsInfoMapper;
import com.zennerix.fossicker.admin.domain.CommodityGoodsPoolRelationMapper;
import com.zennerix.fossicker.admin.domain.CommodityPoolInfoMapper;
import com.zennerix.fossicker.admin.domain.CustomRebateMapper;
import com.zennerix.fossicker.admin.dto.CommodityOriginalInfoDTO;
import com.zennerix.fossicker.admin.integration.CommodityService;
import com.zennerix.fossicker.admin.integration.CommodityStatusService;
import com.zennerix.fossicker.admin.integration.TicketIntergrationService;
import com.zennerix.fossicker.admin.param.CommodityBatchQuartStatusParam;
import com.zennerix.fossicker.admin.param.CommodityQuartStatusParam;
import com.zennerix.fossicker.admin.utils.RemoveCache;
import com.zennerix.fossicker.constant.CommonCommodityRedisKey;
import com.zennerix.fossicker.constant.RedisKeyConstant;
import com.zennerix.fossicker.enums.CommodityTypeEnum;
import com.zennerix.fossicker.enums.LowershelfSignEnum;
import com.zennerix.fossicker.model.dto.commodity.CommodityPoolGoodsInfoDTO;
import com.zennerix.fossicker.model.entity.commodity.CommodityGoodsBean;
import com.zennerix.fossicker.model.entity.commodity.CommodityGoodsInfoBean;
import com.zennerix.fossicker.model.entity.commodity.CommodityGoodsPoolRelationBean;
import com.zennerix.fossicker.model.entity.commodity.CommodityInfo;
import com.zennerix.fossicker.model.entity.commodity.CommodityPoolInfoBean;
import com.zennerix.fossicker.model.entity.commodity.CommodityPoolTotal;
import com.zennerix.fossicker.model.entity.commodity.CustomRebateBean;
import com.zennerix.fossicker.model.param.commodity.BatchTimerStatusParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsAddParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsEditParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsListParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolListParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolParam;
import com.zennerix.fossicker.model.param.commodity.CommodityStatusParam;
import com.zennerix.fossicker.model.vo.commodity.CommodityGoodsVO;
import com.zennerix.fossicker.model.vo.commodity.CommodityPoolVO;
import com.zennerix.fossicker.model.vo.commodity.CommodityStatusVO;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 淘宝客商品池管理
 */
@Service
public class CommodityPoolServiceImpl implements CommodityPoolService {

    private static final Logger log = LogManager.getLogger(CommodityPoolServiceImpl.class);


    private CommodityPoolInfoMapper commodityPoolInfoMapper;

    private CommodityGoodsPoolRelationMapper commodityGoodsPoolRelationMapper;

    private CommodityGoodsInfoMapper commodityGoodsInfoMapper;

    private RemoveCache removeCache;

    /**
     * Redis hash holding cached commodity info. goodsInfo reads it, keyed by a shard suffix and
     * then by goods code.
     */
    protected RedisHashMapAdapter redisHashMapAdapter;

    private CommodityService commodityService;

    /**
     * Redis sets of goods codes. The newbie set and the VIP-zero set are pruned here whenever a
     * relation is removed, re-shelved or retimed.
     */
    private RedisSetAdapter redisSetAdapter;

    /**
     * Schedules goods going on and off the shelf, and asynchronously drops that schedule for
     * removed goods.
     */
    private CommodityStatusService commodityStatusService;

    private TicketIntergrationService ticketIntergrationService;

    /**
     * Used only by removeRedisCommodityPool, to delete a pool's two cached string entries.
     */
    private RedisStringAdapter redisStringAdapter;

    /**
     * Supplies the newbie maximum price copied onto every goods row shown by listCommodities.
     */
    private CommodityInfoProperties commodityInfoProperties;

    private CustomRebateMapper customRebateMapper;

    /**
     * Returns one page of pools. Each row carries the pool's goods count, its sold total and a
     * type description from CommodityTypeEnum.
     */
    @Override
    public PageWarper<CommodityPoolVO> list(CommodityPoolListParam param) {

        // Paging applies only to the pool list query inside the lambda.
        Page<CommodityPoolInfoBean> page = PageHelper.startPage(param).doSelectPage(() -> commodityPoolInfoMapper.listAll());

        // Sales totals for all pools are read once per page and matched to rows by pool id.
        List<CommodityPoolTotal> commodityPoolTotals = commodityGoodsPoolRelationMapper.queryPoolTotal();

        // The wrapper is built from the Page so it keeps the paging totals. Its list is then
        // replaced with VOs, which is why the raw type is used.
        PageWarper pageWarper = new PageWarper(page);
        pageWarper.setList(page.getResult().stream().map(item -> convert(item,commodityPoolTotals)).collect(Collectors.toList()));
        return pageWarper;
    }

    /**
     * The totals list is scanned linearly for each pool. A page of n pools against m total rows
     * therefore costs n times m comparisons.
     */
    private CommodityPoolVO convert(CommodityPoolInfoBean infoBean,List<CommodityPoolTotal> commodityPoolTotals) {
        // Pools with no sales total row show 0 sold.
        Optional<CommodityPoolTotal> first = commodityPoolTotals.stream().filter(poolTotal -> infoBean.getId().equals(poolTotal.getPoolId())).findFirst();

        return CommodityPoolVO.builder().id(infoBean.getId())
                //查询商品数量
                .goodsNum(countGoodsNum(infoBean.getId()))
                //查询商品名称
                .name(infoBean.getName())
                //查询已售商品数量
                .saleOutedNum(first.isPresent()?first.get().getTotal().intValue():0)
                .type(infoBean.getType())
                .typeName(CommodityTypeEnum.getDesByType(infoBean.getType()))
                .build();
    }

    /**
     * The long count returned by PageHelper is narrowed to int by the cast.
     */
    private Integer countGoodsNum(Long poolId) {
        // PageHelper runs the list query as a count. This costs one count query per listed pool.
        return (int) PageHelper.count(() -> {
            // The filter holds only the pool id, so every relation row of the pool that
            // listByParam returns is counted.
            CommodityPoolGoodsListParam param = new CommodityPoolGoodsListParam();
            param.setCommodityPoolId(poolId);
            commodityGoodsPoolRelationMapper.listByParam(param);
        });
    }

    /**
     * A null count from the mapper is reported as 0.
     */
    private Integer countGoodsSaleOutedNum(Long poolId) {
        Long count = commodityGoodsPoolRelationMapper.listByPoolId(poolId);
        return count == null ? 0 : count.intValue();
    }

    /**
     * Creates a pool from its name alone. The mapper call receives no other field of param.
     */
    @Override
    public Message add(CommodityPoolParam param) {

        // A blank pool name is rejected before anything is written.
        if (StringUtils.isBlank(param.getName())) {
            return Message.build(false).setMessage("参数有误");
        }
        //新增淘宝客商品池
        commodityPoolInfoMapper.addPool(param.getName());
        return Message.build();
    }

    /**
     * Pages the goods bound to a pool, filtered by the caller's param. That param is mutated when
     * its status type is 0.
     */
    @Override
    public PageWarper<CommodityGoodsVO> listCommodities(CommodityPoolGoodsListParam param) {
        // A status type of 0 means no status filter, so it is cleared before the query.
        if (null != param.getStatusType() && 0 == param.getStatusType()) {
            param.setStatusType(null);
        }

        // Paging applies only to the listByParam query run inside the lambda.
        Page<CommodityGoodsBean> page = PageHelper.startPage(param).doSelectPage(() -> commodityGoodsPoolRelationMapper.listByParam(param));

        // As in list, the raw wrapper keeps the paging totals while its list is swapped for
        // converted VOs.
        PageWarper pageWarper = new PageWarper(page);

        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }

    /**
     * Properties are copied by matching names first. The explicit setters below then override or
     * add the display fields.
     */
    private CommodityGoodsVO convert(CommodityGoodsBean goodsBean) {
        CommodityGoodsVO goodsVO = CommodityGoodsVO.builder().build();
        BeanUtils.copyProperties(goodsBean, goodsVO);
        // A missing or 0 status is shown as 1.
        if (null == goodsBean.getStatusType() || 0 == goodsBean.getStatusType()) {
            goodsVO.setStatusType(1);
        }
        //新人专享最大价
        goodsVO.setNewBieMaxPrice(commodityInfoProperties.getNewbieMaxPrice());
        CommodityPoolGoodsInfoDTO cgid = null;
        // The preferential price needs both the code and the pool. It may trigger a remote lookup
        // for each row.
        if (null != goodsBean.getGoodsCode() && null != goodsBean.getPoolId()) {
            // The goods code is passed as goodsInfo's goodsId argument. A cache miss there can
            // call the remote commodity service.
            cgid = goodsInfo(goodsBean.getGoodsCode(), goodsBean.getPoolId());
        }
        // When goodsInfo returns null, the preferential price is left as BeanUtils copied it.
        if (!Objects.isNull(cgid)) {
            //优惠价
            goodsVO.setPreferentialPrice(cgid.getPreferentialPrice());
        }
        //有效期
        if (null != goodsBean.getStartTime() && null != goodsBean.getEndTime()) {
            goodsVO.setStartTime(goodsBean.getStartTime());
            goodsVO.setEndTime(goodsBean.getEndTime());
            // Every dash inside each formatted date becomes a slash. The single dash joining the
            // two dates is therefore the only one left.
            goodsVO.setEffectiveTimer(DateUtils.formatDateTime(goodsBean.getStartTime()).replaceAll("-", "/")
                    + "-" + DateUtils.formatDateTime(goodsBean.getEndTime()).replaceAll("-", "/"));
        }
        return goodsVO;
    }

    /**
     * This frees a sort position in the pool before a commodity takes it.
     */
    private void moveOrder(Long poolId, Long commodityId, Integer order) {
        // Returns the ids holding this sort order in the pool. Callers compare them with a goods
        // id, either param.getGoodsId or relation.getGoodsId.
        List<Long> existsCommodities = commodityGoodsPoolRelationMapper.hasOrder(poolId, order);
        if (!CollectionUtils.isEmpty(existsCommodities)) {
            // When the position is held only by this commodity, nothing needs moving.
            if (existsCommodities.size() == 1 && existsCommodities.stream().anyMatch(id -> id.equals(commodityId))) {
                return;
            }
            // The mapper shifts the rows at this order in this pool. The caller's insert or update
            // can then take the order.
            commodityGoodsPoolRelationMapper.moveOrder(poolId, order);
        }
    }

    /**
     * Adds a goods code to a pool, or re-adds it when already bound. It requires a pool id, a
     * non-blank code and a non-blank name, and answers with a failure message otherwise.
     */
    @Override
    public Message addCommodityToPole(CommodityPoolGoodsAddParam param) {
        if (null != param.getCommodityPoolId() && !StringUtils.isBlank(param.getGoodsCode())
                && !StringUtils.isBlank(param.getGoodsName())) {
            // A missing start defaults to now, a missing end is derived from the start, and a
            // missing sort defaults to 1.
            if (param.getStartTime() == null) {
                param.setStartTime(new Date());
            }
            if (param.getEndTime() == null) {
                param.setEndTime(DateUtils.addField(param.getStartTime(), 1, 1));
            }
            if (param.getSort() == null) {
                param.setSort(1);
            }
            // The test is strict, so an end equal to the start is accepted.
            if (param.getEndTime().before(param.getStartTime())) {
                return Message.build(false).setMessage("结束时间需大于开始时间");
            }
            // Goods with a custom rebate cannot join a type-1 pool. Other pool types skip this
            // check.
            if (checkGoodsRebate(param.getCommodityPoolId(),param.getGoodsCode())) {
                return Message.build(false).setMessage("商品已配置特殊返佣，不可添加为新人商品");
            }
            // The goods info row is found by code, or created from the code and name. Its id is
            // read right after insertSelective, so it is null unless the insert writes the
            // generated key back into the bean.
            CommodityGoodsInfoBean commodityGoodsInfoBean = commodityGoodsInfoMapper.selectByGoodsCode(param.getGoodsCode());
            // One timestamp serves both the goods info row and the new relation, so they get the
            // same create time.
            Date now = new Date();
            if (commodityGoodsInfoBean == null) {
                commodityGoodsInfoBean = new CommodityGoodsInfoBean();
                commodityGoodsInfoBean.setCreateTime(now);
                commodityGoodsInfoBean.setGoodsCode(param.getGoodsCode());
                commodityGoodsInfoBean.setGoodsName(param.getGoodsName());

                commodityGoodsInfoMapper.insertSelective(commodityGoodsInfoBean);
            }
            param.setGoodsId(commodityGoodsInfoBean.getId());
            // The existing-relation lookup filters by this pool and uses the goods code as
            // keyWords.
            CommodityPoolGoodsListParam param1 = new CommodityPoolGoodsListParam();
            param1.setCommodityPoolId(param.getCommodityPoolId());
            param1.setKeyWords(param.getGoodsCode());
            // Whether the code is already bound to this pool is looked up before moveOrder runs. A
            // match turns the call into an update of the existing relation instead of an insert.
            List<CommodityGoodsBean> commodityGoodsBeans = commodityGoodsPoolRelationMapper.listByParam(param1);
            // Runs for both branches below, so the slot for param.getSort is shifted before either
            // the update or the insert writes it.
            moveOrder(param.getCommodityPoolId(), param.getGoodsId(), param.getSort());
            //已存在
            if (!commodityGoodsBeans.isEmpty()) {
                //重新上下架
                CommodityGoodsPoolRelationBean updateBean = new CommodityGoodsPoolRelationBean();
                // The update bean has no id. The mapper locates the relation through the goods id
                // and pool id set on it.
                updateBean.setStartTime(param.getStartTime());
                updateBean.setEndTime(param.getEndTime());
                updateBean.setSort(param.getSort());
                updateBean.setGoodsId(param.getGoodsId());
                // Re-adding an existing relation resets its status type to 2, the same as a new
                // relation.
                updateBean.setStatusType(2);
                updateBean.setPoolId(param.getCommodityPoolId());
                //更新商品上下架状态与商品池排序
                commodityGoodsPoolRelationMapper.updateCommodityRelation(updateBean);
                //处理定时上下架
                dealCommodityQuartStatus(param, false);
                //清除缓存
                removeRedisCommodityPool(param.getCommodityPoolId());
                return Message.build().setMessage("编辑成功");
            }
            // The relation is stored with status 0, the live value. Status 1 is what remove
            // writes.
            CommodityGoodsPoolRelationBean bean = new CommodityGoodsPoolRelationBean();
            bean.setCreateTime(now);
            bean.setGoodsId(commodityGoodsInfoBean.getId());
            bean.setPoolId(param.getCommodityPoolId());
            bean.setSort(param.getSort());
            bean.setStatus(0);
            bean.setStatusType(2);
            bean.setStartTime(param.getStartTime());
            bean.setEndTime(param.getEndTime());
            commodityGoodsPoolRelationMapper.insertSelective(bean);

            //处理定时上下架
            dealCommodityQuartStatus(param, true);
            // Ticket registration happens only on the insert path. Re-adding an existing relation
            // skips it.
            CommodityPoolInfoBean poolInfoBean = commodityPoolInfoMapper.selectByPrimaryKey(param.getCommodityPoolId());
            // Only type-5 pools register the goods for tickets. This requires a numeric goods
            // code, or parseLong throws.
            if (!Objects.isNull(poolInfoBean) && poolInfoBean.getType() == 5) {
                //新增爆款发券基础库
                ticketIntergrationService.addTicket(Long.parseLong(param.getGoodsCode()));
            }
            //清除缓存
            removeRedisCommodityPool(param.getCommodityPoolId());
            return Message.build(true).setMessage("新增成功");
        }
        return Message.build(false).setMessage("参数有误");
    }

    /**
     * Returns true only when the pool exists, has type 1, and a custom rebate row is found for the
     * goods code. A missing pool yields false.
     */
    private boolean checkGoodsRebate(Long poolId, String goodsCode) {
        CommodityPoolInfoBean commodityPoolInfoBean = commodityPoolInfoMapper.selectByPrimaryKey(poolId);
        // The type is compared as a byte. Passing a plain int 1 to Objects.equals would never
        // match a Byte type.
        if (Objects.nonNull(commodityPoolInfoBean) && Objects.equals(commodityPoolInfoBean.getType(), (byte) 1)) {
            // The goods code is passed to a method named selectByGoodsId. Any row found makes the
            // check fail the caller.
            CustomRebateBean customRebateBean = customRebateMapper.selectByGoodsId(goodsCode);
            return Objects.nonNull(customRebateBean);
        }
        return false;
    }

    /**
     * Looks the pool id up among all type-1 pools. A pool id outside that list leaves both Redis
     * sets untouched.
     */
    private void newBieRedisDeal(Long commodityPoolId, String goodsCode, boolean deleteFlag) {
        //判断商品上架是否为新人专享商品池（7天新人当作一个类型实际为两种），只需查询类型为1的就行
        commodityPoolInfoMapper.listByType((byte) 1).forEach(e -> {
            // Equality uses commodityPoolId.equals, so a null pool id throws here once any type-1
            // pool exists.
            if (commodityPoolId.equals(e.getId())) {
                log.debug("新人专享商品在下架时需要删除缓存,goodsCode:[{}]", goodsCode);
                //删除缓存,保持商品上下架数据实时更新
                if (!deleteFlag) {
                    // deleteFlag false adds the code to the newbie set and true removes it. This
                    // only happens when the pool is of type 1.
                    redisSetAdapter.add(RedisKeyConstant.COMMODITY_NEWBIE_SET, goodsCode);
                } else {
                    redisSetAdapter.remove(RedisKeyConstant.COMMODITY_NEWBIE_SET, goodsCode);
                }
            }
        });

    }

    @Override
    public Message edit(CommodityPoolGoodsEditParam param) {
        // Changes only the sort order of one relation. Missing relations and relations
        // soft-deleted to status 1 are refused.
        CommodityGoodsPoolRelationBean relation = commodityGoodsPoolRelationMapper.selectByPrimaryKey(param.getRelationId());
        if (relation == null || relation.getStatus() == 1) {
            return Message.build(false).setMessage("商品绑定关系不存在");
        }
        //清除缓存
        removeRedisCommodityPool(relation.getPoolId());
        CommodityGoodsPoolRelationBean update = new CommodityGoodsPoolRelationBean();
        // Only the sort is updated, and the other relation fields stay as stored.
        update.setId(relation.getId());
        update.setSort(param.getSort());
        // The slot is freed before this relation's sort is written. The comparison uses the
        // relation's goods id, not its relation id.
        moveOrder(relation.getPoolId(), relation.getGoodsId(), param.getSort());
        commodityGoodsPoolRelationMapper.updateByPrimaryKeySelective(update);
        // A second eviction, through RemoveCache, besides the Redis string keys cleared above.
        removeCache.cleanPoolCache(relation.getPoolId());
        return Message.build();
    }

    /**
     * Soft-deletes each listed relation and prunes its goods code from the newbie and VIP-zero
     * sets. Ids that are missing or already at status 1 are logged and skipped.
     */
    @Override
    public Message remove(List<Long> relationIdList) {
        List<String> goodsCodeList = new ArrayList<>();
        //商品池id,该操作只针对相同商品池的商品
        AtomicReference<Long> poolAtomicReference = new AtomicReference<>();
        // Every valid relation is updated whichever pool it belongs to. The schedule removal and
        // removeCache eviction after the loop use only the first pool.
        relationIdList.forEach(e -> {
            CommodityGoodsPoolRelationBean commodityGoodsPoolRelationBean = commodityGoodsPoolRelationMapper.selectByPrimaryKey(e);
            // Status 1 marks a relation as removed, and such relations are skipped as not bound.
            if (commodityGoodsPoolRelationBean == null || commodityGoodsPoolRelationBean.getStatus() == 1) {
                log.debug("商品绑定关系不存在:[{}]", e);
            } else {
                if (null == poolAtomicReference.get()) {
                    poolAtomicReference.set(commodityGoodsPoolRelationBean.getPoolId());
                }
                CommodityGoodsInfoBean goodsInfoBean = commodityGoodsInfoMapper.selectByPrimaryKey(commodityGoodsPoolRelationBean.getGoodsId());
                if (Objects.nonNull(goodsInfoBean)) {
                    goodsCodeList.add(goodsInfoBean.getGoodsCode());
                }
                //清除缓存
                removeRedisCommodityPool(commodityGoodsPoolRelationBean.getPoolId());
                CommodityGoodsPoolRelationBean update = new CommodityGoodsPoolRelationBean();
                update.setId(commodityGoodsPoolRelationBean.getId());
                // Removal is a soft delete that sets status 1, which edit and this loop then treat
                // as absent.
                update.setStatus(1);
                commodityGoodsPoolRelationMapper.updateByPrimaryKeySelective(update);
                //同步删除新人专享缓存
                if (Objects.nonNull(goodsInfoBean)) {
                    redisSetAdapter.remove(RedisKeyConstant.COMMODITY_NEWBIE_SET, goodsInfoBean.getGoodsCode());
                    redisSetAdapter.remove(RedisKeyConstant.COMMODITY_VIP_ZERO_SET, goodsInfoBean.getGoodsCode());
                }


            }
        });

        //调用定时
        CommodityBatchQuartStatusParam statusParam = new CommodityBatchQuartStatusParam();
        // If no id was valid, the pool id here is null and the goods list is empty, and both are
        // still passed on.
        statusParam.setPoolsId(poolAtomicReference.get());
        statusParam.setGoodsIdList(goodsCodeList);
        commodityStatusService.asyncRemoveShelf(statusParam);
        removeCache.cleanPoolCache(poolAtomicReference.get());
        return Message.build();
    }

    /**
     * Returns price and commission details for a goods code, preferring the Redis cache. Type-5
     * pools get null on a cache miss, and any other pool falls back to the remote service.
     */
    @Override
    public CommodityPoolGoodsInfoDTO goodsInfo(String goodsId, Long commodityPoolId) {
        // The shard suffix is the absolute hashCode of the code modulo 10, so one code always maps
        // to the same hash key.
        KeyGenerator keyGenerator = CommonCommodityRedisKey
                .LOCAL_COMMODITY_INFO
                .copy()
                .appendKey(Math.abs(goodsId.hashCode()) % 10);
        // Inside the shard's hash, the goods code is the field name.
        CommodityInfo commodityInfo = redisHashMapAdapter.get(keyGenerator, goodsId, CommodityInfo.class);

        // A cached entry with status 0 counts as missing and falls through to the remote lookup.
        if (Objects.isNull(commodityInfo) || commodityInfo.getStatus() == 0) {
            //找不到本地数据则实时到http查询
            if (log.isDebugEnabled()) {
                log.debug("commodityId: {} 对应的本地数据不存在,开始全网查询", goodsId);
            }
            // The pool is fetched only on a cache miss, to decide whether the remote lookup is
            // allowed.
            CommodityPoolInfoBean poolInfoBean = commodityPoolInfoMapper.selectByPrimaryKey(commodityPoolId);
            //爆款发券商品池本地未同步到,不走全网查询
            if (poolInfoBean != null && poolInfoBean.getType() == 5) {
                return null;
            }
            // A null remote result, or one without price or rate, gives null.
            CommodityOriginalInfoDTO commodityOriginalInfoDTO = commodityService.getCommodity(goodsId);
            return Objects.isNull(commodityOriginalInfoDTO) ? null : covert(commodityOriginalInfoDTO);
        }
        return covert(commodityInfo);
    }

    /**
     * The commission is the price times the rate divided by 100. For example, price 20.00 and rate
     * 15 give 15 moved two places left, 0.15, and 20.00 × 0.15 = 3.0000.
     */
    private CommodityPoolGoodsInfoDTO covert(CommodityOriginalInfoDTO commodityOriginalInfoDTO) {
        // Without both price and rate no commission can be derived, so null is returned.
        if (commodityOriginalInfoDTO.getPreferentialPrice() == null || commodityOriginalInfoDTO.getCommissionRate() == null) {
            return null;
        } else {
            return CommodityPoolGoodsInfoDTO.builder()
                    .goodsId(commodityOriginalInfoDTO.getGoodsId())
                    .commissionRate(commodityOriginalInfoDTO.getCommissionRate())
                    .preferentialPrice(commodityOriginalInfoDTO.getPreferentialPrice())
                    .commodityTitle(commodityOriginalInfoDTO.getCommodityTitle())
                    .platformCommissionPrice(commodityOriginalInfoDTO.getPreferentialPrice().multiply(commodityOriginalInfoDTO.getCommissionRate().movePointLeft(2)))
                    .build();
        }
    }

    /**
     * The rate is derived from the cached prices as commission divided by discount, kept to 4
     * places with half-up rounding, then multiplied by 100. For example, 3.00 / 20.00 = 0.1500,
     * which gives 15.0000. The cached goods id must parse as a long.
     */
    private CommodityPoolGoodsInfoDTO covert(CommodityInfo commodityInfo) {
        return CommodityPoolGoodsInfoDTO.builder()
                .goodsId(Long.parseLong(commodityInfo.getGoodId()))
                .commodityTitle(commodityInfo.getCommodityTitle())
                .platformCommissionPrice(commodityInfo.getCommissionPrice())
                .preferentialPrice(commodityInfo.getDiscountPrice())
                .commissionRate(commodityInfo.getCommissionPrice().
                        divide(commodityInfo.getDiscountPrice(), 4, BigDecimal.ROUND_HALF_UP)
                        .multiply(new BigDecimal(100)))
                .build();
    }

    /**
     * Puts one pool's goods on or off the shelf. Rebated goods in type-1 pools, unknown codes and
     * unbound goods are rejected before any write.
     */
    @Override
    public Message setCommodityStatus(CommodityStatusParam statusParam) {
        if (Objects.isNull(statusParam)) {
            log.error("商品池商品上下架操作失败，参数为空");
            return Message.build(false, "商品池商品上下架操作失败");
        }
        // The copy carries the pool id, status and goods code. lowerShelf and goodsId are replaced
        // afterwards.
        CommodityStatusVO param = new CommodityStatusVO();
        BeanUtils.copyProperties(statusParam, param);
        // The incoming lowerShelf value is turned into its LowershelfSignEnum description before
        // being stored.
        param.setLowerShelf(LowershelfSignEnum.getDes(statusParam.getLowerShelf()));
        // The goods code arrives as a number and is checked as its string form.
        if (checkGoodsRebate(param.getPoolsId(),String.valueOf(param.getGoodsId()))) {
            return Message.build(false).setMessage("商品已配置特殊返佣，不可添加为新人商品");
        }
        //先处理plate_commodity_goods_info表
        CommodityGoodsInfoBean commodityGoodsInfoBean = commodityGoodsInfoMapper.selectByGoodsCode(String.valueOf(statusParam.getGoodsId()));
        if (Objects.isNull(commodityGoodsInfoBean)) {
            return Message.build(false, "无法获取该商品");
        }
        // After the copy, param holds the goods code as goodsId. It is replaced with the internal
        // goods id that the relation update expects.
        param.setGoodsId(commodityGoodsInfoBean.getId());
        // The relation is looked up with the internal goods id, not the code.
        CommodityGoodsPoolRelationBean commodityGoodsPoolRelationBean = commodityGoodsPoolRelationMapper
                .getCommodityByPoolsId(statusParam.getPoolsId(), commodityGoodsInfoBean.getId());
        if (Objects.isNull(commodityGoodsPoolRelationBean)) {
            return Message.build(false, "无法获取该商品");
        }
        // Status type 1 means putting the goods on the shelf. Any other value takes it off.
        if (1 == statusParam.getStatusType()) {
            //判断上下架时间
            if (Objects.nonNull(commodityGoodsPoolRelationBean.getStartTime()) && Objects.nonNull(commodityGoodsPoolRelationBean.getEndTime())) {
                // The time window is only enforced when both start and end are set on the
                // relation.
                if (commodityGoodsPoolRelationBean.getStartTime().after(new Date())) {
                    return Message.build(false, "该商品未到有效期开始时间，请等待自动上架");
                } else if (commodityGoodsPoolRelationBean.getEndTime().before(new Date())) {
                    return Message.build(false, "该商品已过期，无法上架");
                }
            }
            //处理上下架定时
            //清空新人缓存
            redisSetAdapter.remove(RedisKeyConstant.COMMODITY_NEWBIE_SET, commodityGoodsInfoBean.getGoodsCode());
            //清空会员专享缓存
            redisSetAdapter.remove(RedisKeyConstant.COMMODITY_VIP_ZERO_SET, commodityGoodsInfoBean.getGoodsCode());
            // The schedule is only rebuilt when the relation has a start time, because the reset
            // needs one.
            if (Objects.nonNull(commodityGoodsPoolRelationBean.getStartTime())) {
                // Only code, pool and times are set. resetCommodityQuartzStatus reads nothing
                // else, and the code must parse as a long there.
                CommodityPoolGoodsAddParam commodityPoolGoodsAddParam = new CommodityPoolGoodsAddParam();
                commodityPoolGoodsAddParam.setGoodsCode(String.valueOf(statusParam.getGoodsId()));
                commodityPoolGoodsAddParam.setCommodityPoolId(statusParam.getPoolsId());
                commodityPoolGoodsAddParam.setStartTime(commodityGoodsPoolRelationBean.getStartTime());
                commodityPoolGoodsAddParam.setEndTime(commodityGoodsPoolRelationBean.getEndTime());
                //重置上下架定时
                dealCommodityQuartStatus(commodityPoolGoodsAddParam, false);
            }
        } else {
            //删除缓存
            newBieRedisDeal(statusParam.getPoolsId(), String.valueOf(statusParam.getGoodsId()), true);
            //没有定时数据情况下，下架商品异步删除表中定时数据
            CommodityBatchQuartStatusParam quartzStatusParam = new CommodityBatchQuartStatusParam();
            // The pool id comes from the stored relation, while the cache eviction below uses the
            // request's pool id.
            quartzStatusParam.setPoolsId(commodityGoodsPoolRelationBean.getPoolId());
            quartzStatusParam.setGoodsIdList(Collections.singletonList(commodityGoodsInfoBean.getGoodsCode()));
            // The goods list holds the stored goods code, matching what remove passes to
            // asyncRemoveShelf.
            commodityStatusService.asyncRemoveShelf(quartzStatusParam);
            //清空新人缓存
            redisSetAdapter.remove(RedisKeyConstant.COMMODITY_NEWBIE_SET, commodityGoodsInfoBean.getGoodsCode());
            //清空会员专享缓存
            redisSetAdapter.remove(RedisKeyConstant.COMMODITY_VIP_ZERO_SET, commodityGoodsInfoBean.getGoodsCode());
        }
        //删除缓存
        removeRedisCommodityPool(statusParam.getPoolsId());
        //处理plate_commodity_goods_pool_relationl表
        commodityGoodsPoolRelationMapper.updateCommodityStatus(param);
        return Message.build(true);
    }

    /**
     * Applies one start and end time to many goods in a pool and reschedules each of them. The
     * Redis sets are pruned first for each goods.
     */
    @Override
    public Message batchTimerStatus(BatchTimerStatusParam param) {
        // Collects every rebated code, so the rejection message lists all of them rather than only
        // the first.
        List<String> rebateGoodsCode = new ArrayList<>();
        // Every code is checked before anything is written, so one rebated code rejects the whole
        // batch.
        param.getGoodsId().forEach(e -> {
            if (checkGoodsRebate(param.getPoolsId(),String.valueOf(e))) {
                rebateGoodsCode.add(String.valueOf(e));
            }
        });
        if (!CollectionUtils.isEmpty(rebateGoodsCode)) {
            // The rejected codes are appended as a JSON array, for example ["101","205"].
            return Message.build(false, "商品存在特殊返佣，无法进行批量操作,code为:"+ JSONObject.toJSONString(rebateGoodsCode));
        }
        //更新上下架时间
        commodityGoodsPoolRelationMapper.batchCommodityeffectiveTimer(param.getGoodsId(),
                param.getPoolsId(), param.getStartTime(), param.getEndTime());
        //删除新人及会员专享缓存与定时数据
        CommodityPoolGoodsAddParam batchParam = new CommodityPoolGoodsAddParam();
        batchParam.setCommodityPoolId(param.getPoolsId());
        batchParam.setStartTime(param.getStartTime());
        batchParam.setEndTime(param.getEndTime());
        // batchParam is reused across iterations. Only the goods code changes, and each reset
        // reads it before the next iteration overwrites it.
        param.getGoodsId().forEach(goodsId -> {
            //同步删除新人专享缓存
            redisSetAdapter.remove(RedisKeyConstant.COMMODITY_NEWBIE_SET, goodsId);
            redisSetAdapter.remove(RedisKeyConstant.COMMODITY_VIP_ZERO_SET, goodsId);
            //更新定时配置
            batchParam.setGoodsCode(String.valueOf(goodsId));
            resetCommodityQuartzStatus(batchParam);
        });

        return Message.build(true);
    }

    /**
     * 处理商品池商品上下架定时
     */
    private void dealCommodityQuartStatus(CommodityPoolGoodsAddParam param, Boolean addOrUpdate) {
        // addOrUpdate is not read, so both add paths and edit paths schedule the same way.
        log.debug("处理定时上下架:[{}]", JSONObject.toJSONString(param));
        //定时上下架
        resetCommodityQuartzStatus(param);

    }

    /**
     * Sends one schedule request to both the on-shelf and off-shelf setters. The pool id, goods id
     * and end time are always set, while the start time is set only when it is at least three
     * minutes ahead.
     */
    private void resetCommodityQuartzStatus(CommodityPoolGoodsAddParam param) {
        //新建CommodityQuartStatusParam并拷贝属性
        CommodityQuartStatusParam statusParam = new CommodityQuartStatusParam();
        statusParam.setPoolsId(param.getCommodityPoolId());
        // The goods code must be numeric, or Long.valueOf throws NumberFormatException.
        statusParam.setGoodsId(Long.valueOf(param.getGoodsCode()));
        statusParam.setEndTime(param.getEndTime());
        //获取当前时间
        Calendar cal = Calendar.getInstance();
        // The cutoff is now plus three minutes. With now at 10:00, a start of 10:02 is before
        // 10:03 and is treated as immediate, while a start of 10:05 is kept.
        cal.setTime(new Date());
        cal.add(Calendar.MINUTE, 3);
        Date currentDate = cal.getTime();
        log.debug("当前时间:[{}],商品上架开始时间:[{}]", currentDate, param.getStartTime());
        //若开始时间在当前时间前,则立即上架
        if (param.getStartTime().before(cal.getTime())) {
            log.debug("指定开始时间在当前时间前，立即上架");
        } else {
            // End time is set again here, the same value already assigned above.
            statusParam.setStartTime(param.getStartTime());
            statusParam.setEndTime(param.getEndTime());
        }
        //设置上下架
        commodityStatusService.setCommodityUpperShelf(statusParam);
        commodityStatusService.setCommodityLowerShelf(statusParam);
    }

    /**
     * Reads cached goods info and then the pool relation, and logs a warning with both ids when
     * the relation is missing.
     */
    @Override
    public CommodityPoolGoodsInfoDTO getCommodityById(Long poolId, Long goodsId) {
        //查询redis缓存plate_commodity_goods表
        goodsInfo(goodsId.toString(),poolId);

        //查询plate_commodity_goods_pool_relation表，作为数据补充
        CommodityGoodsPoolRelationBean commodityByPoolsId = commodityGoodsPoolRelationMapper.getCommodityByPoolsId(poolId, goodsId);
        if (Objects.isNull(commodityByPoolsId)) {
            log.warn("获取商品池信息错误，商品池id为[{}]，商品id为[{}]",poolId,goodsId);
            return null;
        }
        return null;
    }

    /**
     * 删除商品池缓存
     */
    private void removeRedisCommodityPool(Long pooldsId) {
        // Both the VIP and non-VIP cached variants of the pool are removed together.
        redisStringAdapter.remove(DefaultKeyGenerator.
                build("commodity", "goods", "extend")
                .copy().appendKey(pooldsId).appendKey("isVip"));
        redisStringAdapter.remove(DefaultKeyGenerator.
                build("commodity", "goods", "extend")
                .copy().appendKey(pooldsId).appendKey("noVip"));
    }

    /**
     * Tells whether a goods code is bound to any type-1 pool. The relation rows are not filtered
     * by status, so soft-deleted bindings also count.
     */
    @Override
    public boolean isNovicePoolsGoods(String goodsId) {
        CommodityGoodsInfoBean commodityGoodsInfoBean = commodityGoodsInfoMapper.selectByGoodsCode(goodsId);
        // The type-1 pools are loaded even when the goods code is unknown and the method returns
        // false.
        List<CommodityPoolInfoBean> poolInfoBeans = commodityPoolInfoMapper.listByType((byte) 1);
        List<Long> poolIds = poolInfoBeans.stream().map(CommodityPoolInfoBean::getId).collect(Collectors.toList());
        // An unknown goods code returns false. Otherwise the result is true when any relation of
        // the goods points to a type-1 pool.
        if (Objects.nonNull(commodityGoodsInfoBean)) {
            List<CommodityGoodsPoolRelationBean> commodityGoodsPoolRelationBeans = commodityGoodsPoolRelationMapper.listByGoodsId(commodityGoodsInfoBean.getId());
            Optional<Long> any = commodityGoodsPoolRelationBeans.stream().map(CommodityGoodsPoolRelationBean::getPoolId).filter(poolIds::contains).findAny();
            return any.isPresent();
        }
        return false;
    }


    /**
     * All collaborators arrive through this constructor and are kept in fields for the life of the
     * singleton service bean.
     */
    @Autowired
    public CommodityPoolServiceImpl(CommodityPoolInfoMapper commodityPoolInfoMapper,
                                    CommodityGoodsPoolRelationMapper commodityGoodsPoolRelationMapper,
                                    CommodityGoodsInfoMapper commodityGoodsInfoMapper,
                                    RemoveCache removeCache,
                                    RedisHashMapAdapter redisHashMapAdapter,
                                    CommodityService commodityService,
                                    RedisSetAdapter redisSetAdapter,
                                    CommodityStatusService commodityStatusService,
                                    TicketIntergrationService ticketIntergrationService,
                                    RedisStringAdapter redisStringAdapter,
                                    CommodityInfoProperties commodityInfoProperties,
                                    CustomRebateMapper customRebateMapper) {
        this.commodityPoolInfoMapper = commodityPoolInfoMapper;
        this.commodityGoodsPoolRelationMapper = commodityGoodsPoolRelationMapper;
        this.commodityGoodsInfoMapper = commodityGoodsInfoMapper;
        this.removeCache = removeCache;
        this.redisHashMapAdapter = redisHashMapAdapter;
        this.commodityService = commodityService;
        this.redisSetAdapter = redisSetAdapter;
        this.commodityStatusService = commodityStatusService;
        this.ticketIntergrationService = ticketIntergrationService;
        this.redisStringAdapter = redisStringAdapter;
        this.commodityInfoProperties = commodityInfoProperties;
        this.customRebateMapper = customRebateMapper;
    }
}
