/* Stand-in for the Taobao SDK's TbkRelationRefundResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.taobao.api.TaobaoResponse;

/**
 * Answer of taobao.tbk.relation.refund: result = {data: {page_no, page_size, total_count,
 * results: {result: [refund rows with their snake_case field names]}}}.
 */
public class TbkRelationRefundResponse extends TaobaoResponse {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private PageResult data;

        public PageResult getData() { return data; }
        public void setData(PageResult data) { this.data = data; }
    }

    public static class PageResult {
        private Long pageNo;
        private Long pageSize;
        private Long totalCount;
        private Rows results;

        public Long getPageNo() { return pageNo; }
        public void setPageNo(Long pageNo) { this.pageNo = pageNo; }
        public Long getPageSize() { return pageSize; }
        public void setPageSize(Long pageSize) { this.pageSize = pageSize; }
        public Long getTotalCount() { return totalCount; }
        public void setTotalCount(Long totalCount) { this.totalCount = totalCount; }
        public Rows getResults() { return results; }
        public void setResults(Rows results) { this.results = results; }
    }

    public static class Rows {
        private List<JSONObject> result;

        public List<JSONObject> getResult() { return result; }
        public void setResult(List<JSONObject> result) { this.result = result; }
    }
}
