/*
 * Looks up a fixed set of local EJB facade references through JNDI, once, in init. It keeps each
 * reference in a static field so the web tier can reach business logic through static getters
 * without doing its own lookups. init must run before any getter is used: until it does, every
 * getter returns null, and all callers in the class loader share the same fields. A failed lookup
 * stops the sequence and is rethrown as an unchecked exception, so the startup code that calls
 * init sees the failure. Apart from init, only setOperatorReportsFacade and the two public fields
 * taskManagementFacade and efmMonitoringFacade let the stored references be replaced.
 */
package de.seldelia.rts.web.logicAccess.ejbAccess;

import de.seldelia.datasync.ejb.TaskManagementFacadeLocal;
import de.seldelia.scl.ejb.SCLFacadeLocal;
import de.seldelia.wwt.logic.app.locale.LocaleFacadeLocal;
import de.seldelia.wwt.logic.app.module.ModuleFacadeLocal;
import de.seldelia.wwt.logic.app.resource.ResourceFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.audit.AuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.tenant.TenantAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.RoleAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.facade.UserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.LicenseFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserGroupAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.adminData.AdminDataFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.area.adjustment.AdjustmentFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigurationLocal;
import de.seldelia.wwt.logic.ejb.general.configuration.ConfigurationFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.custom.CustomScriptFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.domain.DomainFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.fileStorage.FileStorageFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.image.ImageLayerMappingFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.image.ImageTypeFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.AdminInfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.infoman.InfomanSetupFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.kml.KmlFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.measurement.MeasurementFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.monitoring.EFMMonitoringFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.notification.NotificationAdministrationFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.performanceCounter.PerformanceCounterFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.reportaudit.ReportAuditFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.rules.RuleFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.scheduledJob.ScheduledJobFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.scheduledReports.ScheduledReportFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.sms.SMSFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.cache.sn.UnitSerialNumberCacheLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.GdataFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.report.FISReportFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.scheduledjob.ScheduledJobTimerLocal;
import de.seldelia.wwt.logic.ejb.state.FailedFallbackStateFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.ejb.statesum.StateSummaryFacadeLocal;
import de.seldelia.wwt.logic.web.admin.shift.ShiftFacadeLocal;
import de.seldelia.wwt.logic.web.commonData.CommonDataFacadeLocal;
import de.seldelia.wwt.logic.web.currentData.CurrentDataFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal;
import de.seldelia.wwt.logic.web.maintenance.facade.MaintenanceFacadeLocal;
import de.seldelia.wwt.logic.web.maintenance.facade.MaintenanceTypeFacadeLocal;
import de.seldelia.wwt.logic.web.operatorReports.OperatorReportsFacadeLocal;
import de.seldelia.wwt.logic.web.security.PermissionCheckerLocal;
import de.seldelia.wwt.logic.web.summarizedData.SummarizedDataFacadeLocal;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides access for all needed EJBs
 */
public class EJBAccess {

	/**
	 * Shared commons-logging logger, used only in init to record a failed lookup before the
	 * failure is rethrown.
	 */
	private static final Log log = LogFactory.getLog(EJBAccess.class);

	/**
	 * Each static reference below stays null until init assigns it from its JNDI lookup. After
	 * that it holds that one instance for every caller until init runs again.
	 */
	private static ConfigurationFacadeLocal configurationFacade;

	private static CustomScriptFacadeLocal customScriptFacade;

	private static DomainFacadeLocal domainFacade;

	private static OperatorReportsFacadeLocal operatorReportsFacade;

	private static AdminDataFacadeLocal adminDataFacade;

	private static AdjustmentFacadeLocal adjustmentFacade;

	private static CommonDataFacadeLocal commonDataFacade;

	private static AuditFacadeLocal auditFacade;

	private static ReportAuditFacadeLocal reportAuditFacade;

	/**
	 * Bound under "rts/Configuration/local" and typed ConfigurationLocal. It is distinct from
	 * configurationFacade above, which comes from "rts/ConfigurationFacade/local", so
	 * getOldConfigurationFacade and getConfigurationFacade are not interchangeable.
	 */
	private static ConfigurationLocal oldConfigurationFacade;

