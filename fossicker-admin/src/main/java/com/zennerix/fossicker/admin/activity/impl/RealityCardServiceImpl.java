/*
 * Manages delivery details for physical-card shipment records. Details come in two ways: a manual
 * edit by record id, or a bulk import from parsed Excel rows matched to records by phone number.
 * Both paths read the stored row before writing, so they can tell whether a tracking number is
 * being set for the first time. In that case they send an SMS through PushIntegrationService. The
 * import validates every row first and writes nothing unless all non-blank rows pass.
 */
package com.zennerix.fossicker.admin.activity.impl;

import com.zennerix.fossicker.admin.activity.RealityCardService;
import com.zennerix.fossicker.admin.domain.ActivityPostMapper;
import com.zennerix.fossicker.admin.integration.PushIntegrationService;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.param.SmsMsgSendParam;
import com.zennerix.fossicker.model.dto.activity.ExcelParseErrorInfo;
import com.zennerix.fossicker.model.dto.activity.ImportExcelErrorInfoDTO;
import com.zennerix.fossicker.model.entity.activity.ActivityPostBean;
import com.zennerix.fossicker.model.param.activity.RealityCardEditParam;
import com.zennerix.fossicker.model.param.activity.RealityCardQueryParam;
import com.zennerix.fossicker.vo.PageWarper;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.vo.Message;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RealityCardServiceImpl implements RealityCardService {

    private static final Logger log = LoggerFactory.getLogger(RealityCardServiceImpl.class);

    /**
     * Mapper for the shipment records; it does all reads and writes here.
     */
    private final ActivityPostMapper activityPostMapper;

    /**
     * Sends the delivery SMS; sendMsg only logs a failed send and never undoes the database write.
     */
    private final PushIntegrationService pushIntegrationService;

    @Autowired
    public RealityCardServiceImpl(ActivityPostMapper activityPostMapper, PushIntegrationService pushIntegrationService) {
        this.activityPostMapper = activityPostMapper;
        this.pushIntegrationService = pushIntegrationService;
    }

    @Override
    public PageWarper<ActivityPostBean> getByPage(RealityCardQueryParam param) {
        // PageHelper pages the next mapper query run on this thread, so selectByPage must be the
        // very next call.
        PageHelper.startPage(param.getPageNum(), param.getPageSize());
        return new PageWarper<>(activityPostMapper.selectByPage(param));
    }

    @Override
    public List<ActivityPostBean> getByParam(RealityCardQueryParam param) {
        // No paging here: every row that matches the filter comes back.
        return activityPostMapper.selectAll(param);
    }

    @Override
    public Message editExpress(RealityCardEditParam param) {

        // Carries only the fields to change, plus delivery status 1 and the current time; the
        // phone is not set, so the stored phone is not overwritten by this object.
        ActivityPostBean post = ActivityPostBean.builder().id(param.getId())
                .expressOrder(param.getExpressOrder()).express(param.getExpress()).deliverStatus(1)
                .expressTime(new Date()).build();
        // Read before the update so the old tracking number is still visible. If the id is
        // unknown, the update returns 0 and the condition below short-circuits before expressInfo
        // is used.
        ActivityPostBean expressInfo = activityPostMapper.selectByPrimaryKey(param.getId());
        int result = activityPostMapper.updateByPrimaryKeySelective(post);
        // The SMS goes out only on the first assignment of a tracking number; editing an already
        // shipped record sends nothing.
        if (result > 0 && StringUtils.isBlank(expressInfo.getExpressOrder())) {
            // 待发货修改为已发货，发送短信通知
            post.setPhone(expressInfo.getPhone());
            sendMsg(post);
        }
        return Message.build(result);
    }

    /**
     * Applies one imported row to the record with the same phone. If no record has that phone, the
     * row is dropped without any error. As in editExpress, the SMS check uses the row as it was
     * before the update.
     */
    private void updateExpressByPhone(ActivityPostBean entity) {
        ActivityPostBean expressInfo = activityPostMapper.getByPhone(entity.getPhone());
        if (Objects.nonNull(expressInfo)) {
            activityPostMapper.updateExpressByPhone(entity);
            if (StringUtils.isBlank(expressInfo.getExpressOrder())) {
                // 待发货修改为已发货，发送短信通知
                sendMsg(entity);
            }
        }

    }

    private void sendMsg(ActivityPostBean expressInfo) {
        SmsMsgSendParam param = new SmsMsgSendParam();
        param.setPhone(expressInfo.getPhone());
        // The order of the arguments follows the SMS template: courier first, then tracking
        // number.
        param.setArgs(new Object[] {expressInfo.getExpress(), expressInfo.getExpressOrder()});
        param.setSmsTemp(SmsTempEnum.REALITY_CARD_DELIVER);
        Boolean sendRes = pushIntegrationService.sendSmsMsg(param);
        if (!sendRes) {
            log.error("短信发送失败，请求参数：{}", expressInfo);
        }
    }

    @Override
    public ImportExcelErrorInfoDTO execImport(List<ActivityPostBean> parseResult) {
        // Accumulates the import outcome; success and errorInfos are set only after every row has
        // been checked.
        ImportExcelErrorInfoDTO errorInfo = ImportExcelErrorInfoDTO.builder().build();
        List<ExcelParseErrorInfo> errorInfos = Lists.newArrayList();
        List<ActivityPostBean> expressInfos = Lists.newArrayList();
        // The first data row is reported as row 2. Skipped blank rows still advance the count.
        int index = 2;
        // Example: a data row, then a blank row, then an invalid row gives errors reported as row
        // 2 and row 4. The blank row is skipped but still counts.
        for (ActivityPostBean parseEntity : parseResult) {
            // 手机号、渠道、收货地址全为空的行跳过
            if (StringUtils.isAllBlank(parseEntity.getPhone(), parseEntity.getChannel(), parseEntity.getFullAddress())) {
                log.debug("记录全为空，不采纳，记录信息：{}", parseEntity);
                index++;
                continue;
            }
            // One error record per row; each failed check appends its own message, so a row can
            // list several problems.
            ExcelParseErrorInfo detailError = ExcelParseErrorInfo.builder()
                    .rowNum(index).build();
            if (!Validater.checkPhone(parseEntity.getPhone())) {
                detailError.append(parseEntity.getPhone() + "不是一个有效的手机号码;");
            }
            if (StringUtils.isBlank(parseEntity.getExpress())) {
                detailError.append("物流公司为空;");
            }
            if (StringUtils.isBlank(parseEntity.getExpressOrder())) {
                detailError.append("物流单号为空;");
            }
            if (StringUtils.isNotBlank(detailError.getDetailMsg())) {
                errorInfos.add(detailError);
            } else {
                // Only courier, tracking number, time and phone are carried forward. Delivery
                // status is not set here, unlike in editExpress.
                expressInfos.add(ActivityPostBean.builder().expressOrder(parseEntity.getExpressOrder())
                        .express(parseEntity.getExpress()).expressTime(new Date()).phone(parseEntity.getPhone())
                        .build());
            }
            index++;
        }

        // All or nothing: if rows 2 and 4 are valid but row 3 lacks a tracking number, the result
        // is false with row 3 listed, and no record is updated.
        if (errorInfos.size() > 0) {
            errorInfo.setSuccess(false);
            errorInfo.setErrorInfos(errorInfos);
        } else {
            errorInfo.setSuccess(true);
            // 按手机号更新物流信息
            expressInfos.forEach(this::updateExpressByPhone);
        }
        return errorInfo;
    }
}
