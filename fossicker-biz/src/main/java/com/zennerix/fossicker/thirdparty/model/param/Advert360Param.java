package com.zennerix.fossicker.thirdparty.model.param;

import com.zennerix.fossicker.vo.BaseBean;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class Advert360Param extends BaseBean {

    /**
     * 参数名	必填	描述
     * uniqueID	是	唯一标识
     * clicktime	是	点击时间，毫秒级别
     * ip	是	设备IP
     * os	是	1-Android，2-IOS
     * devicetype	是	手机设备类型,取值 3：IPAD 4：IPHONE Android：0 (注意大小写)
     * imeiMd5	否	设备imei 明文md5值,Android上传，IOS忽略
     * idfa	否	设备idfa 明文,IOS上传，Android忽略
     * macMd5	否	设备mac地址 明文md5值,Android上传，IOS忽略
     * callback	否	回调参数
     */
    private String uniqueID;

    /**
     * The millisecond click time is held as text here; BxmClickParam holds its time as a Long.
     */
    private String clicktime;

    private String ip;

    /**
     * The codes arrive as strings: "1" for Android, "2" for iOS.
     */
    private String os;

    private String devicetype;

    private String imeiMd5;

    private String idfa;

    private String macMd5;

    private String callback;

}
