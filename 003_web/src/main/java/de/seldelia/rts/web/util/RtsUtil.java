package de.seldelia.rts.web.util;

import de.seldelia.rts.web.common.WebConstants;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.UserDataAccess;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.data.SessionDataBean;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.util.VersionUtil;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.datamodel.notification.Notification;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitPropertyException;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitValidationError;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.awt.Color;
import java.awt.Paint;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;

public class RtsUtil {

	/**
	 * logger
	 */
	final static Log	log						= LogFactory.getLog(RtsUtil.class);

	private static final String VIEW_SUFFIX   = "jsf";	

	/**
	 * These static maps are shared by all requests, hence the synchronized wrappers. Entries are
	 * only ever added, one per distinct name and size.
	 */
	private static Map<String, String> unitImageBasicMap = Collections.synchronizedMap(new HashMap<String, String>());

	private static Map<String, String> unitImageNonBasicMap = Collections.synchronizedMap(new HashMap<String, String>());
	
	private static Map<String, String> airportMapUnitImageMap = Collections.synchronizedMap(new HashMap<String, String>());	

	private static final String dummyImage = File.separator+"images"+File.separator+"blank.gif";

	/**
	 * Gibt den ContextPath der Applikation aus
	 * 
	 * @return Der ContextPath
	 */
	public static String getApplicationPath() {

		return getContext().getExternalContext().getRequestContextPath();

	}

	/**
	 * Gibt den ServerName aus
	 * 
	 * @return ServerName
	 */
	public static String getServerName() {

		HttpServletRequest request = (HttpServletRequest) getContext().getExternalContext().getRequest();

		return request.getServerName();

	}

	/**
	 * Gibt den ServerPort aus
	 * 
	 * @return ServerPort
	 */
	public static int getServerPort() {

		HttpServletRequest request = (HttpServletRequest) getContext().getExternalContext().getRequest();

		return request.getServerPort();

	}

	/**
	 * Gibt die Context-Root-URL des Servers aus
	 * 
	 * @return Context-Root-URL
	 */
	public static String getContextRootUrl() {

		StringBuilder builder = new StringBuilder();
		HttpServletRequest request = (HttpServletRequest) getContext().getExternalContext().getRequest();
		builder.append(request.getScheme());
		builder.append("://");
		builder.append(request.getServerName());
		builder.append(":");
		builder.append(request.getServerPort());
		builder.append(request.getContextPath());

		return builder.toString();

	}

	/**
	 * Gibt Charting ServletUrl aus
	 * 
	 * @return Chart Servlet URL
	 */
	public static String getChartServletUrl() {

		return "/servlet/ChartServlet?filename=";
	}

	/**
	 * Gibt Chart-Image URL aus
	 * 
	 * @param filename
	 *            Der gesuchte Bildname
	 * @return Chart-Image URL
	 */
	public static String getChartImageURL(String filename) {

		return getChartServletUrl() + filename;
	}

	/**
	 * Wandelt Strings in max. 30 Stellen um, wenn die Zeichenkette länger ist wird diese gekürzt und "..." angehängt
	 * 
	 * @param name
	 *            Der Originalstring
	 * @return Ein String, welcher max. 30 Stellen hat und mit "..." beendet wird
	 */
	public static String convertUnitString(String name) {

		// Longer names are cut to 30 characters before "...", so results can be 33 characters. A
		// 40-character name returns 33. Null throws.
		final int maxLength = 30;
		if (name.length() > maxLength) {
			return name.substring(0, maxLength).concat("...");
		}

		return name;

	}

	/**
	 * Gibt den Namen der Notification (Bezeichnung der Nachricht) aus
	 * 
	 * @param messageId
	 *            aus der Nachricht
	 * @return Name
	 */
	public static String getNotificationName(Comparable messageId) {

		Long id = null;
		// Only Long, Integer or numeric String ids are converted. Any other type leaves id null
		// for the map lookup, and a non-numeric String throws NumberFormatException.
		if (messageId instanceof Long || messageId instanceof Integer) {
			id = ((Number) messageId).longValue();
		} else if (messageId instanceof String) {
			id = Long.parseLong((String) messageId);
		}

		/*
		 * Internationalisierung der Notifications
		 */
		if (LanguageUtil.bundleStringExist("notification." + messageId)) {
			return LanguageUtil.getBundleString("notification." + messageId);
		}

		Notification notifyValue = CommonData.getNotificationMap().get(id);
		if (notifyValue != null) {
			return notifyValue.getDefaultName();
		}

		// This is reached only when the bundle reported the key missing and no notification
		// matched. The result is whatever LanguageUtil returns for an unknown key.
		return LanguageUtil.getBundleString("notification." + messageId);
	}

