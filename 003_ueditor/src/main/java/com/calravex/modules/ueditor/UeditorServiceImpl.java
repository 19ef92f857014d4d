/*
 * Backs the editor controller with Spring multipart access and local-disk storage. Multipart
 * uploads and decoded scrawl bytes both go through save, which writes a uniquely named file under
 * today's yyyy/MM/dd directory of the upload base dir and reports it as a UEditor state. listFile
 * walks the same base dir to page through stored files. Every string placed in a state goes
 * through escape first.
 */
package com.calravex.modules.ueditor;

import com.baidu.ueditor.define.AppInfo;
import com.baidu.ueditor.define.BaseState;
import com.baidu.ueditor.define.MultiState;
import com.baidu.ueditor.define.State;
import com.calravex.modules.core.config.Global;
import com.calravex.modules.utils.StringUtils;
import com.calravex.modules.utils.UUIDGenerator;
import com.calravex.modules.utils.date.DateUtils;
import com.calravex.modules.utils.file.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.util.WebUtils;

/**
 * UEditor上传与文件列表，文件存放在上传目录的 yyyy/MM/dd/ 下，URL为 /USER_DIR/yyyy/MM/dd/文件名
 */
@Service
public class UeditorServiceImpl implements UeditorService {

    private Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    public MultipartFile getMultipartFile(String fieldName, HttpServletRequest request) {
        // getNativeRequest unwraps request wrappers to find the multipart request; a non-multipart
        // request yields null and so a null file.
        MultipartHttpServletRequest multipartRequest = WebUtils.getNativeRequest(request, MultipartHttpServletRequest.class);
        return multipartRequest == null ? null : multipartRequest.getFile(fieldName);
    }

    @Override
    public State saveFileByInputStream(MultipartFile file, long maxSize) {
        if (file == null || file.isEmpty()) {
            return new BaseState(false, AppInfo.NOTFOUND_UPLOAD_DATA);
        }
        // Checked before anything is written. A 3000000-byte file against a 2048000 limit, for
        // example, is refused.
        if (file.getSize() > maxSize) {
            return new BaseState(false, AppInfo.MAX_SIZE);
        }
        // getName drops any client-side path
        String original = file.getOriginalFilename() == null ? "" : FilenameUtils.getName(file.getOriginalFilename());
        String extension = FilenameUtils.getExtension(original);
        // The suffix keeps the dot (a.b.PNG gives .PNG) and is both appended to the stored name
        // and reported as type.
        String suffix = StringUtils.isNotEmpty(extension) ? "." + extension : "";
        try (InputStream in = file.getInputStream()) {
            // The reported size is the multipart size, not a count of bytes copied. The stream
            // closes whether save returns or throws.
            return save(in, original, suffix, file.getSize());
        } catch (IOException e) {
            logger.error("保存UEditor上传文件失败", e);
            return new BaseState(false, AppInfo.IO_ERROR);
        }
    }

    @Override
    public State saveBinaryFile(byte[] data, String suffix) {
        if (data == null || data.length == 0) {
            return new BaseState(false, AppInfo.NOTFOUND_UPLOAD_DATA);
        }
        try {
            // No original name is passed, so save reports the stored name as the original.
            return save(new ByteArrayInputStream(data), null, suffix == null ? "" : suffix, data.length);
        } catch (IOException e) {
            logger.error("保存UEditor上传文件失败", e);
            return new BaseState(false, AppInfo.IO_ERROR);
        }
    }

    /**
     * 上传目录下（含子目录）扩展名在allowFiles中的文件，按路径排序，从index起最多size个
     */
    @Override
    public State listFile(String[] allowFiles, int index, int size) {
        File baseDir = new File(Global.getUploadBaseDir());
        List<String> paths = new ArrayList<String>();
        if (baseDir.isDirectory()) {
            Path base = baseDir.toPath();
            // The suffix filter matches name endings case-insensitively, and TrueFileFilter makes
            // the walk descend into every subdirectory.
            for (File file : FileUtils.listFiles(baseDir, new SuffixFileFilter(allowFiles, IOCase.INSENSITIVE), TrueFileFilter.INSTANCE)) {
                // Paths are made relative to the base dir. A file at base/x/y/1a.png becomes
                // x/y/1a.png and later the url /<USER_DIR>/x/y/1a.png.
                paths.add(FileUtils.path(base.relativize(file.toPath()).toString()));
            }
        }
        // Sorting by path keeps pages stable between calls. Under the yyyy/MM/dd layout it also
        // puts older days first.
        Collections.sort(paths);
        // from is clamped to 0..total, and to is min(total, from + size), summed as a long so a
        // huge size cannot overflow. With total 25, index 20 and size 20, the page holds items 20
        // to 24; index 30 gives an empty page.
        int from = Math.min(Math.max(index, 0), paths.size());
        int to = (int) Math.min(paths.size(), (long) from + Math.max(size, 0));
        MultiState state = new MultiState(true);
        for (String path : paths.subList(from, to)) {
            BaseState item = new BaseState(true);
            item.putInfo("url", escape("/" + Global.USER_DIR + "/" + path));
            state.addState(item);
        }
        // start echoes the raw index, even a negative or out-of-range one, while total is the full
        // match count.
        state.putInfo("start", index);
        state.putInfo("total", paths.size());
        return state;
    }

    /**
     * 写入 上传目录/yyyy/MM/dd/毫秒数+5位base62+suffix，original为空时使用生成的文件名
     */
    private State save(InputStream in, String original, String suffix, long size) throws IOException {
        String relativeDirectory = DateUtils.getDate("yyyy/MM/dd/");
        String absoluteDirectory = Global.getUploadBaseDir() + relativeDirectory;
        FileUtils.createDirectory(FileUtils.path(absoluteDirectory));
        // Same scheme as SysFileService: millisecond count, five base62 characters, then the
        // suffix with its dot.
        String storedName = new StringBuilder().append(System.currentTimeMillis()).append(UUIDGenerator.randomBase62(5)).append(suffix).toString();
        // With no copy options, an existing name throws FileAlreadyExistsException, an IOException
        // that the public callers turn into IO_ERROR.
        Files.copy(in, new File(absoluteDirectory, storedName).toPath());
        BaseState state = new BaseState(true);
        state.putInfo("url", escape("/" + Global.USER_DIR + "/" + relativeDirectory + storedName));
        state.putInfo("title", escape(storedName));
        // title is the stored name, and original falls back to it when no name was given, as for
        // scrawls.
        state.putInfo("original", escape(StringUtils.isNotEmpty(original) ? original : storedName));
        state.putInfo("type", escape(suffix));
        state.putInfo("size", size);
        return state;
    }

    /**
     * BaseState输出取值时不做转义（非ASCII字符的\\u也不补零），这里先转成只含可打印ASCII的JSON字符串内容
     */
    private static String escape(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
