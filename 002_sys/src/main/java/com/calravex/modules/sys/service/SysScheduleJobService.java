/*
 * Keeps SysScheduleJob rows in the database and mirrors each change into the scheduler through
 * TaskUtils. Each per-job operation loads the row by id, writes the database change first and then
 * calls the matching TaskUtils method. initScheduleJob registers a trigger for each stored row. In
 * the code shown, status "1" means running and "0" means paused.
 */
package com.calravex.modules.sys.service;

import com.calravex.modules.core.dao.BaseDao;
import com.calravex.modules.sys.base.StringPKService;
import com.calravex.modules.sys.dao.SysScheduleJobDao;
import com.calravex.modules.sys.entity.SysScheduleJob;
import com.calravex.modules.sys.filter.SysScheduleJobFilter;
import com.calravex.modules.sys.schedule.TaskUtils;

import java.util.List;

import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Service;

@Service
public class SysScheduleJobService extends StringPKService<SysScheduleJob> {
    @Autowired
    private SysScheduleJobDao scheduleJobDao;
    @Autowired
    private SchedulerFactoryBean schedulerFactoryBean;
    @Autowired
    private SysTableService tableService;

    @Override
    protected BaseDao<SysScheduleJob,String> getDao(){
        return scheduleJobDao;
    }

    public List<SysScheduleJob> query(SysScheduleJobFilter filter){
        return scheduleJobDao.query(filter);
    }

    /**
     * Registers every row returned by the unfiltered query, whatever its jobStatus.
     */
    public void initScheduleJob() throws Exception {
        List<SysScheduleJob> scheduleJobs = scheduleJobDao.query();
        for(SysScheduleJob scheduleJob : scheduleJobs){
            TaskUtils.addJobTrigger(scheduleJob);
        }
    }

    /**
     * New jobs are always stored as running ("1") and non-concurrent ("0"), overriding any values
     * the caller set.
     */
    @Override
    protected void beforeSave(SysScheduleJob entity){
        entity.setJobStatus("1");
        entity.setIsConcurrent("0");
        entity.setSysId(tableService.updateMaxSysId("t_sys_schedule_job",null));
    }

    public void updateStatus2Resume(String jobId) throws SchedulerException {
        // If getById returns null for an unknown id, the next setter throws a NullPointerException
        // before anything changes.
        SysScheduleJob scheduleJob = scheduleJobDao.getById(jobId);
        scheduleJob.setJobStatus("1");
        update(scheduleJob);
        TaskUtils.addJobTrigger(scheduleJob);
    }

    public void updateStatus2Pause(String jobId) throws SchedulerException {
        SysScheduleJob scheduleJob = scheduleJobDao.getById(jobId);
        scheduleJob.setJobStatus("0");
        update(scheduleJob);
        TaskUtils.pauseJob(scheduleJob);
    }

    public void delJob(String jobId) throws SchedulerException {
        SysScheduleJob scheduleJob = scheduleJobDao.getById(jobId);
        // The row is deleted first, and the already-loaded entity is then used to remove the
        // scheduler trigger.
        delete(scheduleJob);
        TaskUtils.delJobTrigger(scheduleJob);
    }

    public void updateCron(String jobId,String cron) throws SchedulerException {
        SysScheduleJob scheduleJob = scheduleJobDao.getById(jobId);
        // The new cron string is stored before the job is rescheduled with it.
        scheduleJob.setCronExpression(cron);
        update(scheduleJob);
        TaskUtils.rescheduleJob(scheduleJob);
    }

    /**
     * Fires the job at once without changing its stored status or schedule.
     */
    public void update2Run(String jobId) throws SchedulerException {
        SysScheduleJob scheduleJob = scheduleJobDao.getById(jobId);
        TaskUtils.runAJobNow(scheduleJob);
    }

    public void test(){
        System.out.println(System.currentTimeMillis());
    }
}
