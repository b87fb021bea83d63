package de.seldelia.rts.web.mapReport;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.presentation.map.BaseLayer;
import de.seldelia.rts.web.config.presentation.map.ZoomLayer;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.svgConverter.SVGConverter;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.kml.KmlSvgOptions;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.Interval;

/**
 * Base class for map reports. Builds the base layers, the MapServlet URLs and
 * the zoom level options.
 */
public abstract class MapReportBean extends UpdateableContent {

	/**
	 * The interval for polling the map, from RtsConfig.
	 */
	private static final int POLL_INTERVAL = RtsConfig.configuration.sections.operation.mapPollInterval;

	/**
	 * Key in options whose value is either a ZoomLayerID name or a lower-case NoSVGType name. init
	 * casts it to String, so anything else stored here throws ClassCastException.
	 */
	public static final String ZOOM_LEVEL = "svgZoomLevel";
	public static final String DIRECTED = "svgDirected";

	/** selectionBean */
	private SelectionBean selectionBean;

	protected String unitIdString;

	protected String currentPosition;
	
	protected boolean reRenderContenInfo = true; 

	public String getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(String currentPosition) {
		this.currentPosition = currentPosition;
	}

	/**
	 * The lower-case constant names are the select values and the strings matched in
	 * getKmlStyleByName. NO_SVG has no branch there and so maps to KmlStyle.UNIT.
	 */
	public enum NoSVGType { NO_SVG, STANDARD, DOTS }

	protected HashMap<String,Object> options = new HashMap<String,Object>();
	
	/**
	 * Returns the appropriate SelectionBean, including overrides inside reports
	 * 
	 * @see SelectionBean
	 */
	protected SelectionBean getSelectionBean() {
		// The session bean is looked up on every call until an override is set, so it is never
		// cached here.
		if (selectionBean == null) {
			return SessionController.getSessionDataBean();
		} else {
			return selectionBean;
		}
	}

	/**
	 * sets report-specific SelectionBean as override
	 * 
	 * @param selectionBean
	 *            the selectionBean to set
	 * 
	 * @see SelectionBean
	 */
	public void setSelectionBean(SelectionBean selectionBean) {
		this.selectionBean = selectionBean;
	}

	/**
	 * Creates a new MapReportBean object.
	 */
	public MapReportBean() {

		// reset perceptibility of units on current map if the bean is created
		SessionController.getSessionDataBean().clearUnitCounts();
		
		// The defaults are set once per bean, so a user's choice in options lasts as long as the
		// bean.
		options.put(ZOOM_LEVEL, RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.defaultZoomLayer);
		options.put(DIRECTED, RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.defaultDirected);
	}

	/**
	 * The area and unit names equal the literals passed by getServletUrlForArea and
	 * getServletUrlForUnits.
	 */
	public enum MapReportType {
		AREA("area"), UNIT("unit"), CURRENT_DATA("currentdata"), NOTIFICATION("notification");
		public String name;

		private MapReportType(String name) {
			this.name = name;
		}
	}

	public DataObject getDataObject() {
		// Takes the description from the abstract getDescription, not from the description field.
		return new DataObject(getDescription(), this.selectedEntityId, this.selectedFeatureId);
	}

	/** Container for logger instance */
	private static final Log log = LogFactory.getLog(MapReportBean.class);

	/** The selected report */
	protected String selectedEntityId;

	protected String selectedFeatureId;

	/** Data table description. */
	protected String description;

	/**
	 * Whether the KML file must be re-created with the new data; passed to the
	 * MapServlet as the update parameter.
	 */
	protected boolean updateKML = true;

	private boolean initialized;

