package stubs.servers;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.nio.file.Paths;

/**
 * Stands in for the public addresses of the OSS bucket and the static files: GET /oss/** answers the
 * files the OSS stand-in of stubs/components (AliyunOSSService) writes under fossicker.oss.local-dir
 * (same setting and default), GET /static/** the files of this program's static folder (the default
 * head image, user.default-head-img).
 */
@Configuration
public class StoredFiles implements WebMvcConfigurer {

    @Value("${fossicker.oss.local-dir:${java.io.tmpdir}/fossicker-oss}")
    private String localDir;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/oss/**").addResourceLocations("file:" + Paths.get(localDir).toAbsolutePath() + "/");
        registry.addResourceHandler("/static/**").addResourceLocations("classpath:/static/");
    }
}
