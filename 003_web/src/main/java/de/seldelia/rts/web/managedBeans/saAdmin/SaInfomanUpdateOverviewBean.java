/*
 * Shows the scheduled InfoMan updates for the units chosen in the inherited selection and lets the
 * admin download, delete, restart or add them. updateAction fetches the updates for the selection
 * through InfomanAccess, sets a status icon on each one and wraps them in the data model. It also
 * keeps the raw list for deleteAllUpdates. Every change action calls InfomanAccess and then
 * reloads through updateAction. newUpdate copies a single-unit selection to the saInfomanUpdate
 * bean and records this view as its parent, so that bean can pass units back and refresh this
 * table when it saves.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.InfomanAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.managedBeans.Updateable;
import de.seldelia.rts.web.managedBeans.common.data.SessionDataBean;
import de.seldelia.rts.web.managedBeans.common.dataSelection.ReportSelectionDTOFactory;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;

import java.util.Collections;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean to display the scheduled Updates
 */
public class SaInfomanUpdateOverviewBean extends SelectionBean implements ILifeCycleAware, Updateable {

	private ListDataModel dataModel;
	/**
	 * Holds the last successfully loaded updates; deleteAllUpdates works on this list rather than
	 * on the data model.
	 */
	private UnitContainerListBase<ScheduledInfomanUpdateDTO> list;

	private static final long serialVersionUID = 8893963685460108120L;

	private static final Log log = LogFactory.getLog(SaInfomanUpdateOverviewBean.class);

	@Override
	public void onPageLoad() {
		// Only loads when no model exists yet, so a plain page load keeps the current rows.
		if (dataModel == null) {
			updateAction();
		}
	}

	@Override
	public void initialize() {
		updateAction();
	}

	/**
	 * open the page for a new update
	 * 
	 * @return navigation outcome of the new update page
	 */
	public String newUpdate() {

		updateChild();
		SessionController.setParentView("saInfomanUpdateOverview");
		return "saInfomanUpdate";
	}

	/**
	 * Before opening the new Update page store relevant data for the
	 * dependent page
	 */
	private void updateChild() {

		final SaInfomanUpdateBean child = (SaInfomanUpdateBean) RtsUtil.getManagedBean("saInfomanUpdate");
		// Units are copied only for a single-unit selection, matching the new-update page, which
		// refuses all-unit and multi-unit selections when saving.
		if (isUnitSelected() && !isMultiUnitSelected()) {
			child.setSelectedUnitIds(getSelectedUnitIds());
		}
		child.updateAction();

	}

	/**
	 * prepare the dataModel to display
	 */
	@Override
	public void updateAction() {
		log.debug("update called!");
		// Without a unit selection there is nothing to query, so the table is emptied and the
		// session's unit counts are cleared.
		if (!isUnitSelected()) {
			setDataModel(new ListDataModel(Collections.emptyList()));
			final SessionDataBean sessionBean = SessionController.getSessionDataBean();
			sessionBean.clearUnitCounts();
			return;
		}
		try {

			// Cleared before the call so that if the query throws, list stays null and
			// deleteAllUpdates cannot act on updates from an earlier result.
			list = null;
			list = InfomanAccess.getScheduledInfomanUpdates(ReportSelectionDTOFactory.buildUnitReportSelectionDTO(
					this, false));

			checkData(list);
			if (list != null) {
				log.debug("Data Found: " + list.size() + ", dataAvailable=" + dataAvailable);
				// Icons are set before the rows are wrapped, so the page shows them on first
				// render.
				setStates(list);
				setDataModel(new ListDataModel(list));
			} else {
				log.debug("Not Data Found");
				setDataModel(new ListDataModel(Collections.emptyList()));
			}
		} catch (final Exception e) {
			log.error("Runs into ", e);
			setDataModel(new ListDataModel(Collections.emptyList()));
		}
	}

	/**
	 * listener for button for refresh the page
	 * 
	 * @return null
	 */
	public String updateTable() {
		updateAction();
		return null;
	}

