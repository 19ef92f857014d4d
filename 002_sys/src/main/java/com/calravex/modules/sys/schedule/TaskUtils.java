/*
 * Static helpers that drive the Quartz scheduler for SysScheduleJob records. Each helper fetches
 * the scheduler from the Spring context and builds its keys from the record's name and group. It
 * then adds, pauses, deletes, reschedules or fires the job. Pause, delete, reschedule and run-now
 * act on the job and trigger that addJobTrigger registered under that same pair. invokeMethod is
 * the reflective step that calls the configured bean method.
 */
package com.calravex.modules.sys.schedule;

import com.calravex.modules.core.web.bind.SpringContextHolder;
import com.calravex.modules.sys.entity.SysScheduleJob;

import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;

/**
 * 定时任务工具类：通过Spring的SchedulerFactoryBean把SysScheduleJob交给Quartz，
 * 任务和触发器都以jobName、jobGroup为键，任务本身放在JobDataMap的"scheduleJob"中
 */
public class TaskUtils {

	private static final Logger log = LoggerFactory.getLogger(TaskUtils.class);

	/**
	 * Looked up on every call, so these static methods always reach the scheduler Spring manages.
	 */
	private static Scheduler getScheduler() {
		return SpringContextHolder.getBean(SchedulerFactoryBean.class).getScheduler();
	}

	private static JobKey jobKey(SysScheduleJob job) {
		return JobKey.jobKey(job.getJobName(), job.getJobGroup());
	}

	/**
	 * The trigger reuses the job's name and group, which lets addJobTrigger tell from the trigger
	 * key alone whether the job is already scheduled.
	 */
	private static TriggerKey triggerKey(SysScheduleJob job) {
		return TriggerKey.triggerKey(job.getJobName(), job.getJobGroup());
	}

	/**
	 * cronSchedule throws a runtime exception when the expression does not parse, so a bad
	 * cronExpression fails the add or reschedule call before the scheduler is touched.
	 */
	private static CronTrigger newTrigger(SysScheduleJob job) {
		return TriggerBuilder.newTrigger().withIdentity(triggerKey(job))
				.withSchedule(CronScheduleBuilder.cronSchedule(job.getCronExpression())).build();
	}

	/**
	 * 添加任务：只调度状态为"1"的任务；已在调度中的任务换上新的cron并恢复运行
	 */
	public static void addJobTrigger(SysScheduleJob job) throws SchedulerException {
		// Any other status, including null, returns without touching the scheduler.
		if (job == null || !"1".equals(job.getJobStatus())) {
			return;
		}
		// isConcurrent为"1"时允许并发执行
		Class<? extends Job> jobClass = "1".equals(job.getIsConcurrent()) ? QuartzJobFactory.class
				: QuartzJobFactoryDisallowConcurrentExecution.class;
		JobDetail jobDetail = JobBuilder.newJob(jobClass).withIdentity(jobKey(job)).build();
		jobDetail.getJobDataMap().put("scheduleJob", job);
		Scheduler scheduler = getScheduler();
		// With no trigger yet, this is a first registration. Otherwise the stored detail is
		// replaced; the third addJob argument lets a non-durable job be stored while it briefly
		// has no new trigger. The trigger is then swapped for one built from the current cron, and
		// the job is resumed in case it was paused.
		if (scheduler.getTrigger(triggerKey(job)) == null) {
			scheduler.scheduleJob(jobDetail, newTrigger(job));
		} else {
			scheduler.addJob(jobDetail, true, true);
			scheduler.rescheduleJob(triggerKey(job), newTrigger(job));
			scheduler.resumeJob(jobKey(job));
		}
	}

	/**
	 * 暂停任务
	 */
	public static void pauseJob(SysScheduleJob job) throws SchedulerException {
		getScheduler().pauseJob(jobKey(job));
	}

	/**
	 * 删除任务及其触发器
	 */
	public static void delJobTrigger(SysScheduleJob job) throws SchedulerException {
		getScheduler().deleteJob(jobKey(job));
	}

	/**
	 * 按任务当前的cron表达式更新触发器
	 */
	public static void rescheduleJob(SysScheduleJob job) throws SchedulerException {
		// Unlike addJobTrigger, this neither replaces the stored detail nor resumes a paused job.
		// If no trigger exists under the key, Quartz schedules nothing.
		getScheduler().rescheduleJob(triggerKey(job), newTrigger(job));
	}

	/**
	 * 立即运行一次
	 */
	public static void runAJobNow(SysScheduleJob job) throws SchedulerException {
		// Fires once with the stored job detail, so the record it runs with is the one stored at
		// the last addJobTrigger, not this argument.
		getScheduler().triggerJob(jobKey(job));
	}

	/**
	 * 调用Spring bean（beanName）的无参方法（methodName），失败只记日志
	 */
	public static void invokeMethod(SysScheduleJob job) {
		try {
			Object bean = SpringContextHolder.getBean(job.getBeanName());
			// getMethod finds only public methods with no parameters. Any exception here,
			// including one thrown by the target method, is logged and swallowed, so the caller
			// never sees the failure.
			bean.getClass().getMethod(job.getMethodName()).invoke(bean);
		} catch (Exception e) {
			log.error("定时任务 " + job.getJobName() + " 运行失败", e);
		}
	}
}
