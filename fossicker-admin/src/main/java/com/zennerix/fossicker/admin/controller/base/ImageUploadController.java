/*
 * Admin endpoint that accepts an uploaded image as a multipart request and hands it to
 * AliyunOSSService, returning the String that service produces, which the operation notes describe
 * as the OSS address.
 */
package com.zennerix.fossicker.admin.controller.base;

import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.oss.service.AliyunOSSService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * OSS文件管理
 */
@RestController
@RequestMapping("/api/admin/file")
@Api(tags = "1-60 [管理]文件管理", description = "文件管理接口（上传）")
public class ImageUploadController {

    /**
     * Injected once through the constructor and shared by all requests.
     */
    private final AliyunOSSService aliyunOSSService;

    @Autowired
    public ImageUploadController(AliyunOSSService aliyunOSSService){
        this.aliyunOSSService = aliyunOSSService;
    }

    @PostMapping(value = "/image/upload")
    @ApiOperation(value = "1-60-1 图片上传",notes = "上传图片并返回oss地址")
    public ResponseJson<String> upload(@RequestParam("file") MultipartFile multipartFile){
        // The multipart part must be named file. The controller does no checks of its own on the
        // upload and returns the service's String unchanged.
        return ResponseJson.ok(aliyunOSSService.upload(multipartFile));
    }
}
