/*
 * Configures the CKFinder file browser connector. When the connector asks for a configuration
 * instance, this class opens all eight folder and file rights on the first access control level
 * and reloads the ACL settings. It then points the base URL and base directory at the
 * application's upload area and returns a new instance built from the same servlet config. A
 * request counts as authenticated whenever the current Shiro subject has a principal.
 */
package com.calravex.modules.core.web;

import com.ckfinder.connector.ServletContextFactory;
import com.ckfinder.connector.configuration.Configuration;
import com.ckfinder.connector.data.AccessControlLevel;
import com.ckfinder.connector.utils.AccessControlUtil;
import com.calravex.modules.core.config.Global;
import com.calravex.modules.utils.file.FileUtils;

import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;

public class CKFinderConfig extends Configuration{
	
	public CKFinderConfig(ServletConfig servletConf){
		super(servletConf);
	}

    @Override
    protected Configuration createConfigurationInstance() {
        List<AccessControlLevel> accessControlLevels =  getAccessConrolLevels();
        if( accessControlLevels.size() > 0){
            // Only the first level is widened; any further levels keep their loaded rights.
            AccessControlLevel alc = getAccessConrolLevels().get(0);
            alc.setFolderView(true);
            alc.setFolderCreate(true);
            alc.setFolderRename(true);
            alc.setFolderDelete(true);
            alc.setFileView(true);
            alc.setFileUpload(true);
            alc.setFileRename(true);
            alc.setFileDelete(true);
        }
        AccessControlUtil.getInstance(this).loadACLConfig();
        try {
            // With context path "/app", the argument becomes "/app/" + Global.USER_DIR + "/".
            super.baseURL = FileUtils.path(ServletContextFactory.getServletContext().getContextPath()+"/"+Global.USER_DIR+"/");
            super.baseDir = Global.getUploadBaseDir();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The returned object is a fresh instance built from servletConf, not this one.
        return new CKFinderConfig(servletConf);
    }

    @Override
    public boolean checkAuthentication(HttpServletRequest request) {
        return SecurityUtils.getSubject().getPrincipal() != null;
    }
}
