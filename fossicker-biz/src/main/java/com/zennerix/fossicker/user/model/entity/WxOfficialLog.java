/*
 * Holds one official-account event log row: two user identifiers, the event name and its time.
 * There is no builder, so rows are made through the constructors.
 */
package com.zennerix.fossicker.user.model.entity;

import com.zennerix.newidea.component.vo.BaseBean;
import java.util.Date;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 公众号事件日志（wx_official_log）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class WxOfficialLog extends BaseBean {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String wxUid;
    private String wxOid;
    private String event;
    private Date createTime;

    /**
     * Leaves id null and takes the other four fields in declaration order, unlike the all-args
     * constructor, which takes id first.
     */
    public WxOfficialLog(String wxUid, String wxOid, String event, Date createTime) {
        this.wxUid = wxUid;
        this.wxOid = wxOid;
        this.event = event;
        this.createTime = createTime;
    }
}
