/*
 * Audit-data variant of the event statistics bean: it supplies the AuditData mapping's enum class,
 * and when a reload finds no data it rebuilds the event list while keeping the chosen event type.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.wwt.logic.ejb.general.tableMappings.PerformanceCounterTableMappings;

public class SaMasterDataBean extends SaEventStatisticsBean {

	private static final long serialVersionUID = -9020354694417068753L;

	private static final Class ENUM_CLASS = PerformanceCounterTableMappings.AuditData.getEnumClass();

	@Override
	protected Class<?> getEnumClass() {
		return ENUM_CLASS;
	}

	@Override
	public void updateAction() {
		final String memory = selectedEventType;
		super.updateAction();
		if (!isDataAvailable()) {
			initializeEventList();
			selectedEventType = memory;
		}
	}

}
