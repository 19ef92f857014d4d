package com.calravex.modules.sys.entity;

import com.calravex.modules.core.entity.StringEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * A Quartz job that calls the public no-argument method methodName of the Spring bean beanName on
 * cronExpression. jobName and jobGroup name the job and its trigger. jobStatus "1" runs and "0"
 * is paused; isConcurrent "1" lets runs overlap, "0" does not.
 */
@Entity
@Table(name = "t_sys_schedule_job")
@DynamicUpdate(true)
@DynamicInsert(true)
public class SysScheduleJob extends StringEntity {
	private static final long serialVersionUID = -4381937536640413541L;
	private String jobName;
	private String jobGroup;
	private String jobStatus;
	private String cronExpression;
	private String beanName;
	private String methodName;
	private String isConcurrent;

	@Column(length = 100)
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	@Column(length = 100)
	public String getJobGroup() {
		return jobGroup;
	}
	public void setJobGroup(String jobGroup) {
		this.jobGroup = jobGroup;
	}
	@Column(length = 1)
	public String getJobStatus() {
		return jobStatus;
	}
	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}
	@Column(length = 100)
	public String getCronExpression() {
		return cronExpression;
	}
	public void setCronExpression(String cronExpression) {
		this.cronExpression = cronExpression;
	}
	/**
	 * Spring bean name, for example "sysScheduleJobService".
	 */
	@Column(length = 100)
	public String getBeanName() {
		return beanName;
	}
	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
	/**
	 * Public no-argument method of the bean, for example "test".
	 */
	@Column(length = 100)
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	@Column(length = 1)
	public String getIsConcurrent() {
		return isConcurrent;
	}
	public void setIsConcurrent(String isConcurrent) {
		this.isConcurrent = isConcurrent;
	}
}
