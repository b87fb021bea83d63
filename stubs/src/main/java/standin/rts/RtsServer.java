/*
 * Part of the RTS server stand-in (the RTS server is not part of this project): starts the server's store and binds
 * its facades under the JNDI names the web application looks them up by.
 */
package standin.rts;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import de.seldelia.wwt.logic.ejb.general.config.ConfigurationBean;
import de.seldelia.wwt.logic.ejb.interfaces.scheduledjob.ScheduledJobTimerLocal;

/**
 * The RTS server stand-in: one implementation of each facade, working on the {@link Store}.
 */
public final class RtsServer {

	/** JNDI name and implementation of each facade (the names as the web application writes them) */
	static final String[][] FACADES = {
		{ "rts/AdminDataFacade/local", "de.seldelia.wwt.logic.ejb.general.adminData.AdminDataFacadeBean" },
		{ "rts/OperatorReportsFacade/local", "de.seldelia.wwt.logic.web.operatorReports.OperatorReportsFacadeBean" },
		{ "rts/AdjustmentFacade/local", "de.seldelia.wwt.logic.ejb.general.area.adjustment.AdjustmentFacadeBean" },
		{ "rts/CommonDataFacade/local", "de.seldelia.wwt.logic.web.commonData.CommonDataFacadeBean" },
		{ "rts/ConfigurationFacade/local", "de.seldelia.wwt.logic.ejb.general.configuration.ConfigurationFacadeBean" },
		{ "rts/DomainFacade/local", "de.seldelia.wwt.logic.ejb.general.domain.DomainFacadeBean" },
		{ "rts/Configuration/local", "de.seldelia.wwt.logic.ejb.general.config.ConfigurationBean" },
		{ "rts/AuditFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeBean" },
		{ "rts/ReportAuditFacade/local", "de.seldelia.wwt.logic.ejb.general.reportaudit.ReportAuditFacadeBean" },
		{ "rts/FileStorageFacade/local", "de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageFacadeBean" },
		{ "rts/UnitTreeFacade/local", "de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeBean" },
		{ "rts/NotificationAdministrationFacade/local", "de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeBean" },
		{ "rts/PerformanceCounterFacade/local", "de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterFacadeBean" },
		{ "rts/RoleAdminFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.RoleAdminFacadeBean" },
		{ "rts/ScheduledReportFacade/local", "de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportFacadeBean" },
		{ "rts/UnitFacade/local", "de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean" },
		{ "rts/UserAdminFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeBean" },
		{ "rts/UserGroupAdminFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserGroupAdminFacadeBean" },
		{ "rts/UseUserAdminFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeBean" },
		{ "rts/UseUserGroupAdminFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeBean" },
		{ "rts/CurrentDataFacade/local", "de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeBean" },
		{ "rts/MaintenanceFacade/local", "de.seldelia.wwt.logic.web.maintenance.facade.MaintenanceFacadeBean" },
		{ "rts/HistoryDataFacade/local", "de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeBean" },
		{ "rts/SummarizedDataFacade/local", "de.seldelia.wwt.logic.web.summarizedData.SummarizedDataFacadeBean" },
		{ "rts/InfomanSetupFacade/local", "de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeBean" },
		{ "rts/AdminInfomanSetupFacade/local", "de.seldelia.wwt.logic.ejb.general.infoman.AdminInfomanSetupFacadeBean" },
		{ "scl/SCLFacade/local", "de.seldelia.scl.ejb.SCLFacadeBean" },
		{ "rts/PermissionChecker/local", "de.seldelia.wwt.logic.web.security.PermissionCheckerBean" },
		{ "rts/MeasurementFacade/local", "de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeBean" },
		{ "rts/ResourceFacade/local", "de.seldelia.wwt.logic.app.resource.ResourceFacadeBean" },
		{ "rts/LocaleFacade/local", "de.seldelia.wwt.logic.app.locale.LocaleFacadeBean" },
		{ "rts/ModuleFacade/local", "de.seldelia.wwt.logic.app.module.ModuleFacadeBean" },
		{ "rts/StateModelFacade/local", "de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeBean" },
		{ "rts/KmlFacade/local", "de.seldelia.wwt.logic.ejb.general.kml.KmlFacadeBean" },
		{ "wwt/FISReportFacade/local", "de.seldelia.wwt.logic.ejb.interfaces.fis.report.FISReportFacadeBean" },
		{ "rts/ImageTypeFacade/local", "de.seldelia.wwt.logic.ejb.general.image.ImageTypeFacadeBean" },
		{ "rts/ShiftFacadeFacade/local", "de.seldelia.wwt.logic.web.admin.shift.ShiftFacadeBean" },
		{ "rts/LicenseFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.LicenseFacadeBean" },
		{ "rts/CustomScriptFacade/local", "de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeBean" },
		{ "rts/ImageLayerMappingFacade/local", "de.seldelia.wwt.logic.ejb.general.image.ImageLayerMappingFacadeBean" },
		{ "rts/AreaInFacade/local", "de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeBean" },
		{ "datasync/TaskManagementFacade/local", "de.seldelia.datasync.ejb.TaskManagementFacadeBean" },
		{ "rts/FailedFallbackStateFacade/local", "de.seldelia.wwt.logic.ejb.state.FailedFallbackStateFacadeBean" },
		{ "rts/EFMMonitoringFacade/local", "de.seldelia.wwt.logic.ejb.general.monitoring.EFMMonitoringFacadeBean" },
		{ "rts/ScheduledJobFacade/local", "de.seldelia.wwt.logic.ejb.general.scheduledJob.ScheduledJobFacadeBean" },
		{ "rts/ScheduledJobTimer/local", "de.seldelia.wwt.logic.ejb.interfaces.scheduledjob.ScheduledJobTimerBean" },
		{ "rts/UnitConfiguration/local", "de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationBean" },
		{ "rts/RuleFacade/local", "de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeBean" },
		{ "rts/UnitSerialNumberCache/local", "de.seldelia.wwt.logic.ejb.general.unit.cache.sn.UnitSerialNumberCacheBean" },
		{ "rts/MaintenanceTypeFacade/local", "de.seldelia.wwt.logic.web.maintenance.facade.MaintenanceTypeFacadeBean" },
		{ "rts/StateSummaryFacade/local", "de.seldelia.wwt.logic.ejb.statesum.StateSummaryFacadeBean" },
		{ "rts/GdataFacade/local", "de.seldelia.wwt.logic.ejb.geo.GdataFacadeBean" },
		{ "wwt/StandStateFacade/local", "de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeBean" },
		{ "rts/TenantAdminFacade/local", "de.seldelia.wwt.logic.ejb.dataOut.tenant.TenantAdminFacadeBean" },
		{ "rts/StandAdminFacade/local", "de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandAdminFacadeBean" },
		{ "rts/SMSFacade/local", "de.seldelia.wwt.logic.ejb.general.sms.SMSFacadeBean" },	};

