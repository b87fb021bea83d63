package de.seldelia.rts.web.managedBeans.admin.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.IOUtils;
import org.htmlunit.Page;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

import com.icegreen.greenmail.util.GreenMail;

import de.seldelia.rts.web.WebTestBase;
import de.seldelia.rts.web.birt.report.common.util.BirtUtil;
import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval;
import standin.jboss.JBossAS;
import standin.rts.StateChange;
import standin.rts.Store;
import standin.rts.UnitNotification;

/**
 * Scheduled reports: a status report defined on the pages (common settings, then units and status model), executed
 * now from the overview, listed among the generated reports with its details, its file downloaded (a zip file with
 * the PDF holding each unit's time per state of yesterday, the period of a daily report), and mailed with the PDF
 * attached to its recipient (read from the mail server of the JBoss AS stand-in); a summarized status report
 * defined without recipients, executed now and made without being mailed; the seeded weekly report scheduled by
 * Quartz as the report scheduler plans it, and made when Quartz fires its job; a notification report in HTML, its zip
 * holding the HTML and its chart image, linked beside it, and mailed with both attached; a position report without
 * grouping, made as XLS.
 * <p>
 * The units are 11 (Tug 1) and 12 (Belt loader 1) of the seed data, whose state history in status model 1 (Off,
 * Idle, Driving, Working) covers the last three days.
 */
public class ScheduledReportTest extends WebTestBase {

	/**
	 * Finds the report in the tables and prefixes its zip entry and mail attachment.
	 */
	private static final String NAME = "Yesterday of tug and loader";

	private static final String RECIPIENT = "fleet@localhost";

	/** the summarized status report defined without recipients */
	private static final String SUMMARY = "Summary of tug and loader";

	/** the seeded weekly summarized status report (id 20), mailed to summary@localhost */
	private static final String WEEKLY = "Weekly summarized status";

	/** the notification report in HTML, named anew each run: the folder of its images stays in the working directory */
	private static final String HTML = "Notifications of tug " + System.currentTimeMillis();

	/** the states of status model 1, in the order of the report's columns */
	private static final int[] STATES = { 1, 2, 3, 4 };

	@Test
	public void statusReportIsGeneratedListedOpenedAndMailed() throws Exception {
		// the common settings
		HtmlPage page = newScheduledReport(NAME, "status");
		set(page, "report:email", RECIPIENT);
		// An address counts only once added to the list; typing it alone adds none.
		page = page.getElementById("report:addEmail").click();
		assertEquals(RECIPIENT, text(page, "report:emails:0:address"));
		page = page.getElementById("report:next").click();

		// the status settings: units 11 and 12
		assertEquals(NAME, text(page, "name"));
		check(page, "unitSelection:tree:root.10.11:checked");
		check(page, "unitSelection:tree:root.10.12:checked");
		page = page.getElementById("unitSelection:apply").click();
		page = page.getElementById("status:save").click();

		// execute it now
		int row = row(page, "result:table", "name", NAME);
		assertTrue(row >= 0);
		// The page this click returns is not used; the generated report is looked up afterwards by
		// name.
		page.getElementById("result:table:" + row + ":execute").click();

		// listed among the generated reports once it is made
		page = generatedReport(NAME);
		row = row(page, "result:table", "name", NAME);
		// Each recipient is followed by a comma, so one address reads "fleet@localhost,".
		assertEquals(RECIPIENT + ",", cell(page, row, "recipients"));
		assertEquals("2", cell(page, row, "size"));
		HtmlPage detail = page.getElementById("result:table:" + row + ":details").click();
		assertEquals(NAME, text(detail, "detail:name"));
		assertEquals("PDF", text(detail, "detail:format"));
		assertEquals("2", text(detail, "detail:size"));
		// Back answers with a new overview, so the row is looked up again.
		page = detail.getElementById("detail:back").click();
		row = row(page, "result:table", "name", NAME);

		// its file: a zip with the PDF of the units' durations
		Page file = page.getElementById("result:table:" + row + ":download").click();
		ZipInputStream zip = new ZipInputStream(file.getWebResponse().getContentAsStream());
		// Only the first entry is read; it is named after the report with an upper-case ".PDF".
		ZipEntry entry = zip.getNextEntry();
		assertTrue(entry.getName(), entry.getName().startsWith(NAME) && entry.getName().endsWith(".PDF"));
		String pdf = pdfText(zip);
		assertDurations(pdf, 11, "Tug 1");
		assertDurations(pdf, 12, "Belt loader 1");

		// mailed with the PDF attached
		MimeMessage mail = mailTo(RECIPIENT);
		assertEquals("RTS report", mail.getSubject());
		Part attachment = attachment(mail);
		assertTrue(attachment.getFileName(), attachment.getFileName().startsWith(NAME));
		// The attachment is checked for unit 11 only.
		assertDurations(pdfText(attachment.getInputStream()), 11, "Tug 1");
	}

