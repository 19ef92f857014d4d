/*
 * Quartz job that reads the SysScheduleJob stored under the key scheduleJob in the merged job data
 * map and hands it to TaskUtils.invokeMethod.
 */
package com.calravex.modules.sys.schedule;

import com.calravex.modules.sys.entity.SysScheduleJob;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Quartz will not start this JobDetail again while a run is still going; QuartzJobFactory runs the
 * same code without that limit.
 */
@DisallowConcurrentExecution
public class QuartzJobFactoryDisallowConcurrentExecution implements Job {
	public final Logger log = LoggerFactory.getLogger(this.getClass());
    @Override
    public void execute(JobExecutionContext context)
            throws JobExecutionException {
        SysScheduleJob scheduleJob = (SysScheduleJob) context.getMergedJobDataMap().get("scheduleJob");
        TaskUtils.invokeMethod(scheduleJob);
    }
}