	/**
	 * set the update status for the jsf page
	 * 
	 * @param updateList
	 *            the List with DTOs
	 */
	protected void setStates(final UnitContainerListBase<ScheduledInfomanUpdateDTO> updateList) {
		for (int i = 0; i < updateList.size(); i++) {
			final ScheduledInfomanUpdateDTO siu = (ScheduledInfomanUpdateDTO) updateList.get(i);
			// clock.png is preset, so a state outside the four cases below still shows the
			// scheduled icon.
			String updateStatus = "clock.png";
			switch (siu.getState()) {
			case UPDATING:
				updateStatus = "dbl_btn_blink_gr.gif";
				break;
			case ERROR:
				updateStatus = "error.png";
				break;
			case SCHEDULED:
				updateStatus = "clock.png";
				break;
			case SUCCESSFUL:
				updateStatus = "button_ok.png";
				break;
			}
			siu.setUpdateStatusIcon(updateStatus);
		}
	}

	/**
	 * download the configuration for current infoman update
	 * 
	 * @return null
	 */
	public String downloadAction() {
		final ScheduledInfomanUpdateDTO siuDTO = getSelectedRow();
		final InfomanUpdate infomanUpdate = siuDTO.getInfomanUpdate();

		// The content type and name fall back to an empty string and InfomanConfiguration, so
		// DownloadUtil always gets a non-null name and type.
		String mimeType = infomanUpdate.getConfigurationContentType();
		if (mimeType == null) {
			mimeType = "";
		}

		String configurationName = infomanUpdate.getConfigurationName();
		if ((configurationName == null) || configurationName.equals("")) {
			configurationName = "InfomanConfiguration"; // default name;
		}

		final long pk = infomanUpdate.getUpdateId();
		byte[] fileContent = null;
		try {
			fileContent = InfomanAccess.getConfiguration(pk);
		} catch (final Exception e) {
			log.debug("Runs into ", e);
			// When fetching the configuration fails, nothing is downloaded and the page is left
			// unchanged.
			return null;
		}
		DownloadUtil.fileDownload(configurationName, mimeType, fileContent);

		return null;
	}

	/**
	 * get selected current row
	 * 
	 * @return the DTO of the selected row
	 */
	protected ScheduledInfomanUpdateDTO getSelectedRow() {
		return (ScheduledInfomanUpdateDTO) dataModel.getRowData();
	}

	/**
	 * delete selected Update
	 * 
	 * @return null
	 */
	public String removeScheduledUpdateAction() {
		// get the selected update

		final ScheduledInfomanUpdateDTO siuDTO = getSelectedRow();
		if (siuDTO == null) {
			log.error("No selected row!");
			return null;
		}

		final InfomanUpdate infomanUpdate = siuDTO.getInfomanUpdate();
		final long pk = infomanUpdate.getUpdateId();

		// Delete failures are only logged, so the table is reloaded either way, and a row that
		// could not be deleted shows up again.
		deleteUpdate(pk);

		updateAction();
		return null;
	}

	/**
	 * delete all updates
	 * 
	 * @return null
	 */
	public String deleteAllUpdates() {
		if ((list != null) && !list.isEmpty()) {

			// Each id is deleted separately; since deleteUpdate swallows its exceptions, one
			// failed delete does not stop the rest.
			for (int i = 0; i < list.size(); i++) {
				final ScheduledInfomanUpdateDTO siuDTO = (ScheduledInfomanUpdateDTO) list.get(i);
				final InfomanUpdate infomanUpdate = siuDTO.getInfomanUpdate();
				deleteUpdate(infomanUpdate.getUpdateId());
			}
		}

		updateAction();
		return null;
	}

	/**
	 * delete an update by id via infoman access
	 * 
	 * @param updatePk
	 *            the id of the current update
	 */
	private void deleteUpdate(final long updatePk) {
		try {
			InfomanAccess.removeScheduledInfomanUpdate(updatePk);
		} catch (final Exception e) {
			log.debug("Runs into", e);
		}
		return;
	}

	/**
	 * restart updates
	 * 
	 * @return null
	 */
	public String restartUpdate() {

		try {
			final ScheduledInfomanUpdateDTO dto = getSelectedRow();
			// The reset goes through InfomanAccess by update id; any failure is logged at debug
			// level and the table is refreshed regardless.
			InfomanAccess.resetInfomanUpdate(dto.getInfomanUpdate().getUpdateId());
		} catch (final Exception e) {
			log.debug("Runs into", e);
		}

		updateTable();

		return null;
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(final ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

}