	public enum TextType {
		Readable, Parsable, Short
	};

	/**
	 * Gibt die Statusfarbe aus
	 * 
	 * @param stateId
	 *            Status-ID
	 * @return Statusfarbe
	 */
	public static Paint getStateColor(int stateId) {

		String rgb = getStateColorString(stateId);
		// getStateColorString falls back to "211,211,211" for unknown states, so gray is returned
		// here only when a state's own color is null.
		if (rgb == null) {
			return Color.GRAY;
		}

		// 112,146,190
		String[] rgbArray = rgb.split(",");
		int red = Integer.parseInt(rgbArray[0]);
		int green = Integer.parseInt(rgbArray[1]);
		int blue = Integer.parseInt(rgbArray[2]);

		return new Color(red, green, blue);
	}

	/**
	 * Gibt die Statusfarbe als ein String aus
	 * 
	 * @param stateId
	 *            kommt den Status-ID
	 * @return Statusfarbe als String
	 */
	public static String getStateColorString(int stateId) {

		// The charting placeholder and unknown states both get light gray, and neither needs a
		// lookup.
		if (stateId == WebConstants.CHARTING_PLACEHOLDER_STATE_ID) {
			return "211,211,211";
		}

		State state = StateManager.getStateById(stateId);
		if(state == null){
			log.warn("state "+stateId+" cannot be found");
			return "211,211,211";
		}
		
		return StateManager.getStateById(stateId).getColor();

	}

	public static String getStateColerHex(int stateId) {
		Color c = (Color) RtsUtil.getStateColor(stateId);
		String hexString = Integer.toHexString(c.getRGB());
		// getRGB() packs alpha into the top byte, and every Color built here is opaque, so the hex
		// string always has 8 digits starting with "ff". Cutting the first two leaves RGB:
		// (112,146,190) gives ff7092be, which becomes "#7092be".
		hexString = "#".concat(Integer.toHexString(c.getRGB()).substring(2, hexString.length()));
		return hexString;
	}

	/**
	 * Gibt die Nachrichten-Farbe aus
	 * 
	 * @param messageId
	 *            approprietäre Nachrichten-ID
	 * @return Farbe
	 */
	public static Paint getNotificationColor(Comparable messageId) {
		String rgb = getNotificationColorString(messageId);
		// Magenta is used only when a known notification has no color, because unknown ids already
		// come back as "0,0,0".
		if (rgb == null) {
			return new Color(255, 0, 255);
		}

		// 112,146,190
		String[] rgbArray = rgb.split(",");

		return new Color(Integer.parseInt(rgbArray[0]), Integer.parseInt(rgbArray[1]), Integer.parseInt(rgbArray[2]));
	}

	private static String getNotificationColorString(Comparable messageId) {
		String rgb = null;
		Long id = null;
		if (messageId instanceof Long || messageId instanceof Integer) {
			id = ((Number) messageId).longValue();
		} else if (messageId instanceof String) {
			id = Long.parseLong((String) messageId);
		}

		Notification notifyValue = CommonData.getNotificationMap().get(id);
		if (notifyValue != null) {
			rgb = notifyValue.getRgbColor();
		} else {
			// Unknown notifications are drawn black.
			rgb = "0,0,0";
		}

		return rgb;
	}

	/**
	 * Liefert {@link FacesContext}.
	 */
	public static FacesContext getContext() {

		// This fails fast with FacesException outside a JSF request instead of returning null.
		FacesContext context = FacesContext.getCurrentInstance();
		if (context == null) {
			String message = "getContext: No faces context found.";
			log.error(message);
			throw new FacesException(message);
		}

		return context;

	}

	/**
	 * Liefert {@link Application}.
	 */
	public static Application getApplication() {

		FacesContext context = getContext();
		return context.getApplication();

	}

