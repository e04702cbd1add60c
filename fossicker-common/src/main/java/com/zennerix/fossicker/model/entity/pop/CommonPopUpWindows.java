package com.zennerix.fossicker.model.entity.pop;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class CommonPopUpWindows implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Long ruleId;

    private Long materialId;

    private Date startTime;

    private Date endTime;

    /**
     * Lombok names its accessors getTOrder/setTOrder (property "TOrder", as the pop-up params have it, so
     * BeanUtils copies the order between them); callers also read it as gettOrder.
     */
    private Integer tOrder;

    private Byte category;

    private Date createTime;

    private Date modifyTime;

    private Date deleteTime;

    private Boolean deleteFlag;

    public Integer gettOrder() {
        return tOrder;
    }

    public void settOrder(Integer tOrder) {
        this.tOrder = tOrder;
    }
}
