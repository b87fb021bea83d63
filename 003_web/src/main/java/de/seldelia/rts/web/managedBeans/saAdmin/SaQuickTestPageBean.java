/*
 * Backs a system-administration quick test page. Read-only getters expose configured application,
 * time-format and menu-section settings, the JVM default time zone and database metadata. A set of
 * editable mail fields lets the page send a test e-mail. The mail fields start from the
 * scheduled-report e-mail configuration when the bean is built. sendAction sends with whatever
 * values the page has bound and stores a result text, and resetAction copies the configured values
 * back.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.dataSelection.DataSelectionDTO;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.mail.MailUtil;
import de.seldelia.util.container.ContainerUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaQuickTestPageBean {

	private static final Log log = LogFactory.getLog(SaQuickTestPageBean.class);
	
	public String getCustomerId() {
		return RtsConfig.configuration.application.customerId;
	}

	public String getLocale() {
		return LanguageUtil.getSystemLocaleString();
	}
	
	public String getInitialDate() {
		return RtsConfig.configuration.application.initialDate.toString();
	}
	
	public String getDateFormat() {
		return RtsConfig.configuration.time.formatPatterns.dateTime.calendar;
	}

	public String getTimeFormat() {
		return RtsConfig.configuration.time.formatPatterns.time;
	}

	public ArrayList<DataSelectionDTO> getOperationsSections() {
        return CommonData.getDataKindsSelectItems(RtsConfig.Sections.OPERATIONS);
	}

	public ArrayList<DataSelectionDTO> getGroupDetailSections() {
        return CommonData.getDataKindsSelectItems(RtsConfig.Sections.FACTS_GROUP);
	}
	
	public ArrayList<DataSelectionDTO> getUnitDetailSections() {
        return CommonData.getDataKindsSelectItems(RtsConfig.Sections.FACTS_UNIT);
	}

	public ArrayList<DataSelectionDTO> getMaintenanceSections() {
        return CommonData.getDataKindsSelectItems(RtsConfig.Sections.MAINTENANCE);
	}
	
	/**
	 * Flattens the administration menu into its lowest-level entries. The submenu names of every
	 * configured section are collected in menu order, and each becomes an item labelled from the
	 * bundle key section.admin plus the name; a submenu named users looks up section.admin.users.
	 * Names that appear in several sections are kept as separate items.
	 */
	public ArrayList<DataSelectionDTO> getAdministrationSections() {

		ArrayList<DataSelectionDTO> list = new ArrayList<DataSelectionDTO>();
		DataSelectionDTO item = null;
		
		List<MenuSection> adminSections = RtsConfig.configuration.sections.administration.menu.getSections();

		// build list of all lowest-level entries
		ArrayList<String> adminSubsections = new ArrayList<String>();
		for (int i=0; i!=adminSections.size(); i++) {
			adminSubsections.addAll(ContainerUtil.asArrayList(MenuSection.getSubmenuNames(adminSections.get(i))));
		}
		
		for (int i=0; i!=adminSubsections.size(); i++) {
			item = new DataSelectionDTO(adminSubsections.get(i), LanguageUtil.getBundleString("section.admin."+adminSubsections.get(i)));
			list.add(item);
		}
		
		return list;
		
	}
	
	
	/**
	 * Looks up the data source by JNDI name on every call, opens a connection and renders product,
	 * driver, user and catalog names as an HTML fragment. Returns null if the lookup or any
	 * metadata call fails, because result is assigned only after the whole text is built; such
	 * errors are only logged.
	 */
	public String getDBInfoString() {
		String result = null;
		Connection connection = null;
		ResultSet rs = null;
		try {
			InitialContext context = new InitialContext();
			DataSource ds = (DataSource)context.lookup("java:/wwt");
			connection = ds.getConnection();
			DatabaseMetaData meta = connection.getMetaData();

			StringBuilder sb = new StringBuilder();

			sb.append("Database Product Name: ").append(meta.getDatabaseProductName()).
					append(" ").append(meta.getDatabaseMajorVersion()).
					append(" (").append(meta.getDatabaseProductVersion()).append(")")
					.append("<BR/>");
			sb.append("Driver: ").append(meta.getDriverName()).append(" (")
					.append(meta.getDriverVersion()).append(")")
					.append("<BR/>");
			sb.append("User Name: ").append(meta.getUserName())
					.append("<BR/>");

			// Each catalog row adds one line, taken from its TABLE_CAT column.
			rs = meta.getCatalogs();
			
			sb.append("<P/>");
			sb.append("Schemas: ").append("<BR/>");
			while (rs.next()) {
		          sb.append(rs.getString("TABLE_CAT")).append("<BR/>");
		    }
			result = sb.toString();

		} catch (NamingException e) {
			log.error("runs into ", e);
		} catch (SQLException e) {
			log.error("runs into ", e);
		}
		finally {
			// The result set is closed before the connection, each in its own try, so a failure
			// closing one does not keep the other open.
			try {
				if (rs!=null) {
					rs.close();
				}
			} catch (SQLException e) {
				log.error("runs into ", e);
			}
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException e) {
				log.error("runs into ", e);
			}
		}
		return result;
	}

	
	/**
	 * Uses the JVM default zone, named in the JVM default locale rather than the locale returned
	 * by getLocale.
	 */
	public String getDefaultTimeZone() {
		return TimeZone.getDefault().getDisplayName();
	}
	
	
	/**
	 * The connection settings are filled from configuration when the instance is created, so page
	 * edits stay in effect until resetAction runs.
	 */
	private String sender = RtsConfig.configuration.export.scheduledReports.email.fromAddress;
	/**
	 * Recipient, subject and message have no configured default, and resetAction leaves them
	 * untouched.
	 */
	private String recipient;
	private String subject;
	private String message;
	private boolean smtpAuth = RtsConfig.configuration.export.scheduledReports.email.smtpAuth;
	private String smtpServer = RtsConfig.configuration.export.scheduledReports.email.smtpServer;
	private String username = RtsConfig.configuration.export.scheduledReports.email.username;
	private String password = RtsConfig.configuration.export.scheduledReports.email.password;
	private String port = RtsConfig.configuration.export.scheduledReports.email.port;

	/**
	 * Holds either the success text or the full stack trace of the last send attempt, for display;
	 * it is null before the first send.
	 */
	private String stackTraceString;
	
	public String getStackTraceString() {
		return stackTraceString;
	}


	public String getSender() {
		return sender;
	}


	public void setSender(String sender) {
		this.sender = sender;
	}


	public String getRecipient() {
		return recipient;
	}


	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}


	public String getSubject() {
		return subject;
	}


	public void setSubject(String subject) {
		this.subject = subject;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public boolean isSmtpAuth() {
		return smtpAuth;
	}


	public void setSmtpAuth(boolean smtpAuth) {
		this.smtpAuth = smtpAuth;
	}


	public String getSmtpServer() {
		return smtpServer;
	}


	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public String getUsername() {
		return username;
	}


	public void setPassword(String password) {
		this.password = password;
	}


	public String getPassword() {
		return password;
	}


	public void setPort(String port) {
		this.port = port;
	}


	public String getPort() {
		return port;
	}


	/**
	 * Sends one mail with the logo image of the web application attached, using the current field
	 * values. Any exception, including one from resolving the image path, is caught and its stack
	 * trace is written into stackTraceString. Returning null keeps JSF on the current view so the
	 * result can be shown.
	 */
	public String sendAction()
	{
		try {
			ArrayList<File> files = new ArrayList<File>();
			files.add(new File(RtsUtil.getRealPath("/images/logo_scheduled_reports.png")));
			
		  MailUtil.sendAttachment(sender, recipient, subject, message,
	              files, smtpServer, username, password, port, smtpAuth);
		  stackTraceString = "E-Mail sent successfully";
		  log.info("E-Mail sent successfully");
		  
		} catch (Exception e) {
		  StringWriter writer = new StringWriter();
		  PrintWriter pw = new PrintWriter(writer);
		  e.printStackTrace(pw);
		  stackTraceString = writer.getBuffer().toString();
		  log.error("sendAction runs into", e);
		}
		return null;
	}
	
	/**
	 * Restores only the sender and server settings from configuration, then returns the
	 * saQuickTestPage outcome.
	 */
	public String resetAction()
	{
		setSender(RtsConfig.configuration.export.scheduledReports.email.fromAddress);
		setSmtpAuth(RtsConfig.configuration.export.scheduledReports.email.smtpAuth);
		setSmtpServer(RtsConfig.configuration.export.scheduledReports.email.smtpServer);
		setUsername(RtsConfig.configuration.export.scheduledReports.email.username);
		setPassword(RtsConfig.configuration.export.scheduledReports.email.password);
		setPort(RtsConfig.configuration.export.scheduledReports.email.port);
		
		return "saQuickTestPage";
	}
	
}
