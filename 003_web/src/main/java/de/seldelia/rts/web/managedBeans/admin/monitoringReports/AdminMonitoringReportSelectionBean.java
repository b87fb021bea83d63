/*
 * Backs the admin page where a monitoring report is chosen. It takes the selected units and the
 * time interval from SelectionBean and turns each selected group into its basic unit ids. It then
 * hands those ids, the interval in milliseconds and one extra setting to one of three report
 * beans. The name of that report bean's view is returned as the navigation outcome. The key map is
 * built on page load, or lazily by a getter, and the report-type map is built lazily. Value change
 * listeners set the chosen key, the text input and the report type, and the report type switches
 * the showBoarder and showInput flags.
 */
package de.seldelia.rts.web.managedBeans.admin.monitoringReports;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.monitoring.MonitoringKeyDefn;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

public class AdminMonitoringReportSelectionBean extends SelectionBean implements Serializable, ILifeCycleAware
{
	/**
	 * Filled by callContentPage; the call* methods read whatever the last callContentPage stored
	 * here and in the two dates.
	 */
	List<Long>						unitIds;
	long							startDate;
	long							endDate;
	Integer							idBoarder;
	String							idInput		= "e.g. 2d";

	/**
	 * Maps the label "name unit" to the key id as a String; LinkedHashMap keeps the order returned
	 * by the service, so the first entry is the default key.
	 */
	private Map<String, Object>		keys		= null;
	private Map<String, Object>		reportTypes	= null;

	private String					reportType;
	private boolean					showBoarder	= false;
	private boolean					showInput	= false;

	/**
	 * Only keys of this monitoring group are offered for selection.
	 */
	private int						monitoring_group_id	= 3;

	@Override
	public void onPageLoad()
	{
		initKeys();
	}

	public String getHeading()
	{
		return LanguageUtil.getBundleString("adminMonitoringReportSelection.head");
	}

	public String callContentPage()
	{

		List<Long> unitIdsBuffer = super.getSelectedUnitIds();
		unitIds = new ArrayList<Long>();
		// Each selected id is used as a group id and replaced by its basic units; a unit found in
		// two groups is added twice.
		for (long unitIdBuffer : unitIdsBuffer)
			unitIds.addAll(getUnitIds(UnitDataAccess.getBasicUnitsByGroupId(unitIdBuffer)));
		startDate = super.getSelectedInterval().getStartMillis();
		endDate = super.getSelectedInterval().getEndMillis();

		SessionController.setParentView("adminMonitoringReportSelection");

		// The report type is matched against enum names; a null or unknown value returns null, so
		// navigation stays on the current page.
		if (MonitoringReportTypes.transmission_delay_distribution.name().equals(reportType))
			return callTransmissionDelayDistributionReport();

		if (MonitoringReportTypes.transmission_delay_limit_fulfill.name().equals(reportType))
			return callTransmissionDelayLimitFullfillReport();

		if (MonitoringReportTypes.traffic_summerized.name().equals(reportType))
			return callTrafficSummerizedReport();

		return null;
	}

	public String callTransmissionDelayLimitFullfillReport()
	{
		// Without a chosen key this report cannot run, so it returns a null outcome.
		if (idBoarder == null)
			return null;
		TransmissionDelayLimitFulfillBean bean = (TransmissionDelayLimitFulfillBean) RtsUtil
				.getManagedBean("transmissionDelayLimitFulfill");
		bean.setContent(unitIds, startDate, endDate, idBoarder);
		return "transmissionDelayLimitFulfill";
	}

	public String callTransmissionDelayDistributionReport()
	{
		TransmissionDelayDistributionBean bean = (TransmissionDelayDistributionBean) RtsUtil.getManagedBean("transmissionDelayDistribution");
		bean.setContent(unitIds, startDate, endDate);
		return "transmissionDelayDistribution";
	}