	private static FileStorageFacadeLocal fileStorageFacade;

	private static UnitTreeFacadeLocal unitTreeFacade;
	private static NotificationAdministrationFacadeLocal notificationAdministrationFacade;
	private static PerformanceCounterFacadeLocal performanceCounterFacade;
	private static RoleAdminFacadeLocal roleAdminFacade;
	private static ScheduledReportFacadeLocal scheduledReportFacade;
	private static UnitFacadeLocal unitFacade;
	private static UserAdminFacadeLocal userAdminFacade;
	private static UserGroupAdminFacadeLocal userGroupAdminFacade;
	private static UseUserAdminFacadeLocal useUserAdminFacade;
	private static UseUserGroupAdminFacadeLocal useUserGroupAdminFacade;
	private static CurrentDataFacadeLocal currentDataFacade;
	private static MaintenanceFacadeLocal maintenanceFacade;
	private static HistoryDataFacadeLocal historyDataFacade;
	private static SummarizedDataFacadeLocal summarizedDataFacade;
	private static InfomanSetupFacadeLocal infomanSetupFacade;
	private static AdminInfomanSetupFacadeLocal adminInfomanSetupFacade;
	private static SCLFacadeLocal sclFacade;
	private static PermissionCheckerLocal permissionChecker;
	private static MeasurementFacadeLocal measurementFacade;
	private static ResourceFacadeLocal resourceFacade;
	private static LocaleFacadeLocal localeFacade;
	private static ModuleFacadeLocal moduleFacade;
	private static StateModelFacadeLocal stateModelFacade;
	private static KmlFacadeLocal kmlFacade;
	private static FISReportFacadeLocal fisReportFacade;
	private static ImageTypeFacadeLocal imageTypeFacade;
	private static ShiftFacadeLocal shiftFacade;
	private static LicenseFacadeLocal licenseFacade;

	/**
	 * Filled in init from "rts/AreaInFacade/local" and read through getAreaInFacadeBean.
	 */
	private static AreaInFacadeLocal areaInFacadeBean;

	/**
	 * These two are public as well as exposed through getters, so any class can overwrite them
	 * directly. getTaskManagementFacade and getEFMMonitoringFacade return whatever was assigned
	 * last, whether by init or by such code.
	 */
	public static TaskManagementFacadeLocal taskManagementFacade;
	public static EFMMonitoringFacadeLocal efmMonitoringFacade;
	
	/**
	 * Only the field name carries the Bean suffix; its getter is getFailedFallbackStateFacade.
	 */
	private static FailedFallbackStateFacadeLocal failedFallbackStateFacadeBean;
	private static ScheduledJobFacadeLocal scheduledJobFacade;
	private static ScheduledJobTimerLocal scheduledJobTimer;

	/**
	 * Looked up as "rts/UnitConfiguration/local". Its getter, getUnitConfiguration, drops the
	 * Facade part of the field name.
	 */
	private static UnitConfigurationLocal unitConfigurationFacade;
	
	private static RuleFacadeLocal ruleFacade;
	private static MaintenanceTypeFacadeLocal maintenanceTypeFacade;
	private static StateSummaryFacadeLocal stateSummaryFacade;
	private static StandStateFacadeLocal standStateFacade;
	private static TenantAdminFacadeLocal tenantFacade;
	private static StandAdminFacadeLocal standAdminFacade;
	private static SMSFacadeLocal smsFacade;

	private static UnitSerialNumberCacheLocal unitSerialNumberCache;
	private static GdataFacadeLocal gdataFacade;

	/**
	 * Both the field name and its getter keep the Local suffix of the interface type.
	 */
	private static ImageLayerMappingFacadeLocal imageLayerMappingFacadeLocal;

	/**
	 * Returns null if init has not run, or if init stopped before reaching the
	 * "rts/AreaInFacade/local" lookup.
	 */
	public static AreaInFacadeLocal getAreaInFacadeBean() {

		return areaInFacadeBean;
	}

	public static ImageLayerMappingFacadeLocal getImageLayerMappingFacadeLocal() {
		return imageLayerMappingFacadeLocal;
	}

