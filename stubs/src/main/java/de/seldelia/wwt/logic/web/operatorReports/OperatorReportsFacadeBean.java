/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.web.operatorReports, not part of this project): the operator reports facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.web.operatorReports;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.use.group.UseGroup;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeBean;
import de.seldelia.wwt.logic.web.common.dataSelection.OperatorReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeBean;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import standin.rts.StateChange;
import standin.rts.Store;
import standin.rts.UnitHistory;
import standin.rts.UnitHistory.Period;
import standin.rts.UnitNotification;

/**
 * The implementation of {@link OperatorReportsFacadeLocal} in the RTS server stand-in. The selected operators are
 * those of the selection and the members of its operator groups (all stored operators for the group "all
 * operators"); an operator's data are the records of the units' state history he is recorded with, and the
 * notifications units created while he drove them (see {@link UnitHistory#operatorIdAt}), in the selected period
 * and shifts. Data of units the caller may not read are left out, those units recorded as removed with the number of
 * their data.
 */
public class OperatorReportsFacadeBean implements OperatorReportsFacadeLocal {

	private static final Log log = LogFactory.getLog(OperatorReportsFacadeBean.class);

	/**
	 * Returns the notifications the units created in the period while a selected operator drove them, of the message
	 * type if one is given, by creation time; each with the operator and the area the unit was in then.
	 */
	@Override
	public ReportDTOListBase<NotificationDTO> getOperatorNotifications(ReportSelectionDTO selection, Long messageId) {
		ReportDTOListBase<NotificationDTO> list = new ReportDTOListBase<NotificationDTO>(selection);
		Set<Long> operators = selectedOperatorIds(selection);
		Period period = UnitHistory.period(selection);
		List<UnitNotification> notifications = new ArrayList<UnitNotification>();
		for (UnitNotification notification : Store.all(UnitNotification.class)) {
			Long operator = UnitHistory.operatorIdAt(notification.getUnitId(), notification.getCreated());
			if (operator != null && operators.contains(operator) && period.contains(notification.getCreated())
					&& (messageId == null || messageId.longValue() == notification.getMessageId())) {
				notifications.add(notification);
			}
		}
		Collections.sort(notifications, new Comparator<UnitNotification>() {
			@Override
			public int compare(UnitNotification a, UnitNotification b) {
				return Long.compare(a.getCreated(), b.getCreated());
			}
		});
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		for (UnitNotification notification : notifications) {
			UnitDTO unit = unitDTO(notification.getUnitId(), permitted, list);
			if (unit == null) {
				continue;
			}
			NotificationDTO dto = new NotificationDTO();
			dto.setId(notification.getId());
			dto.setUnit(unit);
			dto.setMessageId(notification.getMessageId());
			dto.setCreateTime(notification.getCreated());
			dto.setReceiveTime(notification.getReceived());
			dto.setRemark(notification.getRemark());
			dto.setUseUser(UnitHistory.operatorAt(notification.getUnitId(), notification.getCreated()));
			Area area = UnitHistory.areaOfUnitAt(notification.getUnitId(), notification.getCreated());
			dto.setAreaName(area == null ? null : area.getName());
			list.add(dto);
		}
		log.debug(list.size() + " notifications of " + operators.size() + " operators");
		return list;
	}

	/**
	 * Returns the records of the units' state history in the state model (all models if none is given) with a
	 * selected operator that overlap the period and that the selection's data filters (state models, states) report,
	 * by operator name and begin; with begin and end as stored (receipt at the same times: the state history holds no
	 * receipt times), the unit and the operator.
	 */
	@Override
	public StateDTOList getOperatorSingleStateData(ReportSelectionDTO selection, Integer stateModelId) {
		StateDTOList list = new StateDTOList(selection, stateModelId);
		Set<Long> operators = selectedOperatorIds(selection);
		Period period = UnitHistory.period(selection);
		Set<Long> permitted = UnitFacadeBean.callerUnitIds();
		List<StateDTO> states = new ArrayList<StateDTO>();
		for (StateChange record : Store.all(StateChange.class)) {
			if (record.getUseUserId() == null || !operators.contains(record.getUseUserId())
					|| stateModelId != null && record.getStateModelId() != stateModelId.intValue()
					|| !HistoryDataFacadeBean.reported(selection, record) || !period.overlaps(record.getBegin(), record.getEnd())) {
				continue;
			}
			UnitDTO unit = unitDTO(record.getUnitId(), permitted, list);
			if (unit == null) {
				continue;
			}
			StateDTO state = UnitHistory.stateDTO(record, unit);
			states.add(state);
		}
		Collections.sort(states, new Comparator<StateDTO>() {
			@Override
			public int compare(StateDTO a, StateDTO b) {
				int byName = String.valueOf(a.getUseUser().getName()).compareToIgnoreCase(String.valueOf(b.getUseUser().getName()));
				return byName != 0 ? byName : Long.compare(a.getBeginTime(), b.getBeginTime());
			}
		});
		for (StateDTO state : states) {
			list.add(state);
		}
		return list;
	}

	/**
	 * @return the ids of the selected operators: those of the selection and the members of its groups (all stored
	 *         operators if "all operators" is selected); none if the selection is no operator selection
	 */
	private static Set<Long> selectedOperatorIds(ReportSelectionDTO selection) {
		Set<Long> ids = new HashSet<Long>();
		if (!(selection instanceof OperatorReportSelectionDTO)) {
			return ids;
		}
		OperatorReportSelectionDTO operatorSelection = (OperatorReportSelectionDTO) selection;
		for (UseUser useUser : operatorSelection.getUseUsers()) {
			if (useUser != null && useUser.getId() != null) {
				ids.add(useUser.getId());
			}
		}
		Set<Long> groupIds = new HashSet<Long>();
		for (UseGroup useGroup : operatorSelection.getUseGroups()) {
			groupIds.add(Long.valueOf(useGroup.getId()));
		}
		boolean all = operatorSelection.isAllSelected();
		for (UseUser useUser : Store.all(UseUser.class)) {
			boolean member = all;
			for (UseGroup useGroup : useUser.getUseGroups()) {
				member |= groupIds.contains(Long.valueOf(useGroup.getId()));
			}
			if (member && useUser.getId() != null) {
				ids.add(useUser.getId());
			}
		}
		return ids;
	}

	/**
	 * @return the report data of the unit, null if it is unknown or if the caller may not read it (then it is
	 *         recorded in the list as removed, with one more removed record)
	 */
	private static UnitDTO unitDTO(long unitId, Set<Long> permitted, UnitContainerListBase<?> list) {
		UnitModel unit = UnitFacadeBean.unit(Long.valueOf(unitId));
		if (unit == null) {
			return null;
		}
		UnitDTO unitDTO = UnitFacadeBean.unitDTO(unit);
		if (!permitted.contains(Long.valueOf(unitId))) {
			list.addRemovedUnit(unitDTO);
			list.setRemovedDataCount(list.getRemovedDataCount() + 1);
			return null;
		}
		return unitDTO;
	}
}
