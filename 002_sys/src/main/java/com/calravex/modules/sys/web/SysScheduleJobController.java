/*
 * Manages scheduled jobs under /modules/sys/schedule, with pages and grid queries for job records
 * and actions that change a job's state. Create and update first persist the job through
 * SysScheduleJobService and then register its trigger with TaskUtils.addJobTrigger, so a failed
 * save leaves the scheduler untouched. Start, stop, delete and run-once hand only the job id to
 * the service, which carries out the record change and any scheduler work. Each handler needs a
 * Shiro permission: query, create, edit or delete.
 */
package com.calravex.modules.sys.web;

import com.calravex.modules.core.exceptions.ServiceException;
import com.calravex.modules.core.web.JsonBaseController;
import com.calravex.modules.core.web.model.JqGrid;
import com.calravex.modules.core.web.model.Message;
import com.calravex.modules.sys.entity.SysScheduleJob;
import com.calravex.modules.sys.filter.SysScheduleJobFilter;
import com.calravex.modules.sys.schedule.TaskUtils;
import com.calravex.modules.sys.service.SysScheduleJobService;

import java.util.List;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.quartz.SchedulerException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Title: 定时任务controller类
 * @ClassName: SysScheduleJobController.java
 */
@Controller
@RequestMapping(value = {"/modules/sys/schedule"})
public class SysScheduleJobController extends JsonBaseController {

	@Autowired
	private SysScheduleJobService scheduleJobService;
	
	@Autowired
	private SchedulerFactoryBean schedulerFactoryBean;

	@Override
	protected String getView(String view){
	    // Maps a view name into the module folder, for example "form" becomes
	    // "/modules/sys/schedule/form".
	    return new StringBuilder("/modules/sys/schedule/").append(view).toString() ;
	}
	
	@RequiresPermissions("modules:sys:schedule:query")
	@RequestMapping(method=RequestMethod.GET)
	public String initPage(){
		return this.getView("query");
	}
	
	@ResponseBody
	@RequiresPermissions("modules:sys:schedule:query")
	@RequestMapping(method=RequestMethod.POST)
	public JqGrid query(@ModelAttribute SysScheduleJobFilter filter){
		List<SysScheduleJob> schedules = scheduleJobService.query(filter);
		// coverJqGrid builds the grid reply from the filter and the matched jobs.
		return this.coverJqGrid(filter, schedules);
	}
	
	
	@RequiresPermissions("modules:sys:schedule:query")
	@RequestMapping("/filter")
	public String filter(@ModelAttribute SysScheduleJobFilter filter){
	    return this.getView("filter");
	}
	
	@ResponseBody
	@RequiresPermissions(value="modules:sys:schedule:create")
	@RequestMapping(value="/create",method={RequestMethod.POST})
	public Message create(@ModelAttribute SysScheduleJob scheduleJob) throws SchedulerException{
		scheduleJobService.save(scheduleJob);
		// This runs only after the save has returned, and it uses the same bound object, so the
		// trigger reflects the submitted fields.
		TaskUtils.addJobTrigger(scheduleJob);
		return this.coverMessage("200");
	}
	
	@RequiresPermissions(value="modules:sys:schedule:create")
	@RequestMapping(value="/create",method={RequestMethod.GET})
	public String showAddView(@ModelAttribute SysScheduleJob scheduleJob,Model model){
		// The bound parameter is replaced by a new empty job, so request parameters never prefill
		// the add form; the view always gets a blank "scheduleJob".
		scheduleJob = new SysScheduleJob();
		model.addAttribute("scheduleJob", scheduleJob);
		return this.getView("form");
	}
	
	
	@RequiresPermissions(value="modules:sys:schedule:edit")
	@RequestMapping(value = "/edit/{id}", method = RequestMethod.GET)
	public String showEditView(Model model,@PathVariable String id){
		SysScheduleJob scheduleJob = scheduleJobService.getById(id);
		if(scheduleJob == null) {
			// An unknown id stops here with a ServiceException rather than rendering an empty
			// form.
			throw new ServiceException("object is empty");
		}
		model.addAttribute("scheduleJob", scheduleJob);
        return this.getView("form");
	}
	
	@ResponseBody()
	@RequiresPermissions(value="modules:sys:schedule:edit")
	@RequestMapping(value="/edit",method={RequestMethod.POST})
	public Message update(@ModelAttribute SysScheduleJob scheduleJob) throws SchedulerException{
		scheduleJobService.update(scheduleJob);
		// Edits go through the same addJobTrigger call as creation, so a changed job reaches the
		// scheduler only through this step, after its record is updated.
		TaskUtils.addJobTrigger(scheduleJob);
		return this.coverMessage("200");
	}
	
	
	/**
	 * 启动定时任务
	 * @param jobId
	 * @return
	 * @throws SchedulerException
	 */
	@ResponseBody
	@RequiresPermissions(value="modules:sys:schedule:edit")
    @RequestMapping(value="/startJob/{jobId}")
	public Message startJob(@PathVariable String jobId) throws SchedulerException{
	    // No HTTP method is set on this mapping or on the three below, so GET and POST both reach
	    // them. Resuming a job needs only the edit permission.
	    scheduleJobService.updateStatus2Resume(jobId);
	    return this.coverMessage("200");
	}
	

	/**
	 * 停止定时任务
	 * @param jobId
	 * @return
	 * @throws SchedulerException
	 */
	@ResponseBody
	@RequiresPermissions(value="modules:sys:schedule:edit")
    @RequestMapping(value="/stopJob/{jobId}")
	public Message stopJob(@PathVariable String jobId) throws SchedulerException{
	    // The service pauses the job from its id alone; no job object is loaded here.
	    scheduleJobService.updateStatus2Pause(jobId);
	    return this.coverMessage("200");
	}
	
	/**
	 * 删除定时任务
	 * @param jobId
	 * @return
	 * @throws SchedulerException
	 */
	@ResponseBody
	@RequiresPermissions(value="modules:sys:schedule:delete")
	@RequestMapping(value="/deleteJob/{jobId}")
	public Message deleteJob(@PathVariable String jobId) throws SchedulerException{
	    // Unlike start, stop and run, deleting requires the delete permission.
	    scheduleJobService.delJob(jobId);
	    return this.coverMessage("200");
	}
	
	/**
	 * 运行一次定时任务
	 * @param jobId
	 * @return
	 * @throws SchedulerException
	 */
	@ResponseBody
	@RequiresPermissions(value="modules:sys:schedule:edit")
    @RequestMapping(value="/runJob/{jobId}")
    public Message runJob(@PathVariable String jobId)throws SchedulerException{
	    // Asks the service for a single run of the job; the reply is "200" once the call returns
	    // without an exception.
	    scheduleJobService.update2Run(jobId);
	    return this.coverMessage("200");
	}
	
	
}
