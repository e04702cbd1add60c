/*
 * Describes a WeChat official-account template push, holding the target user, order id, template
 * and an insertion-ordered map of template parameters. Callers fill the map with addValue for
 * explicit keys or addVar for generated keys. Both create the map on first use and return this so
 * calls can be chained.
 */
package com.zennerix.fossicker.message.vo;

import com.zennerix.fossicker.thirdpart.facade.enums.WxMpTemplateEnum;
import com.google.common.collect.Maps;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.LinkedHashMap;

/**
 * @DESC 微信公众号推送消息实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class WechatMpPushMessage {
  
  /**
  * var 变量的下标
  */
  private int varIndex;
  
  /**
  * 指定微信模板
  */
  private WxMpTemplateEnum wxMpTemplate;
  
  /**
  * 被推送的用户id
  */
  private Long userId;

  /**
  * 订单id
  */
  private String oid;

  /**
  * 模板参数，按插入顺序保存
  */
  private LinkedHashMap<String, String> valueMap;

  public WechatMpPushMessage addValue(String key, String value) {
    if (valueMap == null) {
      this.valueMap = Maps.newLinkedHashMap();
    }
    this.valueMap.put(key, value);
    return this;
  }
  
  public WechatMpPushMessage addVar(String value){
    if (valueMap == null) {
      this.valueMap = Maps.newLinkedHashMap();
    }
    // varIndex is incremented before use, so starting from 0 the first call writes keyword1 and
    // the second writes keyword2.
    this.valueMap.put("keyword"+(++varIndex), value);
    return this;
  }

}