	/**
	 * Meant to be called once at startup, before any getter. It creates one InitialContext and
	 * resolves each facade by name in a fixed order, then casts the result to the local interface.
	 * Each name is a module prefix ("rts", "scl", "wwt" or "datasync"), the bean name and
	 * "/local". Calling init again repeats every lookup and replaces every reference, including
	 * one set earlier through setOperatorReportsFacade.
	 */
	public static void init() {
		// get the EJBs
		try {
			// The no-argument InitialContext takes its environment from the container or from a
			// jndi.properties on the classpath, so these names resolve against the server's naming
			// tree.
			InitialContext ctx = new InitialContext();		
			// If the object bound under a name does not implement the expected interface, the cast
			// throws ClassCastException. The catch below does not handle it, so it propagates out
			// of init and, as with a naming failure, leaves the later fields unassigned.
			adminDataFacade = (AdminDataFacadeLocal) ctx.lookup("rts/AdminDataFacade/local");
			operatorReportsFacade = (OperatorReportsFacadeLocal) ctx.lookup("rts/OperatorReportsFacade/local");
			adjustmentFacade = (AdjustmentFacadeLocal) ctx.lookup("rts/AdjustmentFacade/local");
			commonDataFacade = (CommonDataFacadeLocal) ctx.lookup("rts/CommonDataFacade/local");
			configurationFacade = (ConfigurationFacadeLocal) ctx.lookup("rts/ConfigurationFacade/local");
			domainFacade = (DomainFacadeLocal) ctx.lookup("rts/DomainFacade/local");
			oldConfigurationFacade = (ConfigurationLocal) ctx.lookup("rts/Configuration/local");
			auditFacade = (AuditFacadeLocal) ctx.lookup("rts/AuditFacade/local");
			reportAuditFacade = (ReportAuditFacadeLocal) ctx.lookup("rts/ReportAuditFacade/local");
			fileStorageFacade = (FileStorageFacadeLocal) ctx.lookup("rts/FileStorageFacade/local");
			unitTreeFacade = (UnitTreeFacadeLocal) ctx.lookup("rts/UnitTreeFacade/local");
			notificationAdministrationFacade = (NotificationAdministrationFacadeLocal) ctx.lookup("rts/NotificationAdministrationFacade/local");
			performanceCounterFacade = (PerformanceCounterFacadeLocal) ctx.lookup("rts/PerformanceCounterFacade/local");
			roleAdminFacade = (RoleAdminFacadeLocal) ctx.lookup("rts/RoleAdminFacade/local");
			scheduledReportFacade = (ScheduledReportFacadeLocal) ctx.lookup("rts/ScheduledReportFacade/local");
			unitFacade = (UnitFacadeLocal) ctx.lookup("rts/UnitFacade/local");
			userAdminFacade = (UserAdminFacadeLocal) ctx.lookup("rts/UserAdminFacade/local");
			userGroupAdminFacade = (UserGroupAdminFacadeLocal) ctx.lookup("rts/UserGroupAdminFacade/local");
			useUserAdminFacade = (UseUserAdminFacadeLocal) ctx.lookup("rts/UseUserAdminFacade/local");
			useUserGroupAdminFacade = (UseUserGroupAdminFacadeLocal) ctx.lookup("rts/UseUserGroupAdminFacade/local");
			currentDataFacade = (CurrentDataFacadeLocal) ctx.lookup("rts/CurrentDataFacade/local");
			maintenanceFacade = (MaintenanceFacadeLocal) ctx.lookup("rts/MaintenanceFacade/local");
			historyDataFacade = (HistoryDataFacadeLocal) ctx.lookup("rts/HistoryDataFacade/local");
			summarizedDataFacade = (SummarizedDataFacadeLocal) ctx.lookup("rts/SummarizedDataFacade/local");
			infomanSetupFacade = (InfomanSetupFacadeLocal) ctx.lookup("rts/InfomanSetupFacade/local");
			adminInfomanSetupFacade = (AdminInfomanSetupFacadeLocal) ctx.lookup("rts/AdminInfomanSetupFacade/local");
			// This lookup and those for fisReportFacade, taskManagementFacade and standStateFacade
			// use a prefix other than "rts". They resolve only if those other modules have bound
			// their beans in the same naming tree.
			sclFacade = (SCLFacadeLocal) ctx.lookup("scl/SCLFacade/local");
			permissionChecker = (PermissionCheckerLocal) ctx.lookup("rts/PermissionChecker/local");
			measurementFacade = (MeasurementFacadeLocal) ctx.lookup("rts/MeasurementFacade/local");
			resourceFacade = (ResourceFacadeLocal) ctx.lookup("rts/ResourceFacade/local");
			localeFacade = (LocaleFacadeLocal) ctx.lookup("rts/LocaleFacade/local");
			moduleFacade = (ModuleFacadeLocal) ctx.lookup("rts/ModuleFacade/local");
			stateModelFacade = (StateModelFacadeLocal) ctx.lookup("rts/StateModelFacade/local");
			kmlFacade = (KmlFacadeLocal) ctx.lookup("rts/KmlFacade/local");
			fisReportFacade = (FISReportFacadeLocal) ctx.lookup("wwt/FISReportFacade/local");
			imageTypeFacade = (ImageTypeFacadeLocal) ctx.lookup("rts/ImageTypeFacade/local");
			shiftFacade = (ShiftFacadeLocal) ctx.lookup("rts/ShiftFacadeFacade/local");
			licenseFacade = (LicenseFacadeLocal) ctx.lookup("rts/LicenseFacade/local");
			customScriptFacade = (CustomScriptFacadeLocal) ctx.lookup("rts/CustomScriptFacade/local");
			imageLayerMappingFacadeLocal = (ImageLayerMappingFacadeLocal) ctx.lookup("rts/ImageLayerMappingFacade/local");
			areaInFacadeBean = (AreaInFacadeLocal) ctx.lookup("rts/AreaInFacade/local");
			// taskManagementFacade, and efmMonitoringFacade two lines below, are written through
			// their public fields, the same fields outside code can overwrite.
			taskManagementFacade = (TaskManagementFacadeLocal) ctx.lookup("datasync/TaskManagementFacade/local");
			failedFallbackStateFacadeBean = (FailedFallbackStateFacadeLocal) ctx.lookup("rts/FailedFallbackStateFacade/local");
			efmMonitoringFacade = (EFMMonitoringFacadeLocal) ctx.lookup("rts/EFMMonitoringFacade/local");
			scheduledJobFacade = (ScheduledJobFacadeLocal) ctx.lookup("rts/ScheduledJobFacade/local");
			scheduledJobTimer = (ScheduledJobTimerLocal) ctx.lookup("rts/ScheduledJobTimer/local");
			unitConfigurationFacade = (UnitConfigurationLocal) ctx.lookup("rts/UnitConfiguration/local");
			ruleFacade = (RuleFacadeLocal) ctx.lookup("rts/RuleFacade/local");
			unitSerialNumberCache = (UnitSerialNumberCacheLocal) ctx.lookup("rts/UnitSerialNumberCache/local");
			maintenanceTypeFacade = (MaintenanceTypeFacadeLocal) ctx.lookup("rts/MaintenanceTypeFacade/local");
		    stateSummaryFacade = (StateSummaryFacadeLocal) ctx.lookup("rts/StateSummaryFacade/local");
		    gdataFacade = (GdataFacadeLocal) ctx.lookup("rts/GdataFacade/local");
		    standStateFacade = (StandStateFacadeLocal) ctx.lookup("wwt/StandStateFacade/local");
		    tenantFacade = (TenantAdminFacadeLocal) ctx.lookup("rts/TenantAdminFacade/local");
		    standAdminFacade = (StandAdminFacadeLocal) ctx.lookup("rts/StandAdminFacade/local");
		    // Last lookup. Once the try block completes, each field in this class holds whatever
		    // its lookup returned.
		    smsFacade = (SMSFacadeLocal) ctx.lookup("rts/SMSFacade/local");
		     
		} catch (NamingException e) {
			// The full exception is logged before it is wrapped, so the cause reaches the log even
			// if the caller swallows the IllegalStateException.
			log.error("runs into", e);
			// the facades after the failed one would stay null: the application does not start without them
			throw new IllegalStateException("EJB lookup failed", e);
		}
	}

