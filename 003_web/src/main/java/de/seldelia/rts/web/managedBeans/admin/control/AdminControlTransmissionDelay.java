/*
 * Lists the history data of one selected unit for admin checks of transmission delay, and can
 * narrow measurement rows by a value range. The constructor builds the drop-down from the sorted
 * state model ids plus the delay data types, which are keyed by their negative ids. `nextAction`
 * sets `selectionInitialized` and then calls `updateAction`. `updateAction` fetches the list
 * matching `selectedData` and wraps it in one of seven data models. The view picks the table to
 * render through the `isShow...` getters, which test whether a model is non-null. `initialize`
 * clears the flag, so nothing loads until `nextAction` runs again.
 */
package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.common.DataType;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.MeasurementDataAccess;
import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.dataSelection.IDataSelectionPanel;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.managedBeans.common.dataTable.filter.RangeFilterable;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.MeasurementDTO;

import java.util.Collections;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.model.ListDataModel;
import javax.faces.model.SelectItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.model.Filter;

/**
 * Managed Bean to control transmission delay (Payload-data between a time interval)
 * 
 */

@ManagedBean (name = "adminControlTransmissionDelay")
@ViewScoped

public class AdminControlTransmissionDelay extends SelectionBean implements IDataSelectionPanel, Updateable, RangeFilterable {
	private static final long serialVersionUID = 464853866754561313L;
	private static final Log log = LogFactory.getLog(AdminControlTransmissionDelay.class);
	// Transient, so these models are not kept when the bean is serialized. After `updateAction` at
	// most one of the seven is non-null.
	private transient ListDataModel statusDataModel;
	private transient ListDataModel kaDataModel;
	private transient ListDataModel positionDataModel;
	private transient ListDataModel scanManMsgDataModel;
	private transient ListDataModel useDataModel;
	private transient ListDataModel measurementDataModel;
	private transient ListDataModel notificationDataModel;

	// Holds the state models first in ascending id order, then the delay types written from the
	// end of the array backwards.
	private SelectItem[] selectItems;
	// Holds either a state model id or a delay type's negative id. `updateAction` tests the
	// negative ids first and treats any other value as a state model id.
	private Integer selectedData;
	
	// Gates `updateAction`: data is fetched only after `nextAction` has set this, and `initialize`
	// clears it again.
	private boolean selectionInitialized = false;
	
	// range filter
	protected Double minFilterValue;
	protected Double maxFilterValue;
	// Changed only by `activateRangeFilter`, `setRangeFilterEnabled` and `resetRangeFilter`;
	// `getRangeFilter` does not read it.
	protected boolean rangeFilterEnabled = false;
	
	public AdminControlTransmissionDelay() {
		List<Integer> statemodels = StateManager.getStateModelIds();
		// Sorts the returned list in place, so the drop-down starts with the lowest state model id
		// and the default below is that id.
		Collections.sort(statemodels);
		List<DataType> allowedTypes = DataType.getDelayTypes();
		// Sized for both groups. For example, 3 state models and 2 delay types give length 5:
		// indices 0 to 2 hold the state models and indices 3 and 4 hold the types.
		selectItems = new SelectItem[statemodels.size() + allowedTypes.size()];
		for (int i = 0; i < statemodels.size(); i++) {
			selectItems[i] = new SelectItem(statemodels.get(i), LanguageUtil.getStateModelName(statemodels.get(i)));
		}
		for (int i = 0; i < allowedTypes.size(); i++) {
			// Fills from the end. In the example above, type 0 goes to index 4 and type 1 to index
			// 3, so the types appear in reverse order.
			selectItems[selectItems.length - (i + 1)] = new SelectItem(allowedTypes.get(i).getNegativeId(),allowedTypes.get(i).getResource());
		}
		// Defaults to the lowest state model id. If `StateManager` returns no ids, `get(0)` throws
		// `IndexOutOfBoundsException` and the bean cannot be built.
		selectedData = statemodels.get(0);
	}

