/*
 * Admin CRUD for pop-up materials, scoped to category 3 on listing and creation. Each write goes
 * to CommonPopUpWindowsMaterialMapper first and then asks PopUpCacheService to clear the position
 * caches of every window using the material, so cached pop-ups are rebuilt from the new row. Jump
 * type 1 links to a goods page: create and update build the jump URL from a commodity id, and
 * detail recovers that id from the URL text after "=".
 */
package com.zennerix.fossicker.admin.pop.impl;

import com.zennerix.fossicker.admin.domain.CommonPopUpWindowsMaterialMapper;
import com.zennerix.fossicker.admin.pop.PopUpCacheService;
import com.zennerix.fossicker.admin.pop.PopUpMaterialService;
import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsMaterial;
import com.zennerix.fossicker.model.param.IdParam;
import com.zennerix.fossicker.model.param.pop.PopUpMaterialCreateParam;
import com.zennerix.fossicker.model.param.pop.PopUpMaterialListParam;
import com.zennerix.fossicker.model.param.pop.PopUpMaterialUpdateParam;
import com.zennerix.fossicker.model.vo.pop.PopUpMaterialDetailVO;
import com.zennerix.fossicker.model.vo.pop.PopUpMaterialListAllVO;
import com.zennerix.fossicker.model.vo.pop.PopUpMaterialListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 弹窗管理
 */
@Service
public class PopUpMaterialServiceImpl implements PopUpMaterialService {

    @Autowired
    private CommonPopUpWindowsMaterialMapper commonPopUpWindowsMaterialMapper;
    @Autowired
    private PopUpCacheService popUpCacheService;


    @Override
    public PageWarper<PopUpMaterialListVO> list(PopUpMaterialListParam param) {
        // The category is forced onto the caller's param, mutating it in place, so the list never
        // mixes in materials of other categories.
        param.setCategory((byte) 3);
        // startPage takes paging from the param and doSelectPage runs the mapper query under it,
        // returning a Page that holds one page of rows plus the total count.
        Page<CommonPopUpWindowsMaterial> page = PageHelper.startPage(param).doSelectPage(() ->
                commonPopUpWindowsMaterialMapper.listByParam(param)
        );
        PageWarper pageWarper = new PageWarper<>(page);
        // The wrapper is built from the Page, then its entity list is replaced by view objects
        // made through convert.
        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }

    private PopUpMaterialListVO convert(CommonPopUpWindowsMaterial commonPopUpWindows){
        PopUpMaterialListVO vo = new PopUpMaterialListVO();
        // BeanUtils copies only properties with matching names and compatible types; the rest of
        // the view object stays at its defaults.
        BeanUtils.copyProperties(commonPopUpWindows,vo);
        return vo;
    }

    @Override
    public PopUpMaterialDetailVO detail(Long popUpMaterialId) {
        CommonPopUpWindowsMaterial commonPopUpWindowsMaterial
                = commonPopUpWindowsMaterialMapper.selectByPrimaryKey(popUpMaterialId);
        if(Objects.nonNull(commonPopUpWindowsMaterial)){
            PopUpMaterialDetailVO vo = new PopUpMaterialDetailVO();
            BeanUtils.copyProperties(commonPopUpWindowsMaterial,vo);
            int index;
            // 跳转商品时，商品id取自跳转地址中"="之后的部分
            if(Objects.nonNull(vo.getJumpType()) &&
                    Objects.equals(vo.getJumpType().intValue(), 1) &&
                    StringUtils.isNotBlank(vo.getJumpUrl()) &&
                    (index = vo.getJumpUrl().indexOf("=")) != -1) {
                vo.setCommodityId(vo.getJumpUrl().substring(index + 1));
            }
            return vo;
        }
        // Null, not an error, when no row has this id.
        return null;
    }