	/**
	 * Gets the BaseLayers as JS array literal string
	 * 
	 * @return The JS array string
	 */
	public String getBaseLayers() {

		// Builds a JS array statement. With no usable layer the result is "[];", and with two
		// layers it is "[L1, L2];".
		String result = "";

		// fetch base layers from config and build JS arrays
		List<BaseLayer> baseLayers = RtsConfig.configuration.presentation.map.baseLayers;
		result += "[";
		for (BaseLayer baseLayer : baseLayers) {

			// Layers that are disabled or not permitted are left out before their name is parsed.
			if (!baseLayer.enabled || !baseLayer.isPermitted())
				continue;

			String layer = null;
			// valueOf throws IllegalArgumentException when the configured name is not a LayerType
			// constant.
			BaseLayer.LayerType type = BaseLayer.LayerType.valueOf(baseLayer.name);

			switch (type) {
			// The client list repeats the 19 server resolutions and adds three finer levels, 22
			// entries in all. If the title is null, the name is used.
			case OSM:
				// client resolutions include additional levels beyond the server resolutions
				layer = String
						.format("new OpenLayers.Layer.OSM(\"%s\",null, {resolutions: [" + "156543.03390625, "
								+ "78271.516953125, " + "39135.7584765625, " + "19567.87923828125, "
								+ "9783.939619140625, " + "4891.9698095703125," + "2445.9849047851562, "
								+ "1222.9924523925781, " + "611.4962261962891," + "305.74811309814453, "
								+ "152.87405654907226, " + "76.43702827453613," + "38.218514137268066, "
								+ "19.109257068634033, " + "9.554628534317017," + "4.777314267158508, "
								+ "2.388657133579254, " + "1.194328566789627," + "0.5971642833948135, "
								+ "0.25, " + "0.1, " + "0.05]," + "serverResolutions: ["
								+ "156543.03390625, " + "78271.516953125, " + "39135.7584765625,"
								+ "19567.87923828125, " + "9783.939619140625," + "4891.9698095703125, "
								+ "2445.9849047851562," + "1222.9924523925781, " + "611.4962261962891,"
								+ "305.74811309814453, " + "152.87405654907226," + "76.43702827453613, "
								+ "38.218514137268066," + "19.109257068634033, " + "9.554628534317017,"
								+ "4.777314267158508, " + "2.388657133579254," + "1.194328566789627, "
								+ "0.5971642833948135],transitionEffect: 'resize'})",
								baseLayer.title == null ? baseLayer.name : baseLayer.title);

				break;
			case Custom:
				layer = String.format(
						"new OpenLayers.Layer.WMS(\"%s\", \"%s\", {layers: 'world', format: 'image/png'}, {tileSize: new OpenLayers.Size(256,256)})",
						baseLayer.title == null ? baseLayer.name : baseLayer.title, baseLayer.url);

				break;

			}

			// Stays null for a LayerType without a case here, and that layer is skipped.
			if (layer == null)
				continue;

			// A length of 1 means only "[" has been written, so the first layer gets no separator.
			if (result.length() != 1)
				result += ", ";
			result += layer;
		}
		result += "];";

		return result;
	}

	/**
	 * Only raises the flag. The KML is rebuilt when a MapServlet URL built afterwards carries
	 * update=true.
	 */
	@Override
	public void updateBean(ChangedSelection selection) {
		log.debug("Updating...");
		updateKML = true;
	}

	public void autoUpdate() {

		updateKML = true;
	}

	/**
	 * Gets the link to the MapServlet with parameters to return all units
	 * selected by the user.
	 * 
	 * @return The link to MapServlet
	 */
	public String getServletUrlForArea() {
		return generateUrlWithParams("area");
	}

	public String getServletUrlForUnits() {
		return generateUrlWithParams("unit");
	}

	/**
	 * Returns the url for the MapServlet
	 * 
	 * @return
	 */
	public String getServletUrl() {
		return generateUrlWithParams(getType());
	}

	public abstract String getType();

	public abstract boolean isUpdateable();

	/**
	 * Gets the link to the MapServlet with parameters to return all units
	 * selected by the user.
	 * 
	 * @return The link to MapServlet
	 */
	protected String generateUrlWithParams(String type) {
		// Uses the current updateKML. Building the URL does not reset the flag.
		return generateUrlWithParams(type, updateKML);
	}