	public String callTrafficSummerizedReport()
	{
		if (idInput == null)
			return null;
		TrafficSummerizedBean bean = (TrafficSummerizedBean) RtsUtil.getManagedBean("trafficSummerized");
		bean.setContent(unitIds, startDate, endDate, idInput);
		return "trafficSummerized";
	}

	private List<Long> getUnitIds(List<UnitDTO> dtos)
	{
		List<Long> ret = new ArrayList<Long>();
		for (UnitDTO dto : dtos)
			ret.add(dto.getUnitId());
		return ret;
	}

	private void initKeys()
	{
		keys = new LinkedHashMap<String, Object>();

		List<MonitoringKeyDefn> keysBuffer = AdminMonitoringAccess.getAllKeyforGroup(monitoring_group_id);
		for (MonitoringKeyDefn key : keysBuffer)
		{
			// Ids are kept as Strings for the select component and parsed back with
			// Integer.parseInt; for example, key "Delay", unit "ms", id 7 gives the entry "Delay
			// ms" -> "7".
			String id = Integer.toString(key.getId());
			// Two keys with the same name and unit share a label, so the later one replaces the
			// earlier one.
			keys.put(key.getName() + " " + key.getUnit(), id);
		}
	}

	private void initReportTypes()
	{
		reportTypes = new HashMap<String, Object>();

		for (MonitoringReportTypes type : MonitoringReportTypes.values())
			reportTypes.put(LanguageUtil.getBundleString("adminMonitoringReportSelection." + type.name()), type.name());
	}

	public void boarderSelectionChanged(ValueChangeEvent vce)
	{
		String boarderString = (String) vce.getNewValue();
		if (boarderString != null)
			idBoarder = Integer.parseInt(boarderString);
		else
			idBoarder = null;
	}

	public void inputSelectionChanged(ValueChangeEvent vce)
	{
		String inputString = (String) vce.getNewValue();
		if (inputString != null)
			idInput = inputString;
		else
			idInput = null;
	}

	public Map<String, Object> getKeys()
	{
		if (keys == null)
			initKeys();
		return keys;
	}

	public void setKeys(Map<String, Object> keys)
	{
		this.keys = keys;
	}

	public String getIdInput()
	{
		return idInput;
	}

	public void setIdInput(String idInput)
	{
		this.idInput = idInput;
	}

	public String getIdBoarder()
	{
		if (idBoarder == null)
		{
			// Shows the first key's id as the default, but idBoarder itself stays null until the
			// setter or the listener runs.
			if (keys == null)
				initKeys();
			return (String) keys.get(keys.keySet().iterator().next());
		}

		else
			return Integer.toString(idBoarder);
	}

	public void setIdBoarder(String idBoarder)
	{
		if (idBoarder != null)
			this.idBoarder = Integer.parseInt(idBoarder);
		else
		{
			if (keys == null)
				initKeys();

			// A null submission falls back to the first key in the map.
			this.idBoarder = Integer.parseInt((String) keys.get(keys.keySet().iterator().next()));
		}
	}

	public Map<String, Object> getReportTypes()
	{
		if (reportTypes == null)
			initReportTypes();
		return reportTypes;
	}

	public String getReportType()
	{
		return reportType;
	}

	public void setReportType(String reportType)
	{
		this.reportType = reportType;
	}

	public void checkReportType(ValueChangeEvent vce)
	{
		reportType = vce.getNewValue().toString();
		// The key selector is shown only for the limit-fulfill report, and the text input only for
		// the traffic summary.
		if (reportType.equals(MonitoringReportTypes.transmission_delay_limit_fulfill.name()))
			showBoarder = true;
		else
			showBoarder = false;
		if (reportType.equals(MonitoringReportTypes.traffic_summerized.name()))
			showInput = true;
		else
			showInput = false;
	}

	public boolean isShowBoarder()
	{
		return showBoarder;
	}

	public void setShowBoarder(boolean showBoarder)
	{
		this.showBoarder = showBoarder;
	}

	public void setShowInput(boolean showInput)
	{
		this.showInput = showInput;
	}

	public boolean isShowInput()
	{
		return showInput;
	}
}
