/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.kml, not part of this project): the local interface of the KML facade.
 */
package de.seldelia.wwt.logic.ejb.general.kml;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.Locale;

import javax.ejb.Local;

/**
 * Local business interface of the KML facade: the map layers as KML. The methods ending in WithData return the
 * KML (byte[]) at index 0 and the data shown (a List) at index 1.
 */
@Local
public interface KmlFacadeLocal {

	/**
	 * Returns the areas as KML.
	 */
	byte[] getAreasKml();

	/**
	 * Returns the current positions of the selected units in the style of the options (state, unit or type), with
	 * their data.
	 */
	Object[] getCurrentDataKmlWithData(ReportSelectionDTO selection, KmlSvgOptions options, String contextPath, Locale locale);

	/**
	 * Returns the notifications of the selected units and time (of one message if given) as KML, with their data.
	 */
	Object[] getNotificationDataKmlWithData(ReportSelectionDTO selection, Long messageId, Locale locale);

	/**
	 * Returns the position history of the selected units and time as KML, with its data.
	 */
	Object[] getPositionKmlWithData(ReportSelectionDTO selection, Locale locale);

	/**
	 * Returns the selected units at their current positions as KML, with their data.
	 */
	Object[] getUnitsKmlWithData(ReportSelectionDTO selection, Locale locale);

}
