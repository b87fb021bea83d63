/*
 * Sends HTML mail over SMTP with JavaMail and builds zip attachments. sendErrorEmail and
 * sendScheduledReportMail each assemble an HTML body and pass it to sendAttachment. sendAttachment
 * builds the session properties and the message, with a multipart when files are given, then
 * connects and sends through an SMTPTransport. The error mail takes its sender and recipient from
 * the error-handling configuration but uses the scheduled-report SMTP settings. createZipFile
 * packs files into one temporary zip, which can then serve as an attachment.
 */
package de.seldelia.rts.web.util.mail;

import com.sun.mail.smtp.SMTPTransport;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.data.SessionUserViewDataBean;
import de.seldelia.rts.web.managedBeans.saAdmin.SaInfoBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailUtil {

	private static final Log log = LogFactory.getLog(MailUtil.class);

	/**
	 * The body is HTML: the stack trace, server info from the "saInfo" managed bean, an optional
	 * comment, and a table of up to ten views; a null comment or null views leaves that section
	 * out.
	 */
	public static void sendErrorEmail(String subject, String message, String comment, List<SessionUserViewDataBean> views) throws MessagingException {
		String from = RtsConfig.configuration.application.errorHandling.from_email;
		String to = RtsConfig.configuration.application.errorHandling.to_email;
		// Tabs become five non-breaking spaces and newlines become "<br/>", so the stack trace
		// keeps its indentation and line breaks in the HTML body.
		message = message.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
		message = message.replaceAll("\n", "<br/>");

		String msg = "<p><h1> Error Message - Example Web App </h1></p>";
		msg += "<p><h2> Message - Stack Trace </h2>" + message + "</p>";
		String info = ((SaInfoBean) RtsUtil.getManagedBean("saInfo")).getInfo();
		msg += "<p><h2> Server - Info </h2>" + info + "</p>";

		if (comment != null) {
			msg += "<p><h2> Superadmin - Comment </h2>" + comment + "</p>";
		}

		if (views != null) {
			msg += "<p><h2> Last Views </h2> <table cellpadding=\"5\" cellspacing=\"5\" border=\"1\">";

			// Walks the list from the end; with 15 views, i = 1..10 reads indexes 14 down to 5,
			// and with 3 views it stops after 3 rows.
			for (int i = 1; i <= 10 && i <= views.size(); i++) {
				SessionUserViewDataBean view = views.get(views.size() - i);

				// The view time is passed to Date(long), so it is read as milliseconds since the
				// epoch.
				msg += "<tr><td>" + view.getView() + "</td><td>" + new Date(view.getTime()) + "</td></tr>";
			}

			msg += "</table></p>";
		}

		String host = RtsConfig.configuration.export.scheduledReports.email.smtpServer;
		String username = RtsConfig.configuration.export.scheduledReports.email.username;
		String password = RtsConfig.configuration.export.scheduledReports.email.password;
		String port = RtsConfig.configuration.export.scheduledReports.email.port;
		boolean smtpAuth = RtsConfig.configuration.export.scheduledReports.email.smtpAuth;

		// A null file list makes sendAttachment send a single-part HTML message.
		sendAttachment(from, to, subject, msg, null, host, username, password, port, smtpAuth);
	}

	/**
	 * Null or empty host and port leave those properties unset, so JavaMail's own defaults apply
	 * to them; the explicit host, username and password are still passed to connect.
	 */
	public static void sendAttachment(String from, String to, String subject, String message, List<File> files, String smtpServer, String username, String password, String port, boolean smtpAuth) throws MessagingException {
		// Build mail properties
		Properties props = new Properties();

		if (smtpServer != null && !smtpServer.equals(""))
			props.setProperty("mail.smtp.host", smtpServer);

		if (port != null && !port.equals(""))
			props.put("mail.smtp.port", port);

		// The auth properties are added only when smtpAuth is true; otherwise none are set.
		if (smtpAuth) {
			props.put("mail.smtp.auth", "true");
			props.put("mail.smtp.sasl.realm", "DIGEST-MD5");
		}

		// Get session
		Session session = Session.getInstance(props);

		// Define message
		MimeMessage mail = new MimeMessage(session);
		mail.setFrom(new InternetAddress(from));
		// The String form of setRecipients parses the text as an address list, so several
		// comma-separated recipients are accepted.
		mail.setRecipients(MimeMessage.RecipientType.TO, to);
		mail.setSubject(subject);
		mail.setSentDate(new Date());

		// here comes message with or without attachment
		if (files == null)
			mail.setContent(message, "text/html");
		else {

			// The HTML body goes first, and each file follows as its own part in list order.
			MimeBodyPart body = new MimeBodyPart();
			body.setContent(message, "text/html");

			// Create a multipart message
			MimeMultipart mp = new MimeMultipart();
			mp.addBodyPart(body);

			// Attachments follow the body
			for (File file : files) {
				MimeBodyPart filePart = new MimeBodyPart();

				// FileDataSource reads the file when the message is written and derives the part's
				// content type from the file.
				DataHandler dh = new DataHandler(new FileDataSource(file));
				filePart.setDataHandler(dh);
				// Only the file's base name is used, so the directory path does not appear in the
				// attachment name.
				filePart.setFileName(file.getName());

				mp.addBodyPart(filePart);
			}

			// Put parts in message
			mail.setContent(mp);
		}

		// Get SMTPTransport
		SMTPTransport smtp = (SMTPTransport) session.getTransport("smtp");
		// The finally block closes the transport whether connect or send succeeds or throws; the
		// MessagingException still reaches the caller.
		try {
			// connect
			smtp.connect(smtpServer, username, password);

			// send
			smtp.sendMessage(mail, mail.getAllRecipients());
		} finally {
			smtp.close();
		}
	}

	/**
	 * Writes fileName plus ".zip" into java.io.tmpdir and marks it for deletion when the JVM
	 * exits. Each file becomes one entry named by its base name and is copied in 1024-byte chunks.
	 * Any IOException, including ZipOutputStream's error for two files with the same name, is
	 * logged and the File is still returned.
	 */
	public static File createZipFile(String fileName, ArrayList<File> files) {

		File zipFile = null;
		FileInputStream in = null;
		ZipOutputStream outZip = null;

		byte[] buf = new byte[1024];
		int len;

		try {

			zipFile = new File(System.getProperty("java.io.tmpdir"), fileName + ".zip");
			zipFile.deleteOnExit();

			outZip = new ZipOutputStream(new FileOutputStream(zipFile));

			for (int i = 0; i < files.size(); i++) {
				in = new FileInputStream(files.get(i));
				outZip.putNextEntry(new ZipEntry(files.get(i).getName()));
				while ((len = in.read(buf)) > 0) {
					outZip.write(buf, 0, len);
				}
				outZip.closeEntry();
				in.close();
			}

			outZip.close();

		} catch (IOException e) {
			log.error("Error occured:", e);
		}

		return zipFile;
	}

	/**
	 * Builds a styled HTML body from the report and the configuration, then sends it with the
	 * attachments through sendAttachment. The body has the configured text, a localized
	 * report-info block, an admin contact line, a server-info block and a disclaimer. A null
	 * attachment list gives a single-part message.
	 */
	public static void sendScheduledReportMail(ScheduledReportDTO report, String fromAddress, String emailToString, String subject, int dataSize, ArrayList<File> attachementFiles, String smtpServer, String username, String password, String port, boolean smtpAuth) throws MessagingException {

		// Styles are written as inline style attributes on each element and share one font-family
		// declaration.
		String defaultFontFamily = "font-family: Arial,Verdana,Geneva,Helvetica,sans-serif;";
		String bodyStyle = "style=\"color:#000000;font-size: 12px; " + defaultFontFamily + "\"";
		String h2StyleReport = "style=\"color:#000000;font-size: 14px; " + defaultFontFamily + " font-weight:bold;margin-top:36px;\"";
		String pStyleReport = "style=\"color:#000000;font-size: 12px; " + defaultFontFamily + "\"";
		String pStyleServer = "style=\"color:#888888;font-size: 10px; " + defaultFontFamily + "\"";
		String disclaimerStyle = "style=\"color:#888888;font-size: 10px; " + defaultFontFamily + "\"";

		// The report's locale selects the language of the report-info labels and the unsubscribe
		// text; the server-info labels are fixed strings.
		Locale locale = report.getLocale();

		StringBuffer buf = new StringBuffer();

		String bodyText = RtsConfig.configuration.export.scheduledReports.email.bodyText;
		String disclaimer = RtsConfig.configuration.export.scheduledReports.email.disclaimer;

		addStr(buf, "<p ", bodyStyle, ">", bodyText, "</p>");
		addStr(buf, "<h2 ", h2StyleReport, "> " + getBundleString("report.mail.reportInfo", locale) + " </h2>");
		addStr(buf, "<p ", pStyleReport, ">");

		// LinkedHashMap keeps insertion order, so the lines appear as put; the keys are bundle
		// keys that are resolved later.
		LinkedHashMap<String, Object> reportInfo = new LinkedHashMap<String, Object>();
		reportInfo.put("report.mail.name", report.getReportName());
		reportInfo.put("report.mail.type", report.getReportType());
		reportInfo.put("report.mail.interval", report.getInterval().name());
		reportInfo.put("report.mail.datasets", dataSize);
		reportInfo.put("report.mail.createdAt", TimeConvert.convertToShortDateTime(report.getCreateTime()));
		// The execution-time line is added only when the report has an execution time.
		if (report.getExecutionTime() != null)
			reportInfo.put("report.mail.executedAt", TimeConvert.convertToShortDateTime(report.getExecutionTime()));

		// Entries with a null value produce no line at all, e.g. a null report name omits the name
		// label.
		for (String key : reportInfo.keySet()) {
			Object value = reportInfo.get(key);
			String valueString = "";
			if (value != null) {
				valueString = value.toString();
				addStr(buf, getBundleString(key, locale), ": ", valueString, "<br>");
			}
		}

		addStr(buf, "</p>");

		addStr(buf, "<p ", bodyStyle, ">");
		String adminEmail = RtsConfig.configuration.export.scheduledReports.email.adminEmail;
		// The configured admin address appears both in the mailto link and as the visible link
		// text.
		addStr(buf, getBundleString("report.mail.unsign", locale), " <a href=\"mailto:", adminEmail + "\">", adminEmail, "</a>", "</p>");

		LinkedHashMap<String, Object> serverInfo = new LinkedHashMap<String, Object>();
		addStr(buf, "<br>");
		addStr(buf, "<p ", pStyleServer, ">", "<b>Server Info:</b><br>");
		serverInfo.put("Customer", RtsConfig.configuration.application.customerId);
		serverInfo.put("Version", RtsUtil.getShortVersionString());
		serverInfo.put("Timezone", TimeZone.getDefault().getDisplayName());

		// Unlike the report info, a null value here still prints its label with an empty value,
		// and every entry ends with ", ", including the last.
		for (String key : serverInfo.keySet()) {
			Object value = serverInfo.get(key);
			String valueString = "";
			if (value != null) {
				valueString = value.toString();

			}
			addStr(buf, key, ": ", valueString, ", ");
		}

		addStr(buf, "</p>");

		addStr(buf, "<p ", disclaimerStyle, ">", disclaimer, "</p>");

		sendAttachment(fromAddress, emailToString, subject, buf.toString(), attachementFiles, smtpServer, username, password, port, smtpAuth);
	}

	/**
	 * Resolves the key with the explicit locale passed in.
	 */
	private static String getBundleString(String bundleResource, Locale locale) {
		return LanguageUtil.getBundleString(bundleResource, locale);
	}

	/**
	 * Appends the pieces in argument order.
	 */
	private static void addStr(StringBuffer buffer, String... text) {
		for (String t : text) {
			buffer.append(t);
		}
	}

}
