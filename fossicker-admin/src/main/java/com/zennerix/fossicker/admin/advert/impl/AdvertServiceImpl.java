/*
 * Admin operations on advert slots, where each slot is a relation row that ties a position to an
 * order, display options and a set of materials. Add, update and sort first shift existing orders
 * with moveOrder. They then write the relation, add and update rewrite its material links, and
 * finally the position's cache field is evicted through AdvertCacheService. Listing pages the
 * relation rows with PageHelper and fills in material details from a second batch query. Delete
 * and status changes set the status type and evict the cache through the relation-based path.
 */
package com.zennerix.fossicker.admin.advert.impl;

import com.zennerix.fossicker.admin.advert.AdvertCacheService;
import com.zennerix.fossicker.admin.advert.AdvertService;
import com.zennerix.fossicker.admin.domain.ActivityAdvertMaterialMapper;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionMapper;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionRelationMapper;
import com.zennerix.fossicker.admin.domain.MaterialRelationMapper;
import com.zennerix.fossicker.model.dto.advert.AdvertPositionDto;
import com.zennerix.fossicker.model.dto.advert.MaterialNameDTO;
import com.zennerix.fossicker.model.param.advert.AdvertAddParam;
import com.zennerix.fossicker.model.param.advert.AdvertEditParam;
import com.zennerix.fossicker.model.param.advert.AdvertListPageParam;
import com.zennerix.fossicker.model.param.advert.AdvertSortParam;
import com.zennerix.fossicker.model.param.advert.AdvertStatusParam;
import com.zennerix.fossicker.model.vo.advert.ActivityAdvertPositionRelationVO;
import com.zennerix.fossicker.model.vo.advert.ActivityAdvertPositionVO;
import com.zennerix.fossicker.model.vo.advert.AdvertVO;
import com.zennerix.fossicker.model.vo.advert.MaterialRelationBean;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class AdvertServiceImpl implements AdvertService {

    private static final Logger log = LogManager.getLogger(AdvertServiceImpl.class);

    private final ActivityAdvertPositionMapper advertPositionMapper;

    private final ActivityAdvertPositionRelationMapper advertPositionRelationMapper;

    private final ActivityAdvertMaterialMapper advertMaterialMapper;

    private final SequenceCreater sequenceCreater;

    private final AdvertCacheService advertCacheService;

    private final MaterialRelationMapper materialRelationMapper;

    @Autowired
    public AdvertServiceImpl(ActivityAdvertPositionMapper advertPositionMapper,
                             ActivityAdvertPositionRelationMapper advertPositionRelationMapper,
                             ActivityAdvertMaterialMapper advertMaterialMapper,
                             SequenceCreater sequenceCreater,
                             AdvertCacheService advertCacheService, MaterialRelationMapper materialRelationMapper) {
        this.advertPositionMapper = advertPositionMapper;
        this.advertPositionRelationMapper = advertPositionRelationMapper;
        this.advertMaterialMapper = advertMaterialMapper;
        this.sequenceCreater = sequenceCreater;
        this.advertCacheService = advertCacheService;
        this.materialRelationMapper = materialRelationMapper;
    }

    @Override
    public PageWarper<AdvertVO> list(AdvertListPageParam param) {

        // startPage applies paging to the single query run inside doSelectPage, so the relation
        // ids collected below cover only the current page.
        Page<AdvertVO> page = PageHelper.startPage(param).doSelectPage(() -> advertMaterialMapper.listByPositionId(param.getPositionId()));

        PageWarper<AdvertVO> pageWarper = new PageWarper<>(page);
        // An empty page skips the material query entirely.
        if (CollectionUtils.isNotEmpty(pageWarper.getList())) {
            List<Long> relationIds = Lists.newArrayList();
            pageWarper.getList().forEach(item -> {
                relationIds.add(item.getRelationId());
                convert(item);
            });

            // A single batch query fetches material rows for every relation on the page, instead
            // of one query per item.
            List<AdvertVO> materialRelations = advertMaterialMapper.getByRelationIds(relationIds);

            // For each item the first matching material row fills the display fields and starts
            // materialIds, and later rows only append. For example, materials 11 then 12 for
            // relation 5 give materialIds "11,12", with image, url and titles from 11. This relies
            // on the first query leaving materialIds null, and the winning material depends on the
            // row order from getByRelationIds.
            materialRelations.forEach(relation -> {
                pageWarper.getList().forEach(item -> {
                    if (Objects.equals(item.getRelationId(), relation.getRelationId())) {
                        if (item.getMaterialIds() == null) {
                            item.setImgUrl(relation.getImgUrl());
                            item.setUrl(relation.getUrl());
                            item.setMaterialId(relation.getMaterialId());
                            item.setTitle(relation.getTitle());
                            item.setSubTitle(relation.getSubTitle());
                            item.setMaterialIds(String.valueOf(relation.getMaterialId()));
                        } else {
                            item.setMaterialIds(item.getMaterialIds() + "," + String.valueOf(relation.getMaterialId()));
                        }
                    }
                });
            });
        }
        return pageWarper;
    }

    /**
     * A null status type is shown as 1. It is set only on the returned view object, never written
     * back.
     */
    private void convert(AdvertVO advertVO) {
        if (null == advertVO.getStatusType()) {
            advertVO.setStatusType(1);
        }
    }

    @Override
    public List<AdvertPositionDto> listPosition() {
        return advertPositionMapper.listAll().stream().map(this::convert)
                .collect(Collectors.toList());
    }

    private AdvertPositionDto convert(ActivityAdvertPositionVO advertPosition) {
        // intValue() on positionType means a row with a null type throws NullPointerException and
        // fails the whole listPosition call.
        return AdvertPositionDto.builder().positionId(advertPosition.getId())
                .positionName(advertPosition.getAdvertName())
                .positionType(advertPosition.getPositionType().intValue())
                .build();
    }


    /**
     * 添加推广位
     *
     * @param advertAddParam 广告位
     * @return true
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean add(AdvertAddParam advertAddParam) {
        // A missing order defaults to 0, and that value is used both for shifting siblings and for
        // the stored relation.
        if (advertAddParam.getOrder() == null) {
            advertAddParam.setOrder(0);
        }

        //添加广告位关联
        ActivityAdvertPositionRelationVO relationVO = buildRelation(advertAddParam);
        //移动排序
        moveOrder(advertAddParam.getPositionId(), advertAddParam.getOrder(), relationVO.getId());
        //添加广告位关联
        advertPositionRelationMapper.insertSelective(relationVO);
        //添加关联素材
        saveRelation(advertAddParam, relationVO.getId(), true);

        clearnPostionCache(advertAddParam.getPositionId());

        return Boolean.TRUE;
    }

    /**
     * Parses the comma-separated id list into a set, so "3,3,4" gives two links. A token that is
     * not a plain number becomes 0 through NumberUtils.toLong, so "7,x" or "7, 8" gives ids 7 and
     * 0.
     */
    private void saveRelation(AdvertAddParam param, Long relationid, boolean addFlag) {
        Set<Long> materialIdSet = Sets.newHashSet();
        //保存素材与广告关联关系
        if (!StringUtils.isEmpty(param.getMaterialIds())) {
            String[] materialIdArray = param.getMaterialIds().split(",");
            Stream.of(materialIdArray).forEach(item -> {
                materialIdSet.add(NumberUtils.toLong(item));
            });
        }

        //先删除已存在的关联
        if (!addFlag) {
            // On update every existing link is removed first, so the saved set fully replaces the
            // old one. An empty or absent list leaves the relation with no materials.
            materialRelationMapper.remove(relationid);
        }

        if (materialIdSet.size() > 0) {
            materialIdSet.forEach(materialId -> {
                MaterialRelationBean entity = new MaterialRelationBean();
                entity.setMaterialId(materialId);
                entity.setRelationId(relationid);
                materialRelationMapper.insert(entity);
            });
        }
    }

    private void moveOrder(Long positionId, Integer order, Long relationId) {
        // Asks which relations of this position already hold the given order. Nothing is shifted
        // when none do, or when the only holder is the relation being saved, so re-saving an item
        // at its own order leaves its siblings alone. Otherwise batchBack is given the position
        // and order.
        List<Long> relationIds = advertPositionRelationMapper.existsPostionOrder(positionId, order);
        if (CollectionUtils.isEmpty(relationIds)) {
            return;
        }
        //排除更新自身的
        if (relationIds.size() == 1 && relationIds.stream().anyMatch(id -> id.equals(relationId))) {
            return;
        }
        advertPositionRelationMapper.batchBack(positionId, order);
    }


    private ActivityAdvertPositionRelationVO buildRelation(AdvertAddParam advertAddParam) {
        return ActivityAdvertPositionRelationVO.builder()
                .id(sequenceCreater.nextLongId())
                .positionId(advertAddParam.getPositionId())
                .materialOrder(advertAddParam.getOrder())
                .modifyTime(new Date())
                .approvalFlag(advertAddParam.getApprovalFlag())
                .platform(advertAddParam.getPlatform())
                .precondition(advertAddParam.getPrecondition())
                .preconditions(advertAddParam.getPreconditions())
                .hotWords(advertAddParam.getHotWords())
                .openVip(advertAddParam.getOpenVip())
                .build();
    }

    /**
     * 修改广告位
     *
     * @param advertEditParam 修改广告位
     * @return true
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean update(AdvertEditParam advertEditParam) {
        // The position comes from the stored row, and the edit variant of buildRelation sets no
        // positionId, so an update never moves a relation to another position. A null row throws
        // at getPositionId().
        ActivityAdvertPositionRelationVO relationInfo = advertPositionRelationMapper.selectByPrimaryKey(advertEditParam.getRelationId());
        //移动排序
        moveOrder(relationInfo.getPositionId(), advertEditParam.getOrder(), advertEditParam.getRelationId());

        // AdvertEditParam is also accepted as an AdvertAddParam, so overload resolution picks this
        // more specific buildRelation. It carries the existing id and materialId and omits
        // positionId.
        ActivityAdvertPositionRelationVO advertPositionRelationVO = buildRelation(advertEditParam);
        advertPositionRelationMapper.updateByPrimaryKeySelective(advertPositionRelationVO);

        //保存关联素材
        saveRelation(advertEditParam, advertEditParam.getRelationId(), false);

        clearnPostionCache(relationInfo.getPositionId());
        return Boolean.TRUE;
    }

    private ActivityAdvertPositionRelationVO buildRelation(AdvertEditParam advertEditParam) {
        return ActivityAdvertPositionRelationVO.builder()
                .id(advertEditParam.getRelationId())
                .materialOrder(advertEditParam.getOrder())
                .hotWords(advertEditParam.getHotWords())
                .approvalFlag(advertEditParam.getApprovalFlag())
                .modifyTime(new Date())
                .platform(advertEditParam.getPlatform())
                .precondition(advertEditParam.getPrecondition())
                .preconditions(advertEditParam.getPreconditions())
                .materialId(advertEditParam.getMaterialId())
                .openVip(advertEditParam.getOpenVip())
                .build();
    }

    /**
     * 删除广告位，状态置为0
     *
     * @param id 广告位ID
     * @return true
     */
    @Override
    public Boolean delete(Long id) {
        // Soft delete sets the status type to 0 instead of removing the row. The same id goes into
        // positionId here and then into the relation-based cache eviction.
        AdvertStatusParam advertStatusParam = new AdvertStatusParam();
        advertStatusParam.setPositionId(id);
        advertStatusParam.setStatusType(0);
        advertPositionRelationMapper.updateStatusType(advertStatusParam);
        // That eviction is the @Async method, so this call may return before the cache field is
        // removed.
        cleanCache(id);
        return Boolean.TRUE;
    }

    /**
     * 修改广告位顺序
     *
     * @param advertSortParam 排序
     * @return true
     */
    @Override
    public Boolean sort(AdvertSortParam advertSortParam) {
        // Follows the same steps as update, but the builder sets only id and materialOrder.
        ActivityAdvertPositionRelationVO relationInfo = advertPositionRelationMapper.selectByPrimaryKey(advertSortParam.getRelationId());
        //移动排序
        moveOrder(relationInfo.getPositionId(), advertSortParam.getOrder(), relationInfo.getId());

        advertPositionRelationMapper.updateByPrimaryKeySelective(ActivityAdvertPositionRelationVO.builder()
                .id(advertSortParam.getRelationId())
                .materialOrder(advertSortParam.getOrder())
                .build());
        clearnPostionCache(relationInfo.getPositionId());

        return Boolean.TRUE;
    }

    private void cleanCache(Long relationId) {
        advertCacheService.cleanCache(relationId);
    }

    /**
     * Position-based eviction runs in the caller's thread, unlike cleanCache(Long).
     */
    private void clearnPostionCache(Long postionId) {
        advertCacheService.cleanPostionAdvert(postionId);
    }


    @Override
    public Boolean setAdvertStatus(AdvertStatusParam advertStatusParam) {
        // The cache is cleared only when the update reports at least one changed row, and true is
        // returned either way.
        if (advertPositionRelationMapper.updateStatusType(advertStatusParam) > 0) {
            cleanCache(advertStatusParam.getPositionId());
        }
        return true;
    }

    @Override
    public List<MaterialNameDTO> selectMaterial() {
        List<MaterialNameDTO> list = Lists.newArrayList();
        List<AdvertVO> adverts = advertMaterialMapper.selectMaterial();
        // A null result logs a warning and returns an empty list. An empty result passes through
        // the loop and is also empty.
        if (null == adverts) {
            log.warn("获取素材为空，格式为ID_素材名称");
            return Lists.newArrayList();
        }
        adverts.forEach(material -> {
            MaterialNameDTO materialNameDTO = new MaterialNameDTO();
            materialNameDTO.setMaterialId(material.getMaterialId());
            materialNameDTO.setMaterialName(material.getTitle());
            // Joins id and title with an underscore, so id 12 with title Banner gives "12_Banner",
            // and a null title gives "12_null".
            materialNameDTO.setMaterialStyle(material.getMaterialId() + "_" + material.getTitle());
            list.add(materialNameDTO);
        });
        return list;
    }
}
