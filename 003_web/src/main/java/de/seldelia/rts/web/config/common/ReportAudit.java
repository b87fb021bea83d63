package de.seldelia.rts.web.config.common;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * The auditTypes list is required even when enabled is false; each entry must name a
 * ChangedSelection constant.
 */
public class ReportAudit {
	/**
	 * Indicates whether report exports shall create an entry in the audit trail
	 */
	@Attribute
	public boolean enabled = false;

	/**
	 * List of audit types which shall be generated
	 */
	@ElementList(entry = "auditType")
	public List<ChangedSelection> auditTypes;
}
