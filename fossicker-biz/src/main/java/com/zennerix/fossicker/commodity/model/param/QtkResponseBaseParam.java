/*
 * Base response with an error code and message; fastjson maps them from the er_code and er_msg
 * JSON keys.
 */
package com.zennerix.fossicker.commodity.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class QtkResponseBaseParam {

    @JSONField(name = "er_code")
    private int erCode;

    @JSONField(name = "er_msg")
    private String erMsg;
}
