/*
 * Declares the admin operations on physical-card shipment records (ActivityPostBean): a paged
 * query and an unpaged query that take the same filter, an edit of one record's courier and
 * tracking number, and a bulk apply of shipment details parsed from an Excel sheet, which reports
 * row errors.
 */
package com.zennerix.fossicker.admin.activity;

import com.zennerix.fossicker.model.dto.activity.ImportExcelErrorInfoDTO;
import com.zennerix.fossicker.model.entity.activity.ActivityPostBean;
import com.zennerix.fossicker.model.param.activity.RealityCardEditParam;
import com.zennerix.fossicker.model.param.activity.RealityCardQueryParam;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * RealityCardServiceImpl backs each method with ActivityPostMapper and texts the recipient when a
 * record first gets a tracking number.
 */
public interface RealityCardService {

    /**
     * 实体卡分页查询
     * @param param
     * @return
     */
    PageWarper<ActivityPostBean> getByPage(RealityCardQueryParam param);

    /**
     * 根据条件查询全部记录
     * @param param
     * @return
     */
    List<ActivityPostBean> getByParam(RealityCardQueryParam param);

    /**
     * 编辑物流单号
     * @param param
     * @return
     */
    Message editExpress(RealityCardEditParam param);

    /***
     * 执行导入物流信息
     * @param parseResult
     * @return
     */
    ImportExcelErrorInfoDTO execImport(List<ActivityPostBean> parseResult);

}
