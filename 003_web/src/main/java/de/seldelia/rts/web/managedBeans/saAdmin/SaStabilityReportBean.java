/*
 * Loads the current scanman messages for the units chosen in the inherited selection and wraps
 * them in a ListDataModel for the page table. The constructor first sets the session's default
 * time selection. onPageLoad loads data only while no model exists, and initialize always reloads.
 * backAction returns to the saScanmanMessage page, handing over the selected unit ids.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.payloadData.CurrentDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;

import javax.faces.model.ListDataModel;

public class SaStabilityReportBean extends SelectionBean implements ILifeCycleAware, Updateable {

	private static final long serialVersionUID = 334274375748335023L;

	/** List with transmitter data */
	private transient ListDataModel listDataModel;

  /**
   * Holds the result of the last updateAction, which resets it to null each time.
   */
  private UnitContainerListBase<InfomanReportDTO> list = null;

  /**
	 * Default constructor - calls {@link SessionController#setDefaultTimeSelectionNonPointNow()}.
	 */
	public SaStabilityReportBean() {
		SessionController.setDefaultTimeSelectionNonPointNow();
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onPageLoad() {
		if (listDataModel == null) { // first page load
			updateAction();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {
		updateAction();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void updateAction() {

    list = null;

    // listDataModel is replaced only when a unit is selected and the access call returns a list.
    // Otherwise it keeps the model from the previous load.
    if (isUnitSelected()) {
      list = CurrentDataAccess.getCurrentScanmanMsgs(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(this, false));
      if (list != null) {
        listDataModel = new ListDataModel(list);
      }
    }
	}

  /**
   * Back button action listener 
   * @return The string for the back button navigation - returns to the former page
   */
  public String backAction(){
    SaScanmanMessageBean bean = (SaScanmanMessageBean)RtsUtil.getManagedBean("saScanmanMessage");
    // Passes the current unit ids to the target bean and marks its selection as initialized.
    bean.setSelectedUnitIds(getSelectedUnitIds());
    bean.setSelectionInitialized(true);
    return "saScanmanMessage";
  }

	public ListDataModel getListDataModel() {
		return listDataModel;
	}

	public void setListDataModel(ListDataModel listDataModel) {
		this.listDataModel = listDataModel;
	}

}
