/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.kml, not part of this project): the KML facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.kml;

import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.datamodel.stateModel.StateModel;
import de.seldelia.wwt.datamodel.tenant.Tenant;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeBean;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeBean;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.Store;
import standin.rts.UnitHistory;
import standin.rts.UnitPosition;
import standin.rts.UserStore;

/**
 * The implementation of {@link KmlFacadeLocal} in the RTS server stand-in: KML 2.2 documents (UTF-8) of the data in
 * the store. The placemarks of units stand at the positions the units reported (milliseconds of arc as decimal
 * degrees, longitude first); their ids are those the map pages look their data up by: the unit id for current data,
 * "unit id##begin" for a position, the notification id for a notification. The data shown comes from the current
 * data and history data facades, so that the map shows what the reports list. Times in the descriptions are written
 * in the locale given (English without) and the time zone of the caller's tenant (UTC without).
 */
public class KmlFacadeBean implements KmlFacadeLocal {

	private static final Log log = LogFactory.getLog(KmlFacadeBean.class);

	/** The colour of units without a state in an active state model (KML aabbggrr: opaque grey). */
	private static final String NO_STATE_COLOR = "ff808080";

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

	/**
	 * Returns the current data of the selected units the caller may read (as
	 * {@link CurrentDataFacadeBean#getAllCurrentData(ReportSelectionDTO)} gives it) and a KML document with a placemark
	 * per unit at its last position (units that sent none have no placemark), styled as the options ask:
	 * <ul>
	 * <li>STATE: a dot in the colour of the unit's current state in the first active state model (by order) it has a
	 * state in, one style per state;</li>
	 * <li>UNIT: the unit's symbol rendered by the web application (<code>/servlet/symbols</code>, in the zoom layer,
	 * turned to the course if directed, scaled as the options say), or its image if no zoom layer is given;</li>
	 * <li>TYPE: the image of the unit's type, one style per type.</li>
	 * </ul>
	 * Image links begin with the context path.
	 * 
	 * @return the KML (byte[]) and the current data (UnitContainerListBase of CurrentAllDTO)
	 */
	@Override
	public Object[] getCurrentDataKmlWithData(ReportSelectionDTO selection, KmlSvgOptions options, String contextPath, Locale locale) {
		UnitContainerListBase<CurrentAllDTO> data = new CurrentDataFacadeBean().getAllCurrentData(selection);
		KmlSvgOptions.KmlStyle style = options == null ? KmlSvgOptions.KmlStyle.UNIT : options.getKmlStyle();
		String context = contextPath == null ? "" : contextPath;
		DateFormat time = timeFormat(locale);
		long now = System.currentTimeMillis();
		Map<String, String> styles = new LinkedHashMap<String, String>();
		StringBuilder placemarks = new StringBuilder();
		for (CurrentAllDTO dto : data) {
			UnitPosition position = UnitHistory.positionAt(dto.getUnitId().longValue(), now);
			if (position == null) {
				continue;
			}
			String styleId;
			if (style == KmlSvgOptions.KmlStyle.STATE) {
				State state = displayedState(dto);
				styleId = state == null ? "stateNone" : "state" + state.getId();
				styles.put(styleId, iconStyle(state == null ? NO_STATE_COLOR : kmlColor(state.getColor()), 1.0, null,
						context + "/images/map/dot.png"));
			} else if (style == KmlSvgOptions.KmlStyle.TYPE) {
				styleId = dto.getUnitTypeIdentity() == null ? "typeNone" : "type" + dto.getUnitTypeIdentity().getId();
				styles.put(styleId, iconStyle(null, 1.0, null, context + imagePath(dto.getUnitTypeIdentity() == null ? null
						: dto.getUnitTypeIdentity().getImageName())));
			} else if (options != null && options.getZoomLayer() != null) {
				boolean directed = "D".equals(options.getDirectedRendering());
				styleId = "unit" + dto.getUnitId();
				styles.put(styleId, iconStyle(null, options.getIconScale(), directed ? Integer.valueOf(position.getCourse()) : null,
						context + "/servlet/symbols?l=" + escape(options.getZoomLayer()) + "&amp;d="
								+ escape(options.getDirectedRendering()) + "&amp;uid=" + dto.getUnitId()));
			} else {
				styleId = "unit" + dto.getUnitId();
				styles.put(styleId, iconStyle(null, 1.0, null, context + imagePath(dto.getImage())));
			}
			StringBuilder description = new StringBuilder();
			description.append(escape(dto.getUnitTypeName())).append(", ").append(time.format(new Date(position.getTime())));
			if (dto.getAreaName() != null) {
				description.append(", ").append(escape(dto.getAreaName()));
			}
			placemarks.append(point(String.valueOf(dto.getUnitId()), dto.getUnitName(), description.toString(), styleId,
					position.getLatMsec(), position.getLongMsec()));
		}
		log.debug("current data KML of " + data.size() + " units, style " + style);
		return new Object[] { document("currentdata", styles, placemarks), data };
	}

