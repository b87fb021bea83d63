/*
 * Describes one scheduled-report design entry: the element text gives the design type, and a
 * required attribute flags chart output.
 */
package de.seldelia.rts.web.config.export.scheduledReports;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class Design {
	@Attribute
	public boolean chartEnabled;
	
	/**
	 * Valid values: DataTables, Both, Charts
	 */
	@Text
	public String type;
}
