/*
 * Stores uploads on disk under a directory named for the current date and records each one as a
 * SysFile row through the String-keyed base service. saveFile writes the bytes first, then fills
 * in name, type and url and calls save. beforeSave draws the row's sysId from the t_sys_file
 * counter that SysTableService keeps.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.config.Global;
import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.sys.base.StringPKService;
import com.calravex.modules.sys.dao.SysFileDao;
import com.calravex.modules.sys.entity.SysFile;
import com.calravex.modules.utils.StringUtils;
import com.calravex.modules.utils.UUIDGenerator;
import com.calravex.modules.utils.date.DateUtils;
import com.calravex.modules.utils.file.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SysFileService extends StringPKService<SysFile> {

    @Autowired
    private SysFileDao sysFileDao;
    @Autowired
    private SysTableService tableService;

    @Override
    protected BaseDao<SysFile,String> getDao(){
        return sysFileDao;
    }

    @Override
    protected void beforeSave(SysFile entity){
        // Overwrites any sysId the caller set. The null second argument is passed through
        // unchanged.
        entity.setSysId(tableService.updateMaxSysId("t_sys_file",null));
    }

    /**
     * Writes the upload to <upload dir>/yyyy/MM/dd/<millis><5 base62 chars>.<ext> and saves
     * sysFile with the original name (without extension), the extension (without dot, may be
     * empty) and the url /USER_DIR/yyyy/MM/dd/<stored name>.
     */
    public void saveFile(SysFile sysFile, MultipartFile file) throws Exception {
        // getName drops any client-side path, so "C:\a\b.txt" gives "b.txt"
        String originalName = file.getOriginalFilename() == null ? "" : FilenameUtils.getName(file.getOriginalFilename());
        String fileType = FilenameUtils.getExtension(originalName);
        String baseName = FilenameUtils.getBaseName(originalName);
        // Millisecond count plus five random base62 characters, e.g. <millis>aB3xZ. Two uploads
        // clash only if they share both the millisecond and the suffix.
        String generatedName = new StringBuilder().append(System.currentTimeMillis()).append(UUIDGenerator.randomBase62(5)).toString();
        StringBuilder storedName = new StringBuilder(generatedName);
        // An upload without an extension is stored with no dot and gets an empty fileType; for
        // example, README is stored under the bare generated name.
        if (StringUtils.isNotEmpty(fileType)) {
            storedName.append(".").append(fileType);
        }
        // The relative directory ends in a slash and is appended straight to the upload base dir
        // and later to the url, so getUploadBaseDir must end with a separator.
        String relativeDirectory = DateUtils.getDate("yyyy/MM/dd/");
        String absoluteDirectory = new StringBuilder(Global.getUploadBaseDir()).append(relativeDirectory).toString();
        FileUtils.createDirectory(FileUtils.path(absoluteDirectory));
        File target = new File(absoluteDirectory, storedName.toString());
        try (InputStream in = file.getInputStream()) {
            // REPLACE_EXISTING overwrites a same-named file instead of failing. Try-with-resources
            // closes the upload stream even when the copy throws.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // a nameless upload keeps the generated name
        sysFile.setFilename(StringUtils.isNotEmpty(baseName) ? baseName : generatedName);
        sysFile.setFileType(fileType);
        sysFile.setUrl(new StringBuilder("/").append(Global.USER_DIR).append("/")
                .append(relativeDirectory).append(storedName).toString());
        // The row is saved only after the copy succeeds, so a failed write leaves no SysFile
        // record.
        save(sysFile);
    }
}
