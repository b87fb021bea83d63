/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.kml, not part of this project): the KML facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.kml;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;

import standin.rts.Store;

/**
 * The implementation of {@link KmlFacadeLocal} in the RTS server stand-in: KML documents of the data in the store.
 */
public class KmlFacadeBean implements KmlFacadeLocal {

	/**
	 * Returns the areas not removed as a KML 2.2 document (UTF-8): one placemark per area, with its name, its
	 * description and its polygon (the corners in decimal degrees, longitude first, the ring closed), in the order
	 * stored.
	 */
	@Override
	public byte[] getAreasKml() {
		StringBuilder kml = new StringBuilder();
		kml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		kml.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>areas</name>\n");
		for (Area area : Store.detachAll(Store.all(Area.class))) {
			if (area.isDeleted()) {
				continue;
			}
			kml.append("<Placemark id=\"area").append(area.getAreaId()).append("\"><name>").append(escape(area.getName()))
					.append("</name><description>").append(escape(area.getDescription())).append("</description>");
			List<AreaPoints> points = area.getPoints();
			if (points != null && !points.isEmpty()) {
				kml.append("<Polygon><outerBoundaryIs><LinearRing><coordinates>");
				for (AreaPoints point : points) {
					kml.append(degrees(point.getLongMsec())).append(',').append(degrees(point.getLatMsec())).append(",0 ");
				}
				kml.append(degrees(points.get(0).getLongMsec())).append(',').append(degrees(points.get(0).getLatMsec())).append(",0");
				kml.append("</coordinates></LinearRing></outerBoundaryIs></Polygon>");
			}
			kml.append("</Placemark>\n");
		}
		kml.append("</Document></kml>\n");
		return kml.toString().getBytes(Charset.forName("UTF-8"));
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

	/**
	 * @return milliseconds of arc as decimal degrees, to six places
	 */
	private static String degrees(int millis) {
		return new BigDecimal(millis).divide(new BigDecimal(3600000), 6, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * @return the text with the XML special characters escaped, empty for null
	 */
	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
