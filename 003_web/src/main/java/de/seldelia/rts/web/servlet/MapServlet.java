/*
 * Serves KML map data as XML, choosing the layer from the "type" request parameter: area,
 * currentdata, unit, notification or position. Each layer's bytes are kept in a session attribute
 * and reused until a request passes update=true, which forces a new fetch from the KML facade.
 * Most fetches return an Object array whose first element is the KML bytes and whose second is a
 * data list; the list is stored in the session under a matching "...List" key. For currentdata
 * there is a separate cached copy per KML style, but all styles share one list attribute. A
 * missing or unknown type, or an unknown style, produces an empty body with the same headers.
 */
package de.seldelia.rts.web.servlet;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.logic.ejb.general.kml.KmlSvgOptions;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.UnitReportSelectionDTO;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A servlet implementation to transmit the KML resource data.
 */
public class MapServlet extends HttpServlet {

	private static final long serialVersionUID = -7902578881570803080L;
	private static final Log log = LogFactory.getLog(MapServlet.class);
	/**
	 * SimpleDateFormat is not thread-safe and this instance is shared by all requests, so it is
	 * only used inside a synchronized block.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat ( "EEE, dd MMM yyyy HH:mm:ss z" );
	
	
	/** (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		log.debug("Map Servlet called!");
		String contextPath = request.getContextPath();
		byte[] data = null;
		List<?> dataList = null;
		// Missing or non-"true" values give false, so caching is the default.
		boolean update = Boolean.parseBoolean(request.getParameter("update"));
		// Update clears all three style caches, so a later non-update request for a different
		// style fetches fresh data instead of returning an old copy.
		if (update) {
			request.getSession().setAttribute("currentdataKMLType", null);
			request.getSession().setAttribute("currentdataKMLState", null);
			request.getSession().setAttribute("currentdataKMLUnit", null);
		}
		
		// read the request parameters and the selection
		String type = request.getParameter("type");
		String messageIdString = request.getParameter("messageId");
		// The literal "null" counts as absent; for example messageId=42 becomes 42L, while a
		// non-numeric value throws NumberFormatException.
		Long messageId = (messageIdString != null && !messageIdString.equals("null") ? Long.valueOf(Long.parseLong(messageIdString)) : null);
		ReportSelectionDTO selectionDTO = (ReportSelectionDTO)request.getSession().getAttribute("selectionDTO");
		
		Locale userLocale = null;
		// userLocale stays null unless localized unit names are enabled in the configuration.
		if (RtsConfig.configuration.logic.useLocalizedUnitNames) {
			userLocale = (Locale)request.getSession().getAttribute("locale");
		}
		
		if (type == null) {
			log.warn("Type musn't be null");
		} else if ( type.equals("area")) {
			log.debug("Getting Area Kml");
			
			if (!update && request.getSession().getAttribute("areaKML") != null) {
				data = (byte[])request.getSession().getAttribute("areaKML");
			} else {
				// Get KML Data from EJB
				data = EJBAccess.getKmlFacade().getAreasKml();
				request.getSession().setAttribute("areaKML", data);
			}
		} else if ( type.equals("currentdata")) {
			log.debug("Update:" + update);
			// The session must already hold a KmlSvgOptions under "kmlSvgOptions", because its
			// style is read right away.
			KmlSvgOptions options = (KmlSvgOptions)request.getSession().getAttribute("kmlSvgOptions");
			log.debug("Getting KML Style: " + options.getKmlStyle());
			// Each style has its own cache slot, so switching styles never returns KML built for
			// another style.
			if (options.getKmlStyle() == KmlSvgOptions.KmlStyle.STATE) {
				if (!update && request.getSession().getAttribute("currentdataKMLState") != null) {
					data = (byte[])request.getSession().getAttribute("currentdataKMLState");
				} else {
					Object[] obj = EJBAccess.getKmlFacade().getCurrentDataKmlWithData(selectionDTO,options, contextPath, userLocale);
					data = (byte[])obj[0];
					dataList = (List<?>)obj[1];
					request.getSession().setAttribute("currentdataKMLState", data);
					request.getSession().setAttribute("currentdataKMLList", dataList);
				}
			} else if (options.getKmlStyle() == KmlSvgOptions.KmlStyle.UNIT) {
				if (!update && request.getSession().getAttribute("currentdataKMLUnit") != null) {
					data = (byte[])request.getSession().getAttribute("currentdataKMLUnit");
				} else {
					Object[] obj = EJBAccess.getKmlFacade().getCurrentDataKmlWithData(selectionDTO,options, contextPath, userLocale);
					data = (byte[])obj[0];
					dataList = (List<?>)obj[1];
					request.getSession().setAttribute("currentdataKMLUnit", data);
					request.getSession().setAttribute("currentdataKMLList", dataList);
				}
			} else if (options.getKmlStyle() == KmlSvgOptions.KmlStyle.TYPE) {
				if (!update && request.getSession().getAttribute("currentdataKMLType") != null) {
					data = (byte[])request.getSession().getAttribute("currentdataKMLType");
				} else {
					Object[] obj = EJBAccess.getKmlFacade().getCurrentDataKmlWithData(selectionDTO,options, contextPath, userLocale);
					data = (byte[])obj[0];
					dataList = (List<?>)obj[1];
					request.getSession().setAttribute("currentdataKMLType", data);
					request.getSession().setAttribute("currentdataKMLList", dataList);
				}
			}
		} else if ( type.equals("unit")) {
			log.debug("Getting Unit Kml");
			
			if (!update && request.getSession().getAttribute("unitKML") != null) {
				data = (byte[])request.getSession().getAttribute("unitKML");
			} else {
				// This branch assumes the session selection is a UnitReportSelectionDTO; any other
				// type fails with ClassCastException.
				log.debug("UNIT DTO:" + ((UnitReportSelectionDTO)selectionDTO).getUnitDTO());

				// Get KML Data from EJB
				Object[] obj = EJBAccess.getKmlFacade().getUnitsKmlWithData(selectionDTO, userLocale);
				data = (byte[])obj[0];
				dataList = (List<?>)obj[1];
				request.getSession().setAttribute("unitKML", data);
				request.getSession().setAttribute("unitKMLList", dataList);
			}
		} else if ( type.equals("notification")) {
			log.debug("Getting Unit Kml");
			
			// The cached copy is returned whatever messageId is sent; a new messageId only takes
			// effect with update=true.
			if (!update && request.getSession().getAttribute("notificationKML") != null) {
				data = (byte[])request.getSession().getAttribute("notificationKML");
			} else {
				// Get KML Data from EJB
				Object[] obj = EJBAccess.getKmlFacade().getNotificationDataKmlWithData(selectionDTO, messageId, userLocale);
				data = (byte[])obj[0];
				dataList = (List<?>)obj[1];
				request.getSession().setAttribute("notificationKML", data);
				request.getSession().setAttribute("notificationKMLList", dataList);
			}
		} else if ( type.equals("position")) {
			log.debug("Getting Unit Kml");
			
			if (!update && request.getSession().getAttribute("positionKML") != null) {
				data = (byte[])request.getSession().getAttribute("positionKML");
			} else {
				// Get KML Data from EJB
				Object[] obj = EJBAccess.getKmlFacade().getPositionKmlWithData(selectionDTO, userLocale);
				data = (byte[])obj[0];
				dataList = (List<?>)obj[1];
				request.getSession().setAttribute("positionKML", data);
				request.getSession().setAttribute("positionKMLList", dataList);
			}
		}
	    
		// set the right contenttype
		response.setHeader("Content-Type", "text/xml");
		
		// set the date header to current date
		synchronized (sdf) {
			// Setting Expires to the current time makes the response already stale when it is
			// received.
			response.setHeader("Expires",sdf.format(new Date()));
		}
		
		// prevent caching and reloading of kml-file
		response.setHeader ("Cache-Control", "no-store, no-cache, must-revalidate" );  // HTTP 1.1
		// addHeader adds a second Cache-Control value instead of replacing the first.
		response.addHeader ("Cache-Control", "post-check=0, pre-check=0");
		response.setHeader ( "Pragma", "no-cache" );
		    
		// create the output stream and write the kml data
		BufferedOutputStream bos = new BufferedOutputStream(response.getOutputStream());
		log.debug("Map Servlet write()");
		// When data is null the body stays empty, but the stream is still flushed and closed.
		if (data != null) {
			bos.write(data);
		}
		    
		// close the stream
		bos.flush();
		// Closing the wrapper also closes the servlet output stream, so nothing more can be
		// written to this response.
		bos.close();
		log.debug("Map Servlet close()");
		
	}

}
