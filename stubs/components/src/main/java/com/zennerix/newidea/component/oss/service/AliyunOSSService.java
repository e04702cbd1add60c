package com.zennerix.newidea.component.oss.service;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the component library's AliyunOSSService: written from its callers in this tree.
 * A local folder stands in for Aliyun OSS: objects are written under fossicker.oss.local-dir and
 * addressed as fossicker.oss.base-url + "/" + object path.
 */
@Component
public class AliyunOSSService {

    @Value("${fossicker.oss.local-dir:${java.io.tmpdir}/fossicker-oss}")
    private String localDir;

    @Value("${fossicker.oss.base-url:http://localhost:8099/oss}")
    private String baseUrl;

    /** Stores the file as upload/yyyyMMdd/uuid.ext and returns its URL. */
    public String upload(MultipartFile file) {
        String name = file.getOriginalFilename();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot);
        String objectPath = "upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
        try {
            return upload(file.getBytes(), objectPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores the content under objectPath and returns its URL. */
    public String upload(byte[] content, String objectPath) {
        Path target = Paths.get(localDir, objectPath);
        try {
            Files.createDirectories(target.getParent());
            Files.write(target, content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return baseUrl + "/" + objectPath;
    }
}
