package de.seldelia.rts.web.servlet;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.svgConverter.SVGConverter;
import de.seldelia.rts.web.svgConverter.SVGUnitSymbol;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Transmits the symbol image of a unit, as the {@link SVGConverter} rendered it into its temp folder, in the first of
 * the configured formats. Parameters: <code>l</code> the zoom layer, <code>d</code> the directed rendering option,
 * <code>uid</code> the unit id.
 */
public class SymbolServlet extends HttpServlet {

	private static final long serialVersionUID = 3915867412205877634L;
	private static final Log log = LogFactory.getLog(SymbolServlet.class);

	/** (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		File folder;
		long unitId;
		try {
			folder = SVGConverter.getTempFolderForUnitImage(SVGConverter.ZoomLayerID.valueOf(request.getParameter("l")),
					SVGConverter.DirectedRenderingOptions.valueOf(request.getParameter("d")));
			unitId = Long.parseLong(request.getParameter("uid"));
		} catch (RuntimeException e) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		SVGUnitSymbol.ImageRenderingOption format = RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.getDefaultFormats()[0];
		File file = new File(folder, unitId + "." + format.name().toLowerCase());
		if (!file.isFile()) {
			log.debug("no symbol rendered: " + file);
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType(format == SVGUnitSymbol.ImageRenderingOption.PNG ? "image/png" : "image/svg+xml");
		byte[] data = Files.readAllBytes(file.toPath());
		response.setContentLength(data.length);
		response.getOutputStream().write(data);
	}
}