	protected String generateUrlWithParams(String type, boolean update) {

		// Needs an active FacesContext, so it only works while a JSF request is being handled.
		ExternalContext ctx = FacesContext.getCurrentInstance().getExternalContext();

		// extract context path
		String ctxPath = ctx.getRequestContextPath();
		String servletPath = "/servlet/MapServlet";

		String parameter = String.format("?type=%s", type);

		parameter += "&update=" + update;

		// generate url
		String result = ctxPath + servletPath + parameter;

		log.debug("generated URL " + result);

		return result;
	}

	public void onPageLoad() {
		// initialized is set only when init returns without throwing.
		init();
		this.initialized = true;
	}

	/**
	 * Applies the request parameters to the selection and stores the selection
	 * and the KML/SVG options in the session.
	 */
	public void init() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		ExternalContext ext = ctx.getExternalContext();
		final Map<String, String> reqParams = ext.getRequestParameterMap();
		// With no request parameters the selection is left alone. The DTO and KML options below
		// are still rebuilt and stored.
		if (!reqParams.isEmpty()) {

			unitIdString = reqParams.get("unitId");
			String beginTimeString = reqParams.get("beginTime");
			String endTimeString = reqParams.get("endTime");

			List<Long> unitIds = new ArrayList<Long>();

			// The literal "null" selects all units. Otherwise ids are comma separated, and an
			// empty or non-numeric piece such as the middle of "1,,2" throws
			// NumberFormatException.
			if (unitIdString != null && !unitIdString.equals("null")) {
				for (String uId : unitIdString.split(",")) {
					unitIds.add(Long.valueOf(Long.parseLong(uId)));
				}
			}
			// Begin and end are epoch milliseconds. The interval changes only when both are
			// present, so one alone is ignored.
			Long beginTime = beginTimeString != null && !beginTimeString.equals("null")
					? Long.valueOf(Long.parseLong(beginTimeString)) : null;
			Long endTime = endTimeString != null && !endTimeString.equals("null")
					? Long.valueOf(Long.parseLong(endTimeString)) : null;

			if (unitIdString != null) {
				if (unitIdString.equals("null")) {
					this.getSelectionBean().setAllSelected();
				} else {
					this.getSelectionBean().setSelectedUnitIds(unitIds);
				}
				updateKML = true;
			}
			if (beginTime != null && endTime != null) {
				// Joda throws IllegalArgumentException when end is before begin.
				Interval interval = new Interval(beginTime, endTime);
				this.getSelectionBean().setSelectedInterval(interval);
				updateKML = true;
			}
		}
		// Without polling, the DTO is created with lazy creation.
		boolean lazyCreation = !isPollEnabled();

