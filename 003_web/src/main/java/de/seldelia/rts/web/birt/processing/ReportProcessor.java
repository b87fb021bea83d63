package de.seldelia.rts.web.birt.processing;

import de.seldelia.rts.web.birt.ReportEngineService;
import de.seldelia.rts.web.birt.report.common.util.BirtUtil;
import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.export.scheduledReports.Design;
import de.seldelia.rts.web.logicAccess.masterData.ScheduledReportDataAccess;
import de.seldelia.rts.web.util.mail.MailUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.scheduledReports.GeneratedReport;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.GeneratedReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.OutputFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.mail.MessagingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.report.engine.api.EXCELRenderOption;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.HTMLServerImageHandler;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Manages the Report- and Filegeneration.
 */
public class ReportProcessor {
	private static final Log log = LogFactory.getLog(ReportProcessor.class);

	/**
	 * Processes the report.
	 *
	 * @param timeStamp    for set ReportDate
	 * @param emailEnabled for enabling email sending
	 */
	public static GeneratedReport process(ScheduledReportDTO report, long timeStamp,
	                                      boolean emailEnabled) {
		//necessary for the calculation of the duration of the Reportgeneration
		long startProcessDuration = System.currentTimeMillis();
		GeneratedReport generatedReportValue = null;
		if (RtsConfig.configuration.export.scheduledReports.enabled) {
			if (log.isDebugEnabled()) {
				log.debug("Process report " + report.getReportName());
			}
			// Parameters for the reports are set
			HashMap<String, String> parameters = report.getReportParameters();
			parameters.put("bodyNumberParameter",
					String.valueOf(RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitBodyNumber));
			parameters.put("registrationNumberParameter",
					String.valueOf(RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitRegistrationNumber));
			parameters.put("brandParameter",
					String.valueOf(RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitBrand));
			parameters.put("modelTypeParameter",
					String.valueOf(RtsConfig.configuration.presentation.dataTables.unitDataTable.showUnitModelType));

			List<Design> designs = RtsConfig.configuration.export.scheduledReports.designs;
			for (int i = 0; i < designs.size(); i++) {
				Design design1 = designs.get(i);
				if (report.getReportType().equalsIgnoreCase(design1.type)) {
					parameters.put("chartEnabledParameters", String.valueOf(design1.chartEnabled));
				}
			}

			// initialize IReportEngine
			IReportEngine birtReportEngine = null;
			//get instance of the engine
			ReportEngineService service = ReportEngineService.getInstance();
			if (service == null) {
				// engine could not be initialized
				log.error(
						"Report Engine instance is NULL! " + "Report generation skipped.");
				return null;
			}
			//if service is not null we know now, that the engine is correctly initialized and not null
			birtReportEngine = service.getEngine();

			// get design
			IReportRunnable design = null;
			String path = RtsConfig.configuration.internal.realPath + "reports/rptdesign/" +
					report.getReportDesign() + ".rptdesign";
			try {
				design = birtReportEngine.openReportDesign(path);
			} catch (EngineException e) {
				log.error("Error during open ReportDesign: ", e);
			}

			// create task to run and render the report,
			IRunAndRenderTask task = birtReportEngine.createRunAndRenderTask(design); //create task with design
			task.setLocale(report.getLocale());
			task.setParameterValues(parameters); //initial parameters for delivered report

			task.validateParameters();
			task.setParameterValue("report", report);
			Interval interval = BirtUtil.calculateReportInterval(report);
			String fileName = report.getReportName() +
					BirtUtil.createTimestampForFilename(interval.getEnd());

			//render the report in the outputFormat from the ReportDTO
			ArrayList<File> reports = renderReports(fileName, task, report.getOutputFormat());
			if (reports == null) {
				// the engine failed: nothing is mailed or saved as generated, the recovery finds the run missing
				task.close();
				return null;
			}

			//get dataSize
			Integer tempInt = (Integer) task.getAppContext().get("dataSize");
			int datasizeParam = (tempInt == null) ? 0 : tempInt;
			//create a zip File from the created report file(s)
			File zipFile = MailUtil.createZipFile(fileName, reports);

			//decide whether the zipFile or the single Report has to be sent
			ArrayList<File> attachementFiles;
			if (RtsConfig.configuration.export.scheduledReports.email.sendZipReports) {
				attachementFiles = new ArrayList<>();
				attachementFiles.add(zipFile);
			} else {
				attachementFiles = reports;
			}

			//get list of accounts where reports have to be send
			List<Account> listAccounts = report.getAccounts();
			StringBuilder emailTo = new StringBuilder();
			//builds a String of recipients. if there are more than one recipients, they are separated with ", "
			if (listAccounts != null) {
				for (Account accountValue : listAccounts) {
					emailTo.append(accountValue.getEmail());
					emailTo.append(", ");
				}
			}
			if (report.getEmails() != null) {
				emailTo.append(report.getEmails());
			}
			String emailToString = emailTo.toString();
			// send mail if mails are active && emails are set && the report isn't empty (unless empty reports may be sent)
			if (emailEnabled) {
				if (emailToString.equals("")) {
					log.debug("no recipients set in emailTo");
				} else {
					int dataSize = datasizeParam;
					if (!RtsConfig.configuration.export.scheduledReports.email.sendEmptyReport && dataSize <= 0) {
						log.debug("Sending of empty reports disabled");
					} else {
						try {
							MailUtil
									.sendScheduledReportMail(report, RtsConfig.configuration.export.scheduledReports.email.fromAddress,
											emailToString, RtsConfig.configuration.export.scheduledReports.email.subject,
											dataSize, attachementFiles,
											RtsConfig.configuration.export.scheduledReports.email.smtpServer,
											RtsConfig.configuration.export.scheduledReports.email.username,
											RtsConfig.configuration.export.scheduledReports.email.password,
											RtsConfig.configuration.export.scheduledReports.email.port,
											RtsConfig.configuration.export.scheduledReports.email.smtpAuth);
							log.debug("Email send to: " + emailToString);
						} catch (MessagingException e) {
							log.error("Error during send mail: ", e);
						}
					}
				}
			}
			long processDuration = System.currentTimeMillis() - startProcessDuration;
			// get error code set during the report run
			Short errorCode = (Short) task.getAppContext().get("ErrorCode");

			if (timeStamp == 0) {
				log.debug("TimeStamp: " + timeStamp);
				log.debug("Save generated Report with current time");
				ScheduledReportDataAccess
						.saveGeneratedReport(report, zipFile, System.currentTimeMillis(),
								datasizeParam, processDuration, errorCode, emailToString);
			} else {
				log.debug("TimeStamp: " + timeStamp);
				log.debug("Save generated Report with create time");
				ScheduledReportDataAccess
						.saveGeneratedReport(report, zipFile, timeStamp, datasizeParam,
								processDuration, errorCode, emailToString);
			}

			generatedReportValue = new GeneratedReport();
			generatedReportValue.setProcessDuration(System.currentTimeMillis() - startProcessDuration);
			generatedReportValue.setCreateTime(timeStamp);
			generatedReportValue.setDataSize(datasizeParam);
			generatedReportValue.setScheduledReportId(report.getId());
			generatedReportValue.setErrorCode(errorCode);
			generatedReportValue.setEmails(emailToString);
			task.close();
			log.debug("REPORT GENERATION FINISHED.");
		} else {
			log.info("BIRT Report Engine disabled in config file");
		}
		return generatedReportValue;

	}

