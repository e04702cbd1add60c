/* Stand-in for the Taobao SDK's TbkOrderDetailsGetResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import java.util.List;

import com.taobao.api.TaobaoResponse;

/**
 * Answer of taobao.tbk.order.details.get: data = {has_next, page_no, page_size, position_index,
 * results: {publisher_order_dto: [...]}}.
 */
public class TbkOrderDetailsGetResponse extends TaobaoResponse {

    private OrderPage data;

    public OrderPage getData() {
        return data;
    }

    public void setData(OrderPage data) {
        this.data = data;
    }

    public static class OrderPage {
        private Boolean hasNext;
        private Boolean hasPre;
        private Long pageNo;
        private Long pageSize;
        private String positionIndex;
        private Results results;

        public Boolean getHasNext() { return hasNext; }
        public void setHasNext(Boolean hasNext) { this.hasNext = hasNext; }
        public Boolean getHasPre() { return hasPre; }
        public void setHasPre(Boolean hasPre) { this.hasPre = hasPre; }
        public Long getPageNo() { return pageNo; }
        public void setPageNo(Long pageNo) { this.pageNo = pageNo; }
        public Long getPageSize() { return pageSize; }
        public void setPageSize(Long pageSize) { this.pageSize = pageSize; }
        public String getPositionIndex() { return positionIndex; }
        public void setPositionIndex(String positionIndex) { this.positionIndex = positionIndex; }
        public Results getResults() { return results; }
        public void setResults(Results results) { this.results = results; }
    }

    public static class Results {
        private List<PublisherOrderDto> publisherOrderDto;

        public List<PublisherOrderDto> getPublisherOrderDto() { return publisherOrderDto; }
        public void setPublisherOrderDto(List<PublisherOrderDto> publisherOrderDto) { this.publisherOrderDto = publisherOrderDto; }
    }

    /** One order; times are "yyyy-MM-dd HH:mm:ss" strings, amounts decimal strings. */
    public static class PublisherOrderDto {
        /**
         * This stub keeps only these order fields, while the SDK's order class carries many more
         * of the API's order fields.
         */
        private String tradeId;
        private String tradeParentId;
        private Long itemId;
        private String itemTitle;
        private Long itemNum;
        private String itemPrice;
        private String alipayTotalPrice;
        private String pubSharePreFee;
        private Long tkStatus;
        private String tkCreateTime;
        private String tkEarningTime;
        private Long relationId;
        private Long specialId;
        private Long pubId;
        private Long siteId;
        private Long adzoneId;
        private String orderType;
        private String itemImg;

        public String getTradeId() { return tradeId; }
        public void setTradeId(String tradeId) { this.tradeId = tradeId; }
        public String getTradeParentId() { return tradeParentId; }
        public void setTradeParentId(String tradeParentId) { this.tradeParentId = tradeParentId; }
        public Long getItemId() { return itemId; }
        public void setItemId(Long itemId) { this.itemId = itemId; }
        public String getItemTitle() { return itemTitle; }
        public void setItemTitle(String itemTitle) { this.itemTitle = itemTitle; }
        public Long getItemNum() { return itemNum; }
        public void setItemNum(Long itemNum) { this.itemNum = itemNum; }
        public String getItemPrice() { return itemPrice; }
        public void setItemPrice(String itemPrice) { this.itemPrice = itemPrice; }
        public String getAlipayTotalPrice() { return alipayTotalPrice; }
        public void setAlipayTotalPrice(String alipayTotalPrice) { this.alipayTotalPrice = alipayTotalPrice; }
        public String getPubSharePreFee() { return pubSharePreFee; }
        public void setPubSharePreFee(String pubSharePreFee) { this.pubSharePreFee = pubSharePreFee; }
        public Long getTkStatus() { return tkStatus; }
        public void setTkStatus(Long tkStatus) { this.tkStatus = tkStatus; }
        public String getTkCreateTime() { return tkCreateTime; }
        public void setTkCreateTime(String tkCreateTime) { this.tkCreateTime = tkCreateTime; }
        public String getTkEarningTime() { return tkEarningTime; }
        public void setTkEarningTime(String tkEarningTime) { this.tkEarningTime = tkEarningTime; }
        public Long getRelationId() { return relationId; }
        public void setRelationId(Long relationId) { this.relationId = relationId; }
        public Long getSpecialId() { return specialId; }
        public void setSpecialId(Long specialId) { this.specialId = specialId; }
        public Long getPubId() { return pubId; }
        public void setPubId(Long pubId) { this.pubId = pubId; }
        public Long getSiteId() { return siteId; }
        public void setSiteId(Long siteId) { this.siteId = siteId; }
        public Long getAdzoneId() { return adzoneId; }
        public void setAdzoneId(Long adzoneId) { this.adzoneId = adzoneId; }
        public String getOrderType() { return orderType; }
        public void setOrderType(String orderType) { this.orderType = orderType; }
        public String getItemImg() { return itemImg; }
        public void setItemImg(String itemImg) { this.itemImg = itemImg; }
    }
}