	/**
	 * Returns the notifications of the selected units in the selected period (of the message type if one is given;
	 * 0, the "all" entry of the web's notification lists, stands for none) the caller may read, as {@link HistoryDataFacadeBean#getNotificationData(ReportSelectionDTO, Long, ExtendedDTOData)}
	 * gives them, and a KML document with a placemark per notification at the position the unit had reported last
	 * when it created the notification (notifications of units without position have none), one style per message
	 * type in the colour of its notification.
	 * 
	 * @return the KML (byte[]) and the notifications (ReportDTOListBase of NotificationDTO)
	 */
	@Override
	public Object[] getNotificationDataKmlWithData(ReportSelectionDTO selection, Long messageId, Locale locale) {
		Long type = messageId == null || messageId.longValue() == 0 ? null : messageId;
		ReportDTOListBase<NotificationDTO> data = new HistoryDataFacadeBean().getNotificationData(selection, type, ExtendedDTOData.getSTATEDATA());
		DateFormat time = timeFormat(locale);
		Map<String, String> styles = new LinkedHashMap<String, String>();
		StringBuilder placemarks = new StringBuilder();
		for (NotificationDTO dto : data) {
			UnitPosition position = UnitHistory.positionAt(dto.getUnitId().longValue(), dto.getCreateTime());
			if (position == null) {
				continue;
			}
			Notification notification = notification(dto.getMessageId());
			String styleId = "notification" + dto.getMessageId();
			styles.put(styleId, iconStyle(notification == null ? NO_STATE_COLOR : kmlColor(notification.getRgbColor()), 1.0, null,
					"/images/map/notification.png"));
			StringBuilder description = new StringBuilder();
			description.append(escape(notification == null ? null : notification.getDefaultName())).append(", ")
					.append(time.format(new Date(dto.getCreateTime())));
			if (dto.getRemark() != null) {
				description.append(", ").append(escape(dto.getRemark()));
			}
			placemarks.append(point(String.valueOf(dto.getId()), dto.getUnitName(), description.toString(), styleId,
					position.getLatMsec(), position.getLongMsec()));
		}
		return new Object[] { document("notification", styles, placemarks), data };
	}

	/**
	 * Returns the positions of the selected units in the selected period the caller may read, as
	 * {@link HistoryDataFacadeBean#getPositionData(ReportSelectionDTO, ExtendedDTOData)} gives them, and a KML
	 * document with the track of each unit (a line through its positions in time) and a placemark per position,
	 * its arrow turned to the course.
	 * 
	 * @return the KML (byte[]) and the positions (ReportDTOListBase of PositionDTO)
	 */
	@Override
	public Object[] getPositionKmlWithData(ReportSelectionDTO selection, Locale locale) {
		ReportDTOListBase<PositionDTO> data = new HistoryDataFacadeBean().getPositionData(selection, ExtendedDTOData.getSTATEDATA());
		DateFormat time = timeFormat(locale);
		Map<Long, List<PositionDTO>> tracks = new LinkedHashMap<Long, List<PositionDTO>>();
		for (PositionDTO dto : data) {
			List<PositionDTO> track = tracks.get(dto.getUnitId());
			if (track == null) {
				track = new ArrayList<PositionDTO>();
				tracks.put(dto.getUnitId(), track);
			}
			track.add(dto);
		}
		Map<String, String> styles = new LinkedHashMap<String, String>();
		styles.put("track", "<LineStyle><color>ff0000ff</color><width>4</width></LineStyle>");
		StringBuilder placemarks = new StringBuilder();
		for (Map.Entry<Long, List<PositionDTO>> track : tracks.entrySet()) {
			List<PositionDTO> positions = track.getValue();
			Collections.sort(positions, new Comparator<PositionDTO>() {
				@Override
				public int compare(PositionDTO a, PositionDTO b) {
					return Long.compare(a.getBeginTime(), b.getBeginTime());
				}
			});
			placemarks.append("<Placemark id=\"track").append(track.getKey()).append("\"><name>").append(escape(positions.get(0).getUnitName()))
					.append("</name><styleUrl>#track</styleUrl><LineString><coordinates>");
			for (PositionDTO dto : positions) {
				placemarks.append(degrees((int) dto.getLongMSEC())).append(',').append(degrees((int) dto.getLatMSEC())).append(",0 ");
			}
			placemarks.append("</coordinates></LineString></Placemark>\n");
			for (PositionDTO dto : positions) {
				String styleId = "course" + dto.getCourse();
				styles.put(styleId, iconStyle(null, 1.0, Integer.valueOf(dto.getCourse()), "/images/map/arrow.png"));
				StringBuilder description = new StringBuilder();
				description.append(time.format(new Date(dto.getBeginTime()))).append(", ").append(dto.getSpeedKmh()).append(" km/h");
				if (dto.getAreaName() != null) {
					description.append(", ").append(escape(dto.getAreaName()));
				}
				placemarks.append(point(dto.getUnitId() + "##" + dto.getBeginTime(), dto.getUnitName(), description.toString(), styleId,
						(int) dto.getLatMSEC(), (int) dto.getLongMSEC()));
			}
		}
		return new Object[] { document("position", styles, placemarks), data };
	}

