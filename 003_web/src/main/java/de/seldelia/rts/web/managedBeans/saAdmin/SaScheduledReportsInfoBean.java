package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.birt.processing.ReportProcessor;
import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Admin view of scheduled reports. It holds three table models (stored reports, scheduler jobs,
 * triggers), and every mutating action rebuilds them through update().
 */
public class SaScheduledReportsInfoBean extends DataBean implements ILifeCycleAware, Updateable {

	private static final Log log = LogFactory.getLog(SaScheduledReportsInfoBean.class);

	/**
	 * Static, so it is shared by every instance of this bean; only fireAllJobs assigns it.
	 */
	private static Scheduler sched;
	
	ListDataModel dataModelScheduledJobs;
	ListDataModel dataModelTriggers;
	ListDataModel dataModelAllReports;

	/**
	 * Initializes data models
	 */
	public void update() {
		// All three lists are reloaded together, so after each action the tables show the same
		// moment.
		DTOListBase<ScheduledReportDTO> list = ScheduledReportDataAccess.getScheduledReports();
		ArrayList<JobDetail> listJobs = ReportScheduler.getScheuduledJobs();
		ArrayList<Trigger> listTriggers = ReportScheduler.getTriggers();

		dataModelAllReports = new ListDataModel(list);
		dataModelScheduledJobs = new ListDataModel(listJobs);
		dataModelTriggers = new ListDataModel(listTriggers);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onPageLoad() {
		// Loads only on the first page load; later actions refresh the models by calling update()
		// themselves.
		if (dataModelAllReports == null) {
			update();
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {
		update();
	}

	/**
	 * Schedules all scheduled reports jobs again.
	 */
	public void scheduleAllJobs() {
		ReportProcessor.scheduleReports();
		update();
	}

	/**
	 * Delete all jobs. Also the ones which are not scheduled anymore.
	 */
	public void deleteAllJobs() {
		ReportScheduler.deleteAllJobs();
		update();
	}
	
	/**
	 * Fires now all scheduled triggers once. Use with care;
	 */
	public void fireAllJobs() {
		// One-shot start time five seconds from now, e.g. a click at 12:00:00 gives 12:00:05 for
		// every report.
		Date startTime = new Date(System.currentTimeMillis()+5*1000);
		
	    SchedulerFactory schedFact = new StdSchedulerFactory();
	    // A start failure is only logged, and the loop below still runs.
	    try {
			sched = schedFact.getScheduler();
		    sched.start();
		} catch (SchedulerException e) {
			log.error("Scheduler runs into: ",e);
		}

		DTOListBase<ScheduledReportDTO> list = ScheduledReportDataAccess.getScheduledReports();
	    for (ScheduledReportDTO dto : list){
	      // One trigger per report, named after the report id, e.g. id 7 gives
	      // "7SimpleTriggerName" in group "7SimpleTriggerGroup". A repeat count of 0 with no end
	      // time means it fires once at startTime.
	      SimpleTrigger trigger = new SimpleTrigger(dto.getId() +
	          "SimpleTriggerName",
	          dto.getId() + "SimpleTriggerGroup", startTime, null, 0, 0L);
		      
	      JobDetail detail = null;
		try {
			// Jobs are looked up under the report id in group "DEFAULT"; a report without a
			// registered job is skipped.
			detail = sched.getJobDetail(dto.getId().toString(), "DEFAULT");
			if (detail == null) {
				continue;
			}
			// The renamed detail gets a new job key, so scheduleJob adds a separate one-shot job
			// instead of reusing the key of the periodic job.
			detail.setName(dto.getId() + "SimpleTrigger");
		      sched.scheduleJob(detail, trigger);
	      
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	    }
		}

	/**
	 * Stops the periodic report execution of selected report
	 */
	public void stopReport() {
		// getRowData gives the row whose button was clicked, so the model must already be built by
		// a page load.
		ScheduledReportDTO dto = (ScheduledReportDTO) dataModelAllReports.getRowData();
		ReportScheduler.deleteJob(dto);
		update();
	}

	/**
	 * Starts the periodic report execution of selected report
	 */
	public void startReport() {
		ScheduledReportDTO dto = (ScheduledReportDTO) dataModelAllReports.getRowData();
		
		ReportScheduler.scheduleJob(dto);
		update();
	}


	/**
	 * Fires selected report immediately
	 */
	public void fireReport() {
		ScheduledReportDTO dto = (ScheduledReportDTO) dataModelAllReports.getRowData();
		
		ReportProcessor.process(dto, 0L, true);
	}


	public ListDataModel getDataModelScheduledJobs() {
		return dataModelScheduledJobs;
	}
	
	/**
	 * Sets the list of data model.
	 *
	 * @param dataModel Which is set.
	 */
	public void setDataModelScheduledJobs(ListDataModel dataModel) {
		this.dataModelScheduledJobs = dataModel;
	}

	/**
	 * Returns the list of triggers
	 * @return
	 */
	public ListDataModel getDataModelTriggers() {
		return dataModelTriggers;
	}

	/**
	 * Sets list of triggers
	 * @param dataModelTriggers
	 */
	public void setDataModelTriggers(ListDataModel dataModelTriggers) {
		this.dataModelTriggers = dataModelTriggers;
	}
	
	/**
	 * Returns the list of all reports
	 * @return
	 */
	public ListDataModel getDataModelAllReports() {
		return dataModelAllReports;
	}

	/**
	 * Sets list of all reports
	 * @param dataModelAllReports
	 */
	public void setDataModelAllReports(ListDataModel dataModelAllReports) {
		this.dataModelAllReports = dataModelAllReports;
	}

	/**
	 * Find out, if the job is scheduled or not
	 * @return string with information
	 */
	public String getStatus(){
		// A report counts as active when any trigger's description equals its report name, and
		// triggers without a description are ignored. The triggers are fetched again on every
		// call, so once per table row.
		ScheduledReportDTO dto = (ScheduledReportDTO) dataModelAllReports.getRowData();
		    ArrayList<Trigger> alTriggers = ReportScheduler.getTriggers();
		    for (Trigger trigger : alTriggers){
		      if (trigger.getDescription() != null &&
		          trigger.getDescription().equals(dto.getReportName())){
		        return LanguageUtil.getBundleString("saScheduledReportsInfo.statusActive");
		      }
		    }
		return LanguageUtil.getBundleString("saScheduledReportsInfo.statusInactive");
	}

	/**
	 * Returns the next report execution time
	 * @return Long with the next fire time or null.
	 */
	public Long getNextFireTime(){
		ScheduledReportDTO dto = (ScheduledReportDTO) dataModelAllReports.getRowData();
		    ArrayList<Trigger> alTriggers = ReportScheduler.getTriggers();
		    for (Trigger trigger : alTriggers){
		      if (trigger.getDescription() != null &&
		          trigger.getDescription().equals(dto.getReportName())){
		        // Returns epoch milliseconds from the first matching trigger, or null when none
		        // matches.
		        return trigger.getNextFireTime().getTime();
		      }
		    }
		return null;
	}

	/**
	 * Navigates into the enter recover data page for scheduled reports
	 * @return
	 */
	public String forwardToRecoverEnter(){
		// The selected report is handed to the target bean before navigation, so that page opens
		// on it.
		SaScheduledReportsRecoverEnterBean bean = (SaScheduledReportsRecoverEnterBean)RtsUtil.getManagedBean("saScheduledReportsRecoverEnter");
		bean.setReportBaseDTO((ScheduledReportDTO) dataModelAllReports.getRowData());
		return "saScheduledReportsRecoverEnter";
	}
	
	/**
	 * Navigates into the page with the list of scheduled and generated reports
	 * @return
	 */
	public String forwardToGeneratedReportDelete(){
		SaGeneratedReportDeleteBean bean = (SaGeneratedReportDeleteBean)RtsUtil.getManagedBean("saGeneratedReportDelete");
		bean.setReportBaseDTO((ScheduledReportDTO) dataModelAllReports.getRowData());
		return "saGeneratedReportDelete";
	}
	
	/**
	 * Deletes all reports from the database and their scheduled jobs
	 * @return
	 */
	public String deleteAllReports(){
	    DTOListBase<ScheduledReportDTO> list = ScheduledReportDataAccess.getScheduledReports();

		// Each report is deleted from the database first, then its scheduler job.
		for (int i = 0; i !=  list.size(); i++){
			ScheduledReportDTO dto = (ScheduledReportDTO)list.get(i);
			ScheduledReportDataAccess.deleteScheduledReport(dto);
			ReportScheduler.deleteJob(dto);
		}

	      update();
	      return "saScheduledReportsInfo";
	}
	
	/**
	 * Clears unnecessary data related to scheduled reports (The reports that does not have any generated reports)
	 */
	public void clearScheduledReports(){
	    // Reads getAllScheduledReports rather than the getScheduledReports list shown in the
	    // table. Only reports with no generated reports are deleted physically.
	    DTOListBase<ScheduledReportDTO> scheduledReportsList = ScheduledReportDataAccess.getAllScheduledReports();
	    List<GeneratedReportDTO> generatedReportsList;
	    
	    for (ScheduledReportDTO scheduledReport : scheduledReportsList){
	    	generatedReportsList = ScheduledReportDataAccess.getGeneratedReports(scheduledReport.getId());

	    	if (generatedReportsList.size() == 0){
	    		ScheduledReportDataAccess.deleteScheduledReportPhysically(scheduledReport);
	    	}
	    }
	    
	    update();
	}

}