	/**
	 * Each getter below only returns its static field. None performs a lookup or checks for null,
	 * so a call made before init completes returns null, and the caller fails at its first method
	 * call on the result.
	 */
	public static AdjustmentFacadeLocal getAdjustmentFacade() {
		return adjustmentFacade;
	}
	
	public static CommonDataFacadeLocal getCommonDataFacade() {
		return commonDataFacade;
	}
	
	public static AuditFacadeLocal getAuditFacade() {
		return auditFacade;
	}
	
	public static ReportAuditFacadeLocal getReportAuditFacade() {
		return reportAuditFacade;
	}

	/**
	 * Returns the ConfigurationLocal from "rts/Configuration/local", not the
	 * ConfigurationFacadeLocal that getConfigurationFacade returns.
	 */
	public static ConfigurationLocal getOldConfigurationFacade() {
		return oldConfigurationFacade;
	}

	public static ConfigurationFacadeLocal getConfigurationFacade() {
		return configurationFacade;
	}
	
	public static FileStorageFacadeLocal getFileStorageFacade() {
		return fileStorageFacade;
	}

	public static DomainFacadeLocal getDomainFacade() {
		return domainFacade;
	}

	public static UnitTreeFacadeLocal getUnitTreeFacade() {
		return unitTreeFacade;
	}