	@Test
	public void summarizedStatusReportWithoutRecipientsIsGenerated() throws Exception {
		HtmlPage page = newScheduledReport(SUMMARY, "summarizedStatus").getElementById("report:next").click();
		assertEquals(SUMMARY, text(page, "name"));
		check(page, "unitSelection:tree:root.10.11:checked");
		check(page, "unitSelection:tree:root.10.12:checked");
		page = page.getElementById("unitSelection:apply").click();
		((HtmlSelect) page.getElementById("report:statusModel")).setSelectedAttribute("1", true);
		page = page.getElementById("report:save").click();
		page.getElementById("result:table:" + row(page, "result:table", "name", SUMMARY) + ":execute").click();

		// made, but mailed to no one; its PDF holds each unit's time per state of yesterday
		page = generatedReport(SUMMARY);
		int row = row(page, "result:table", "name", SUMMARY);
		// Without recipients the column is empty, with no comma.
		assertEquals("", cell(page, row, "recipients"));
		assertEquals("2", cell(page, row, "size"));
		ZipInputStream zip = new ZipInputStream(
				page.getElementById("result:table:" + row + ":download").click().getWebResponse().getContentAsStream());
		zip.getNextEntry();
		String pdf = pdfText(zip);
		assertDurations(pdf, 11, "Tug 1");
		assertDurations(pdf, 12, "Belt loader 1");
	}

	@Test
	public void seededReportRunsOnItsSchedule() throws Exception {
		// scheduled at the start: weekly, on Mondays at the hour of the configuration (06:00)
		CronTrigger trigger = null;
		// Jobs are named by report id; the seeded weekly report has id 20.
		for (Trigger scheduled : ReportScheduler.getTriggers()) {
			if (scheduled.getJobName().equals("20")) {
				trigger = (CronTrigger) scheduled;
			}
		}
		assertNotNull("report 20 not scheduled", trigger);
		// Quartz fields: seconds, minutes, hours, day of month, month, day of week. So 06:00:00
		// every Monday, with "?" because the day of week is set.
		assertEquals("0 0 6 ? * MON", trigger.getCronExpression());
		DateTime next = new DateTime(trigger.getNextFireTime());
		assertEquals(DateTimeConstants.MONDAY, next.getDayOfWeek());
		assertEquals(6, next.getHourOfDay());
		assertTrue(next.isAfterNow() && next.isBefore(new DateTime().plusWeeks(1)));

		// made when Quartz fires the job
		StdSchedulerFactory.getDefaultScheduler().triggerJob(trigger.getJobName(), trigger.getJobGroup());
		login("admin", "admin");
		HtmlPage page = generatedReport(WEEKLY);
		assertEquals("summary@localhost,", cell(page, row(page, "result:table", "name", WEEKLY), "recipients"));
	}

	@Test
	public void htmlNotificationReportHoldsItsChartAndIsMailed() throws Exception {
		// an impact of Tug 1 yesterday at noon, in the period of the daily report
		UnitNotification impact = new UnitNotification();
		impact.setUnitId(11);
		impact.setMessageId(1);
		// Twelve hours after the start of the daily report's interval, so the impact lies inside
		// it.
		impact.setCreated(BirtUtil.calculateInterval(TimeInterval.DAILY, new DateTime()).getStart().plusHours(12).getMillis());
		Store.add(impact);
		HtmlPage page;
		try {
			page = newScheduledReport(HTML, "notification");
			((HtmlSelect) page.getElementById("report:format")).setSelectedAttribute("HTML", true);
			set(page, "report:email", "html@localhost");
			page = ((HtmlPage) page.getElementById("report:addEmail").click()).getElementById("report:next").click();
			check(page, "unitSelection:tree:root.10.11:checked");
			page = page.getElementById("unitSelection:apply").click();
			page = page.getElementById("report:save").click();
			page.getElementById("result:table:" + row(page, "result:table", "name", HTML) + ":execute").click();
			page = generatedReport(HTML);
		} finally {
			// Removed in finally, so that other tests never see the impact, even when defining the
			// report fails.
			Store.remove(impact);
		}

		// its zip: the HTML with the impact and the chart image, linked beside it
		ZipInputStream zip = new ZipInputStream(page.getElementById("result:table:"
				+ row(page, "result:table", "name", HTML) + ":download").click().getWebResponse().getContentAsStream());
		String html = null;
		List<String> images = new ArrayList<String>();
		for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
			if (entry.getName().endsWith(".HTML")) {
				// On a ZipInputStream this reads only the current entry; every other entry counts
				// as an image.
				html = IOUtils.toString(zip, "UTF-8");
			} else {
				images.add(entry.getName());
			}
		}
		assertEquals(1, images.size());
		// The HTML links its single image relative to itself, as "./" plus the entry name.
		assertTrue(html, html.contains("Tug 1") && html.contains("src=\"./" + images.get(0) + "\""));

