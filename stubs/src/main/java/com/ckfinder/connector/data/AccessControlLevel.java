/*
 * Stand-in for CKFinder 2's Java connector, which no registry serves: the actions allowed on a
 * folder and everything under it.
 */
package com.ckfinder.connector.data;

public class AccessControlLevel {

	private String folder;
	private boolean folderView;
	private boolean folderCreate;
	private boolean folderRename;
	private boolean folderDelete;
	private boolean fileView;
	private boolean fileUpload;
	private boolean fileRename;
	private boolean fileDelete;

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public boolean isFolderView() {
		return folderView;
	}

	public void setFolderView(boolean folderView) {
		this.folderView = folderView;
	}

	public boolean isFolderCreate() {
		return folderCreate;
	}

	public void setFolderCreate(boolean folderCreate) {
		this.folderCreate = folderCreate;
	}

	public boolean isFolderRename() {
		return folderRename;
	}

	public void setFolderRename(boolean folderRename) {
		this.folderRename = folderRename;
	}

	public boolean isFolderDelete() {
		return folderDelete;
	}

	public void setFolderDelete(boolean folderDelete) {
		this.folderDelete = folderDelete;
	}

	public boolean isFileView() {
		return fileView;
	}

	public void setFileView(boolean fileView) {
		this.fileView = fileView;
	}

	public boolean isFileUpload() {
		return fileUpload;
	}

	public void setFileUpload(boolean fileUpload) {
		this.fileUpload = fileUpload;
	}

	public boolean isFileRename() {
		return fileRename;
	}

	public void setFileRename(boolean fileRename) {
		this.fileRename = fileRename;
	}

	public boolean isFileDelete() {
		return fileDelete;
	}

	public void setFileDelete(boolean fileDelete) {
		this.fileDelete = fileDelete;
	}
}
