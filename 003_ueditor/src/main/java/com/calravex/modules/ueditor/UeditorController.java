/*
 * Serves the single endpoint the UEditor editor calls. The constructor loads the editor's JSON
 * config once. It keeps the raw text to answer the config action and a parsed tree for field
 * names, size limits, list sizes and allowed suffixes. Each request dispatches on action to the
 * upload, scrawl or list helpers, which read settings from that tree and hand the work to
 * UeditorService. The config action returns the raw file; every other branch returns the state's
 * JSON string.
 */
package com.calravex.modules.ueditor;

import com.baidu.ueditor.define.AppInfo;
import com.baidu.ueditor.define.BaseState;
import com.baidu.ueditor.define.State;
import com.calravex.modules.core.mapper.JsonMapper;
import com.calravex.modules.core.web.JsonBaseController;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * UEditor的服务端入口，action参数决定操作，配置取自 classpath:ueditor-config.json
 */
@Controller
@RequestMapping("/ueditor")
public class UeditorController extends JsonBaseController {

    @Autowired
    private UeditorService ueditorService;

    private final String configJson;

    private final JsonNode config;

    /**
     * Reading in the constructor makes a missing or malformed ueditor-config.json fail bean
     * creation rather than a later request.
     */
    public UeditorController() throws IOException {
        try (InputStream in = new ClassPathResource("ueditor-config.json").getInputStream()) {
            configJson = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        config = JsonMapper.getInstance().readTree(configJson);
    }

    @Override
    protected String getView(String view) {
        return "/modules/ueditor/" + view;
    }

    @ResponseBody
    @RequestMapping(value = "/controller", produces = "application/json;charset=UTF-8")
    public String controller(@RequestParam(required = false) String action, @RequestParam(defaultValue = "0") int start,
            @RequestParam(required = false) Integer size, HttpServletRequest request) {
        State state;
        // A missing action is mapped to the empty string because a switch on a null String throws.
        // It then falls to INVALID_ACTION.
        switch (action == null ? "" : action) {
        case "config":
            return configJson;
        case "uploadimage":
            state = upload("image", request);
            break;
        case "uploadfile":
            state = upload("file", request);
            break;
        case "uploadscrawl":
            state = uploadScrawl(request);
            break;
        case "listimage":
            // start defaults to 0. size stays null when absent, and list then falls back to the
            // configured ListSize.
            state = list("imageManager", start, size);
            break;
        case "listfile":
            state = list("fileManager", start, size);
            break;
        default:
            state = new BaseState(false, AppInfo.INVALID_ACTION);
        }
        return state.toJSONString();
    }

    /**
     * 上传图片或文件，prefix为配置项前缀 image 或 file
     */
    private State upload(String prefix, HttpServletRequest request) {
        // config.path never returns null; an absent MaxSize reads as 0, which rejects any
        // non-empty upload as too large.
        MultipartFile file = ueditorService.getMultipartFile(config.path(prefix + "FieldName").asText(), request);
        // Only a present, non-empty file has its suffix checked. A null or empty one goes straight
        // to the service, which answers NOTFOUND_UPLOAD_DATA.
        if (file != null && !file.isEmpty() && !allowed(file.getOriginalFilename(), prefix + "AllowFiles")) {
            return new BaseState(false, AppInfo.NOT_ALLOW_FILE_TYPE);
        }
        return ueditorService.saveFileByInputStream(file, config.path(prefix + "MaxSize").asLong());
    }

    /**
     * 涂鸦：base64编码的PNG图片
     */
    private State uploadScrawl(HttpServletRequest request) {
        String base64 = request.getParameter(config.path("scrawlFieldName").asText());
        byte[] data;
        try {
            // Malformed base64 is reported as a parse error. A missing parameter leaves data null,
            // which saveBinaryFile answers with NOTFOUND_UPLOAD_DATA.
            data = base64 == null ? null : Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return new BaseState(false, AppInfo.PARSE_REQUEST_ERROR);
        }
        // The limit applies to the decoded bytes; with scrawlMaxSize 2048, for example, a
        // 2049-byte image is refused.
        if (data != null && data.length > config.path("scrawlMaxSize").asLong()) {
            return new BaseState(false, AppInfo.MAX_SIZE);
        }
        // The suffix is always .png, whatever the bytes contain.
        return ueditorService.saveBinaryFile(data, ".png");
    }

    /**
     * 列出图片或文件，prefix为配置项前缀 imageManager 或 fileManager
     */
    private State list(String prefix, int start, Integer size) {
        // A caller-supplied size wins over the config, including zero or negative values, which
        // listFile turns into an empty page.
        return ueditorService.listFile(allowFiles(prefix + "AllowFiles"), start,
                size != null ? size : config.path(prefix + "ListSize").asInt());
    }

    private boolean allowed(String filename, String key) {
        // Compares a dot plus the extension with each configured entry, ignoring case. For
        // example, photo.JPG gives .JPG, which matches .jpg, while a name with no extension gives
        // "." and matches only if "." is listed.
        String suffix = "." + FilenameUtils.getExtension(FilenameUtils.getName(filename));
        for (String allowFile : allowFiles(key)) {
            if (allowFile.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    private String[] allowFiles(String key) {
        JsonNode node = config.path(key);
        // A missing or non-array key has size 0. The empty array makes allowed return false and
        // makes the listing match no file.
        String[] allowFiles = new String[node.size()];
        for (int i = 0; i < allowFiles.length; i++) {
            allowFiles[i] = node.get(i).asText();
        }
        return allowFiles;
    }
}
