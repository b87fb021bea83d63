/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.kml, not part of this project): the KML facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.kml;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.Locale;

/**
 * The implementation of {@link KmlFacadeLocal} in the RTS server stand-in.
 */
public class KmlFacadeBean implements KmlFacadeLocal {

	@Override
	public byte[] getAreasKml() {
		throw new UnsupportedOperationException("KmlFacadeLocal.getAreasKml");
	}

	@Override
	public Object[] getCurrentDataKmlWithData(ReportSelectionDTO selection, KmlSvgOptions options, String contextPath, Locale locale) {
		throw new UnsupportedOperationException("KmlFacadeLocal.getCurrentDataKmlWithData");
	}

	@Override
	public Object[] getNotificationDataKmlWithData(ReportSelectionDTO selection, Long messageId, Locale locale) {
		throw new UnsupportedOperationException("KmlFacadeLocal.getNotificationDataKmlWithData");
	}

	@Override
	public Object[] getPositionKmlWithData(ReportSelectionDTO selection, Locale locale) {
		throw new UnsupportedOperationException("KmlFacadeLocal.getPositionKmlWithData");
	}

	@Override
	public Object[] getUnitsKmlWithData(ReportSelectionDTO selection, Locale locale) {
		throw new UnsupportedOperationException("KmlFacadeLocal.getUnitsKmlWithData");
	}
}
