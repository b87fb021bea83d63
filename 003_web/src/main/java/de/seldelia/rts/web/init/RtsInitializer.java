package de.seldelia.rts.web.init;

import de.seldelia.rts.web.birt.scheduler.ReportScheduler;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.manager.AbstractManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bootstrap of web application<br>
 * Method init() must be invoked before any pages accessed
 */
public class RtsInitializer {
	
	private static final Log log = LogFactory.getLog(RtsInitializer.class);
	/**true once the application initialization has been done*/
	private static boolean initialized = false;
	
	/**
	 * Init application
	 */
	public static synchronized void init() {
		// The flag is set only after initializeApplication returns, so if any step throws, the
		// next init() call runs the whole sequence again from the start.
		if (!initialized) {
			initializeApplication();
			initialized = true;
		}
	}


	/**
	 * Do application initialization processing
	 */
	private static synchronized void initializeApplication() {
		log.info("Init WebApp...");
		// These steps run in this fixed order on every attempt.
		EJBAccess.init();
		AbstractManager.initAllManagers();
		ReportScheduler.initReportScheduler();
		new CommonData();
		log.info("Init WebApp finished");
	}
}
