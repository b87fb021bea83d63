package de.seldelia.rts.web.birt;

import java.io.File;
import java.util.logging.Level;

import javax.servlet.ServletContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.EngineConstants;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;

/**
 * Holds the single BIRT report engine of the web application. The engine is started once with
 * {@link #initEngineInstance(ServletContext)} (by the context listener) and shared by all report tasks; every
 * report run creates its own task from {@link #getEngine()}.
 */
public class ReportEngineService {

	private static final Log log = LogFactory.getLog(ReportEngineService.class);

	/** the service of the started engine, null while no engine runs */
	private static ReportEngineService instance;

	private final IReportEngine engine;

	private ReportEngineService(IReportEngine engine) {
		this.engine = engine;
	}

	/**
	 * Starts the BIRT platform and creates the report engine, if not done yet.
	 * 
	 * @param servletContext context of the web application
	 * @throws BirtException if the platform cannot be started
	 */
	public static synchronized void initEngineInstance(ServletContext servletContext) throws BirtException {
		if (instance != null) {
			return;
		}
		EngineConfig config = new EngineConfig();
		config.setLogConfig(null, Level.WARNING);
		// the report event handlers and data sets are classes of the web application
		config.getAppContext().put(EngineConstants.APPCONTEXT_CLASSLOADER_KEY, ReportEngineService.class.getClassLoader());

		Platform.startup(config);
		IReportEngineFactory factory = (IReportEngineFactory) Platform
				.createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY);
		if (factory == null) {
			throw new BirtException("BIRT report engine factory not available");
		}
		instance = new ReportEngineService(factory.createReportEngine(config));
		instance.setEngineContext(servletContext);
		log.info("BIRT report engine created");
	}

	/**
	 * @return the service of the running engine, null if the engine has not been started
	 */
	public static synchronized ReportEngineService getInstance() {
		return instance;
	}

	/**
	 * Points the engine at the report resources (libraries, images, properties) of the web application,
	 * <code>&lt;realPath&gt;reports/</code>.
	 * 
	 * @param servletContext context of the web application
	 */
	public void setEngineContext(ServletContext servletContext) {
		String realPath = servletContext.getRealPath("/");
		if (realPath != null) {
			engine.getConfig().setResourcePath(new File(realPath, "reports").getAbsolutePath());
		}
	}

	/**
	 * @return the report engine
	 */
	public IReportEngine getEngine() {
		return engine;
	}

	/**
	 * Destroys the engine; called when the web application stops.
	 */
	public static synchronized void shutdown() {
		if (instance != null) {
			try {
				instance.engine.destroy();
			} catch (RuntimeException e) {
				log.warn("BIRT report engine could not be destroyed", e);
			}
			instance = null;
		}
	}
}
