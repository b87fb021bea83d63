/*
 * When it is created, the bean switches the session's time selection to non-point "now" and then
 * fills unitReports with the maintenance section's selection, in that order.
 */
package de.seldelia.rts.web.managedBeans.maintenance;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionBean;

/**
 * This bean sets the selection to non-point-mode on creation time.
 *
 */
public class MaintenanceBean extends ReportSelectionBean {

	public MaintenanceBean() {
		SessionController.setDefaultTimeSelectionNonPointNow();
		initialize();
	}
	
	@Override
	protected void initialize() {
		unitReports = filterSelection(RtsConfig.Sections.MAINTENANCE);
	}

}