	/**
	 * Erzeugt eine ValueExpression für den übergebenen Ausdruck (ohne "#{" und "}").
	 * 
	 * @param vbString
	 *            Ausdruck ohne EL-Klammern
	 * @return ValueExpression
	 */
	public static ValueExpression getBinding(String vbString) {

		// The caller passes the bare expression: "sessionData" becomes "#{sessionData}".
		String el = String.format("#{%s}", vbString);

		ELContext context = FacesContext.getCurrentInstance().getELContext();

		ValueExpression binding = getContext().getApplication().getExpressionFactory().createValueExpression(context, el, Object.class);
		if (binding == null) {
			String message = "getBinding: Could not create ValueBinding: " + el;
			log.debug(message);
			throw new FacesException(message);
		}

		return binding;

	}

	/**
	 * Liefert den ManagedBean zum übergebenen Ausdruck oder null.
	 * 
	 * @param vbString
	 *            Ausdruck ohne EL-Klammern
	 * @return ManagedBean oder null
	 */
	public static Object getManagedBean(String vbString) {

		// Every failure is logged and swallowed, so callers get null instead of an exception.
		Object result = null;
		try {
			ELContext context = FacesContext.getCurrentInstance().getELContext();
			ValueExpression binding = getBinding(vbString);
			result = binding.getValue(context);
			if (result == null) {
				log.error("getManagedBean: Could not get the Object: " + vbString);
			}
		} catch (Exception e) {
			log.error("getManagedBean runs into", e);
			log.warn("getManagedBean: Could not get the Object: " + vbString);

		}

		return result;

	}

	public static void setManagedBean(Object bean, String vbString) {
		ELContext context = FacesContext.getCurrentInstance().getELContext();
		ValueExpression binding = getBinding(vbString);
		binding.setValue(context, bean);
	}

	public static String getQueryStringParameter(String name) {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		return request.getParameter(name);
	}

	/**
	 * Behandelt die Navigation
	 * 
	 * @param outcome
	 *            Ergebnis der Navigation
	 * @param redirect
	 *            Ob diese Navigation ein redirect ist
	 */
	public static void handleNavigation(String outcome, boolean redirect) {
		log.debug("Handle Navigation " + outcome);

		// get current FacesContext instance
		FacesContext context = FacesContext.getCurrentInstance();

		// get actual NavigationHandler instance
		NavigationHandler handler = context.getApplication().getNavigationHandler();

		// manually set next view id (page to forward)
		handler.handleNavigation(context, "", outcome + (redirect ? "?faces-redirect=true" : ""));
	}

	/**
	 * Behandelt die Navigation
	 * 
	 * @param outcome
	 *            Ergebnis der Navigation als String
	 */
	public static void handleNavigation(String outcome) {
		// Navigation redirects by default.
		handleNavigation(outcome, true);
	}

	/**
	 * Erhält einen Main ManagedBean und übersetzt den Namen in den Dateinamen des JSF-Views.
	 * 
	 * @param managedBean
	 *            Welcher in den Namen der JSF-View umgewandelt werden soll.
	 * @return Namen der JSF-View
	 */
	public static String getViewForManagedBean(Class managedBean) {
		String name = managedBean.getSimpleName();
		// This drops exactly the last four characters, so the simple name must end in a
		// four-character suffix. "UnitOverviewBean" becomes "unitOverview.jsf", and names shorter
		// than four characters throw.
		name = name.substring(0, name.length() - 4);
		name = StringUtils.uncapitalize(name);
		return name.concat(".").concat(VIEW_SUFFIX);
	}

	/**
	 * Setzt einen Wert an einem ManagedBean (set$property)
	 * 
	 * @param bean
	 *            Name des ManagedBeans
	 * @param property
	 *            Name der Eigenschaft
	 * @param value
	 *            zu setzender Wert
	 */
	public static void setValueToManagedBean(String bean, String property, Object value) {
		ELContext context = FacesContext.getCurrentInstance().getELContext();
		Application app = FacesContext.getCurrentInstance().getApplication();
		// The bean name and "set" plus the capitalized property form the method. Bean
		// "sessionData" with property "locale" gives "#{sessionData.setLocale}". The parameter
		// type is value.getClass(), so value must not be null.
		MethodExpression exp = app.getExpressionFactory().createMethodExpression(context, "#{" + bean + ".set" + StringUtils.capitalize(property) + "}", null, new Class[] {value.getClass() });
		exp.invoke(RtsUtil.getContext().getELContext(), new Object[] {value});
	}

