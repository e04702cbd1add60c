package com.zennerix.newidea.component.oss.service;

import com.zennerix.newidea.component.oss.dto.OSSToken;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's AliyunOssTokenService: written from its callers in this tree.
 * A local folder stands in for Aliyun OSS/STS: the token is random per call and valid for 30 minutes.
 */
@Component
public class AliyunOssTokenService {

    @Value("${fossicker.oss.bucket:local}")
    private String bucket;

    @Value("${fossicker.oss.base-url:http://localhost:8099/oss}")
    private String baseUrl;

    public OSSToken getOssToken() {
        OSSToken token = new OSSToken();
        token.setAccessKeyId(random());
        token.setAccessKeySecret(random());
        token.setSecurityToken(random());
        token.setExpiration(Instant.now().plus(30, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.SECONDS).toString());
        token.setBucket(bucket);
        token.setEndpoint(baseUrl);
        return token;
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
