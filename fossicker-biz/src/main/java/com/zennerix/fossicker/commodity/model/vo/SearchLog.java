/*
 * Holds one search entry of a user: the searched words, a deletion flag and the time it was
 * recorded.
 */
package com.zennerix.fossicker.commodity.model.vo;

import lombok.Data;

import java.util.Date;

/**
 * 用户搜索记录(表search_log)
 */
@Data
public class SearchLog {
    private Long id;
    private Long userId;
    private String words;
    /** 0-正常 1-已删除 */
    private Byte status;
    private Date createTime;
}
