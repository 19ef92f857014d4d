/*
 * Declares the editor backend's file operations: taking a multipart upload from a request, saving
 * it or raw bytes, and listing files, with saves and listings returning a State.
 */
package com.calravex.modules.ueditor;

import com.baidu.ueditor.define.State;

import org.springframework.web.multipart.MultipartFile;

import javax.servlet.http.HttpServletRequest;

public interface UeditorService {

    MultipartFile getMultipartFile(String fieldName, HttpServletRequest request);


    State saveFileByInputStream(MultipartFile file, long maxSize);

    State saveBinaryFile(byte[] data, String suffix);

    State listFile(String[] allowFiles, int index, int size);
}