	/**
	 * Processes the reports that should have been created, but were not.
	 *
	 * @param reportDTO    for just one Report (optional)
	 * @param timeStamp    for passing the current time or the execution time
	 * @param emailEnabled for enabling email sending
	 * @return the recovered generated reports
	 */
	public static ArrayList<GeneratedReport> recoverReports(
			ScheduledReportDTO reportDTO, Long timeStamp,
			boolean emailEnabled) {
		ArrayList<GeneratedReport> recoveredGeneratedReports = new ArrayList<>();
		int count = 0;
		log.debug("RECOVERREPORTS STARTED");
		DTOListBase<ScheduledReportDTO> reportList;
		reportList = DTOListFactory.buildDTOListBase(null);
		if (reportDTO != null) {
			//prepare list with just one element
			reportList.add(reportDTO);
		} else {
			//get all reports
			reportList = ScheduledReportDataAccess.getScheduledReports();
		}

		log.debug("ReportList Länge: " + reportList.size());
		// for every report
		for (ScheduledReportDTO report : reportList) {
			//get List of generatedReports to this report
			List<GeneratedReportDTO> existingGeneratedReportsList;
			existingGeneratedReportsList = ScheduledReportDataAccess.getGeneratedReports(report.getId());
			log.debug("REPORTNAME: " + report.getReportName());
			log.debug("REPORTDESIGN: " + report.getReportDesign());
			//list of timestamps sorted ascending, has at least 2 entries:
			//1. first calculated start time
			//2. current time
			//additionally: creation times of already generated reports

			//Create ArrayList for timestamps
			ArrayList<DateTime> listTimeStamps = new ArrayList<>();
			//add creation times of generatedReports to listTimeStamps
			for (GeneratedReportDTO generatedReport : existingGeneratedReportsList) {
				listTimeStamps.add(new DateTime(generatedReport.getGeneratedReport().getCreateTime()));
			}
			if (timeStamp == 0) {
				//add first calculated start time depending on interval
				listTimeStamps
						.add(BirtUtil.calculateInterval(report.getInterval(), new DateTime(report.getCreateTime()))
								.getEnd());
			} else {
				//uses the given timestamp as start
				listTimeStamps.add(BirtUtil.calculateInterval(report.getInterval(), new DateTime(timeStamp)).getEnd());
			}

			//add last calculated start time (now)
			listTimeStamps.add(new DateTime(System.currentTimeMillis()));
			//sort array list
			Collections.sort(listTimeStamps);

			DateTime firstTimeStamp = null;
			for (int i = 0; i < listTimeStamps.size() - 1; i++) {
				log.debug(i + ". TIMESTAMP: " + listTimeStamps.get(i));
				firstTimeStamp = listTimeStamps.get(i);
				DateTime secondTimeStamp = listTimeStamps.get(i + 1);
				//If the gap to the next timestamp is larger than one interval, the missing reports are generated
				log.debug("----------------------------------------------------");
				log.debug("FirstTimeStamp: " + firstTimeStamp.getHourOfDay() + ":" +
						firstTimeStamp.getMinuteOfHour() + " " +
						firstTimeStamp.getDayOfMonth() + "." +
						firstTimeStamp.getMonthOfYear() + "." +
						firstTimeStamp.getYear());

				log.debug("SecondTimeStamp: " + secondTimeStamp.getHourOfDay() + ":" +
						secondTimeStamp.getMinuteOfHour() + " " +
						secondTimeStamp.getDayOfMonth() + "." +
						secondTimeStamp.getMonthOfYear() + "." +
						secondTimeStamp.getYear());

				switch (report.getInterval()) {
					case HALFHOURLY:
						firstTimeStamp = firstTimeStamp.plus(Duration.standardMinutes(30));
						break;
					case HOURLY:
						firstTimeStamp = firstTimeStamp.plus(Duration.standardHours(1));
						break;
					case FOURHOURLY:
						firstTimeStamp = firstTimeStamp.plus(Duration.standardHours(4));
						break;
					case TWELVEHOURLY:
						firstTimeStamp = firstTimeStamp.plus(Duration.standardHours(12));
						break;
					case DAILY:
						firstTimeStamp = firstTimeStamp.plusDays(1);
						break;
					case WEEKLY:
						firstTimeStamp = firstTimeStamp.plusWeeks(1);
						break;
					case MONTHLY:
						firstTimeStamp = firstTimeStamp.plusMonths(1);
						break;
					case YEARLY:
						firstTimeStamp = firstTimeStamp.plusYears(1);
						break;
					default:
						break;
				}

				log.debug("----------------------------------------------------");
				log.debug("AddedTimeStamp: " + firstTimeStamp.getHourOfDay() + ":" +
						firstTimeStamp.getMinuteOfHour() + " " +
						firstTimeStamp.getDayOfMonth() + "." +
						firstTimeStamp.getMonthOfYear() + "." +
						firstTimeStamp.getYear());

				log.debug("SecondTimeStamp: " + secondTimeStamp.getHourOfDay() + ":" +
						secondTimeStamp.getMinuteOfHour() + " " +
						secondTimeStamp.getDayOfMonth() + "." +
						secondTimeStamp.getMonthOfYear() + "." +
						secondTimeStamp.getYear());

				if (!firstTimeStamp.equals(secondTimeStamp) && !firstTimeStamp
						.isAfter(secondTimeStamp.getMillis())) {
					if (firstTimeStamp.isBefore(secondTimeStamp.getMillis())) {
						log.debug(firstTimeStamp.getHourOfDay() + ":" +
								firstTimeStamp.getMinuteOfHour() + " " +
								firstTimeStamp.getDayOfMonth() + "." +
								firstTimeStamp.getMonthOfYear() + "." +
								firstTimeStamp.getYear() +
								" - " + secondTimeStamp.getHourOfDay() +
								":" + secondTimeStamp.getMinuteOfHour() + " " +
								secondTimeStamp.getDayOfMonth() + "." +
								secondTimeStamp.getMonthOfYear() + "." +
								secondTimeStamp.getYear() + " NICHT OK");
						report.setCreateTime(firstTimeStamp.getMillis());
						//adds the missing timestamp to the list
						listTimeStamps.add(firstTimeStamp);
						Collections.sort(listTimeStamps);
						//re-check the gap starting from the added timestamp
						i--;
					}
					if (listTimeStamps.size() == 2 && secondTimeStamp.isAfter(firstTimeStamp.getMillis())) {
						log.debug("EXECUTIONTIME: " + firstTimeStamp);
						listTimeStamps.add(firstTimeStamp);
					}

					//sets the executionTime to the firstTimeStamp
					report.setCreateTime(firstTimeStamp.getMillis());
					report.setExecutionTime(firstTimeStamp.getMillis());
					recoveredGeneratedReports.add(process(report, firstTimeStamp.getMillis(), emailEnabled));
					count++;
				} else {
					log.debug(firstTimeStamp.getHourOfDay() + ":" +
							firstTimeStamp.getMinuteOfHour() + " " +
							firstTimeStamp.getDayOfMonth() + "." +
							firstTimeStamp.getMonthOfYear() + "." +
							firstTimeStamp.getYear() +
							" - " + secondTimeStamp.getHourOfDay() + ":" +
							secondTimeStamp.getMinuteOfHour() + " " +
							secondTimeStamp.getDayOfMonth() + "." +
							secondTimeStamp.getMonthOfYear() + "." +
							secondTimeStamp.getYear() + " OK");
				}
			}
		}
		return recoveredGeneratedReports;
	}