	/**
	 * rufe die Initialize Methode des ManagedBeans auf, wenn er von dem Interface Updateable implementiert
	 * 
	 * @param beanName
	 *            Name des ManagedBeans
	 */
	public static void updateManagedBean(String beanName) {
		Object bean = RtsUtil.getManagedBean(beanName);
		if (bean instanceof Updateable) {
			((Updateable) bean).initialize();
		} else {
			log.error("ManagedBean must implement Updateable Interface");
		}
	}

	public static void addMessage(String summary, String detail) {
		RtsUtil.addMessage(null, summary, detail);
	}

	/**
	 * Set additional message to display message to user.
	 * 
	 * @param clientId
	 *            The client id
	 * @param summary
	 *            The display message
	 * @param detail
	 *            The detailed message
	 */
	public static void addMessage(String clientId, String summary, String detail) {
		// A custom message
		FacesMessage facesMessage = new FacesMessage(summary, detail);
		// add the custom message to the current context.
		getContext().addMessage(clientId, facesMessage);

	}

	public static void addMessageFromBundle(String summaryBundleString, String detailBundleString) {
		String message = "";
		String detail = "";
		// Null or empty keys leave the text empty, with no bundle lookup.
		if (summaryBundleString != null && !summaryBundleString.equals("")) {
			message = LanguageUtil.getBundleString(summaryBundleString);
		}

		if (detailBundleString != null && !detailBundleString.equals("")) {
			detail = LanguageUtil.getBundleString(detailBundleString);
		}

		addMessage(message, detail);

	}

	/**
	 * @return Liefert Namen der Ansicht oder Leerstring
	 */
	public static String getViewName() {
		UIViewRoot root = RtsUtil.getContext().getViewRoot();
		if (root == null) {
			return "";
		}
		String viewId = root.getViewId();
		// "/pages/unitList.xhtml" yields "unitList". The view id needs a dot after its last slash,
		// otherwise substring throws.
		int lastIndex = viewId.lastIndexOf("/");
		int lastIndex2 = viewId.lastIndexOf(".");
		viewId = viewId.substring(lastIndex + 1, lastIndex2);
		return viewId;
	}

	public static String getUniqueIdForComponent() {
		// There is no null check on the view root here, unlike in getViewName.
		return RtsUtil.getContext().getViewRoot().createUniqueId();
	}

	public static String getFullViewNamePath() {
		UIViewRoot root = RtsUtil.getContext().getViewRoot();
		if (root == null) {
			return "";
		}

		return root.getViewId();
	}

	/**
	 * Liefert MangedBean für die aktuelle View
	 * 
	 * @return MangedBean Objekt
	 */
	public static Object getMangedBeanForCurrentView() {
		// This relies on the managed bean being registered under the same name as the view file.
		return RtsUtil.getManagedBean(RtsUtil.getViewName());
	}

	/**
	 * Liefert ManagedBean Namen in dem der NavigationHandler den Navigationscase untersuchen kann
	 * 
	 * @return Managed Bean Namen
	 */
	public static String getManagedBeanNameFromView() {
		return RtsUtil.getViewName();
	}

	public static String getNavigationOutcomeForCurrentView() {

		return RtsUtil.getViewName();
	}

	public static String getNavigationOutcomeForManagedBean(Object bean) {
		String beanName = bean.getClass().getSimpleName();
		// Without "Bean" in the class name, lastIndexOf returns -1 and substring throws.
		// "HomeBean" yields "home".
		int lastIndex = beanName.lastIndexOf("Bean");
		return StringUtils.uncapitalize(beanName.substring(0, lastIndex));
	}

	/**
	 * Gibt Statusfarben in speziellen Format aus
	 * 
	 * @param stateId
	 *            kommt von State Eintrag
	 * @return Statusfarbe
	 */
	public static String getStatusSymbol(int stateId) {

		String color = RtsUtil.getStateColorString(stateId);

		return RtsUtil.getColorIndicator(color);

	}

