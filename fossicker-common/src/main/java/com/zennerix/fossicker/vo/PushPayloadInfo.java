/*
 * Push notification body that callers create through the build factories, fill and serialise to
 * JSON with fastjson. Both factories stamp createTime with the current epoch milliseconds, and
 * build(type) also copies the numeric code of a PushMessageEnum. The field-level chained accessors
 * make those setters return this, which lets build() set and return in one expression.
 */
package com.zennerix.fossicker.vo;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.enums.PushMessageEnum;
import com.google.common.collect.Maps;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Setter
@Getter
@ApiModel(description = "推送消息主体内容")
public class PushPayloadInfo extends com.zennerix.newidea.component.vo.BaseBean {

    @ApiModelProperty("当前推送消息的ID，在消息被用户点开始回传服务端，表示被阅读")
    private Long msgId;

    @Accessors(chain = true)
    @ApiModelProperty("推送的消息类型,详见文档库中的相关定义")
    private int    type       = 0;

    @Accessors(chain = true)
    @ApiModelProperty("创建消息的时间(时间戳)")
    private Long   createTime;

    @Accessors(chain = true)
    @ApiModelProperty("消息标题")
    private String title;

    @Accessors(chain = true)
    @ApiModelProperty("消息内容")
    private String content;
    
    @Accessors(chain = true)
    @ApiModelProperty("通知使用的铃声")
    private String sound;
    
    @ApiModelProperty("路由协议地址，如果协议地址不支持或为空则仅唤醒App")
    private String protocol;

    @ApiModelProperty("额外参数，根据当前的推送类型会有不同的返回值")
    private Map<String, Object> extend = Maps.newHashMap();

    public static PushPayloadInfo build() {
        return new PushPayloadInfo().setCreateTime(System.currentTimeMillis());
    }
    
    /**
     * A null type throws NullPointerException at getType.
     */
    public static PushPayloadInfo build(PushMessageEnum type) {
        PushPayloadInfo info = new PushPayloadInfo();
        info.setType(type.getType());
        info.setCreateTime(System.currentTimeMillis());
        return info;
    }

    public PushPayloadInfo addExtend(String key, Object value) {
        // Recreates the map if a caller set extend to null; a repeated key replaces the earlier
        // value.
        if (extend == null) {
            extend = Maps.newHashMap();
        }
        extend.put(key, value);
        return this;
    }

    public String toJsonString() {
        return JSONObject.toJSONString(this);
    }
}