	@Override
	public void initialize() {
		// Resetting the flag makes `updateAction` a no-op until `nextAction` is called again.
		selectionInitialized = false;
	}

	@Override
	public void resetRangeFilter() {
		rangeFilterEnabled = false;
		this.minFilterValue = null;
		this.maxFilterValue = null;
	}
	
	public void activateRangeFilter() {
		rangeFilterEnabled = true;
	}

	@SuppressWarnings("serial")
	public Filter<?> getRangeFilter() {
		// The anonymous filter reads `minFilterValue` and `maxFilterValue` each time `accept`
		// runs, so later setter calls take effect without building a new filter.
		return new Filter<MeasurementDTO>() {
			@Override
			public boolean accept(MeasurementDTO m) {
				if (m != null) {
					// A bound that is null or 0 counts as unset, and both bounds are inclusive.
					// With min 5 and max 10, the value 4 is rejected, 5 and 10 pass and 11 is
					// rejected. A null row is always accepted.
					if (((minFilterValue != null) && (minFilterValue != 0) && !(minFilterValue <= new Double(m.getValue())))
	                        || ((maxFilterValue != null) && (maxFilterValue != 0) && !(maxFilterValue >= new Double(m.getValue())))) {
	                        return false;
	                    }
				}
                return true;
			}
		};
	}
	
	/**
	 *  minimum allowed value for the range filter - <tt>null</tt> if not defined
	 * 
	 * @return the min value
	 */
	@Override
	public Double getMinFilterValue() {
		return minFilterValue;
	}

	/**
	 *  minimum allowed value for the range filter - <tt>null</tt> if not defined
	 * 
	 * @param minFilterValue the min value to set
	 */
	@Override
	public void setMinFilterValue(Double minFilterValue) {
		this.minFilterValue = minFilterValue;
	}

	/**
	 * maximum allowed value for the range filter - <tt>null</tt> if not defined
	 * 
	 * @return the max value
	 */
	@Override
	public Double getMaxFilterValue() {
		return maxFilterValue;
	}

	/**
	 *  maximum allowed value for the range filter - <tt>null</tt> if not defined
	 * 
	 * @param maxFilterValue the max value to set
	 */
	@Override
	public void setMaxFilterValue(Double maxFilterValue) {
		this.maxFilterValue = maxFilterValue;
	}

	/**
	 * @return the rangeFilterEnabled
	 */
	public boolean isRangeFilterEnabled() {
		return rangeFilterEnabled;
	}

	/**
	 * @param rangeFilterEnabled the rangeFilterEnabled to set
	 */
	public void setRangeFilterEnabled(boolean rangeFilterEnabled) {
		this.rangeFilterEnabled = rangeFilterEnabled;
	}

	public ListDataModel getKaDataModel() {
		return kaDataModel;
	}

	public ListDataModel getStatusDataModel() {
		return statusDataModel;
	}
	
	public ListDataModel getPositionDataModel() {
		return positionDataModel;
	}

	public ListDataModel getScanManMsgDataModel() {
		return scanManMsgDataModel;
	}
	
	public ListDataModel getUseDataModel() {
		return useDataModel;
	}

	public ListDataModel getMeasurementDataModel() {
		return measurementDataModel;
	}

	public ListDataModel getNotificationDataModel() {
		return notificationDataModel;
	}

	// The seven `isShow...` getters report whether `updateAction` produced data of that kind, so
	// the view renders only the matching table.
	public boolean isShowPosition() {
		return positionDataModel != null;
	}

	public boolean isShowNotification() {
		return notificationDataModel != null;
	}

	public boolean isShowKeepalive() {
		return kaDataModel != null;
	}

	public boolean isShowMeasurement() {
		return measurementDataModel != null;
	}

	public boolean isShowStatus() {
		return statusDataModel != null;
	}

	public boolean isShowScanman() {
		return scanManMsgDataModel != null;
	}