	/**
	 * Gibt kleine Statusrechteckle Symbol aus
	 * 
	 * @param stateId
	 *            kommt von State Eintrag
	 * @return Statusfarbe
	 */
	public static String getStatusSymbolSmall(int stateId) {

		String color = RtsUtil.getStateColorString(stateId);

		return RtsUtil.getColorIndicatorSmall(color);

	}

	/**
	 * Gibt Informationen zur mit messageId verbundenen Notification aus.
	 * 
	 * @param messageId
	 *            Wert aus dem Modell
	 * @return notification color
	 */
	public static String getNotificationSymbol(long messageId) {
		// The long is boxed to Long, so it always takes the numeric branch.
		return RtsUtil.getColorIndicator(RtsUtil.getNotificationColorString(messageId));

	}

	/**
	 * Gibt Color Indikator weiter aus
	 * 
	 * @param color
	 *            Farbe in diesen String anlegen
	 * @return Farbindikator
	 */
	private static String getColorIndicator(String color) {
		// This produces inline CSS. "112,146,190" becomes "... background-color:
		// rgb(112,146,190);", and it needs the same r,g,b format as the state colors.
		StringBuilder sb = new StringBuilder(
				"width:14px; height:14px; border: 1px solid Black; background-color: rgb(");
		sb.append(color);
		sb.append(");");

		return sb.toString();
	}

	/**
	 * Gibt kleine Statuskästchen weiter (Symbol)
	 * 
	 * @param color
	 *            Farbe in diesen String anlegen
	 * @return Statuskästchen
	 */
	private static String getColorIndicatorSmall(String color) {
		StringBuilder sb = new StringBuilder("width:7px; height:7px; border: 1px solid Black; background-color: rgb(");
		sb.append(color);
		sb.append(");");

		return sb.toString();
	}

	/**
	 * Gibt verfügbare Status (ID) aus
	 * 
	 * @param stateModelId
	 *            gesuchte Status-Modell-ID
	 * @return Verfügbare Status -IDs
	 */
	public static Integer[] getAvailableStateIds(int stateModelId) {
		List<Integer> states = StateManager.getStateModelMap().get(stateModelId);

		if (states != null) {
			// An unknown state model yields null, not an empty array.
			return states.toArray(new Integer[states.size()]);
		}

		return null;
	}

	/**
	 * Prüft, ob die Liste null oder leer ist
	 * 
	 * @param list
	 *            zu prüfende Liste
	 * 
	 * @return true, wenn die Liste null oder leer ist
	 */
	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * Gibt Peak Interval in Minuten aus
	 * 
	 * @param interval
	 *            Dauer in Millisekunden als String oder Leerstring
	 * @return interval in Minuten, 1440 - Tag, 10080 -Woche, 60 - Stunde
	 */
	public static String getPeakInterval(String interval, long beginTime, long endTime) {

		HashMap<String, String> peakIntervals = RtsConfig.configuration.sections.gseFacts.groupDetail.peakEvaluation.peakIntervals;

		String strDuration = interval;
		interval = "60";

		// Hat Priorität
		if (peakIntervals.containsKey("fixed")) {
			interval = peakIntervals.get("fixed");
			if (interval != null && interval.length() > 0 && !interval.equals("0")) {
				return interval;
			}
		}

		long duration = 0;

		// A non-empty interval must be milliseconds as a decimal string. An empty string switches
		// to the period mode using endTime - beginTime. A null interval throws
		// NullPointerException.
		if (strDuration.length() > 0) {
			// Time Range Modus Auswahl
			duration = Long.parseLong(strDuration);
		} else {
			// Periode Auswahl
			duration = endTime - beginTime;
		}

		double days = TimeConvert.convertMillisToDay(duration);

		// The 0.001-day tolerance is 86.4 seconds. A range slightly longer than one day or one
		// week still counts as that shorter span.
		if (days <= 1.001) {

			interval = peakIntervals.get("day");
		} else if (days > 1.001 && days < 7.001) {

			interval = peakIntervals.get("week");
		} else {

			interval = peakIntervals.get("month");
		}

		return interval;
	}