	private RtsServer() {
	}

	/**
	 * Creates the account tables in the default DataSource, loads the seed data, writes the account tables, binds
	 * the facades, hands the configuration parameters to the configuration services deployed before (as the RTS
	 * server's configuration does at its start) and schedules the scheduled jobs.
	 * 
	 * @throws Exception
	 *             if a part cannot be started
	 */
	public static void start() throws Exception {
		InitialContext context = new InitialContext();
		DataSource dataSource = (DataSource) context.lookup("java:/DefaultDS");
		Connection connection = dataSource.getConnection();
		try {
			connection.createStatement().execute("DROP ALL OBJECTS");
			connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/standin/rts/account-tables.sql'");
		} finally {
			connection.close();
		}
		Store.load(RtsServer.class.getResourceAsStream("rts-server-data.xml"));
		Store.writeAccountTables();
		for (String[] facade : FACADES) {
			// Each bean class is instantiated directly through its no-argument constructor and the
			// bare object is bound. JBoss's EJB container instead binds a proxy under the local
			// name. Calls therefore reach the bean with no container injection, interceptors or
			// transactions in between, and rebind replaces anything already bound under the same
			// name.
			context.rebind(facade[0], Class.forName(facade[1]).newInstance());
		}
		ConfigurationBean.initServices();
		((ScheduledJobTimerLocal) context.lookup("rts/ScheduledJobTimer/local")).reinit();
	}
}
