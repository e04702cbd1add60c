/*
 * Manages advert material records for the admin side: a paged list, a single lookup, add, update
 * and delete, all through MaterialMapper. On the way in, dealUrl turns the user's follow choice
 * and follow action into one stored url. On the way out, oppositeDealUrl turns that url back into
 * the follow action, so the DTO shows what was entered. Update and delete first clear the cache of
 * each id that ActivityAdvertPositionRelationMapper links to the material, then write the row.
 */
package com.zennerix.fossicker.admin.advert.impl;

import com.zennerix.fossicker.admin.advert.AdvertCacheService;
import com.zennerix.fossicker.admin.advert.MaterialService;
import com.zennerix.fossicker.admin.domain.ActivityAdvertPositionRelationMapper;
import com.zennerix.fossicker.admin.domain.MaterialMapper;
import com.zennerix.fossicker.enums.FollowSelectEnum;
import com.zennerix.fossicker.model.dto.advert.MaterialDTO;
import com.zennerix.fossicker.model.param.advert.MaterialAddParam;
import com.zennerix.fossicker.model.param.advert.MaterialEditerParam;
import com.zennerix.fossicker.model.param.advert.SelectMaterilaParam;
import com.zennerix.fossicker.model.vo.advert.MaterialVO;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MaterialServiceImpl implements MaterialService {

    private static final Logger log = LogManager.getLogger(MaterialServiceImpl.class);

    private final MaterialMapper materialMapper;
    private final SequenceCreater sequenceCreater;
    private final AdvertCacheService cacheService;
    private final ActivityAdvertPositionRelationMapper relationMapper;

    /**
     * Compiled once in the constructor and shared by add and update; matches() needs the whole
     * follow action to be digits, so 10086 passes and 10a86 fails.
     */
    private Pattern numberPattern;

    @Autowired
    public MaterialServiceImpl(MaterialMapper materialMapper, SequenceCreater sequenceCreater
            , AdvertCacheService cacheService, ActivityAdvertPositionRelationMapper relationMapper) {
        this.materialMapper = materialMapper;
        this.sequenceCreater = sequenceCreater;
        this.cacheService = cacheService;
        this.relationMapper = relationMapper;
        this.numberPattern = Pattern.compile("[0-9]*");
    }


    /**
     * startPage takes its page settings from param and applies them to the query run inside
     * doSelectPage; the PageWarper keeps the page's paging data while its list is replaced with
     * DTOs from buildMaterialDTO.
     */
    @Override
    public PageWarper<MaterialDTO> list(SelectMaterilaParam param) {
        Page<MaterialVO> materialPage = PageHelper.startPage(param).
                doSelectPage(() -> materialMapper.getMaterialByIdOrTitle(param));


        PageWarper warper = new PageWarper(materialPage);
        warper.setList(materialPage.getResult().stream().map(this::buildMaterialDTO).collect(Collectors.toList()));
        return warper;
    }

    /**
     * {@inheritDoc}
     * 涉及修改数据，为了保证数据一致性，我们做一个二次状态异校检，
     * 以免前台请求或脚本操作提交非法数据
     * @param addParam 添加素材内容
     * @return true 成功 false 失败
     */
    @Override
    public Boolean add(MaterialAddParam addParam) {

        // When followSelect is 1 the follow action must be all digits, otherwise false is returned
        // before anything is built or stored.
        if (1 == addParam.getFollowSelect()) {
            Matcher isNum = numberPattern.matcher(addParam.getFollowAction());
            if (!isNum.matches()) {
                return false;
            }
        }
        MaterialVO materialVO = buildMaterialVO(addParam);

        // Set after buildMaterialVO, so the generated id is the one inserted; the result is true
        // only when the mapper reports at least one row added.
        materialVO.setId(this.sequenceCreater.nextLongId());

        return materialMapper.add(materialVO) > 0;

    }

    /**
     * vo填充
     * @param addParam
     */
    private MaterialVO buildMaterialVO(MaterialAddParam addParam) {
        MaterialVO materialVO = new MaterialVO();
        BeanUtils.copyProperties(addParam, materialVO);
        // 跟进操作
        materialVO.setUrl(dealUrl(addParam));
        if (StringUtils.isNotBlank(addParam.getAdzoneId())) {
            materialVO.setAdzoneId(addParam.getAdzoneId());
        }
        return materialVO;
    }


    /**
     * 对出放链接进行处理
     * @param addParam vo
     * @return 跟进操作的关键标识
     */
    private String dealUrl(MaterialAddParam addParam) {
        if (addParam.getFollowSelect().equals(FollowSelectEnum.NULL_FOLLOW_SELECTION.getIndex())) {
            //无跟进操作
            return null;
        }
        if (addParam.getFollowSelect().equals(FollowSelectEnum.OPEN_COMMODITY.getIndex())) {
            //打开商品详情
            return "qtj://goods/goodsDetail?goodsId=" + addParam.getFollowAction();
        }
        if (addParam.getFollowSelect().equals(FollowSelectEnum.JUMP_LINK.getIndex())) {
            return addParam.getFollowAction();
        }
        if (addParam.getFollowSelect().equals(FollowSelectEnum.JUMP_SEARCH.getIndex())) {
            //打开搜索，拼接链接
            try {
                return "qtj://goods/goodsSearch?keyword=" + URLEncoder.encode(addParam.getContent(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                log.warn("素材添加跳转搜索链接编码失败，热词为：{}", addParam.getContent());
                e.printStackTrace();
            }
        }
        if (addParam.getFollowSelect().equals(FollowSelectEnum.TAO_BAO_UNION_ACTION.getIndex())) {
            //打开淘礼金
            return addParam.getFollowAction();
        }
        return null;
    }

    /**
     * 对出放链接进行处理
     * @param materialVO
     * @return 跟进操作的关键标识
     */
    private String oppositeDealUrl(MaterialVO materialVO) {
        if (Objects.nonNull(materialVO.getFollowSelect())) {
            if (materialVO.getFollowSelect().equals(FollowSelectEnum.NULL_FOLLOW_SELECTION.getIndex())) {
                //无跟进操作
                return null;
            }
            if (materialVO.getFollowSelect().equals(FollowSelectEnum.OPEN_COMMODITY.getIndex())) {
                //打开商品详情
                return materialVO.getUrl().replace("qtj://goods/goodsDetail?goodsId=","");
            }
            if (materialVO.getFollowSelect().equals(FollowSelectEnum.JUMP_LINK.getIndex())) {
                return materialVO.getUrl();
            }

            if (materialVO.getFollowSelect().equals(FollowSelectEnum.JUMP_SEARCH.getIndex())) {
                //打开搜索，拼接链接
                try {
                    return URLDecoder.decode(materialVO.getUrl(),"UTF-8").replace("qtj://goods/goodsSearch?keyword=", "");
                } catch (UnsupportedEncodingException e) {
                    log.warn("素材添加跳转搜索链接编码失败，热词为：{}", materialVO.getUrl());
                    e.printStackTrace();
                }
            }

            if (materialVO.getFollowSelect().equals(FollowSelectEnum.TAO_BAO_UNION_ACTION.getIndex())) {
                //打开淘礼金
                return materialVO.getUrl();
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     *
     * 涉及修改数据，为了保证数据一致性，我们做一个二次状态异校检，
     * 以免前台请求或脚本操作提交非法数据
     *
     * @param editerParam 编辑内容
     * @return true 成功 false 失败
     */
    @Override
    public Boolean update(MaterialEditerParam editerParam) {

        if (null == editerParam.getId()) {
            log.error("素材更新失败，id不存在");
            return false;
        }

        if (1 == editerParam.getFollowSelect()) {
            Matcher isNum = numberPattern.matcher(editerParam.getFollowAction());
            if (!isNum.matches()) {
                return false;
            }
        }

        MaterialVO materialVO = buildMaterialVO(editerParam);
        materialVO.setId(editerParam.getId());

        //素材更新同时清除广告对应的活动缓存信息
        relationMapper.selectIdsByMaterialId(editerParam.getId()).forEach(cacheService::cleanCache);
        // Runs after the cache clearing above, so the caches are cleared even when this update
        // changes no row; true only when at least one row changed.
        return materialMapper.update(materialVO) > 0;
    }

    /**
     * {@inheritDoc}
     *
     * 涉及修改数据，为了保证数据一致性，我们做一个二次状态异校检，
     * 以免前台请求或脚本操作提交非法数据
     *
     * @param id 素材id
     * @return true 成功 false 失败
     */
    @Override
    public Boolean delete(Long id) {
        if (null == id) {
            log.warn("素材删除失败，id为[{}]", id);
            return false;
        }
        //删除活动对应的广告位的活动素材，清空缓存
        relationMapper.selectIdsByMaterialId(id).forEach(cacheService::cleanCache);
        // As in update, the linked caches are cleared before the delete runs; a null id returned
        // false earlier, before any clearing.
        return materialMapper.delete(id) > 0;
    }

    /**
     * 根据id获取素材
     *
     * @param id 素材id
     */
    @Override
    public MaterialDTO selectMaterialById(Long id) {
        if (null == id) {
            log.warn("编辑素材获取数据失败，id为[{}]", id);
            return null;
        }
        MaterialVO materialById = materialMapper.getMaterialById(id);
        if (Objects.isNull(materialById)) {
            log.warn("编辑素材无法获取数据，素材id为[{}]", id);
            return null;
        }
        return buildMaterialDTO(materialById);
    }


    /**
     * Copies fields one by one, but followAction is not read from storage: oppositeDealUrl
     * rebuilds it from url and followSelect.
     */
    private MaterialDTO buildMaterialDTO(MaterialVO materialVO) {
        MaterialDTO materialDTO = new MaterialDTO();
        materialDTO.setId(materialVO.getId());
        materialDTO.setTitle(materialVO.getTitle());
        materialDTO.setSubTitle(materialVO.getSubTitle());
        materialDTO.setType(materialVO.getType());
        materialDTO.setImgUrl(materialVO.getImgUrl());
        materialDTO.setContent(materialVO.getContent());
        materialDTO.setFollowSelect(materialVO.getFollowSelect());
        materialDTO.setFollowAction(oppositeDealUrl(materialVO));
        materialDTO.setAdzoneId(materialVO.getAdzoneId());
        return materialDTO;
    }



}