	/**
	 * Gibt Peak Interval ordnungsgemäß formatiert im TimeRangeMode aus
	 * 
	 * @param begin
	 *            (long)
	 * @return peak interval in Minuten, 1440 - Tag, 10080 -Woche, 60 - Stunde
	 */
	public static String getPeakIntervalConvertationFromTimeSelectionMode(long begin) {
		DateTime date = new DateTime(begin);
		String interval = getPeakInterval("", SessionController.getSelectedBeginTime(), SessionController.getSelectedEndTime());

		// Tag
		if (interval.equals("1440")) {

			return TimeConvert.convertToShortDate(begin);
		} // Stunde
		else if (interval.equals("60")) {

			return TimeConvert.convertToShortDateTimeHour(begin);

		} // Woche
		else if (interval.equals("10080")) {

			// For the week interval only the week number is returned. It is computed in the JVM
			// default time zone.
			return String.valueOf(date.getWeekOfWeekyear());
		}

		return TimeConvert.convertToShortDate(begin);
	}
	
	/**
	 * Gibt den realen Pfad aus dem ExternalContext aus
	 * 
	 * @return Real-Path
	 */
	public static String getRealPath()
	{
		ServletContext sc = (ServletContext) getContext().getExternalContext().getContext();
	    // The servlet container returns null when it cannot map the path to the file system.
	    return sc.getRealPath("");
	}
	
	/**
	 * Gibt den realen Pfad zum virtuellen Pfad aus dem ExternalContext aus
	 * 
	 * @param virtualPath
	 *            virtueller Pfad
	 * @return Real-Path
	 */
	public static String getRealPath(String virtualPath)
	{
		ServletContext sc = (ServletContext) getContext().getExternalContext().getContext();
	    return sc.getRealPath(virtualPath);
	}

	public static String getUnitImageUrl(UnitDTO unitDTO) {
		String imageName = unitDTO.getUnitIdentity().getImageName();
		if (imageName == null || imageName.equals("")){
			imageName = unitDTO.getUnitTypeIdentity().getImageName();
		}
		return RtsUtil.getUnitImageUrl(imageName, unitDTO.getUnitModel().getBasic());
	}
	
	public static String getUnitImageUrlBig(UnitDTO unitDTO) {
		String imageName = unitDTO.getUnitIdentity().getImageName();
		if (imageName == null || imageName.equals("")) {
			imageName = unitDTO.getUnitTypeIdentity().getImageName();
		}

		return RtsUtil.getUnitImageUrl(imageName, unitDTO.getUnitModel().getBasic(), IconImageSize.BIG);
	}

	public static String getUnitImageUrl(String imageName, boolean basic) {
		return getUnitImageUrl(imageName, basic, IconImageSize.SMALL);
	}

	public static String getUnitImageUrlBig(String imageName, boolean basic) {
		return getUnitImageUrl(imageName, basic, IconImageSize.BIG);
	}

	/**
	 * Liefert Bild-URL für Activity Icon.<br>
	 * <p>
	 * Bilder befinden sich: basic -> webContent/images/units <br>
	 * non-basic -> webContent/images/groups
	 * </p>
	 * <p>
	 * {@link IconImageSize} definiert ICon Größen
	 * </p>
	 * 
	 * @param imageName
	 *            Symbolname
	 * @param basic
	 *            ob es sich um ein Basic-Symbol handelt
	 * @param iconImageSize
	 *            Icon-Größe
	 * @return Bild-URL oder null, wenn kein Symbolname angegeben ist
	 */
	public static String getUnitImageUrl(String imageName, boolean basic, IconImageSize iconImageSize) {
		if (imageName == null) {
			return null;
		}
		
		// This check runs before the size switch, so the warning symbol gets the same 16px path
		// for every size and is never cached.
		if (imageName.equals("symbol.group.warning")) {
			return "/images/icons/16/warning.png";
		}

		String size = "";
		switch (iconImageSize) {
			case SMALL:
				size = "16";
				break;
			case BIG:
				size = "32";
				break;
			default:
				break;
		}

		Map<String, String> imageMap;
		String formatString;
		if (basic) {
			imageMap = unitImageBasicMap;
			formatString = "/images/units/".concat(size).concat("/%s.gif");
		} else {
			imageMap = unitImageNonBasicMap;
			formatString = "/images/groups/".concat(size).concat("/%s.gif");
		}

		String retVal;
		// The cache key joins the symbol name with the size, so each size is cached separately.
		// "symbol.basic.Truck" at SMALL uses key "symbol.basic.Truck16" and maps to
		// "/images/units/16/Truck.gif". The lookup and the put are not one atomic step, but two
		// threads that both miss compute the same string.
		if((retVal = imageMap.get(imageName + size)) != null){
			return retVal;
		}
		retVal = String.format(formatString, getUnitImageName(imageName));
		imageMap.put(imageName + size, retVal);
		return retVal;
	}

