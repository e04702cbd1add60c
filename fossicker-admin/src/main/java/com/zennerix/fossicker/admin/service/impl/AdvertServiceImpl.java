/*
 * Manages adverts as relation rows that link a material to a position and carry an order within
 * that position. Listing pages through one position's materials with PageHelper and maps each row
 * to a DTO. Add, update and sort each call moveOrder before writing, which shifts existing rows
 * with batchBack when another relation already holds the requested order. After writing, they drop
 * the position's cached adverts through AdvertCacheService. Update and sort first load the stored
 * relation to learn its position, while delete and status changes go through updateStatusType and
 * clear the cache by the id they were given.
 */
package com.zennerix.fossicker.admin.service.impl;

import com.zennerix.fossicker.admin.domain.ActivityAdvertMaterialMapper;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionMapper;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionRelationMapper;
import com.zennerix.fossicker.admin.service.AdvertCacheService;
import com.zennerix.fossicker.admin.service.AdvertService;
import com.zennerix.fossicker.model.dto.AdvertDto;
import com.zennerix.fossicker.model.dto.AdvertPositionDto;
import com.zennerix.fossicker.model.dto.MaterialNameDTO;
import com.zennerix.fossicker.model.param.AdvertAddParam;
import com.zennerix.fossicker.model.param.AdvertEditParam;
import com.zennerix.fossicker.model.param.AdvertListPageParam;
import com.zennerix.fossicker.model.param.AdvertSortParam;
import com.zennerix.fossicker.model.param.AdvertStatusParam;
import com.zennerix.fossicker.model.vo.ActivityAdvertMaterialVO;
import com.zennerix.fossicker.model.vo.ActivityAdvertPositionRelationVO;
import com.zennerix.fossicker.model.vo.ActivityAdvertPositionVO;
import com.zennerix.fossicker.model.vo.AdvertVO;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class AdvertServiceImpl implements AdvertService {

    private static final Logger log = LogManager.getLogger(AdvertServiceImpl.class);

    private final ActivityAdvertPositionMapper advertPositionMapper;
    private final ActivityAdvertPositionRelationMapper advertPositionRelationMapper;
    private final ActivityAdvertMaterialMapper advertMaterialMapper;
    /**
     * Supplies the primary key for each new relation row built in the add variant of
     * buildRelation.
     */
    private final SequenceCreater sequenceCreater;
    private final AdvertCacheService advertCacheService;

    @Autowired
    public AdvertServiceImpl(ActivityAdvertPositionMapper advertPositionMapper, ActivityAdvertPositionRelationMapper advertPositionRelationMapper, ActivityAdvertMaterialMapper advertMaterialMapper, SequenceCreater sequenceCreater, AdvertCacheService advertCacheService) {
        this.advertPositionMapper = advertPositionMapper;
        this.advertPositionRelationMapper = advertPositionRelationMapper;
        this.advertMaterialMapper = advertMaterialMapper;
        this.sequenceCreater = sequenceCreater;
        this.advertCacheService = advertCacheService;
    }

    /**
     * 分页查询
     *
     * @param param 查询参数
     * @return 查询结果
     */
    @Override
    public PageWarper<AdvertDto> list(AdvertListPageParam param) {
        // startPage applies the paging values in param to the one query run inside doSelectPage,
        // so only listByPositionId is limited. The returned Page holds that page's rows together
        // with the totals.
        Page<AdvertVO> page = PageHelper.startPage(param).doSelectPage(() -> advertMaterialMapper.listByPositionId(param.getPositionId()));
        PageWarper<AdvertDto> pageWarper = new PageWarper<>(page);
        // The wrapper takes its paging totals from page in the constructor. Only its row list is
        // then replaced with the converted DTOs.
        pageWarper.setList(page.stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }

    /**
     * copyProperties copies properties whose names match. A missing statusType is reported as 1,
     * while delete writes 0 to this field.
     */
    private AdvertDto convert(AdvertVO advertVO) {
        AdvertDto advertDto = new AdvertDto();
        BeanUtils.copyProperties(advertVO, advertDto);
        if (null == advertDto.getStatusType()) {
            advertDto.setStatusType(1);
        }
        return advertDto;
    }

    /**
     * 查询所有广告位置
     *
     * @return 查询广告位置
     */
    @Override
    public List<AdvertPositionDto> listPosition() {
        return advertPositionMapper.listAll().stream().map(this::convert).collect(Collectors.toList());
    }

    /**
     * getPositionType is unboxed through byteValue, so a relation with a null positionType throws
     * NullPointerException here.
     */
    private AdvertPositionDto convert(ActivityAdvertPositionVO advertPosition) {
        return AdvertPositionDto.builder()
                .positionId(advertPosition.getId())
                .positionName(advertPosition.getAdvertName())
                .positionType((int) advertPosition.getPositionType().byteValue())
                .build();
    }

    /**
     * 广告新增
     *
     * @param advertAddParam 新增参数
     * @return 新增结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean add(AdvertAddParam advertAddParam) {
        advertAddParam.setMaterialId(advertAddParam.getMaterialId());
        //如果order为空，默认为0，最顶部
        if (advertAddParam.getOrder() == null) {
            advertAddParam.setOrder(0);
        }
        // The relation is built before moveOrder so that its freshly generated id can be passed to
        // the self-check there.
        ActivityAdvertPositionRelationVO relationVO = buildRelation(advertAddParam);
        //将同一位置的需要迁移的索引进行迁移
        moveOrder(advertAddParam.getPositionId(), advertAddParam.getOrder(), relationVO.getId());
        advertPositionRelationMapper.insertSelective(relationVO);
        // Eviction is keyed by position because the position's whole advert set changes when
        // orders shift.
        clearnPostionCache(advertAddParam.getPositionId());
        return Boolean.TRUE;
    }

    /**
     * 插入广告，如果存在顺序的向后顺延，防止重复
     *
     * @param positionId 广告位Id
     * @param order      广告顺序
     */
    private void moveOrder(Long positionId, Integer order, Long relationId) {
        List<Long> relationIds = advertPositionRelationMapper.existsPostionOrder(positionId, order);
        if (!CollectionUtils.isEmpty(relationIds)) {
            if (relationIds.size() == 1 && relationIds.stream().anyMatch(id -> id.equals(relationId))) {
                return;
            }
            //说明此广告已经存在 批量向后推1
            advertPositionRelationMapper.batchBack(positionId, order);
        }
    }

    /**
     * Builds the relation for an add, with a new id from sequenceCreater and modifyTime set to
     * now. The edit overload instead reuses relationId and leaves positionId out.
     */
    private ActivityAdvertPositionRelationVO buildRelation(AdvertAddParam advertAddParam) {
        return ActivityAdvertPositionRelationVO.builder()
                .id(sequenceCreater.nextLongId())
                .materialId(advertAddParam.getMaterialId())
                .positionId(advertAddParam.getPositionId())
                .materialOrder(advertAddParam.getOrder())
                .modifyTime(new Date())
                .approvalFlag(advertAddParam.getApprovalFlag())
                .platform(advertAddParam.getPlatform())
                .precondition(advertAddParam.getPrecondition())
                .preconditions(advertAddParam.getPreconditions())
                .hotWords(advertAddParam.getHotWords())
                .build();
    }

    /**
     * 广告修改
     *
     * @param advertEditParam 编辑参数
     * @return 编辑结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean update(AdvertEditParam advertEditParam) {
        // Loads the stored relation to learn its position; an unknown relationId gives null, and
        // the next line then throws.
        ActivityAdvertPositionRelationVO relationInfo = advertPositionRelationMapper.selectByPrimaryKey(advertEditParam.getRelationId());
        moveOrder(relationInfo.getPositionId(), advertEditParam.getOrder(), advertEditParam.getRelationId());
        ActivityAdvertPositionRelationVO advertPositionRelationVO = buildRelation(advertEditParam);
        advertPositionRelationMapper.updateByPrimaryKeySelective(advertPositionRelationVO);
        // The same edit also writes url, imgUrl, title, approvalFlag and platform to the material
        // row named by materialId.
        advertMaterialMapper.updateByPrimaryKeySelective(buildMaterial(advertEditParam));
        clearnPostionCache(relationInfo.getPositionId());
        return Boolean.TRUE;
    }

    /**
     * Only presentation fields and modifyTime are set; the material row is addressed by the
     * materialId in the edit parameter.
     */
    private ActivityAdvertMaterialVO buildMaterial(AdvertEditParam advertEditParam) {
        return ActivityAdvertMaterialVO.builder()
                .id(advertEditParam.getMaterialId())
                .url(advertEditParam.getUrl())
                .imgUrl(advertEditParam.getImgUrl())
                .title(advertEditParam.getTitle())
                .approvalFlag(advertEditParam.getApprovalFlag())
                .platform(advertEditParam.getPlatform())
                .modifyTime(new Date())
                .build();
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
                .build();
    }

    /**
     * 删除广告，就是修改广告状态
     *
     * @param id 广告主键
     * @return 删除结果
     */
    @Override
    public Boolean delete(Long id) {
        // Deletion is a status change to 0 rather than a row delete. The id is placed in the
        // positionId field of the status parameter, and the cache is cleared through cleanCache
        // with the same id.
        AdvertStatusParam advertStatusParam = new AdvertStatusParam();
        advertStatusParam.setPositionId(id);
        advertStatusParam.setStatusType(0);
        advertPositionRelationMapper.updateStatusType(advertStatusParam);
        cleanCache(id);
        return Boolean.TRUE;
    }

    /**
     * 排序，跨范围移动，索引连锁
     *
     * @param advertSortParam 排序参数
     * @return 排序结果
     */
    @Override
    public Boolean sort(AdvertSortParam advertSortParam) {
        // Follows the same steps as update, but only the order changes: load, shift the occupant,
        // write, then evict the position cache.
        ActivityAdvertPositionRelationVO relationInfo = advertPositionRelationMapper.selectByPrimaryKey(advertSortParam.getRelationId());
        moveOrder(relationInfo.getPositionId(), advertSortParam.getOrder(), relationInfo.getId());
        // The builder sets only id and materialOrder.
        advertPositionRelationMapper.updateByPrimaryKeySelective(ActivityAdvertPositionRelationVO.builder().id(advertSortParam.getRelationId())
                .materialOrder(advertSortParam.getOrder()).build());
        clearnPostionCache(relationInfo.getPositionId());
        return Boolean.TRUE;
    }

    /**
     * Delegates eviction keyed by a single id; clearnPostionCache below evicts by position
     * instead.
     */
    private void cleanCache(Long relationId) {
        advertCacheService.cleanCache(relationId);
    }

    private void clearnPostionCache(Long postionId) {
        advertCacheService.cleanPostionAdvert(postionId);
    }

    /**
     * 修改 ActivityAdvertPositionRelation status_type字段状态
     *
     * @param advertStatusParam 状态参数
     * @return 修改结果
     */
    @Override
    public Boolean setAdvertStatus(AdvertStatusParam advertStatusParam) {
        // The cache is cleared only when the update reports at least one affected row. The method
        // returns true either way.
        if (advertPositionRelationMapper.updateStatusType(advertStatusParam) > 0) {
            cleanCache(advertStatusParam.getPositionId());
        }
        return true;
    }

    /**
     * 获得素材
     *
     * @return 素材名称列表
     */
    @Override
    public List<MaterialNameDTO> selectMaterial() {
        List<MaterialNameDTO> list = Lists.newArrayList();
        List<AdvertVO> adverts = advertMaterialMapper.selectMaterial();
        // A null result is logged and turned into an empty list, so callers never receive null.
        if (null == adverts) {
            log.warn("获取素材为空，格式为ID_素材名称");
            return Lists.newArrayList();
        }
        adverts.forEach(material -> {
            MaterialNameDTO materialNameDTO = new MaterialNameDTO();
            materialNameDTO.setMaterialId(material.getMaterialId());
            materialNameDTO.setMaterialName(material.getTitle());
            // The label joins id and title with an underscore; for example, material 15 titled
            // "Spring sale" becomes "15_Spring sale".
            materialNameDTO.setMaterialStyle(material.getMaterialId() + "_" + material.getTitle());
            list.add(materialNameDTO);
        });
        return list;
    }

}