	public static NotificationAdministrationFacadeLocal getNotificationAdministrationFacade() {
		return notificationAdministrationFacade;
	}

	public static PerformanceCounterFacadeLocal getPerformanceCounterFacade() {
		return performanceCounterFacade;
	}

	public static ScheduledReportFacadeLocal getScheduledReportFacade() {
		return scheduledReportFacade;
	}

	public static RoleAdminFacadeLocal getRoleAdminFacade() {
		return roleAdminFacade;
	}

	public static UnitFacadeLocal getUnitFacade() {
		return unitFacade;
	}

	public static UserAdminFacadeLocal getUserAdminFacade() {
		return userAdminFacade;
	}

	public static UserGroupAdminFacadeLocal getUserGroupAdminFacade() {
		return userGroupAdminFacade;
	}

	public static UseUserAdminFacadeLocal getUseUserAdminFacade() {
		return useUserAdminFacade;
	}

	public static UseUserGroupAdminFacadeLocal getUseUserGroupAdminFacade() {
		return useUserGroupAdminFacade;
	}

	public static CurrentDataFacadeLocal getCurrentDataFacade() {
		return currentDataFacade;
	}

	public static MaintenanceFacadeLocal getMaintenanceFacade() {
		return maintenanceFacade;
	}

	public static HistoryDataFacadeLocal getHistoryDataFacade() {
		return historyDataFacade;
	}

	public static SummarizedDataFacadeLocal getSummarizedDataFacade() {
		return summarizedDataFacade;
	}

	public static InfomanSetupFacadeLocal getInfomanSetupFacade() {
		return infomanSetupFacade;
	}

	public static AdminInfomanSetupFacadeLocal getAdminInfomanSetupFacade() {
		return adminInfomanSetupFacade;
	}

	/**
	 * Backed by the lookup under the "scl" prefix rather than "rts", so it depends on that
	 * module's binding.
	 */
	public static SCLFacadeLocal getSclFacade() {
		return sclFacade;
	}

	public static PermissionCheckerLocal getPermissionChecker() {
		return permissionChecker;
	}

	public static ResourceFacadeLocal getResourceFacade() {
		return resourceFacade;
	}

	public static MeasurementFacadeLocal getMeasurementFacade() {
		return measurementFacade;
	}

	public static LocaleFacadeLocal getLocaleFacade() {
		return localeFacade;
	}
	
	public static ModuleFacadeLocal getModuleFacade() {
		return moduleFacade;
	}

	public static StateModelFacadeLocal getStateModelFacade() {
		return stateModelFacade;
	}