	/**
	 * Bildame wird aus dem Symbolnamen extrahiert
	 * 
	 * @param imageName
	 *            Symbolname
	 * @return Bildname für das Symbol
	 */
	public static String getUnitImageName(String imageName) {
		if (imageName != null && !imageName.equals("")) {
			int index = imageName.lastIndexOf(".");
			imageName = imageName.substring(index + 1, imageName.length());
		}

		return imageName;
	}

	public static String getAirportMapUnitImageUrl(String imageName, boolean big) {
		String size = "";
		if (big) {
			size = "256";
		} else {
			size = "128";
		}
		
		Map<String, String> imageMap;
		String formatString;
		
		imageMap = airportMapUnitImageMap;
		formatString = "/images/units/airportmap/".concat(size).concat("/%s.png");

		String retVal;
		// Keys use the sizes "128" and "256", so small and big variants of one name are cached
		// separately. Only the part after the last dot of the name enters the file name.
		if((retVal = imageMap.get(imageName + size)) != null){
			return retVal;
		}
		retVal = String.format(formatString, getUnitImageName(imageName));
		imageMap.put(imageName + size, retVal);
		return retVal;
	}
	
	/**
	 * Wandelt den übergebenen String in einen für das Image Lookup üblichen String um.
	 * 
	 * @param imageName
	 *            Bildname
	 * @param basic
	 *            ob es sich um ein Basic-Symbol handelt
	 * @return Symbolname für das Image Lookup
	 */
	public static String convertToWWTImageString(String imageName, boolean basic) {
		imageName = StringUtils.capitalize(imageName);
		if (basic) {
			return "symbol.basic.".concat(imageName);
		} else {
			return "symbol.group.".concat(imageName);
		}
	}
	
	/**
	 * Übersetzt den UnitType String in einen für das Image Lookup üblichen String
	 * 
	 * @param imageName
	 *            Bildname
	 * @return Symbolname für das Image Lookup
	 */
	public static String convertToWWTTypeImageString(String imageName) {
		imageName = StringUtils.capitalize(imageName);
		return "symbol.type.".concat(imageName);
	}
	
	/**
	 * Gibt Remote-Nutzer aus
	 * 
	 * @return Remote-Nutzer oder null ohne FacesContext
	 */
	public static String getRemoteUser() {
		// Unlike getContext, this returns null when there is no FacesContext.
		String remoteUser = null;

		FacesContext context = FacesContext.getCurrentInstance();

		if (context != null) {
			remoteUser = context.getExternalContext().getRemoteUser();
		}

		return remoteUser;
	}
	
	/**
	 * Gibt Konto des Nutzers aus
	 * 
	 * @return Konto des angemeldeten Nutzers
	 */
	public static Account getCurrentLoginAccount() {
		return UserDataAccess.getAccount(RtsUtil.getRemoteUser());
	}

	public static boolean isUserInRole(String role) {
		ExternalContext context = RtsUtil.getContext().getExternalContext();
		
		// Holders of "superadmin" or "section.sa" pass every role check. That includes
		// isUserSuperAdmin, which is therefore also true for "section.sa" alone.
		if (context.isUserInRole("superadmin") 
				|| context.isUserInRole("section.sa")) {
			return true;
		}
		
		return context.isUserInRole(role);
	}
	
	public static boolean isUserSuperAdmin() {
		return isUserInRole("superadmin");
	}

	public static boolean isUserInSectionRole(String section) {
		return isUserInRole(section);
	}
	
