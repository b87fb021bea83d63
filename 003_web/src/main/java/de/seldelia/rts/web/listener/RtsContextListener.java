/*
 * Starts and stops the web application's services as the servlet context comes up and goes down.
 * On start it initializes XML security, the application, configuration and resources from the
 * deployment's real path, the server connection and, if configured, server-side symbol rendering,
 * then stores a start timestamp. When scheduled reports are enabled and the real path does not
 * contain "portlet", it also starts the BIRT report engine, a thread pool sized from configuration
 * and the report schedule. Shutdown uses the same flag and path test to decide whether the
 * platform and engine are stopped, and shuts the pool down only if it exists.
 */
package de.seldelia.rts.web.listener;

import de.seldelia.rts.web.birt.ReportEngineService;
import de.seldelia.rts.web.birt.processing.ReportProcessor;
import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.i18n.ResourceUtil;
import de.seldelia.rts.web.init.RtsInitializer;
import de.seldelia.rts.web.receiver.EventReceiverBean;
import de.seldelia.rts.web.svgConverter.SVGConverter;
import de.seldelia.util.string.StringUtil;
import de.seldelia.util.threadPool.ThreadPool;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xml.security.Init;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;

public class RtsContextListener implements ServletContextListener {

  private static final Log log = LogFactory.getLog(RtsContextListener.class);
  /**
   * Created only during startup; stays null in portlet deployments, with scheduled reports off, or
   * when BIRT startup throws before the pool is built.
   */
  private static ThreadPool threadPool = null;

  public RtsContextListener() {
  }

  /* Code executed when context destroyed */
  public void contextDestroyed(ServletContextEvent event) {

    // Nothing is shut down when scheduled reports are disabled, matching the condition under which
    // startup created anything.
    if ( RtsConfig.configuration.export.scheduledReports.enabled ) {

      String realPath = event.getServletContext().getRealPath("/");

      // Portlet deployments never started the BIRT platform or engine, so only other deployments
      // stop them.
      if ( ! realPath.contains("portlet") ) {
        log.info("Platform shutdown...");
        Platform.shutdown();
        ReportEngineService.shutdown();
      }

      log.info("Shutting down scheduled reports thread pool...");
      // The pool can be null even with the flag on, e.g. in a portlet deployment or after a failed
      // BIRT startup.
      if ( threadPool != null ) {
        threadPool.shutdown();
      }

      log.info("Platform shutdown finished");
    }
  }

  /* Code executed when context initialized */
  public void contextInitialized(ServletContextEvent event) {

    log.info("RTS WEB initialization start...");

    /* Initialize XML security */
    Init.init(); // org.apache.xml.security

    // Computed once and passed to configuration and resource setup; also used below to detect a
    // portlet deployment.
    String realPath = event.getServletContext().getRealPath("/");

    /* Application initialization */
    RtsInitializer.init();

    /* Read configuration */
    RtsConfig.init(realPath);

    /* Synchronise resources */
    ResourceUtil.synchroniseResources(realPath);

    /* Initialize connection with RTS Server */
    EventReceiverBean eventReceiverBean = new EventReceiverBean();
    eventReceiverBean.initializeConnection();

    // The flag comes from the configuration read just above.
    if ( RtsConfig.configuration.presentation.map.unitSymbols.renderSymbolsOnServerStartup ) {

      /* Initialize symbol icons for client */
      SVGConverter.intitAtStartup();
    }

    /* Set application start timestamp */
    event.getServletContext().setAttribute("uptime", System.currentTimeMillis());

    /* Initialize BIRT engine instance */
    if ( ! realPath.contains("portlet") && RtsConfig.configuration.export.scheduledReports.enabled ) {

      // A BirtException leaves the pool unset and reports unscheduled, yet the rest of startup
      // still completes and logs success.
      try {
        log.info("Birt engine startup...");
        ReportEngineService.initEngineInstance(event.getServletContext());
        ReportEngineService service = ReportEngineService.getInstance();
        service.setEngineContext(event.getServletContext());
        log.info(StringUtil.appendStrings(new String[] {"Initializing report processor thread pool using ",
            String.valueOf(RtsConfig.configuration.export.scheduledReports.poolSize), " execution threads..."}));
        // Pool size comes from configuration; getScheduledReportsThreadPool hands this pool to
        // other code.
        threadPool = new ThreadPool(RtsConfig.configuration.export.scheduledReports.poolSize, "SCHEDULED_REPORTS_POOL");
        log.info("BIRT engine startup finished");

        /* Initialize scheduled reports functionality */
        if ( RtsConfig.configuration.export.scheduledReports.enabled ) {
          ReportProcessor.scheduleReports();
        }
      } catch (BirtException e) {
        log.error("Birt engine startup failed", e);
      }
    }

    log.info("RTS WEB initialized!!!");
  }

  /**
   * Returns reference on threadPool
   *
   * @return - Scheduled reports handling thread pool reference
   */
  public static ThreadPool getScheduledReportsThreadPool() {
    // Returns null until startup has created the pool, and stays null when it was never created.
    return threadPool;
  }

}
