/*
 * Holds one user's selection state for the web UI: the selected unit, state model, measurement,
 * measurement interval, status type and time interval, plus unit trees, a view history and
 * per-table data. Each selection setter records a timestamp only when the value really changes.
 * doUpdate compares those timestamps with a content bean's last update time to choose which
 * ChangedSelection to fire. The constructor seeds the selection from the login account or the
 * configuration, loads the unit trees, checks the browser and registers with ChangeDispatcher so
 * that unitChanged can refresh the selected unit DTOs. Status models, state names and unit trees
 * are built lazily and cached in the bean.
 */
package de.seldelia.rts.web.managedBeans.common.data;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.config.sections.MenuSection;
import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.data.dispatcher.ChangeDispatcher;
import de.seldelia.rts.web.data.dispatcher.IUnitChangeListener;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.HierarchicalDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.ExtendedSelectionBean;
import de.seldelia.rts.web.managedBeans.UpdateableContent;
import de.seldelia.rts.web.managedBeans.common.dataTable.TableSessionDataObject;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.SectionsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.rts.web.util.time.TimeIntervalFactory;
import de.seldelia.wwt.datamodel.account.Account;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionDataBean extends
		ExtendedSelectionBean implements
		IUnitChangeListener {
	private static final Log log = LogFactory.getLog(SessionDataBean.class);

	/**
	 * View history, newest entry last; setCurrentView caps it at 100 entries.
	 */
	private List<SessionUserViewDataBean> userViewList = new ArrayList<SessionUserViewDataBean>();
	private UnitTreeNode unitTree;
	private UnitTreeNode adminUnitTree;

	/**
	 * Null until the first setter call, which is why the setters treat null as a change.
	 */
	private Integer selectedStateModelId;
	private Integer selectedMeasurementId;
	private Integer selectedMeasuremenIntervalId;

	/**
	 * Filter state id keyed by state model id, so each model keeps its own filter while the user
	 * switches between models.
	 */
	private HashMap<Integer, Integer> stateModelFilter = new HashMap<Integer, Integer>();
	private Long notificationIdFilter = 0l;

	private HashMap<String, TableSessionDataObject> tableSessionData = new HashMap<String, TableSessionDataObject>();

	/**
	 * Change times in epoch milliseconds; the default 0 is never later than a content update time,
	 * so an untouched selection never triggers an update.
	 */
	private long lastStatusModelChange;
	private long lastMeasurementChange;
	private long lastMeasurementIntervalChange;

	private Date lastUpdate;
	private String buffer;
	private AjaxTreeNode selectedAdminUnitsUseUsersTreePath;
	private String parentView;

	private boolean ie6 = false;

	/**
	 * Lazily built caches, null until their getters first run.
	 */
	public SelectItem[] statusModels;
	public HashMap<Integer, String> stateNameMap;
	public int involvedUnitsCount = 0;
	public int deletedUnitsCount = 0;
	public int unauthorizedUnitsCount = 0;

	private MenuSection.StatusType selectedStatusType = MenuSection.StatusType.detailed;
	private long lastSelectedStatusType;

	/**
	 * The login account's default unit takes precedence; the configured default is used when there
	 * is no account or it has no default unit.
	 */
	public SessionDataBean() {
		Account account = RtsUtil.getCurrentLoginAccount();
		if (account != null && account.getDefaultUnitId() != null) {
			log.debug("setting default unit id for account");
			setSelectedUnitId(account.getDefaultUnitId());
		} else {
			// set to the configured default unit
			setSelectedUnitId(RtsConfig.configuration.logic.defaultSelectedUnit);
		}
		// The starting time interval is the preselected interval configured for the DETAIL
		// section.
		super.interval = TimeIntervalFactory
				.getIntervalWithOffset(RtsConfig.configuration.time.timeSelection.preselectedIntervals
						.get(SessionController.Sections.DETAIL));
		selectedStateModelId = null;
		timeSelectionMode = RtsConfig.configuration.time.timeSelection.defaultTimeSelectionMode;

		updateUnitTrees();

		checkBrowser();
		// From here on the dispatcher calls unitChanged for this bean.
		ChangeDispatcher.registerUnitChangeListener(this);
	}

	@Override
	public void unitChanged(Long unitId) {

		// Each selected entry with a matching id is replaced by a freshly loaded DTO; if loading
		// returns null the old entry stays. unitId must not be null because equals is called on
		// it.
		for (int i = 0; i < selectedUnitDTOs.size(); i++) {
			UnitDTO dto = selectedUnitDTOs.get(i);
			if (unitId.equals(dto.getUnitId())) {
				UnitDTO unitDTO = UnitDataAccess.getUnit(unitId);
				if (unitDTO != null) {
					selectedUnitDTOs.set(i, unitDTO);
				}
			}
		}
	}

	public void checkBrowser() {
		// Reads the User-Agent header of the current request; only agents containing "MSIE 6." set
		// the flag, and all others leave it false.
		Map<?, ?> requestHeaders = RtsUtil.getContext().getExternalContext().getRequestHeaderMap();
		String userAgent = (String) requestHeaders.get("User-Agent");

		if (userAgent != null) {
			if (userAgent.contains("MSIE 6.")) {
				this.setIe6(true);
			}
		}
	}

	public String getParentView() {
		return parentView;
	}

	public void setParentView(String parentView) {
		this.parentView = parentView;
	}

	public Date getLastUpdateTime() {
		return lastUpdate;
	}

	public long getSelectedBeginTime() {
		return super.interval.getStartMillis();
	}

	public long getSelectedEndTime() {
		return super.interval.getEndMillis();
	}

	@Override
	public Integer getSelectedStateModelId() {
		return selectedStateModelId;
	}

	public Integer getSelectedMeasurementId() {
		return selectedMeasurementId;
	}

	public Integer getSelectedMeasuremenIntervalId() {
		return selectedMeasuremenIntervalId;
	}

	public String getSelectedSectionName() {
		return SectionsUtil.getSectionNameFromView();
	}

	public String getSelectedStateModelName() {
		return LanguageUtil.getStateModelName(selectedStateModelId);
	}

	@Override
	public void setSelectedStateModelId(int selectedStateModelId) {
		log.debug("setSelectedStateModelId called with: " + selectedStateModelId);
		// The stored Integer is unboxed for the comparison, and null counts as changed. Setting 3
		// twice records the change time only the first time.
		if (this.selectedStateModelId == null
				|| this.selectedStateModelId != selectedStateModelId) {
			this.selectedStateModelId = selectedStateModelId;
			lastStatusModelChange = System.currentTimeMillis();
		}
	}

	public void setSelectedMeasurementId(int selectedMeasurementId) {
		if (this.selectedMeasurementId == null
				|| this.selectedMeasurementId != selectedMeasurementId) {
			this.selectedMeasurementId = selectedMeasurementId;
			lastMeasurementChange = System.currentTimeMillis();
		}
	}

	public void setSelectedMeasurementIntervalId(int selectedMeasurementIntervalId) {
		if (this.selectedMeasuremenIntervalId == null
				|| this.selectedMeasuremenIntervalId != selectedMeasurementIntervalId) {
			this.selectedMeasuremenIntervalId = selectedMeasurementIntervalId;
			lastMeasurementIntervalChange = System.currentTimeMillis();
		}
	}

	/**
	 * Looks up the filter for the currently selected model; while no model is selected the null
	 * key is used.
	 */
	public Integer getSelectedStateModelFilter() {
		return stateModelFilter.get(selectedStateModelId);
	}

	public void setSelectedStateModelFilter(Integer filterStateId) {
		stateModelFilter.put(selectedStateModelId, filterStateId);
	}

	public Long getNotificationIdFilter() {
		// A null filter is reported as 0.
		if (notificationIdFilter == null) {
			return 0l;
		}
		return notificationIdFilter;
	}

	public void setNotificationIdFilter(Long notificationId) {
		this.notificationIdFilter = notificationId;
	}

	public String getLastUpdatedString() {
		// Before the first update the current time is shown.
		if (lastUpdate == null)
			return TimeConvert.convertToShortDateTime(new Date().getTime());
		return TimeConvert.convertToShortDateTime(lastUpdate.getTime());
	}

	/**
	 * Works out which kind of selection changed since the content bean last updated, and asks the
	 * bean to update with it; nothing is fired when no selection changed.
	 */
	public void doUpdate(UpdateableContent contentBean) {
		// check changedSelection
		ChangedSelection changedSelection = null;
		// A bean that has never updated gets INITIAL, whatever the change timestamps say.
		if (contentBean.getLastContentUpdate() == null) {
			// called first time
			SessionController.getCurrentView();
			changedSelection = ChangedSelection.INITIAL;
		} else {
			long contentTime = contentBean.getLastContentUpdate().getTime();
			// These first four checks overwrite each other, so the last match wins without
			// becoming ALL. If both the state model and the measurement changed after the content
			// time, the result is MEASUREMENT.
			if (contentTime < this.lastStatusModelChange) {
				changedSelection = ChangedSelection.STATUS;
			}
			if (contentTime < this.lastStateSelectionChange) {
				changedSelection = ChangedSelection.STATUS;
			}
			if (contentTime < this.lastMeasurementChange) {
				changedSelection = ChangedSelection.MEASUREMENT;
			}
			if (contentTime < this.lastMeasurementIntervalChange) {
				changedSelection = ChangedSelection.MEASUREMENT_INTERVAL;
			}
			// From here on, a match on top of an earlier one gives ALL. Example: content time
			// 1000, measurement change 1500, time change 1200 gives MEASUREMENT and then ALL.
			if (contentTime < this.lastTimeSelectionChange) {
				if (changedSelection != null) {
					changedSelection = ChangedSelection.ALL;
				} else {
					changedSelection = ChangedSelection.TIME;
				}
			}
			if (contentTime < this.lastUnitSelectionChange) {
				if (changedSelection != null) {
					changedSelection = ChangedSelection.ALL;
				} else {
					changedSelection = ChangedSelection.UNIT;
				}
			}
			if (contentTime < this.lastUnitTypeSelectionChange) {
				if (changedSelection != null) {
					changedSelection = ChangedSelection.ALL;
				} else {
					changedSelection = ChangedSelection.UNIT_TYPE;
				}
			}
			if (contentTime < this.lastUnitTypeSelectionChange) {
				if (changedSelection != null) {
					changedSelection = ChangedSelection.ALL;
				} else {
					changedSelection = ChangedSelection.UNIT_TYPE;
				}
			}
			if (contentTime < this.lastOperatorSelectionChange) {
				if (changedSelection != null) {
					changedSelection = ChangedSelection.ALL;
				} else {
					changedSelection = ChangedSelection.OPERATOR;
				}
			}
			if (contentTime < this.lastSelectedStatusType) {
				if (changedSelection != null) {
					changedSelection = ChangedSelection.ALL;
				} else {
					changedSelection = ChangedSelection.SUMMARIZED_DETAIL;
				}
			}
			if (contentTime < this.lastShiftChange) {
				if (changedSelection != null) {
					changedSelection = ChangedSelection.ALL;
				} else {
					changedSelection = ChangedSelection.SHIFT;
				}
			}
		}
		// Null means nothing changed after the content's last update, so fireUpdate is not called.
		if (changedSelection != null) {
			if (log.isDebugEnabled()) {
				log.debug("update with changedSelection: " + changedSelection.name());
			}
			contentBean.fireUpdate(changedSelection);
		}
	}

	public boolean isShowMessages() {
		return RtsUtil.getContext().getMessages().hasNext();
	}

	public String getBuffer() {
		return buffer;
	}

	public void setBuffer(String buffer) {
		this.buffer = buffer;
	}

	public String getRemoteUser() {
		return RtsUtil.getRemoteUser();
	}

	/**
	 * Rebuilds both trees if this one was never loaded.
	 */
	public UnitTreeNode getUnitTree() {
		if (unitTree == null) {
			updateUnitTrees();
		}
		return unitTree;
	}

	public UnitTreeNode getAdminUnitTree() {
		if (adminUnitTree == null) {
			updateUnitTrees();
		}
		return adminUnitTree;
	}

	/**
	 * The user tree is filtered according to the security restriction setting; the admin tree is
	 * always requested with false.
	 */
	public void updateUnitTrees() {
		unitTree = HierarchicalDataAccess
				.getUnitTreeWithoutDeletedUnits(RtsConfig.configuration.security.restrictions.filterUnitTree);
		adminUnitTree = HierarchicalDataAccess.getUnitTreeWithoutDeletedUnits(false);
	}

	public AjaxTreeNode getSelectedAdminUnitsUseUsersTreePath() {
		return selectedAdminUnitsUseUsersTreePath;
	}

	public void setSelectedAdminUnitsUseUsersTreePath(
			AjaxTreeNode selectedAdminUnitsUseUsersTreePath) {
		this.selectedAdminUnitsUseUsersTreePath = selectedAdminUnitsUseUsersTreePath;
	}

	public boolean isIe6() {
		return ie6;
	}

	public void setIe6(boolean ie6) {
		this.ie6 = ie6;
	}

	public SelectItem[] getStatusModels() {
		// Built once from StateManager's model ids. Each item's value is the id and its label is
		// the localized model name.
		if (statusModels == null) {
			int[] availableStatusModels = StateManager.getStatusModelIdsArray();
			statusModels = new SelectItem[availableStatusModels.length];
			for (int i = 0; i < availableStatusModels.length; i++) {
				statusModels[i] = new SelectItem(availableStatusModels[i],
						LanguageUtil.getStateModelName(availableStatusModels[i]));
			}
		}
		return statusModels;
	}

	public HashMap<Integer, String> getStateNameMap() {
		if (this.stateNameMap == null) {
			this.stateNameMap = new HashMap<Integer, String>();
			// state ids of all state models mapped to their names
			Map<Integer, List<Integer>> map = StateManager.getStateModelMap();
			// Flattens the state-id lists of every model. An id shared by several models is simply
			// put again under the same key.
			List<Integer>[] valueList = map.values().toArray(new List[0]);
			for (int i = 0; i != valueList.length; i++) {
				List<Integer> list = valueList[i];
				for (Integer stateId : list) {
					this.stateNameMap.put(stateId, LanguageUtil.getStateName(stateId));
				}
			}
		}

		return stateNameMap;
	}

	/**
	 * Resets all three unit counters to zero.
	 */
	public void clearUnitCounts() {
		this.involvedUnitsCount = 0;
		this.deletedUnitsCount = 0;
		this.unauthorizedUnitsCount = 0;
	}

	public int getInvolvedUnitsCount() {
		return involvedUnitsCount;
	}

	public void setInvolvedUnitsCount(int involvedUnitsCount) {
		this.involvedUnitsCount = involvedUnitsCount;
	}

	public int getDeletedUnitsCount() {
		return deletedUnitsCount;
	}

	public void setDeletedUnitsCount(int deletedUnitsCount) {
		this.deletedUnitsCount = deletedUnitsCount;
	}

	public int getUnauthorizedUnitsCount() {
		return unauthorizedUnitsCount;
	}

	public void setUnauthorizedUnitsCount(int unauthorizedUnitsCount) {
		this.unauthorizedUnitsCount = unauthorizedUnitsCount;
	}

	// User Views

	public void setCurrentView(String currentViewName) {
		// A view is appended only when it differs from the newest entry, so repeated requests for
		// the same view add one entry. Past 100 entries the oldest is dropped.
		if (getCurrentView() == null || !getCurrentView().equals(currentViewName)) {
			userViewList.add(new SessionUserViewDataBean(System.currentTimeMillis(),
					currentViewName));
			if (userViewList.size() > 100) {
				userViewList.remove(0);
			}
		}
	}

	/**
	 * Returns the newest entry's view, or null while the history is empty.
	 */
	public String getCurrentView() {
		int size = userViewList.size();
		if (size != 0) {
			return userViewList.get(userViewList.size() - 1).getView();
		} else {
			return null;
		}
	}

	public List<SessionUserViewDataBean> getUserViewList() {
		return userViewList;
	}

	// TableSessionData

	public HashMap<String, TableSessionDataObject> getTableSessionData() {
		return tableSessionData;
	}

	public TableSessionDataObject getTableSessionData(String tableId) {
		// Creates an empty object on the first request for a table id, so callers always get an
		// object back and later calls share it.
		if (!tableSessionData.containsKey(tableId)) {
			tableSessionData.put(tableId, new TableSessionDataObject());
		}
		return tableSessionData.get(tableId);
	}

	public String getPreviousViewName() {
		// Scans the history from newest to oldest and returns null if no entry qualifies.
		for (int i = userViewList.size() - 1; i >= 0; i--) {
			String view = userViewList.get(i).getView();
			if (view != null && view != getCurrentView())
				return view;
		}
		return null;
	}

	public void setSelectedStatusType(MenuSection.StatusType selectedStatusType) {
		// Enum values are compared by identity; the change time is recorded only on a real change,
		// which feeds the SUMMARIZED_DETAIL case in doUpdate.
		if (this.selectedStatusType != selectedStatusType) {
			lastSelectedStatusType = System.currentTimeMillis();
			this.selectedStatusType = selectedStatusType;
		}
	}

	public MenuSection.StatusType getSelectedStatusType() {
		return this.selectedStatusType;
	}

	@Override
	public boolean isSummarizedStatus() {
		// True only for the summarized status type; the default, detailed, gives false.
		return MenuSection.StatusType.summarized == getSelectedStatusType();
	}

	public String getUniqueFaceletId() {
		// Each call asks the current view root for a new id, so two calls return different ids.
		String id = FacesContext.getCurrentInstance().getViewRoot().createUniqueId();
		return id;
	}

	@Override
	public String serverAction() {
		log.debug("Server-side selection -> navigating...");
		String navString = RtsUtil.getNavigationOutcomeForCurrentView();
		if (RtsUtil.getNavigationOutcomeForCurrentView().equals(navString)) {
			return null;
		} else {
			return navString;
		}
	}

}
