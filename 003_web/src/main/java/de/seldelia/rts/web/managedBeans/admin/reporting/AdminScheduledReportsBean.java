/*
 * Backs the first step of creating or editing a scheduled report. It keeps one ScheduledReportDTO
 * with the shared settings and maps the form's string values onto it. The select lists for
 * designs, output formats, time intervals and locales come from the export configuration, and page
 * formats come from the PageFormat enum; each list is built once per bean and then reused.
 * Recipients are held two ways: as picklist items for the user picker, and as a comma-separated
 * e-mail string inside the DTO. The add and delete actions edit that string, and updateEmails
 * turns it into a table model. saveAction copies the picked users into the DTO and hands it to the
 * bean for its report type, whose backAction can later pass an extended DTO back through
 * setReportBaseDTO.
 */
package de.seldelia.rts.web.managedBeans.admin.reporting;

import de.seldelia.rts.web.components.picklist.PicklistItem;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.export.scheduledReports.Design;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.OutputFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.PageFormat;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.ScheduledReportDTO;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.dto.TimeInterval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminScheduledReportsBean extends DataBean
										implements ILifeCycleAware {

	private static final long serialVersionUID = 4493135068684350272L;
	private static final Log log = LogFactory.getLog(AdminScheduledReportsBean.class);

	/**
	 * Stays null until the first onPageLoad, so it also shows whether the user lists have been
	 * built yet.
	 */
	private ArrayList<PicklistItem> availableUsers;

	/** List of users to whom this report will be sent */
	private ArrayList<PicklistItem> assignedUsers = new ArrayList<PicklistItem>();

	/** the map of all users in the system */
	private HashMap<Long, Account> allUsers = new HashMap<Long, Account>();
	
	/** The report base DTO which contains all base parameters */
	private ScheduledReportDTO reportBaseDTO;
	
	/** Report designs */
	private ArrayList<SelectItem> reportDesignSelectItems;
	
	/** Locales */
	private ArrayList<SelectItem> localeSelectItems;
	
	/** Output Formats */
	private ArrayList<SelectItem> outputFormatSelectItems;
	
	/** PageFormats */
	private ArrayList<SelectItem> pageFormatSelectItems;
	
	/** Time Interval */
	private ArrayList<SelectItem> intervalSelectItems;
	
	/** List data-model for the list of eMails */
	private ListDataModel emailListDataModel;
	
	/** the eMail value to be entered into the email-list textfield */
	private String email;
	
	/** true if the page format should be rendered */
	private boolean isPageFormatRendered = false;
	
	/** true if the the attribute 'reportType' should be changeable in the GUI*/
	private boolean isReportTypeEditable = false;
	
	/**
	 * Starts with an empty DTO so the setters and getters below have something to work on before a
	 * report is handed in through setReportBaseDTO.
	 */
	public AdminScheduledReportsBean() {
		super();
		reportBaseDTO =	new ScheduledReportDTO();
	}
	
	@Override
	public void onPageLoad() {
		// The lists are built only once, because generateUserLists clears assignedUsers and
		// refills it from the DTO, which would drop picklist changes made on later requests.
		if (availableUsers == null) {
			generateUserLists();		
		}
	}

	/**
	 * Gets the Report designs
	 */
	public List<SelectItem> getReportDesigns() {
		// Each entry's value is the configured design type, and its label is looked up under
		// "report.web.designName." plus that type, so a type "x" needs the key
		// "report.web.designName.x".
		if (reportDesignSelectItems == null) {
			reportDesignSelectItems = new ArrayList<SelectItem>();
			List<Design> list =	RtsConfig.configuration.export
							   .scheduledReports.designs;
			
		    for (Design design : list) {
		    		reportDesignSelectItems.add(
		    				new SelectItem(design.type,
		    						LanguageUtil.getBundleString(
		    								"report.web.designName." + design.type)));
		    	}//for
		    }

		return reportDesignSelectItems;
	}
	
	/**
	 * Gets the output formats
	 */
	public List<SelectItem> getOutputFormats() {
		if (outputFormatSelectItems == null) {
			outputFormatSelectItems = new ArrayList<SelectItem>();
			List<String> list =	RtsConfig.configuration.export
			   .scheduledReports.outputFormats;
						
			// The "-1" entry is the empty choice; setOutputFormat treats it as no format, clears
			// the DTO's format and adds a required-field message.
			outputFormatSelectItems.add(new SelectItem("-1","-"));
			
			for (String outputFormat : list) {
			    	outputFormatSelectItems.add(new SelectItem(outputFormat, outputFormat));
			}//for
		}
		return outputFormatSelectItems;
	}
	
	/**
	 * Gets the page formats
	 */
	public List<SelectItem> getPageFormats() {
		if (pageFormatSelectItems == null) {
			pageFormatSelectItems = new ArrayList<SelectItem>();
			PageFormat[] pageFormats =	PageFormat.values();
		    	
		    	// Value and label are both the enum constant's name, which setPageFormat turns
		    	// back into a constant with PageFormat.valueOf.
		    	for (int i=0; i<pageFormats.length; i++) {
		    		pageFormatSelectItems.add(new SelectItem(pageFormats[i].name(),pageFormats[i].name()));
			    	
		    }//for
		}
		return pageFormatSelectItems;
	}
	
	/**
	 * Gets the Time intervals
	 */
	public List<SelectItem> getIntervals() {
		if (intervalSelectItems == null) {
			intervalSelectItems = new ArrayList<SelectItem>();
			
			List<String> list =	RtsConfig.configuration.export
							   .scheduledReports.timeIntervals;
			
		    // Only the label key uses the lower-cased interval; the value keeps its case because
		    // setReportInterval passes it to TimeInterval.valueOf, which needs the exact constant
		    // name.
		    for (String interval : list) {
		    		intervalSelectItems.add(
		    				new SelectItem(interval,
		    						LanguageUtil.getBundleString(
		    								"report.web.timeInterval." + interval.toLowerCase())));
		    }//for
		    }
			  return intervalSelectItems;
	}

	/**
	 * Gets the locales
	 */
	public List<SelectItem> getLocales() {
		if (localeSelectItems == null) {
			localeSelectItems = new ArrayList<SelectItem>();
			
			List<String> list =	RtsConfig.configuration.export
							   .scheduledReports.locales;
			
			Locale l = null;
		    for (String locale : list) {
		    	// Each configured string becomes the language part of a Locale, so the value is
		    	// that locale's toString and the label is its name in the current UI language;
		    	// setLocale rebuilds the Locale from the value the same way.
		    	l = new Locale(locale);
	    		localeSelectItems.add(
	    				new SelectItem(l.toString(), l.getDisplayName(LanguageUtil.getLocale())));
		    }//for
		}
		return localeSelectItems;
	}
	
	/**
	 * Method that generates the used user picklist
	 */
	protected void generateUserLists() {		
		// get all users and generate picklist items
		List<Account> accountList = CommonData.getAvailableUsers();
		
		// put user list in a map keyed by the account id
		allUsers = new HashMap<Long, Account>(accountList.size());
		// This map lets saveAction turn picklist values, which are account ids as strings, back
		// into Account objects.
		for (Account account : accountList) {			
			allUsers.put(account.getId(), account);
		}

		// Assigned users are rebuilt from the accounts already stored in the DTO, so an edited
		// report shows its current subscribers; with no accounts the list ends up empty.
		assignedUsers.clear();
		List<Account> accounts = reportBaseDTO.getAccounts();
		
		if(accounts != null ) {
			for (Account account : accounts) {
				assignedUsers.add(
						new PicklistItem(String.valueOf(account.getId()), account.getUsername()));
			}
		}
		Collections.sort(assignedUsers);

		// add all available users to userlist
		availableUsers = new ArrayList<PicklistItem>();
		// The available list holds every user, including those already assigned.
		for (Account user : accountList) {			
			availableUsers.add(
					new PicklistItem(String.valueOf(user.getId()), user.getUsername()));
		}
		Collections.sort(availableUsers);
	}
	
	/**
	 * Method that hands the report over to the bean of its report type and forwards to that bean's page
	 */
	public String saveAction(){
		// Set Subscribers to reportbase
		reportBaseDTO.getAccounts().clear();
		// Precondition: the DTO's account list is non-null and every picklist value parses as a
		// long; an id that is not in allUsers yields null from the map.
		for (PicklistItem pi : assignedUsers) {
			reportBaseDTO.getAccounts().add(allUsers.get(Long.parseLong(pi.getValue())));
		}		
		
		// Build the name of the bean for the report type
		String reportType = reportBaseDTO.getReportType();
		// Only the first letter is upper-cased to build the bean name, so report type "fuel" gives
		// "adminScheduledReportsFuel"; an empty report type throws at charAt(0).
		String firstLetter = String.valueOf(reportType.charAt(0));
		reportType = reportType.replaceFirst(firstLetter, firstLetter.toUpperCase());
				
		String name = "adminScheduledReports" + reportType;
		IScheduledReports bean = (IScheduledReports) RtsUtil.getManagedBean(name);
		// The type bean receives the DTO before the check below, so it already holds these
		// settings even when the page stays open because the name or format is missing.
		bean.setReportBaseDTO(reportBaseDTO);
		
		// Returning null keeps the user on this page; setScheduleName or setOutputFormat has
		// already added the matching message.
		if(reportBaseDTO.getOutputFormat() == null || reportBaseDTO.getReportName() == null) {
			return null;
		}
		
		return name;
	}

	public void subscribersChanged(ValueChangeEvent event) {
	}
	
	public String getScheduleName() {
		return reportBaseDTO.getReportName();
	}
	
	public void setScheduleName(String scheduleName) {
		// An empty name is stored as null, which later makes saveAction stay on the page.
		if(scheduleName.equals("")) {
			reportBaseDTO.setReportName(null);
			RtsUtil.addMessageFromBundle(
					"adminScheduledReports.reportNameRequired", "");
		} else {
			reportBaseDTO.setReportName(scheduleName);
		}
	}
	
	public String getReportType() {
		return reportBaseDTO.getReportType();
	}

	public void setReportType(String reportType) {
		reportBaseDTO.setReportType(reportType);
	}
	
	public String getOutputFormat() {
		if(reportBaseDTO.getOutputFormat() != null) {
			return reportBaseDTO.getOutputFormat().name();
		}
		return null;
	}
	
	public void setOutputFormat(String outputFormat) {
		// Only PDF shows the page format selector.
		if(outputFormat.equals(OutputFormat.PDF.name())) {
			isPageFormatRendered = true;
		} else {
			isPageFormatRendered = false;
		}
		
		// Any other value must be an OutputFormat constant name, or valueOf throws
		// IllegalArgumentException.
		if(!outputFormat.equals("-1")) {
			reportBaseDTO.setOutputFormat(OutputFormat.valueOf(outputFormat));
		} else {
			reportBaseDTO.setOutputFormat(null);
			RtsUtil.addMessageFromBundle(
					"adminScheduledReports.reportFormatRequired", "");
		}
	}
	
	public String getPageFormat() {
		if(reportBaseDTO.getPageFormat() != null) {
			return reportBaseDTO.getPageFormat().name();
		}
		return null;
	}
	
	public void setPageFormat(String pageFormat) {
		reportBaseDTO.setPageFormat(PageFormat.valueOf(pageFormat));
	}
	
	public String getReportInterval() {
		if(reportBaseDTO.getInterval() != null) {
			return reportBaseDTO.getInterval().name();
		}
		return null;
	}
	
	public void setReportInterval(String reportInterval) {
		reportBaseDTO.setInterval(TimeInterval.valueOf(reportInterval));
	}
	
	public String getLocale() {
		if(reportBaseDTO.getLocale() != null) {
		return reportBaseDTO.getLocale().toString();
		}
	return null;
}

	public void setLocale(String l) {
		reportBaseDTO.setLocale(new Locale(l));
	}
	
	public ArrayList<PicklistItem> getAssignedUsers() {
		return assignedUsers;
	}
	
	public void setAssignedUsers(ArrayList<PicklistItem> assignedUsers) {
		this.assignedUsers = assignedUsers;
	}
	
	public void setReportBaseDTO(ScheduledReportDTO reportBaseDTO) {
		this.reportBaseDTO = reportBaseDTO;
		
		// Precondition: the DTO handed in must have an output format, since name() is called on
		// it. Both flags are only ever set to true here.
		if (reportBaseDTO.getOutputFormat().name().equals(OutputFormat.PDF.name())) {
			isPageFormatRendered = true;
		}
		
		// A DTO that has an id is a report that is already stored.
		if (reportBaseDTO.getId() != null) {
			isReportTypeEditable = true;
		}
	}
	
	public void setEnabled (boolean enabled) {
		reportBaseDTO.setEnabled(enabled);
	}

	public boolean isEnabled () {
		return reportBaseDTO.isEnabled();
	}	
	
	public ListDataModel getEmailListDataModel() {
		
		String emailString = reportBaseDTO.getEmails();
		// The table model is built lazily on the first read once the DTO has e-mails; after that,
		// changes go through updateEmails.
		if ((emailString != null) && (emailListDataModel == null)) {
			updateEmails();
		}
		
		return emailListDataModel;
	}

	public void setEmailListDataModel(ListDataModel listDataModel) {
		this.emailListDataModel = listDataModel;
	}
	
	public String deleteEmailAction() {
		
		ArrayList<String> emailList = new ArrayList<String>();
		String emailInTable = (String) emailListDataModel.getRowData();
		
		/* delete from list */ 
		Integer del = null;
		// E-mails are stored as "a,b," with a trailing comma; split drops the trailing empty
		// piece, giving ["a","b"].
		String[] emails = reportBaseDTO.getEmails().split(",");
		
		int count = 0;					
		
		// After the loop, count is the last index: 0 for one stored address, more for several.
		for(int i = 0; i < emails.length; i++) {
			count=i;
		}//for
			
			// The string is cleared first and then rebuilt below from the kept addresses, each
			// followed by a comma.
			reportBaseDTO.setEmails(null);
			
			if(count > 0) {
				
				// del ends on the last matching index, and the match is exact and case-sensitive.
				for(int i = 0; i < emails.length; i++) {
					
					if(emails[i].equals(emailInTable)) {
						del = i;
					}
					emailList.add(emails[i]);
				}
				
				if(del != null) {
					int delIndex = del;
					log.debug("trying to remove element: " + emailList.get(delIndex));
					emailList.remove(delIndex);						
				} else { 
					log.debug("could not find the email in the array!");
				}
				
				// Example: stored "a,b,c," with row "b" selected keeps [a,c] and rebuilds "a,c,".
				int emailListSize = emailList.size();
				for(int i = 0; i < emailListSize; i++) {
					if(reportBaseDTO.getEmails() == null) {
						reportBaseDTO.setEmails((emailList.get(i)).concat(","));
					} else {
						reportBaseDTO.setEmails((reportBaseDTO.getEmails()).concat(emailList.get(i)).concat(","));
					}//if ... else
				}
				
			} else if (count == 0) {
				// With a single stored address the string stays null, so the list is empty whether
				// or not that address matched the row.
				log.debug("deleting last element in email list!");
				log.debug("list should be empty now!");
			}//if ... else if
		
		// The table model is rebuilt so the view shows the changed list.
		updateEmails();
		return null;
	}
	public String addEmailAction() {
		
		// An empty entry changes nothing and only shows a message.
		if(email.length() != 0) {
			log.debug("email: " + email);
			if(reportBaseDTO.getEmails() == null){
				log.debug("getEmail == null!!!");
				// The first address starts the string already followed by a comma, so later ones
				// can be appended directly.
				reportBaseDTO.setEmails(email + ",");
			} else {
				log.debug("getEmail != null!!!");
				// check whether the email exists already
				
				boolean isDuplicated = false;
				String[] emails = reportBaseDTO.getEmails().split(",");
				// The comparison is exact and case-sensitive; a match only adds a message and
				// leaves the stored string unchanged.
				for(int i = 0; i < emails.length; i++) {
					if(emails[i].equals(email)) {
						log.debug("email " + emails[i] + " already exists!");
						isDuplicated = true;
						RtsUtil.addMessageFromBundle(
								"adminScheduledReports.emailDuplicated", "");
					}//if
				}//for
				if(!isDuplicated){
					reportBaseDTO.setEmails((reportBaseDTO.getEmails()).concat(email).concat(","));
				}	
			}
			updateEmails();
		} else { // email.length() = 0
			log.debug("email is empty!");
			RtsUtil.addMessageFromBundle(
					"adminScheduledReports.emptyEmailMessage", "");
		}
	return null; 
	}
	
	private void updateEmails() {
		
		ArrayList<String> list = new ArrayList<String>();
		
		if(reportBaseDTO.getEmails() != null) {			

			// Splitting on commas turns "a,b," into [a,b]; with no e-mails the model wraps an
			// empty list.
			String[] emails = reportBaseDTO.getEmails().split(",");
			for(int i = 0; i < emails.length; i++) {
				list.add(emails[i]);
			}		
		}
	emailListDataModel = new ListDataModel(list);	
	}
	
	// always returns null, so the email input field is shown empty
	public String getEmail(){
		return null;
	}
	
	public void setEmail(String email){
		this.email = email;
	}

	public ArrayList<PicklistItem> getAvailableUsers() {
		return availableUsers;
	}

	public void setAvailableUsers(ArrayList<PicklistItem> availableUsers) {
		this.availableUsers = availableUsers;
	}

	public boolean isPageFormatRendered() {
		return isPageFormatRendered;
	}

	public boolean isReportTypeEditable() {
		return isReportTypeEditable;
	}

	/**
	 * Only logs; the bean's state is not changed.
	 */
	public void update() {
		log.debug("update");
	}

	
}
