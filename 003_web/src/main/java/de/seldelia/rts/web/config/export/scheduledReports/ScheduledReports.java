package de.seldelia.rts.web.config.export.scheduledReports;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Every attribute, element and list here is required, so parsing fails if any is absent. The list
 * values are plain strings, and this class does not check them against the valid values noted.
 */
public class ScheduledReports {
	/**
	 * Indicates whether the scheduled reports feature will be enabled
	 */
	@Attribute
	public boolean enabled;
	
	/**
	 * Number of threads for delivering the scheduled reports
	 */
	@Attribute
	public int poolSize;
	
	/**
	 * Setup of the outgoing e-mails containing the scheduled reports
	 */
	@Element
	public Email email;
	
	/**
	 * Valid values: Daily, Weekly, Monthly, Yearly
	 */
	@ElementList
	public List<String> timeIntervals;
	
	@ElementList
	public List<Design> designs;

	/**
	 * Valid values: PDF, EXCEL, RTF, ODT, DOC
	 */
	@ElementList
	public List<String> outputFormats;
	
	/**
	 * Valid values: en, de, ru, zh, tr, ro, fr
	 */
	@ElementList
	public List<String> locales;
	
	/**
	 * Determine the hour of the day when the scheduled report creation starts.
	 */
	@Element
	public int scheduleHour;

	/**
	 * Determine the minute within the specified hour of the day when the
	 * scheduled report creation starts.
	 */
	@Element
	public int scheduleMinute;
}
