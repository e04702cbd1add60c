package com.zennerix.fossicker.model.entity.commodity;

import java.util.Date;

/**
 * 商池
 */
public class PoolInfoBean {
    /**
     * id
     */
    private Long id;
    /**
     * 商品唯一代码
     */
    private String goodsCode;
    /**
     * 商品名字
     */
    private String goodsName;
    /**
     * 创建时间
     */
    private Date creatTime;
}
