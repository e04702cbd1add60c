package com.zennerix.fossicker.commodity.model.dto;

import lombok.Data;

/***
 * 广告加藤判断请求应答实体
 */
@Data
public class AdvertTicketResultDto {

    /**
     * 调用返回结果
     */
    private Long returnValue;

    /**
     * 错误码。只有在调用失败的时候这个地方才有一个String类型的错误码 。
     */
    private String errorCode;

    /**
     * 结果描述 。 如果调用成功，这里一般就是一个定义好的字符串，但是如果调
     * 用失败，就可能是服务返回的异常信息描写，和一些调试方面的信息。
     */
    private String errorDesc;

    /**
     * returnValue为1-ok(是否加特) errorCode为 - isMember-true(是否会员)
     */
    private boolean successed;

}
