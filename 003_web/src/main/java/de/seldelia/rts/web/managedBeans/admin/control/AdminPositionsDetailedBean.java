package de.seldelia.rts.web.managedBeans.admin.control;

import de.seldelia.rts.web.logicAccess.payloadData.HistoryDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.dataSelection.IDataSelectionPanel;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The bean for the vehicle position report selection form.
 * 
 */
public class AdminPositionsDetailedBean extends SelectionBean implements Updateable, IDataSelectionPanel {

    private static final long serialVersionUID = -1117375649434857823L;

    /** Reference to the logger. */
    private static final Log log = LogFactory.getLog(AdminPositionsDetailedBean.class);

    /** The data model with the position entries for the list. */
    private transient  ListDataModel dataModel;
    
    /**
     * This is read once when the bean is created, not on each request.
     */
    private boolean geoSpeedMph = HistoryDataAccess.isGeoSpeedMph();
    
    /**
     * True, if the selection for the report has already been initialized. This
     * flag remains true once the selection was changed for the first time.
     */
    private boolean selectionInitialized = false;

    /**
     * {@inheritDoc}
     * 
     * @see IDataSelectionPanel#initialize()
     */
    public void initialize() {
        // Resetting the flag makes updateAction load nothing until the user confirms the selection
        // through nextAction.
        selectionInitialized = false;
    }

    /**
     * {@inheritDoc}
     * 
     * @see IDataSelectionPanel#nextAction()
     */
    @Override
    public String nextAction() {

        /*
         * Remember that the user has changed the selection and initiate report
         * generation.
         */
        selectionInitialized = true;
        // The flag must be set before this call, because updateAction returns without loading
        // while it is false.
        updateAction();
        /*
         * Return null because no navigation.
         */
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see IDataSelectionPanel#isShowButton()
     */
    @Override
    public boolean isShowButton() {
        // The button becomes available as soon as a unit is selected, even before any report has
        // been generated.
        return isUnitSelected();
    }

    /**
     *{@inheritDoc}
     * 
     * @see IDataSelectionPanel#isSelectionInitialized()
     */
    @Override
    public boolean isSelectionInitialized() {
        return selectionInitialized;
    }
    
    /**
     * The action gets called every time the selected group is changed. If the data has already been initialized the
     * current data is reloaded and the table refreshed.
     */
    public void updateAction() {
        log.debug("update called");
        // Data is loaded only with a selected unit and a prior nextAction. Otherwise the current
        // data model is left as it is.
        if (isUnitSelected() && selectionInitialized) {
            try {
            	ReportDTOListBase <PositionDTO>  list = HistoryDataAccess.getPostionHistoryData(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, true));
                // The model is replaced only when checkData accepts the list. A rejected list
                // leaves the previous table contents in place.
                if (checkData(list)) {
                    setDataModel(new ListDataModel(list));
                }
            } catch (Exception e) {
                // Exceptions go to errorOccured instead of propagating, so the page stays and the
                // old data model remains.
                this.errorOccured(e);
            }
        }

    }

	/**
	 * Gets the geoSpeedMph indicator, true if the speed is given in mph.
	 * 
	 * @return the geoSpeedMph indicator
	 */
	public boolean isGeoSpeedMph() {
		return geoSpeedMph;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

}
