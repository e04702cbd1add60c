/* Stand-in for the Taobao SDK's TbkScPublisherInfoSaveResponse, which no registry serves: only what the callers here use. */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;

/** Answer of taobao.tbk.sc.publisher.info.save: data = {relation_id, special_id, account_name, desc}. */
public class TbkScPublisherInfoSaveResponse extends TaobaoResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Long relationId;
        private Long specialId;
        private String accountName;
        private String desc;

        public Long getRelationId() { return relationId; }
        public void setRelationId(Long relationId) { this.relationId = relationId; }
        public Long getSpecialId() { return specialId; }
        public void setSpecialId(Long specialId) { this.specialId = specialId; }
        public String getAccountName() { return accountName; }
        public void setAccountName(String accountName) { this.accountName = accountName; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
    }
}
