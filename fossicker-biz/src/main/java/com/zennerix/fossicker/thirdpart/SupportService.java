/*
 * Downloads a remote avatar and re-hosts it in Aliyun OSS, returning the stored address, or the
 * address it was given when the scheme is not http/https or any I/O step fails. uploadWechatImg
 * only delegates to uploadImg, so both entry points follow the same download, upload and fallback
 * rules.
 */
package com.zennerix.fossicker.thirdpart;

import com.zennerix.fossicker.service.WechatInfoService;
import com.zennerix.newidea.component.oss.service.AliyunOSSService;
import com.zennerix.newidea.component.tools.RandomUtils;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SupportService implements WechatInfoService {

    private static final Logger log = LoggerFactory.getLogger(SupportService.class);

    private final AliyunOSSService aliyunOSSService;

    @Autowired
    public SupportService(AliyunOSSService aliyunOSSService) {
        this.aliyunOSSService = aliyunOSSService;
    }

    /**
     * 下载头像并转存到OSS，失败时返回原地址
     */
    public String uploadImg(String headImg) {
        try {
            String ditu = "http://static.example/img/ticket.gif" ;
            // The object key is "avatar/", then a RandomUtils bucket, then the String hashCode of
            // the URL, which can be negative; for example, bucket 42 and hashCode -123 give
            // "avatar/42/-123.jpeg". headImg must be non-null here.
            String path = "avatar/" + RandomUtils.nextInt(0, 100) + "/" + headImg.hashCode() + ".jpeg";
            // A malformed address throws MalformedURLException, which is an IOException, so the
            // catch below returns the input unchanged.
            URL url = new URL(headImg);
            String protocol = url.getProtocol();
            if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                log.warn("头像地址协议不支持：{}", headImg);
                return headImg;
            }
            byte[] content = IOUtils.toByteArray(url);
            headImg = aliyunOSSService.upload(content, path) ;
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        return headImg;
    }


    /**
     * 微信头像转存：同 uploadImg
     */
    @Override
    public String uploadWechatImg(String imgUrl) {
        return uploadImg(imgUrl);
    }
}
