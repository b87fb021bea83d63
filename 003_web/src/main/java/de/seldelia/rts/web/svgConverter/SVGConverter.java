/*
 * Builds map unit symbols in SVG from a symbol template document that is parsed once when the
 * class loads. For each current-data record of a unit, every configured zoom layer is paired with
 * directed and undirected rendering, and an SVGUnitSymbol is built from the shared template for
 * each pair that layer enables. The startup build runs on a background thread and sets a flag read
 * through isInitialized. Direction and state-color updates rerun the per-unit build, and image
 * folder paths are derived under the system temp directory.
 */
package de.seldelia.rts.web.svgConverter;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.map.ZoomLayer;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.util.geo.GPSPosition;
import de.seldelia.util.observable.wrapper.GdataCacheValue;
import de.seldelia.util.observable.wrapper.StateCacheValue;
import de.seldelia.wwt.datamodel.state.StateCache;
import de.seldelia.wwt.logic.app.util.Stopwatch;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.dom.svg.SVGOMDocument;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SVGConverter {

	static final Log log = LogFactory.getLog(SVGConverter.class);
	
	public enum ConverterAction {
		INIT, UPDATE_STATE_COLOR, UPDATE_DIRECTION
	}

	public enum DirectedRenderingOptions {
		D, UD
	}

	public enum ZoomLayerID {
		L0, L1, L2
	}

	/**
	 * Static and shared by all callers; initialized becomes true only after initAllUnitSymbols has
	 * finished its full build.
	 */
	private static boolean initialized = false;
	private static boolean initialzing = false;
	/**
	 * Set only by readSVGFile; if parsing fails it stays null and is passed unchanged to every
	 * SVGUnitSymbol.
	 */
	private static SVGOMDocument docSymbols;
	
	
	static {
		// Runs once before any static method, so the configuration's realPath must already be
		// loaded.
		readSVGFile();
	}
	
	private static void readSVGFile() {
		// Resolves to realPath/images/svg/unitSymbols.svg using the platform separator.
		File file = new File(RtsConfig.configuration.internal.realPath.concat(File.separator).concat("images").concat(File.separator).concat("svg").concat(File.separator).concat("unitSymbols.svg"));
		FileReader fw = null;
		try {
			// Opening and closing at once only checks that the file can be read; a failure is
			// logged and parsing is still attempted.
			fw = new FileReader(file);
			fw.close();
		} catch (IOException e) {
			log.error("Runs into: ", e);
		}
		// create the document

		try {
			
			String svgURI = file.toURI().toString();
			String parser = XMLResourceDescriptor.getXMLParserClassName();
			
			SAXSVGDocumentFactory df = new SAXSVGDocumentFactory(parser);
			docSymbols = (SVGOMDocument) df.createSVGDocument(svgURI);
			
		} catch (MalformedURLException e) {
			log.error("Runs into: ", e);
		} catch (IOException ioe) {
			log.error("Runs into: ", ioe);
		}
	}

	/**
	 * Calls initUnit once for each enabled layer and option pair, so two layers that enable both
	 * options give four full rebuilds of the unit.
	 */
	private static void updateUnitSymbol(Long unitId, Object dataObject, ConverterAction converterAction) {
		for (ZoomLayer zoomLayerConfig : RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.zoomLayers) {
			for (DirectedRenderingOptions directedRenderingOption : DirectedRenderingOptions.values()) {
				if (
					(directedRenderingOption.equals(DirectedRenderingOptions.D) && zoomLayerConfig.renderDirected) || (directedRenderingOption.equals(DirectedRenderingOptions.UD) && zoomLayerConfig.renderUndirected)
				) {
					initUnit(unitId);
				}
			}
		}
	}

	/**
	 * The thread lets callers return at once; the lock guards only the flag check and the thread
	 * start, not the build itself.
	 */
	public synchronized static void intitAtStartup() {
		if (!initialzing || !initialized) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					initAllUnitSymbols();
				}
			});
			thread.start();
		}
	}

	private static synchronized void initSVGSymbols(CurrentAllDTO dto) {
		for (ZoomLayer zoomLayerConfig : RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.zoomLayers) {
			for (DirectedRenderingOptions directedRenderingOption : DirectedRenderingOptions.values()) {
				if (
					(directedRenderingOption.equals(DirectedRenderingOptions.D) && zoomLayerConfig.renderDirected) || (directedRenderingOption.equals(DirectedRenderingOptions.UD) && zoomLayerConfig.renderUndirected)
				) {
					ZoomLayerID zoomLayerId = zoomLayerConfig.getZoomLayer();
					SVGUnitSymbol svgUnitSymbol = new SVGUnitSymbol(docSymbols, zoomLayerId, directedRenderingOption, zoomLayerConfig.scale, RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.getDefaultFormats());
					svgUnitSymbol.initSVGSymbol(dto);
				}
			}
		}
	}

	public static void updateUnitName(long unitId) {
	}
	
	/**
	 * Uses unit id 0 and runs on the calling thread, so the flag is set only after every symbol
	 * has been built.
	 */
	public static void initAllUnitSymbols() {
		initUnit(0l);
		initialized = true;
	}

	private static void initUnit(Long unitId) {
		Stopwatch stopwatch = new Stopwatch(SVGConverter.class, "SVGConverter");
		stopwatch.start("SVGConversion");
		// Loads current data through a unit report selection and builds symbols for each DTO; an
		// empty list builds nothing but is still timed.
		List<CurrentAllDTO> list = CurrentDataAccess.getCurrentAllData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(unitId, null, null, false));
		
		for (CurrentAllDTO dto : list)  {
			initSVGSymbols(dto);
		}
		stopwatch.stop("SVGConversion", true);
	}

	public synchronized static void updateDirection(GdataCacheValue cache) {
		// Symbols are redrawn only while the unit is in the configured state; the position comes
		// from its RMC and GGA records.
		if (isUnitStateforDirected(cache.getUnitId())) {
			GPSPosition position = new GPSPosition(cache.getRmcRec(), cache.getGgaRec());
			updateUnitSymbol(cache.getUnitId(), position, ConverterAction.UPDATE_DIRECTION);
		}
	}

	public synchronized static void updateStatusIndicator(StateCacheValue cache) {
		updateUnitSymbol(cache.getUnitId(), cache, ConverterAction.UPDATE_STATE_COLOR);
	}
	
	public static File getTempFolderForUnitImage(ZoomLayerID zoomLevel, DirectedRenderingOptions directedRenderingOptions) {
		String symbolPath = "units";
		// Any option other than D, null included, maps to ud; a tmpdir of /tmp with D and L1 gives
		// /tmp/seldelia/units/d/L1.
		String directedDir = (directedRenderingOptions == DirectedRenderingOptions.D) ? "d" : "ud";
		File parent = new File(System.getProperty("java.io.tmpdir").concat(File.separator).concat("seldelia").concat(File.separator).concat(symbolPath).concat(File.separator).concat(directedDir).concat(File.separator).concat(zoomLevel.name()));
		return parent;
	}

	public static boolean isInitialized() {
		return initialized;
	}
	
	public static boolean isUnitStateforDirected(long unitId) {
		// true if the unit is in the configured state of the configured state model
		List<CurrentAllDTO> list = CurrentDataAccess.getCurrentAllData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(Long.valueOf(unitId), null, null, false));
		// Only the first DTO counts; the result is false for a null or empty list, a missing state
		// model entry, or a different state id. If the configured model is 3 and state 5, a first
		// DTO whose model 3 entry has state 5 gives true.
		if (list != null && !list.isEmpty()) {
			Integer stateModelID = RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.getStateModelId();
			if (list.get(0).getStates().containsKey(stateModelID)) {
				Integer stateId = ((StateCache) list.get(0).getStates().get(RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.getStateModelId())).getStateId();
				if (RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.getStateId().equals(stateId)) {
					return true;
				}
			}
		}
		return false;
	}
}