	/**
	 * method is called by process().
	 * render the report to a temporary file.
	 * @return the report file(s), null if the engine failed
	 */
	public static ArrayList<File> renderReports(String fileName, IRunAndRenderTask task, OutputFormat outputFormat) {
		RenderOption options = null;
		ArrayList<File> reportFiles = new ArrayList<>();
		OutputStream out = null;
		File filesFolder = null;
		File tempFile = new File(System.getProperty("java.io.tmpdir"), fileName + "." + outputFormat.toString());
		tempFile.deleteOnExit();
		try {
			out = new FileOutputStream(tempFile);
		} catch (FileNotFoundException e) {
			log.error("Error during create new FileOutputStream: ", e);
		}

		switch (outputFormat) {
			case PDF:
				options = new PDFRenderOption();
				break;
			case XLS:
				options = new EXCELRenderOption();
				break;
			case HTML:
				filesFolder = new File(fileName + "-Files");
				filesFolder.deleteOnExit();
				boolean success = filesFolder.mkdirs();
				if (!success) {
					log.error("Could not create folders");
				}
				options = new HTMLRenderOption();
				((HTMLRenderOption) options).setImageDirectory(filesFolder.getAbsolutePath());
				((HTMLRenderOption) options).setBaseImageURL(".");
				((HTMLRenderOption) options).setImageHandler(new HTMLServerImageHandler());
				break;
			default:
				options = new RenderOption();
				break;
		}

		options.setOutputStream(out);
		String outputFormatString = outputFormat.name().toLowerCase();
		options.setOutputFormat(outputFormatString);

		task.setRenderOption((IRenderOption) options);
		try {
			task.run();
		} catch (EngineException e) {
			log.error("Error during task.run(): ", e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					log.error("Error during close of FileOutputStream: ", e);
				}
			}
		}
		if (!task.getErrors().isEmpty()) {
			log.error("Error during task.run(): " + task.getErrors());
			return null;
		}
		// returns array to reports
		reportFiles.add(tempFile);
		// check for empty html reports
		if (filesFolder != null && filesFolder.length() > 0) {
			Collections.addAll(reportFiles, filesFolder.listFiles());
		}

		return reportFiles;
	}


	/**
	 * all reports of the database are scheduled
	 */
	public static void scheduleReports() {
		DTOListBase<ScheduledReportDTO> reportList;
		reportList = ScheduledReportDataAccess.getScheduledReports();
		for (ScheduledReportDTO report : reportList) {
			ReportScheduler.scheduleJob(report);
		}
	}
}
