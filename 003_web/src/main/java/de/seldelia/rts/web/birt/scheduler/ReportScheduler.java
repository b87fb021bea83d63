package de.seldelia.rts.web.birt.scheduler;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval;

import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Handles the plan execution of all reports using the Quartz Scheduler.
 * 
 */
public class ReportScheduler
{

    private static final Log log = LogFactory.getLog(ReportScheduler.class);
    // globales Objekt Scheduler
    private static Scheduler sched;

    /**
     * Fetches a scheduler factory and assigns the local variable.
     */
    public static void initReportScheduler()
    {
        // neue Instanz von StdSchedulerFactory
        SchedulerFactory schedFact = new StdSchedulerFactory();

        try
        {
            // belegt Scheduler
            sched = schedFact.getScheduler();
            // Triggers fire only after the scheduler is started. Jobs added before start() wait
            // until then.
            sched.start();
        }
        catch (SchedulerException e)
        {
            // Fehler beim Initialisieren
            log.error("Error during init ReportScheduler: ", e);
        }
    }

    /**
     * Adds a job to the scheduler for the given DTO.
     * 
     * @param report Report DTO.
     */
    public static void scheduleJob(ScheduledReportDTO report)
    {
        log.info("Called scheduleJob with ScheduledReportDTO for birt : " + report);
        // When the engine is disabled this returns before anything is deleted, so jobs already in
        // the scheduler stay as they are.
        if (!RtsConfig.configuration.export.scheduledReports.enabled)
        {
            // wenn e.reports enabled = false geplante Berichte ausschalten
            log.info("Report engine disabled, no report scheduled");
            return;
        }

        // A disabled report has any existing job removed, so switching a report off stops its
        // periodic runs.
        if (!report.isEnabled())
        {
            deleteJob(report);
            return;
        }

        int execHour = RtsConfig.configuration.export.scheduledReports.scheduleHour;
        int execMinute = RtsConfig.configuration.export.scheduledReports.scheduleMinute;

        // Aktuelle Zeit
        long startTime = System.currentTimeMillis();
        // Name des Jobs
        String reportId = String.valueOf(report.getId());
        // neue Instanz von JobDetail mit Namen und Klasse
        JobDetail jobDetail = new JobDetail(reportId, Scheduler.DEFAULT_GROUP, ProcessReportJob.class);
        // FeldDescription von jobDetail setzen
        jobDetail.setDescription(report.getReportName());

        // JobDetail-Datenmap durch Aufruf getJobDataMap
        jobDetail.getJobDataMap().put("report", report);
        // einlesen Time Interval
        TimeInterval interval = report.getInterval();

        // Quartz cron fields are seconds, minutes, hours, day of month, month, day of week. One of
        // the two day fields must be "?". Example: scheduleHour 6 and scheduleMinute 30 give DAILY
        // "0 30 6 * * ?", firing at 06:30 every day.
        String cronExpression = null;

        // Interval wird gesetzt
        switch (interval)
        {
            case MINUTELY :
                cronExpression = "0 0/1 * * * ?";
                break;
            case HALFHOURLY :
                cronExpression = "0 0/30 * * * ?";
                break;
            case HOURLY :
                cronExpression = "0 0 * * * ?";
                break;
            case FOURHOURLY :
                cronExpression = "0 0 0/4 * * ?";
                break;
            case TWELVEHOURLY :
                cronExpression = "0 0 0/12 * * ?";
                break;
            case DAILY :
                cronExpression = "0 " + execMinute + " " + execHour + " * * ?";
                break;
            case WEEKLY :
                // Job wird jeden Montag ausgefuehrt
                cronExpression = "0 " + execMinute + " " + execHour + " ? * MON";
                break;
            case MONTHLY :
                // Job wird monatlich ausgefuehrt am ersten
                cronExpression = "0 " + execMinute + " " + execHour + " 1 * ?";
                break;
            case YEARLY :
                // Job wird jaehrlich am 1. Januar ausgefuehrt
                cronExpression = "0 " + execMinute + " " + execHour + " 1 JAN ?";
                break;
            default :
                break;
        }

        CronTrigger trigger = null;

        try
        {
            // neue Instanz von CronTrigger wird in Variabe trigger gesetzt
            trigger = new CronTrigger(reportId + "TriggerName", reportId + "TriggerGroup", reportId, null, new Date(
                    startTime), null, cronExpression);
            // gibt vorhandenes JobDetail zurueck
            // Name sowie der Gruppenname werden uebergeben
            JobDetail detail = sched.getJobDetail(reportId, Scheduler.DEFAULT_GROUP);
            // wenn detail != null, wird der vorhandene Job geloescht
            if (detail != null)
            {
                // Job wird geloescht
                deleteJob(report);
            }

            trigger.setDescription(report.getReportName());

            log.info("Schedule started for BIRT report: " + report.getReportName() + " with ID " + report.getId());
            // schedeuliere einen jobDetail inklusive einer triggerInstanz um den detail einen Zeitplan zu geben
            sched.scheduleJob(jobDetail, trigger);

        }
        catch (SchedulerException e)
        {
            log.error("Error during schedule Job: ", e);
        }
        catch (ParseException e)
        {
            // thrown because of error in cron syntax
            log.error("Error during creation new CronTrigger: ", e);
        }

    }