	/**
	 * Returns the current data of the selected units the caller may read and a KML document with each unit's image
	 * at its last position, as {@link #getCurrentDataKmlWithData(ReportSelectionDTO, KmlSvgOptions, String, Locale)}
	 * gives them in the style UNIT without rendered symbols (image links relative to the server root).
	 * 
	 * @return the KML (byte[]) and the current data (UnitContainerListBase of CurrentAllDTO)
	 */
	@Override
	public Object[] getUnitsKmlWithData(ReportSelectionDTO selection, Locale locale) {
		return getCurrentDataKmlWithData(selection, new KmlSvgOptions(KmlSvgOptions.KmlStyle.UNIT), "", locale);
	}

	/**
	 * @return the state the map shows for the unit: its current state in the first active state model (by order) it
	 *         has one in, null if none
	 */
	private static State displayedState(CurrentAllDTO dto) {
		List<StateModel> models = new ArrayList<StateModel>();
		for (StateModel model : Store.all(StateModel.class)) {
			if (model.isActive()) {
				models.add(model);
			}
		}
		Collections.sort(models, new Comparator<StateModel>() {
			@Override
			public int compare(StateModel a, StateModel b) {
				return Integer.compare(a.getOrder(), b.getOrder());
			}
		});
		for (StateModel model : models) {
			StateCache current = dto.getStates().get(Integer.valueOf(model.getId()));
			if (current != null && model.getStates() != null) {
				for (State state : model.getStates()) {
					if (state.getId() == current.getStateId()) {
						return state;
					}
				}
			}
		}
		return null;
	}

	/**
	 * @return the stored notification type with the id, null if there is none
	 */
	private static Notification notification(long messageId) {
		for (Notification notification : Store.all(Notification.class)) {
			if (notification.getId() == messageId) {
				return notification;
			}
		}
		return null;
	}

	/**
	 * @return the KML document of the styles (by id) and placemarks
	 */
	private static byte[] document(String name, Map<String, String> styles, StringBuilder placemarks) {
		StringBuilder kml = new StringBuilder();
		kml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		kml.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><name>").append(name).append("</name>\n");
		for (Map.Entry<String, String> style : styles.entrySet()) {
			kml.append("<Style id=\"").append(style.getKey()).append("\">").append(style.getValue()).append("</Style>\n");
		}
		kml.append(placemarks);
		kml.append("</Document></kml>\n");
		return kml.toString().getBytes(Charset.forName("UTF-8"));
	}

	/**
	 * @return a placemark with a point
	 */
	private static String point(String id, String name, String description, String styleId, int latMsec, int longMsec) {
		return "<Placemark id=\"" + escape(id) + "\"><name>" + escape(name) + "</name><description>" + description
				+ "</description><styleUrl>#" + styleId + "</styleUrl><Point><coordinates>" + degrees(longMsec) + ","
				+ degrees(latMsec) + ",0</coordinates></Point></Placemark>\n";
	}

	/**
	 * @return an icon style: colour (KML aabbggrr, none for the icon's own), scale, heading (none for upright) and
	 *         the link of the icon (XML escaped)
	 */
	private static String iconStyle(String color, double scale, Integer heading, String href) {
		StringBuilder style = new StringBuilder("<IconStyle>");
		if (color != null) {
			style.append("<color>").append(color).append("</color>");
		}
		style.append("<scale>").append(scale).append("</scale>");
		if (heading != null) {
			style.append("<heading>").append(heading).append("</heading>");
		}
		return style.append("<Icon><href>").append(href).append("</href></Icon></IconStyle>").toString();
	}

	/**
	 * @return the path of a unit image of the web application (16 pixels), of a generic symbol without image name
	 */
	private static String imagePath(String imageName) {
		return "/images/units/16/" + (imageName == null || imageName.isEmpty() ? "unit" : escape(imageName)) + ".gif";
	}

	/**
	 * @return the colour "r,g,b" (decimal) as opaque KML colour aabbggrr, grey if it cannot be read
	 */
	private static String kmlColor(String rgb) {
		try {
			String[] parts = rgb.split(",");
			return String.format("ff%02x%02x%02x", Integer.valueOf(Integer.parseInt(parts[2].trim())),
					Integer.valueOf(Integer.parseInt(parts[1].trim())), Integer.valueOf(Integer.parseInt(parts[0].trim())));
		} catch (RuntimeException ex) {
			return NO_STATE_COLOR;
		}
	}

	/**
	 * @return the date and time format of the locale (English without) in the time zone of the caller's tenant (UTC
	 *         without)
	 */
	private static DateFormat timeFormat(Locale locale) {
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale == null ? Locale.ENGLISH : locale);
		String zone = "UTC";
		Account caller = UserStore.callerAccount();
		Tenant tenant = caller == null ? null : UserStore.tenant(caller.getTenantId());
		if (tenant != null && tenant.getTimezone() != null) {
			zone = tenant.getTimezone();
		}
		format.setTimeZone(TimeZone.getTimeZone(zone));
		return format;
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