	public boolean isShowUse() {
		return useDataModel != null;
	}

	public SelectItem[] getSelectItems() {
		return selectItems;
	}

	public void setSelectItems(SelectItem[] selectItems) {
		this.selectItems = selectItems;
	}

	@Override
	public void updateAction() {
		try {
			// Fetches only when a unit is chosen and `nextAction` has run; otherwise the models
			// keep their previous contents.
			if (isUnitSelected() && selectionInitialized) {
				log.debug("update called");
				// Clears every model before the fetch. The previous kind's table then disappears,
				// and nothing is shown if the fetch throws or `checkData` rejects the list.
				kaDataModel = null;
				positionDataModel = null;
				scanManMsgDataModel = null;
				statusDataModel = null;
				measurementDataModel = null;
				useDataModel = null;
				notificationDataModel = null;
				if (selectedData.equals(DataType.POSITION.getNegativeId())) {
					DTOListBase<?> list = HistoryDataAccess.getPostionHistoryData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true));
					// Wraps the list only when the inherited `checkData` returns true; otherwise
					// this model stays null and its table is hidden.
					if (checkData(list))
						positionDataModel = new ListDataModel((java.util.List<?>)list);
				} else if (selectedData.equals(DataType.NOTIFICATION.getNegativeId())) {
					DTOListBase<?> list = HistoryDataAccess.getNotificationData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true),null);
					if (checkData(list))
						notificationDataModel = new ListDataModel((java.util.List<?>)list);
				} else if (selectedData.equals(DataType.KEEPALIVE.getNegativeId())) {
					DTOListBase<?> list = HistoryDataAccess.getKeepAliveData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true));
					if (checkData(list))
						kaDataModel = new ListDataModel((java.util.List<?>)list);
				} else if (selectedData.equals(DataType.INFOMAN_MESSAGE.getNegativeId())) {
					DTOListBase<?> list = HistoryDataAccess.getScanmanMessageData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true),null);
					if (checkData(list))
						scanManMsgDataModel = new ListDataModel((java.util.List<?>)list);
				} else if (selectedData.equals(DataType.USE.getNegativeId())) {
					DTOListBase<?> list = HistoryDataAccess.getUseHistoryData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true));
					if (checkData(list))
						useDataModel = new ListDataModel((java.util.List<?>)list);
				} else if (selectedData.equals(DataType.MEASUREMENT.getNegativeId())) {
					// Drops the range bounds before loading new measurement data, so the new rows
					// start unfiltered. `rangeFilterEnabled` is left as it is.
					minFilterValue = null;
					maxFilterValue = null;
					DTOListBase<?> list = MeasurementDataAccess.getMeasurementData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true));
					if (checkData(list))
						measurementDataModel = new ListDataModel((java.util.List<?>)list);
				} else {
					// The fallback branch: `selectedData` is passed to `getStateData` as a state
					// model id.
					DTOListBase<?> list = (DTOListBase<?>) HistoryDataAccess.getStateData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true),selectedData,true);
					if (checkData(list))
						statusDataModel = new ListDataModel((java.util.List<?>)list);
				}
			}
		} catch (Exception e) {
			// Any exception from the fetch ends here. The models cleared above remain null, so no
			// stale table is shown.
			errorOccured(e);
		}
	}
	
	@Override
	public String nextAction() {
		// The flag must be set before `updateAction`, or its guard would skip the fetch. Returning
		// null keeps JSF on the current view.
		selectionInitialized = true;
		updateAction();
		return null;
	}
	
	@Override
	public boolean isShowButton() {
		return isUnitSelected();
	}

	@Override
	public boolean isSelectionInitialized() {
		return selectionInitialized;
	}

	public Integer getSelectedData() {
		return selectedData;
	}

	// Setting the choice does not reload anything; the new value is used on the next
	// `updateAction`.
	public void setSelectedData(Integer selectedData) {
		this.selectedData = selectedData;
	}

}