    /**
     * Executes a job only once and without scheduling it to a certain time interval.
     * 
     * @param report Report DTO.
     */
    public static void executeJobNow(ScheduledReportDTO report)
    {
        if (!RtsConfig.configuration.export.scheduledReports.enabled)
        {
            // wenn e.reports enabled = false         geplante Berichte ausschalten
            log.info("Report engine disabled, no report scheduled");
            return;
        }

        // Aktuelle Zeit
        long startTime = System.currentTimeMillis();
        // Name des Jobs
        String reportId = String.valueOf(report.getId()) + "tmp";
        // neue Job
        JobDetail jobDetail = new JobDetail(reportId, Scheduler.DEFAULT_GROUP, ProcessReportJob.class);

        jobDetail.setDescription(report.getReportName());

        // JobDetail-Datenmap durch Aufruf getJobDataMap
        jobDetail.getJobDataMap().put("report", report);

        try
        {
            // neue Instanz von Simpletrigger wird in Variabe trigger gespeichert
            SimpleTrigger trigger = new SimpleTrigger(reportId + "TriggerName", reportId + "TriggerGroup", new Date(
                    startTime));

            // gibt vorhandenes JobDetail zurueck
            // Name sowie der Gruppenname werden uebergeben
            JobDetail detail = sched.getJobDetail(reportId, Scheduler.DEFAULT_GROUP);

            // wenn detail != null, wird der vorhandene einmalige Job geloescht
            if (detail != null)
            {
                // Job wird geloescht
                sched.deleteJob(reportId, Scheduler.DEFAULT_GROUP);
            }

            trigger.setDescription(report.getReportName());

            log.info("Schedule started for BIRT report: " + report.getReportName() + " with ID " + report.getId());
            // schedeuliere einen jobDetail inklusive einer triggerInstanz um den detail einen Zeitplan zu geben
            sched.scheduleJob(jobDetail, trigger);

        }
        catch (SchedulerException e)
        {
            log.error("Error during schedule Job: ", e);
        }

    }

    /**
     * Deletes a certain job's JobDetail from the scheduler.
     * 
     * @param dto Report DTO.
     */
    public static void deleteJob(ScheduledReportDTO dto)
    {
        log.debug("deleteJob called for " + dto.getReportName());
        try
        {
            // Job wird aus dem Scheduler geloescht
            sched.deleteJob(String.valueOf(dto.getId()), Scheduler.DEFAULT_GROUP);
        }
        catch (SchedulerException e)
        {
            log.error("Error in deleteJob: ", e);
        }
    }

    /**
     * Deletes all JobDetails from the scheduler.
     */
    public static void deleteAllJobs()
    {
        log.debug("deleteAllJobs called");
        try
        {
            // get the names of all jobs in the DEFAULT group
            String[] jobNames = sched.getJobNames(Scheduler.DEFAULT_GROUP);

            for (int i = 0; i < jobNames.length; i++)
            {
                log.debug(jobNames[i] + "-Job wird gestoppt.");
                sched.deleteJob(jobNames[i], Scheduler.DEFAULT_GROUP);
            }
        }
        catch (SchedulerException e)
        {
            log.error("Error in deleteAllJobs: ", e);
        }
    }

    /**
     * Return all scheduled jobs from the scheduler
     * 
     * @return list with all jobdetails
     */

    public static ArrayList<JobDetail> getScheuduledJobs()
    {

        // neue Liste mit Klasse JobDetails wird erstellt
        ArrayList<JobDetail> list = new ArrayList<JobDetail>();

        try
        {
            // get the names of all jobs in the DEFAULT group
            String[] jobNames = sched.getJobNames(Scheduler.DEFAULT_GROUP);

            for (int i = 0; i < jobNames.length; i++)
            {
                // hol dir jobDetail von Scheduler
                list.add(sched.getJobDetail(jobNames[i], Scheduler.DEFAULT_GROUP));
            }
        }
        catch (SchedulerException e)
        {
            log.error("runs into: ", e);
        }

        // return der liste
        return list;
    }

    /**
     * Return all triggers from scheduler
     * 
     * @return list with the first trigger of each job
     */

    public static ArrayList<Trigger> getTriggers()
    {
        // neue Liste wird erstellt
        ArrayList<Trigger> list = new ArrayList<Trigger>();
        try
        {
            // get the names of all jobs in the DEFAULT group
            String[] jobNames = sched.getJobNames(Scheduler.DEFAULT_GROUP);

            // Each job scheduled by this class carries exactly one trigger, so only the first one
            // is listed.
            for (int i = 0; i < jobNames.length; i++)
            {
                // schaue nach aller Trigger eines jobs
                Trigger[] triggers = sched.getTriggersOfJob(jobNames[i], Scheduler.DEFAULT_GROUP);
                // erster Trigger des Jobs wird hinzugefuegt
                list.add(triggers[0]);
            }
        }
        catch (SchedulerException e)
        {
            log.error("runs into: ", e);
        }

        return list;
    }
}