	/**
	 * Replaces the reference looked up in init for every later caller of getOperatorReportsFacade,
	 * and a later init call undoes the replacement. Passing null makes the getter return null.
	 */
	public static void setOperatorReportsFacade(OperatorReportsFacadeLocal operatorReportsFacade) {
		EJBAccess.operatorReportsFacade = operatorReportsFacade;
	}
	public static OperatorReportsFacadeLocal getOperatorReportsFacade() {
		return operatorReportsFacade;
	}
	
	public static KmlFacadeLocal getKmlFacade() {
		return kmlFacade;
	}
	
	/**
	 * Backed by the "wwt/FISReportFacade/local" lookup rather than an "rts" name.
	 */
	public static FISReportFacadeLocal getFisReportFacade() {
		return fisReportFacade;
	}
	
	public static ImageTypeFacadeLocal getImageTypeFacade() {
		return imageTypeFacade;
	}
	
	/**
	 * This getter and getLicenseFacadeLocal carry the Local suffix in the method name, unlike most
	 * getters here.
	 */
	public static ShiftFacadeLocal getShiftFacadeLocal() {
		return shiftFacade;
	}

	public static LicenseFacadeLocal getLicenseFacadeLocal() {
		return licenseFacade;
	}

	public static CustomScriptFacadeLocal getCustomScriptFacade() {
		return customScriptFacade;
	}
	
	/**
	 * Returns the same public field that callers can also read or assign directly, so the result
	 * reflects the last assignment from anywhere.
	 */
	public static TaskManagementFacadeLocal getTaskManagementFacade() {
		return taskManagementFacade;
	}

	public static AdminDataFacadeLocal getAdminDataFacade() {
		return adminDataFacade;
	}

	/**
	 * Returns the field named failedFallbackStateFacadeBean, assigned from
	 * "rts/FailedFallbackStateFacade/local".
	 */
	public static FailedFallbackStateFacadeLocal getFailedFallbackStateFacade() {
		return failedFallbackStateFacadeBean;
	}

	/**
	 * Like getTaskManagementFacade, this reads a public field that outside code can reassign after
	 * init.
	 */
	public static EFMMonitoringFacadeLocal getEFMMonitoringFacade() {
		return efmMonitoringFacade;
	}
	
	public static ScheduledJobFacadeLocal getScheduledJobFacade() {
		return scheduledJobFacade;
	}

	/**
	 * Returns the bean from "rts/ScheduledJobTimer/local", a separate lookup from the one
	 * getScheduledJobFacade returns.
	 */
	public static ScheduledJobTimerLocal getScheduledJobTimer() {
		return scheduledJobTimer;
	}

	/**
	 * Returns the bean from "rts/UnitConfiguration/local", which is neither
	 * getConfigurationFacade's nor getOldConfigurationFacade's reference.
	 */
	public static UnitConfigurationLocal getUnitConfiguration() { 
		return unitConfigurationFacade;
	}
	/**
	 * @return the ruleFacade
	 */
	public static RuleFacadeLocal getRuleFacade() {
		return ruleFacade;
	}

	/**
	 * @return the unitSerialNumberCache
	 */
	public static UnitSerialNumberCacheLocal getUnitSerialNumberCache() {
		return unitSerialNumberCache;
	}

	public static MaintenanceTypeFacadeLocal getMaintenanceTypeFacade() {
		return maintenanceTypeFacade;
	}

	public static StateSummaryFacadeLocal getStateSummaryFacade() {
		return stateSummaryFacade;
	}
    /**
     * @return the gdataFacade
     */
    public static GdataFacadeLocal getGdataFacade() {
        return gdataFacade;
    }

	/**
	 * Backed by a "wwt" lookup, unlike getStandAdminFacade, whose bean comes from
	 * "rts/StandAdminFacade/local".
	 */
	public static StandStateFacadeLocal getStandStateFacade() {
		return standStateFacade;
	}
	/**
     * @return the tenantFacade
     */
    public static TenantAdminFacadeLocal getTenantFacade() {
        return tenantFacade;
    }

    /**
     * @return the standAdminFacade
     */
    public static StandAdminFacadeLocal getStandAdminFacade() {
        return standAdminFacade;
    }

    /**
     * Last accessor. Like the others, it returns null until init has reached the smsFacade lookup.
     */
    public static SMSFacadeLocal getSMSFacade() {
    	return smsFacade;
	}

}
