/*
 * Connection settings for several external goods and affiliate APIs, with one nested interface per
 * provider. Each interface gives an app key and, where needed, a secret, a version, a channel id
 * and endpoint URLs. Every String field is a compile-time constant, so Java copies its value into
 * each class that reads it, and those classes must be recompiled before a change is seen. ADZONEID
 * is a boxed Long, so it is not such a constant. TB keeps a sandbox gateway and a live gateway
 * side by side.
 */
package com.zennerix.fossicker.commodity.common.constants;

/**
 * Interface fields are implicitly public, static and final. In DTK, juhuasuan_list and
 * category_search hold the same endpoint, so both names reach one URL.
 */
public class Constants {
    /**
     * 淘宝常量
     */
    public interface TB {
        //appKey
        String APPKEY = "YOUR_TB_APPKEY";
        //密钥
        String APPSECRET = "YOUR_TB_APPSECRET";
        //pid中的推广位
        Long ADZONEID = 0L;

        //淘宝沙箱url
        String BOXURL = "https://gw.api.tbsandbox.com/router/rest";

        //淘宝url
        String URL = "https://eco.taobao.com/router/rest";
    }

    /**
     * 好单库常量
     */
    public interface HDK {
        //apikey
        String APPKEY = "YOUR_HDK_APPKEY";


        /**
         * 推广渠道
         */
        String PID = "YOUR_HDK_PID";
        /**
         * 营销榜单
         */
        String rank_list = "http://v2.api.haodanku.com/sales_list";
        /**
         * 关键词搜索
         */
        String keywords_search = "http://v2.api.haodanku.com/supersearch";
        /**
         * 高佣淘口令
         */
        String gaoyong_detail = "http://v2.api.haodanku.com/ratesurl";
    }

    /**
     * 青桃客常量
     */
    public interface QTK {
        //appkey
        String APPKEY = "YOUR_QTK_APPKEY";
        //版本
        String VERSION = "1.0";
        /**
         * 排行榜
         */
        String rank_list = "http://openapi.qingtaoke.com/baokuan";
        /**
         * 热搜词
         */
        String hot_search = "http://openapi.qingtaoke.com/hot";
    }

    /**
     * 大淘客常量
     */
    public interface DTK {
        //appkey
        String APPKEY = "YOUR_DTK_APPKEY";
        //密钥
        String APPSECRET = "YOUR_DTK_APPSECRET";
        //版本
        String VERSION = "v1.0.0";
        /**
         * 关键词搜索
         */
        String keywords_search = "https://openapi.dataoke.com/api/goods/get-dtk-search-goods";
        /**
         * 实时榜单
         */
        String rank_list = "https://openapi.dataoke.com/api/goods/get-ranking-list";
        /**
         * 类目活动商品查询
         */
        String juhuasuan_list = "https://openapi.dataoke.com/api/goods/get-goods-list";
        /**
         * 获取商品详情信息
         */
        String goods_detail = "https://openapi.dataoke.com/api/goods/get-goods-details";
        /**
         * 获取超级商品类目
         */
        String super_category = "https://openapi.dataoke.com/api/category/get-super-category";
        /**
         * 获取类目下的商品
         */
        String category_search = "https://openapi.dataoke.com/api/goods/get-goods-list";
    }

    /**
     * 名易家常量
     */
    public interface MYJ {
        //淘宝联盟appKey
        String APPKEY = "YOUR_MYJ_APPKEY";
        //接口
        String URL = "https://api.open.21ds.cn/apiv1/gettkmaterial2";
    }

}
