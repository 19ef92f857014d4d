/*
 * Stores an uploaded image as two PNG files in a directory named for today's date under the upload
 * base directory: a full-size copy and a 140x140 thumbnail cut from the centre. Each file is
 * recorded as a SysFile through fileService, and then the SysPicture is saved with the ids of both
 * records. The MultipartFile overload reopens the upload stream for each read. The InputStream
 * overload reads the whole stream into memory once and replays the bytes. New pictures get their
 * sysId from tableService's counter for "t_sys_picture" in the beforeSave hook.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.config.Global;
import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.core.filter.Paging;
import com.calravex.modules.sys.base.StringPKService;
import com.calravex.modules.sys.dao.SysPictureDao;
import com.calravex.modules.sys.entity.SysFile;
import com.calravex.modules.sys.entity.SysPicture;
import com.calravex.modules.sys.filter.SysPictureFilter;
import com.calravex.modules.utils.UUIDGenerator;
import com.calravex.modules.utils.date.DateUtils;
import com.calravex.modules.utils.file.FileUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;
import net.coobird.thumbnailator.geometry.Positions;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class SysPictureService extends StringPKService<SysPicture> {

    @Autowired
    private SysPictureDao sysPictureDao;
    @Autowired
    private SysTableService tableService;
    @Autowired
    private SysFileService fileService;

    @Override
    protected BaseDao<SysPicture,String> getDao(){
        return sysPictureDao;
    }

    public List<SysPicture> query(SysPictureFilter filter){
        return sysPictureDao.query(filter);
    }

    /**
     * Replaces any caller-set sysId with the next id from the "t_sys_picture" strategy; passing
     * null as the prefix makes tableService use today's yyyyMMdd.
     */
    @Override
    protected void beforeSave(SysPicture entity){
        entity.setSysId(tableService.updateMaxSysId("t_sys_picture",null));
    }

    public void savePicture(SysPicture sysPicture, MultipartFile file) throws Exception {
        String fileType = "png";
        String baseDirectory = Global.getUploadBaseDir();
        // The current epoch milliseconds plus five random base62 characters; both outputs share
        // this stem and differ only by the _big and _small suffixes.
        String filename = new StringBuilder().append(System.currentTimeMillis()).append(UUIDGenerator.randomBase62(5)).toString();
        String relativeDirectory = DateUtils.getDate("yyyy/MM/dd/");
        String relativeBigFilePath = new StringBuffer(relativeDirectory).append(filename).append("_big").toString();
        String relativeSmallFilePath = new StringBuffer(relativeDirectory).append(filename).append("_small").toString();
        // The base directory and the relative parts are joined by plain concatenation, so the
        // relative path always ends with a slash and no separator is added between them.
        String absoluteDirectory = new StringBuffer(baseDirectory).append(relativeDirectory).toString();
        String absoluteBigFilePath = new StringBuffer(baseDirectory).append(relativeBigFilePath).toString();
        String absoluteSmallFilePath = new StringBuffer(baseDirectory).append(relativeSmallFilePath).toString();
        FileUtils.createDirectory(FileUtils.path(absoluteDirectory));
        // The stored URLs use "/" + USER_DIR + "/" as their root instead of the filesystem base
        // directory, so the URL and the disk path share only the dated part and the file name.
        String baseUserUri = new StringBuffer("/").append(Global.USER_DIR).append("/").toString();
        String relativeBigFilename = new StringBuffer(baseUserUri).append(relativeBigFilePath).append(".").append(fileType).toString();
        String relativeSmallFilename = new StringBuffer(baseUserUri).append(relativeSmallFilePath).append(".").append(fileType).toString();
        BufferedImage img;
        try (InputStream in = file.getInputStream()) {
            // ImageIO.read returns null when no registered reader recognises the data, so a
            // non-image upload fails at the next line with a NullPointerException before any image
            // file is written.
            img = ImageIO.read(in);
        }
        Integer height = img.getHeight();
        Integer width = img.getWidth();
        // Scales the shorter side to 140 and the longer side in proportion, so a 140x140 centre
        // crop fits; e.g. 600 wide by 400 high gives width 140*600/400 = 210 and height 140;
        // integer division truncates; a short side of 140 or less sets both to 140.
        if(height > width){
            if(width > 140){
                height = 140*height / width;
                width = 140;
            }else{
                height = 140;
                width = 140;
            }
        }else{
            if(height > 140){
                width = 140*width / height;
                height= 140;
            }else{
                height = 140;
                width = 140;
            }
        }
        // Big copy at its original size. toFile gets the path without an extension, and the crop
        // below opens the .png name, so the output file has the extension added.
        try (InputStream in = file.getInputStream()) {
            Thumbnails.of(in).scale(1).outputFormat(fileType).toFile(absoluteBigFilePath);
        }
        try (InputStream in = file.getInputStream()) {
            // Thumbnailator's size bound keeps the aspect ratio, and the bound computed above
            // already matches the source ratio.
            Thumbnails.of(in).size(width, height).outputFormat(fileType).toFile(absoluteSmallFilePath);
        }
        // Needs the small file written above on disk. This crops the centre 140x140 of it and writes
        // the result back over the same small file.
        Thumbnails.of(new StringBuilder().append(absoluteSmallFilePath).append(".").append(fileType).toString()).sourceRegion(Positions.CENTER, 140, 140).scale(1.0).outputFormat(fileType).toFile(absoluteSmallFilePath);
        //封装图片数据
        SysFile sysFile = new SysFile();
        sysFile.setFilename(filename);
        sysFile.setFileType(fileType);
        sysFile.setUrl(relativeBigFilename);
        //保存图片
        fileService.save(sysFile);
        // The id is read after save, so this depends on fileService.save assigning sysId to the
        // passed entity.
        sysPicture.setBigPictureId(sysFile.getSysId());
        //封装图片数据
        sysFile = new SysFile();
        sysFile.setFilename(filename);
        sysFile.setFileType(fileType);
        sysFile.setUrl(relativeSmallFilename);
        //保存图片
        fileService.save(sysFile);
        sysPicture.setSmallPictureId(sysFile.getSysId());
        //保存图片数据
        sysPicture.setPictureDesc(filename);
        // Runs last, after both SysFile records exist, so the picture row can reference both ids.
        save(sysPicture);
    }

    /**
     * Reads the caller's stream to its end but does not close it, so the caller still owns it.
     */
    public void savePicture(SysPicture sysPicture, InputStream in) throws Exception {
        String fileType = "png";
        String baseDirectory = Global.getUploadBaseDir();
        String filename = new StringBuilder().append(System.currentTimeMillis()).append(UUIDGenerator.randomBase62(5)).toString();
        String relativeDirectory = DateUtils.getDate("yyyy/MM/dd/");
        String relativeBigFilePath = new StringBuffer(relativeDirectory).append(filename).append("_big").toString();
        String relativeSmallFilePath = new StringBuffer(relativeDirectory).append(filename).append("_small").toString();
        String absoluteDirectory = new StringBuffer(baseDirectory).append(relativeDirectory).toString();
        String absoluteBigFilePath = new StringBuffer(baseDirectory).append(relativeBigFilePath).toString();
        String absoluteSmallFilePath = new StringBuffer(baseDirectory).append(relativeSmallFilePath).toString();
        FileUtils.createDirectory(FileUtils.path(absoluteDirectory));
        String baseUserUri = new StringBuffer("/").append(Global.USER_DIR).append("/").toString();
        String relativeBigFilename = new StringBuffer(baseUserUri).append(relativeBigFilePath).append(".").append(fileType).toString();
        String relativeSmallFilename = new StringBuffer(baseUserUri).append(relativeSmallFilePath).append(".").append(fileType).toString();
        // buffer the stream so it can be read more than once
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while((read = in.read(chunk)) != -1){
            buffer.write(chunk, 0, read);
        }
        // The whole image is kept in memory; each read below wraps the same bytes in a fresh
        // ByteArrayInputStream, because one stream can be consumed only once.
        byte[] data = buffer.toByteArray();
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
        Integer height = img.getHeight();
        Integer width = img.getWidth();
        if(height > width){
            if(width > 140){
                height = 140*height / width;
                width = 140;
            }else{
                height = 140;
                width = 140;
            }
        }else{
            if(height > 140){
                width = 140*width / height;
                height= 140;
            }else{
                height = 140;
                width = 140;
            }
        }
        Thumbnails.of(new ByteArrayInputStream(data)).scale(1).outputFormat(fileType).toFile(absoluteBigFilePath);
        Thumbnails.of(new ByteArrayInputStream(data)).size(width, height).outputFormat(fileType).toFile(absoluteSmallFilePath);
        // Reopens the small file just written and crops its centre 140x140 back over it, as in the
        // MultipartFile overload.
        Thumbnails.of(new StringBuilder().append(absoluteSmallFilePath).append(".").append(fileType).toString()).sourceRegion(Positions.CENTER, 140, 140).scale(1.0).outputFormat(fileType).toFile(absoluteSmallFilePath);
        //封装图片数据
        SysFile sysFile = new SysFile();
        sysFile.setFilename(filename);
        sysFile.setFileType(fileType);
        sysFile.setUrl(relativeBigFilename);
        //保存图片
        fileService.save(sysFile);
        sysPicture.setBigPictureId(sysFile.getSysId());
        //封装图片数据
        sysFile = new SysFile();
        sysFile.setFilename(filename);
        sysFile.setFileType(fileType);
        sysFile.setUrl(relativeSmallFilename);
        //保存图片
        fileService.save(sysFile);
        sysPicture.setSmallPictureId(sysFile.getSysId());
        //保存图片数据
        sysPicture.setPictureDesc(filename);
        save(sysPicture);
    }

    /**
     * Lists pictures whose updUser is the given id, newest update first by updDate and then
     * updTime, limited by the given paging.
     */
    public List<SysPicture> queryByUserId(String friendUserSysid,Paging paging){
        SysPictureFilter filter = new SysPictureFilter();
        filter.setPaging(paging);
        filter.getOrder().put("updDate","desc");
        filter.getOrder().put("updTime","desc");
        filter.setUpdUser(friendUserSysid);
        return sysPictureDao.query(filter);
    }
}
