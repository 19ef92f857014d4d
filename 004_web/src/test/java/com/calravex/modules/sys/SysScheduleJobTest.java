/*
 * Walks one Quartz job through create, stop, start, immediate run and delete via the schedule
 * screens, checking the trigger state in the Scheduler and the stored row after each step. The job
 * calls sysMsgService.refreshCache, so a run shows as language keys reappearing in Redis. It also
 * checks that an account holding only the query permission is refused each action.
 */
package com.calravex.modules.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

import com.calravex.modules.WebTestBase;
import com.calravex.modules.sys.entity.SysScheduleJob;
import com.calravex.modules.sys.service.RedisService;
import com.calravex.modules.sys.service.SysScheduleJobService;

import org.junit.Test;
import org.quartz.Scheduler;
import org.quartz.Trigger.TriggerState;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;

public class SysScheduleJobTest extends WebTestBase {

	@Autowired
	private SysScheduleJobService scheduleJobService;
	@Autowired
	private Scheduler scheduler;
	@Autowired
	private RedisService redisService;

	@Test
	public void jobCreateStopStartRunDelete() throws Exception {
		String name = "J" + RUN;
		// the job rebuilds the message cache, so a run shows in Redis
		form("/modules/sys/msg/create", "chsName", name);
		form("/modules/sys/schedule/create", "jobName", name, "jobGroup", "test", "cronExpression", "0 0 3 * * ?",
				"beanName", "sysMsgService", "methodName", "refreshCache");
		// query() with no filter lists every job; the one carrying this run's name is picked out.
		SysScheduleJob job = scheduleJobService.query().stream().filter(j -> name.equals(j.getJobName())).findFirst().get();
		// The cron fires daily at 03:00, so during the test only the manual runJob below should
		// run the job.
		TriggerKey key = TriggerKey.triggerKey(name, "test");
		assertEquals(TriggerState.NORMAL, scheduler.getTriggerState(key));

		// an account that may only query the jobs is refused each action
		String watcher = account("watcher", "modules:sys:schedule:query");
		// Each refusal forwards to the JSON 403 page, and the trigger is still NORMAL afterwards,
		// so none of the four actions took effect.
		for (String action : new String[] {"stopJob", "startJob", "runJob", "deleteJob"}) {
			mvc.perform(post("/modules/sys/schedule/" + action + "/" + job.getSysId()).header("Authorization", watcher))
					.andExpect(forwardedUrl("/WEB-INF/views/error/403json.jsp"));
		}
		assertEquals(TriggerState.NORMAL, scheduler.getTriggerState(key));

		form("/modules/sys/schedule/stopJob/" + job.getSysId());
		assertEquals(TriggerState.PAUSED, scheduler.getTriggerState(key));
		// Stopping pauses the trigger and also writes jobStatus "0" to the row.
		assertEquals("0", scheduleJobService.getById(job.getSysId()).getJobStatus());
		form("/modules/sys/schedule/startJob/" + job.getSysId());
		assertEquals(TriggerState.NORMAL, scheduler.getTriggerState(key));

		// The language keys are cleared first, so any that appear afterwards come from the run.
		redisService.delAll("language:*");
		form("/modules/sys/schedule/runJob/" + job.getSysId());
		// runJob answers before the job finishes, so the test polls up to 50 times at 100 ms,
		// about five seconds.
		for (int i = 0; i < 50 && redisService.keys("language:*").isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertFalse(redisService.keys("language:*").isEmpty());

		form("/modules/sys/schedule/deleteJob/" + job.getSysId());
		// Deleting removes both the Quartz job and the stored row.
		assertFalse(scheduler.checkExists(key));
		assertNull(scheduleJobService.getById(job.getSysId()));
	}
}