		// Built after the selection changes above, so the DTO reflects them.
		ReportSelectionDTO selectionDTO = ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this.getSelectionBean(), lazyCreation);
		// Uses a fixed session key, so this overwrites the value stored by any other map report in
		// the same session.
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("selectionDTO", selectionDTO);
		
		if(RtsConfig.configuration.logic.useLocalizedUnitNames)
			FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("locale", LanguageUtil.getLocale());
		
		// A ZoomLayerID name finds a layer. A NoSVGType name finds none, so only the style
		// applies.
		ZoomLayer layer = getZoomLayerByName( (String)options.get(ZOOM_LEVEL) );
		KmlSvgOptions.KmlStyle kmlStyle = getKmlStyleByName( (String)options.get(ZOOM_LEVEL) );
		
		// This local options hides the field. The field still holds the option map.
		KmlSvgOptions options = layer == null 
				? new KmlSvgOptions(kmlStyle)
				: new KmlSvgOptions(kmlStyle, layer.name, 
						layer.renderDirected 
							? SVGConverter.DirectedRenderingOptions.D.name() 
							: SVGConverter.DirectedRenderingOptions.UD.name() , 2.5);
		
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("kmlSvgOptions", options);
	}
	
	public HashMap<String,Object> getOptions() {
		return options;
	}
	
	/**
	 * Returns null when no configured layer matches, including for a null name.
	 */
	private static ZoomLayer getZoomLayerByName(String name) {
		for (ZoomLayer zl : RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.zoomLayers) {
			if (zl.getZoomLayer().name().equals(name)) {
				return zl;
			}
		}
		return null;
	}
	
	/**
	 * The match is case sensitive on the lower-case names. Any other value, including null, gives
	 * KmlStyle.UNIT.
	 */
	private KmlSvgOptions.KmlStyle getKmlStyleByName(String name) {
		if (NoSVGType.STANDARD.name().toLowerCase().equals(name)) {
			return KmlSvgOptions.KmlStyle.TYPE;
		} else if (NoSVGType.DOTS.name().toLowerCase().equals(name)) {
			return KmlSvgOptions.KmlStyle.STATE;
		}
		
		return KmlSvgOptions.KmlStyle.UNIT;
	}
	
	/**
	 * Lists every zoom layer that renders directed or undirected, in ZoomLayerID order, then
	 * always both no-SVG entries.
	 */
	public static List<SelectItem> getZoomLevelItems() {
		List<SelectItem> items = new ArrayList<SelectItem>();
		for (SVGConverter.ZoomLayerID id : SVGConverter.ZoomLayerID.values()) {
			
			ZoomLayer layer = getZoomLayerByName(id.name());
			if (layer != null && (layer.renderDirected || layer.renderUndirected)) {
				items.add(new SelectItem(id.name(), LanguageUtil.getBundleString("mapReport.svgZoomLevel.default")
						+ " (" + id.name() + ")"));
			}
		}
		
		items.add(new SelectItem(NoSVGType.STANDARD.name().toLowerCase(),
				LanguageUtil.getBundleString("mapReport.svgZoomLevel." + NoSVGType.STANDARD.name().toLowerCase())));
		items.add(new SelectItem(NoSVGType.DOTS.name().toLowerCase(),
						LanguageUtil.getBundleString("mapReport.svgZoomLevel." + NoSVGType.DOTS.name().toLowerCase())));
		
		return items;
	}

	/**
	 * From the configured ZoomLevelItems adds {@link NoSVGType#STANDARD} and
	 * {@link NoSVGType#DOTS} depending on options selected inside the
	 * configuration
	 * 
	 * @return
	 */
	public List<SelectItem> getVisibleZoomLevelItems() {
		// Same as getZoomLevelItems, except each no-SVG entry appears only when its configuration
		// flag is set.
		List<SelectItem> items = new ArrayList<SelectItem>();
		for (SVGConverter.ZoomLayerID id : SVGConverter.ZoomLayerID.values()) {
			
			ZoomLayer layer = getZoomLayerByName(id.name());
			if (layer != null && (layer.renderDirected || layer.renderUndirected)) {
				items.add(new SelectItem(id.name(), LanguageUtil.getBundleString("mapReport.svgZoomLevel.default")
						+ " (" + id.name() + ")"));
			}
		}
		
		if (RtsConfig.configuration.presentation.map.unitSymbols.showUnitTypeIcons) {
			items.add(new SelectItem(NoSVGType.STANDARD.name().toLowerCase(),
					LanguageUtil.getBundleString("mapReport.svgZoomLevel." + NoSVGType.STANDARD.name().toLowerCase())));
		}
			if (RtsConfig.configuration.presentation.map.unitSymbols.showUnitStatusPoints) {
				items.add(new SelectItem(NoSVGType.DOTS.name().toLowerCase(),
						LanguageUtil.getBundleString("mapReport.svgZoomLevel." + NoSVGType.DOTS.name().toLowerCase())));
			}
		
		return items;
	}

	// ********************************************************
	// Beginn: Getter && Setter
	// ********************************************************
	/**
	 * @return the selectedEntityId
	 * 
	 */
	public String getSelectedEntityId() {
		return selectedEntityId;
	}

	/**
	 * @param selectedEntityId
	 *            the selectedEntityId to set
	 * 
	 */
	public void setSelectedEntityId(String selectedEntityId) {
		this.selectedEntityId = selectedEntityId;
	}

	/**
	 * @return the selectedFeatureId
	 * 
	 */
	public String getSelectedFeatureId() {
		return selectedFeatureId;
	}

	/**
	 * @param selectedFeatureId
	 *            the selectedFeatureId to set
	 * 
	 */
	public void setSelectedFeatureId(String selectedFeatureId) {
		this.selectedFeatureId = selectedFeatureId;
	}

	/**
	 * Returns the literal OpenLayers style template, which the client fills in per feature.
	 */
	public String getGetLabelFunction() {

		return "${getLabel}";

	}

	public String getAngleAttribute() {

		return "${angle}";
	}

	public String getTracemarkThickness() {
		
		return String.valueOf(RtsConfig.configuration.presentation.map.tracemarkThickness);
	}
	
	/**
	 * @param description
	 *            the description to set
	 * 
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the description
	 * 
	 */
	public abstract String getDescription();


	/**
	 * @param updateKML
	 *            the updateKML to set
	 * 
	 */
	public void setUpdateKML(boolean updateKML) {
		this.updateKML = updateKML;
	}

	/**
	 * @return the updateKML
	 * 
	 */
	public boolean isUpdateKML() {
		return updateKML;
	}
	// ********************************************************
	// Ende : Getter && Setter
	// ********************************************************

	// ********************************************************
	// Beginn: ReportBean-spezifische Methoden der UserTable
	// ********************************************************
	/**
	 * Placeholder method for command link
	 */
	public void emptyAction() {

	}

	/**
	 * Placeholder method for command link
	 */
	public void notifyAction() {

	}
	
	public void svgAction() {
		// Passes a null selection, so an override of updateBean must accept null.
		updateBean(null);
		RtsUtil.handleNavigation(RtsUtil.getNavigationOutcomeForCurrentView());
	}

	// ********************************************************
	// Ende: ReportBean-spezifische Methoden der UserTable
	// ********************************************************

	// *********************************************
	// Beginn: Methoden für HTML-Tabellendarstellung
	// *********************************************
	/**
	 * Adds a opening and closing table tag around the given string.
	 */
	protected String doTable(String s) {
		return "<table cellpadding=\"2\" cellspacing=\"0\">" + s + "</table>"; //$NON-NLS-1$
	}

	/**
	 * Adds a opening and closing tr tag around the given string.
	 */
	protected String doTr(String s) {
		return "<tr>" + s + "</tr>"; // $NON-NLS-1$
	}

	/**
	 * Adds a opening and closing td tag around the given string.
	 */
	protected String doTd(String s, String styleClass) {
		return "<td class=\"" + styleClass + "\">" + s + "</td>"; //$NON-NLS-1$
	}

	/**
	 * Createsa opening and closing div tag using the given style.
	 */
	protected String doDiv(String style) {
		return "<div style=\"" + style + "\"></div>"; //$NON-NLS-1$
	}

	/**
	 * Adds a opening and closing span tag around the given string.
	 */
	protected String doSpan(String s, String style) {
		return "<span style=\"" + style + "\">" + s + "</span>"; //$NON-NLS-1$
	}

	/**
	 * Whether live refresh is enabled, true, if its allowed in the reports
	 * class and the configured POLL_INTERVAL is > 0
	 * 
	 * @return
	 */
	public boolean isPollEnabled() {
		// All four conditions must hold. An open popup or pollEnabled set to false stops polling
		// even with a positive interval.
		return POLL_INTERVAL > 0 && isUpdateable() && pollEnabled && !popupOpen;
	}

	public String getPollInterval() {
		return String.valueOf(POLL_INTERVAL);
	}

	protected boolean pollEnabled = true;

	protected boolean popupOpen = false;

	public void setPollEnabled(boolean pollEnabled) {
		this.pollEnabled = pollEnabled;
	}
	public void setPopupOpen(boolean popupOpen) {
		this.popupOpen = popupOpen;
	}
	public boolean isPopupOpen() {
		return this.popupOpen;
	}
	public int getControlModalHeight() {
		return 100 + (isUpdateable() ? 100 : 0) + (getType() == "currentData" ? 100 : 0) + (getType() == "position" ? 60 : 0);
	}
	public boolean isMobile() {
		// The base class always reports non-mobile.
		return false;
	}
	
	public boolean isReRenderContenInfo() {
		return reRenderContenInfo;
	}
}