		// mailed with the HTML and the image attached
		Multipart mail = (Multipart) mailTo("html@localhost").getContent();
		// Three parts, the image last at index 2.
		assertEquals(3, mail.getCount());
		assertEquals(images.get(0), mail.getBodyPart(2).getFileName());
	}

	@Test
	public void positionReportWithoutGroupingIsGenerated() throws Exception {
		String name = "Positions of the tugs";
		HtmlPage page = newScheduledReport(name, "position");
		((HtmlSelect) page.getElementById("report:format")).setSelectedAttribute("XLS", true);
		page = page.getElementById("report:next").click();
		check(page, "unitSelection:tree:root.10.11:checked");
		check(page, "unitSelection:tree:root.20.21:checked");
		page = page.getElementById("unitSelection:apply").click();
		((HtmlSelect) page.getElementById("position:groupedBy")).setSelectedAttribute("", true);
		page = page.getElementById("position:save").click();
		page.getElementById("result:table:" + row(page, "result:table", "name", name) + ":execute").click();

		page = generatedReport(name);
		ZipInputStream zip = new ZipInputStream(page.getElementById("result:table:" + row(page, "result:table", "name", name)
				+ ":download").click().getWebResponse().getContentAsStream());
		String entry = zip.getNextEntry().getName();
		// Upper-case extension, like ".PDF".
		assertTrue(entry, entry.startsWith(name) && entry.endsWith(".XLS"));
	}

	@Test
	public void emptyRecipientIsRefused() throws Exception {
		HtmlPage page = openAdministration("adminScheduledReportsOverview").getElementById("reports:new").click();
		set(page, "report:name", "Without recipient");
		((HtmlSelect) page.getElementById("report:format")).setSelectedAttribute("PDF", true);
		set(page, "report:email", "");
		// An empty address is refused with a message and the list stays empty.
		page = page.getElementById("report:addEmail").click();
		assertTrue(text(page, "messages").contains("Please enter an e-mail address."));
		assertEquals(null, page.getElementById("report:emails:0:address"));
	}

	/**
	 * Asserts that the text holds the unit's row: its name, its unit type and its time in each state of status model 1 over
	 * yesterday, as the seed's state history gives them (a state it was not in may show as 00:00:00 or not at
	 * all).
	 */
	private static void assertDurations(String text, long unitId, String unitName) {
		// The daily interval of now is yesterday. Each state change is clipped to it: min(end, day
		// end) − max(begin, day start), with negatives taken as 0. A change with end ≤ 0 is still
		// open and runs until now. E.g. 22:00 yesterday to 02:00 today adds 02:00:00 if the day
		// ends at midnight.
		Interval day = BirtUtil.calculateInterval(TimeInterval.DAILY, new DateTime());
		// the unit's name, its unit type, its durations
		StringBuilder expected = new StringBuilder(Pattern.quote(unitName.replace(" ", ""))).append("\\D*");
		long total = 0;
		for (int state : STATES) {
			long duration = 0;
			for (StateChange change : Store.all(StateChange.class)) {
				if (change.getUnitId() == unitId && change.getStateModelId() == 1 && change.getStateId() == state) {
					long end = change.getEnd() <= 0 ? System.currentTimeMillis() : change.getEnd();
					duration += Math.max(0, Math.min(end, day.getEndMillis()) - Math.max(change.getBegin(), day.getStartMillis()));
				}
			}
			total += duration;
			// A state with no time may print as 00:00:00 or not at all, so that duration is
			// optional.
			expected.append(duration > 0 ? Pattern.quote(hours(duration)) : "(00:00:00)?");
		}
		// Without any history every duration would be optional, and the pattern would match almost
		// any text.
		assertTrue(unitName + " had no history yesterday", total > 0);
		String compact = text.replaceAll("\\s", "");
		// find, not matches: the row may stand anywhere in the report's text.
		assertTrue(compact + " lacks " + expected, Pattern.compile(expected.toString()).matcher(compact).find());
	}

	private static String hours(long millis) {
		long seconds = millis / 1000;
		// Hours do not wrap at 24: 90061000 ms gives 25:01:01.
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * Waits for the mail to the recipient on the site's mail server.
	 */
	private static MimeMessage mailTo(String recipient) throws Exception {
		GreenMail mail = JBossAS.getMailServer();
		assertNotNull("mail server not running", mail);
		// 60 polls 500 ms apart, about 30 seconds in all. Only each message's first recipient is
		// compared, and messages without recipients are skipped.
		for (int i = 0; i < 60; i++) {
			for (MimeMessage message : mail.getReceivedMessages()) {
				if (message.getAllRecipients() != null && message.getAllRecipients()[0].toString().equals(recipient)) {
					return message;
				}
			}
			Thread.sleep(500);
		}
		throw new AssertionError("no mail to " + recipient);
	}

	/**
	 * @return the first attachment of the mail
	 */
	private static Part attachment(MimeMessage mail) throws Exception {
		Multipart parts = (Multipart) mail.getContent();
		List<Part> attachments = new ArrayList<Part>();
		for (int i = 0; i < parts.getCount(); i++) {
			// A part counts as an attachment when it has a file name; exactly one is required.
			if (parts.getBodyPart(i).getFileName() != null) {
				attachments.add(parts.getBodyPart(i));
			}
		}
		assertEquals(1, attachments.size());
		return attachments.get(0);
	}
}