    @Override
    public ResponseJson update(PopUpMaterialUpdateParam param) {
        CommonPopUpWindowsMaterial up = new CommonPopUpWindowsMaterial();
        // Fields are copied by matching name, so the id must come on the param; both the update
        // and the cache clearing key on it.
        BeanUtils.copyProperties(param,up);
        up.setModifyTime(new Date());
        // A blank name or image URL is turned into null before the selective update, so blank
        // input is passed on as absent rather than as empty text.
        if(StringUtils.isBlank(up.getName())){
           up.setName(null);
        }
        if(StringUtils.isBlank(up.getImgUrl())){
            up.setImgUrl(null);
        }
        // Jump type 1 needs a commodity id; the request is rejected before any write, so nothing
        // changes and no cache is cleared.
        if(Objects.nonNull(param.getJumpType()) && Objects.equals(param.getJumpType().intValue(), 1)) {
            if(StringUtils.isBlank(param.getCommodityId())) {

                return ResponseJson.badReqeuset("选择跳转商品时，商品id不能为空");
            }
            // This replaces any jump URL copied from the param; e.g. commodity 123 gives a URL
            // ending "goodsId=123".
            up.setJumpUrl("qtj://goods/goodsDetail?goodsId="+param.getCommodityId());
        }
        // The row is written before the cache is cleared, so a cache rebuilt right afterwards
        // reads the new material.
        commonPopUpWindowsMaterialMapper.updateByPrimaryKeySelective(up);
        popUpCacheService.clearPopUpCacheByPopUpMaterialId(param.getId());
        return ResponseJson.ok();
    }

    @Override
    public ResponseJson create(PopUpMaterialCreateParam param) {
        CommonPopUpWindowsMaterial commonPopUpWindowsMaterial = new CommonPopUpWindowsMaterial();
        BeanUtils.copyProperties(param,commonPopUpWindowsMaterial);
        if(Objects.nonNull(param.getJumpType()) && Objects.equals(param.getJumpType().intValue(), 1)) {
            if(StringUtils.isBlank(param.getCommodityId())) {
                return ResponseJson.badReqeuset("选择跳转商品时，商品id不能为空");
            }
            commonPopUpWindowsMaterial.setJumpUrl("qtj://goods/goodsDetail?goodsId="+param.getCommodityId());
        }
        Date now = new Date();
        // One Date serves both timestamps, so a new row's create and modify times are equal.
        commonPopUpWindowsMaterial.setModifyTime(now);
        commonPopUpWindowsMaterial.setCreateTime(now);
        // Set after the copy, so category 3 wins over anything the param carried.
        commonPopUpWindowsMaterial.setCategory((byte) 3);
        commonPopUpWindowsMaterialMapper.insertSelective(commonPopUpWindowsMaterial);
        popUpCacheService.clearPopUpCacheByPopUpMaterialId(commonPopUpWindowsMaterial.getId());
        return ResponseJson.ok();
    }

    @Override
    public ResponseJson delete(IdParam param) {
        // Soft delete: the row is marked deleted rather than removed, through an entity carrying
        // only the id, the delete flag and the times.
        CommonPopUpWindowsMaterial up = new CommonPopUpWindowsMaterial();
        Date now = new Date();
        up.setDeleteFlag(Boolean.TRUE);
        up.setDeleteTime(now);
        up.setModifyTime(now);
        up.setId(param.getId());
        commonPopUpWindowsMaterialMapper.updateByPrimaryKeySelective(up);
        popUpCacheService.clearPopUpCacheByPopUpMaterialId(param.getId());
        return ResponseJson.ok();
    }

    @Override
    public List<PopUpMaterialListAllVO> listAll() {
        // No paging here: every category-3 material that listByParam returns.
        PopUpMaterialListParam param = new PopUpMaterialListParam();
        param.setCategory((byte) 3);
        List<CommonPopUpWindowsMaterial> commonPopUpWindowsMaterials = commonPopUpWindowsMaterialMapper.listByParam(param);
        return commonPopUpWindowsMaterials.stream().map(this::converToPopUpMaterialListAllVO).collect(Collectors.toList());
    }

    private PopUpMaterialListAllVO converToPopUpMaterialListAllVO(CommonPopUpWindowsMaterial commonPopUpWindowsMaterial){
        PopUpMaterialListAllVO vo = new PopUpMaterialListAllVO();
        vo.setId(commonPopUpWindowsMaterial.getId());
        // E.g. id 12 and name "Spring sale" give "12 Spring sale"; a null name gives "12 " because
        // join writes null elements as empty.
        vo.setName(StringUtils.join(commonPopUpWindowsMaterial.getId() , " " , commonPopUpWindowsMaterial.getName()));
        return vo;
    }
}