	/**
	 * Holt die aktuelle Versionsnummer, Buildvertsion vom Manifest ab.
	 * 
	 * @return Version, Repository-Version, Build-Datum und Repository-URL
	 */
	public static String getVersionString() {
		VersionUtil versionUtil = new VersionUtil();
		try {
			// A load failure is only logged. The string is still built from whatever versionUtil
			// holds.
			versionUtil.load(RtsUtil.class);
		} catch (IOException e) {
			log.error("runs into", e);
		}

		String version = new StringBuilder()
			.append(versionUtil.getImplVersion())
			.append(" ")
			.append(versionUtil.getRepositoryVersion())
			.append(" (build date: ")
			.append(versionUtil.getBuildDate())
			.append(")")
			.append(" URL: ")
			.append(versionUtil.getRepositoryInfo("URL"))
			.toString();

		return version;
	}

	/**
	 * @return Implementierungsversion aus dem Manifest
	 */
	public static String getShortVersionString() {
		VersionUtil versionUtil = new VersionUtil();
		try {
			versionUtil.load(RtsUtil.class);
		} catch (IOException e) {
			log.error("runs into", e);
		}

		return versionUtil.getImplVersion();
	}

	public static String calculateChecksumString(String digestType, byte[] data) throws NoSuchAlgorithmException {
		Hex hex = new Hex();
		
		// Each digest byte becomes two lowercase hex characters, so SHA-256 gives 64 characters
		// and MD5 gives 32.
		return new String(hex.encode(calculateChecksum(digestType, data)));
	}

	public static byte[] calculateChecksum(String digestType, byte[] data) throws NoSuchAlgorithmException {
		/*
		 * some of thoses are supported:
		 * 
		 MD2
		 MD5
		 SHA-1
		 SHA-256
		 SHA-384
		 SHA-512
		 */

		MessageDigest md = MessageDigest.getInstance(digestType);
		// digestType must be a name known to the installed security providers, otherwise
		// NoSuchAlgorithmException is thrown.
		return md.digest(data);
	}
	
	public static SessionDataBean getSessionDataBean() {
		return (SessionDataBean)getManagedBean("sessionData");
	}
	
	public static long[] convertLongArray(Long[] arr) {
		long[] retArr = new long[0];
		// A null array yields an empty array, never null. A null element throws
		// NullPointerException on unboxing.
		if (arr != null) {
			retArr = new long[arr.length];
			for (int i = 0; i < arr.length; i++) {
				retArr[i] = arr[i];
			}
		}

		return retArr;
	}
	
	
	public static int[] convertIntArray(Integer[] arr) {
		int[] retArr = new int[0];
		if (arr != null) {
			retArr = new int[arr.length];
			for (int i = 0; i < arr.length; i++) {
				retArr[i] = arr[i];
			}
		}

		return retArr;
	}
	
	public static String replaceConsecutiveSpaces(String string) {
		// Tabs and line breaks count as spaces too: "a \t\n b" becomes "a b".
		return string.replaceAll("\\s+"," ");
	}
	
	public static <T> Integer[] getHashCodes(T[] array) {
		// A null array or a null element throws NullPointerException.
		Integer[] hashCodes = new Integer[array.length];
		
		for(int i = 0; i != array.length; i++) {
			hashCodes[i] = array[i].hashCode();
		}
		
		return hashCodes;
	}
	
	public static <T> HashSet<T> getHashSet(T[] array) {
		// Duplicates collapse. In the hash-code set, distinct objects with equal hash codes become
		// one entry.
		HashSet<T> set = new HashSet<T>(array.length);
		
		for(int i = 0; i != array.length; i++) {
			set.add(array[i]);
		}
		
		return set;
	}
	public static <T> HashSet<Integer> getHashCodesHashSet(T[] array) {
		return getHashSet(getHashCodes(array));
	}
	
	public static void addUnitPropertyErrorMessages(UnitPropertyException e) {
		HashSet<UnitValidationError> errorList = e.getErrorList();
		for (UnitValidationError uve : errorList) {
			// Each validation error adds its own message keyed by the enum name, with an empty
			// detail.
			RtsUtil.addMessageFromBundle("adminUnit.exception." + uve.name(), "");
		}
	}

	public static Map<String, String> getRequestParamters() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		ExternalContext ext = ctx.getExternalContext();
		// JSF hands back this map as read-only.
		Map<String, String> reqParams = ext.getRequestParameterMap();		
		
		return reqParams;
	}
}
