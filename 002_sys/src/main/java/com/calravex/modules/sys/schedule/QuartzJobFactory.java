package com.calravex.modules.sys.schedule;

import com.calravex.modules.sys.entity.SysScheduleJob;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 五个内置对象
 * JobKey : 用来唯一确定一个任务调度及其触发器（Trigger）的 Key 包含2个变量：name 和
 * group，同一个group下的name不能重复。 JobDetail : 代表一个具体的可执行的调度程序，
 * Job则是这个可执行调度程序所要执行的内容，另外JobDetail还包含了这个任务调度的方案和策略 Job :
 * 代表具体的任务调度的内容，我们需要实现具体的任务调度逻辑 JobDataMap :
 * 代表Quartz框架在进行任务调度时可以存储和传递的一些数据。 JobListener :
 * 获取JobDetail的信息，被触发Job的完成情况（记录waring/info/error日志），还可以获取和该job相关的参数，处理一些业务的事情等，比如根据不同的状态去转换不同的状态
 * 
 */
public class QuartzJobFactory implements Job{
	public final Logger log = LoggerFactory.getLogger(this.getClass());
	@Override
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		//QuartzJobFactoryDisallowConcurrentExecution implements Job  DisallowConcurrentExecution 禁止并发执行，定时任务中上一次任务没有执行完成，定时任务会开始，多线程执行，会造成混乱，可以二者取其一
		SysScheduleJob scheduleJob = (SysScheduleJob) context.getMergedJobDataMap().get("scheduleJob");
		TaskUtils.invokeMethod(scheduleJob);
	}


}
