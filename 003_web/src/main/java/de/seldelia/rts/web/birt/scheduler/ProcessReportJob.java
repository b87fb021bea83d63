package de.seldelia.rts.web.birt.scheduler;

import de.seldelia.rts.web.birt.processing.ReportProcessor;
import de.seldelia.rts.web.listener.RtsContextListener;
import de.seldelia.util.string.StringUtil;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Implementation of the Job which processes the report. This gets invoked by the Quartz Scheduler.
 *
 */
public class ProcessReportJob implements Job, Runnable
{

    private static final Log log = LogFactory.getLog(ProcessReportJob.class);

    /**
     * Set in execute() before the job hands itself to the pool, so run() works on the report taken
     * from this job's data map. run() relies on execute() having been called first.
     */
    private ScheduledReportDTO report;

    /**
     * Invoked by the Quartz Scheduler. Adds the report to a queue and runs it in a thread when possible.
     */
    public void execute(JobExecutionContext context) throws JobExecutionException

    {
        // The "report" key is the one ReportScheduler puts into the data map when it builds the
        // JobDetail.
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();

        // ermittle die vom Job anzuziehenden Daten
        report = (ScheduledReportDTO) dataMap.get("report");

        String msg = StringUtil.appendStrings(new String[] {"Report '", report.getReportName(), "' (Interval: ",
                report.getInterval().name(), ") added to thread pool queue."});
        log.debug(msg);

        // geplanten Job in die Warteschlange der Thread-Pool einreihen
        RtsContextListener.getScheduledReportsThreadPool().assign(this);

    }

    /**
     * Runs on a pool thread from the scheduled-reports pool, not on the Quartz thread that called
     * execute().
     */
    public void run()
    {

        String msg = StringUtil.appendStrings(new String[] {"Processing report '", report.getReportName(),
                "' (Interval: ", report.getInterval().name(), ") now..."});
        log.debug(msg);

        // Bericht ausfuehren
        ReportProcessor.process(report, 0L, true);

    }

}
