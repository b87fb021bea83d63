package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.InfomanAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.infoman.setup.update.InfomanUpdate;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.ejb.general.infoman.setup.ScheduledInfomanUpdateDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionDTO;
import de.seldelia.wwt.logic.ejb.general.infoman.software.InfomanSoftwareDescriptionValue;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bean for new InfoMan Update
 */
public class SaInfomanUpdateBean extends SelectionBean {

	private static final long serialVersionUID = 5987815224849393521L;

	private static final Log log = LogFactory.getLog(SaInfomanUpdateBean.class);

	private ScheduledInfomanUpdateDTO dto;
	private Collection<SelectItem> infomanSoftwareItems;
	private long softwareId;
	private boolean updateImmediately;

	/**
	 * constructor
	 */
	public SaInfomanUpdateBean() {
		// the DTO needs a UnitModel instance to take the selected unit later
		dto = DTOFactory.buildScheduledInfomanUpdateDTO(new UnitModel(), new InfomanUpdate(), null);
		// New updates default to running immediately. The scheduled time is only checked when this
		// is switched off.
		updateImmediately = true;
		initInfomanSoftwareItems();
	}

	/**
	 * get installable softwares
	 */
	protected void initInfomanSoftwareItems() {
		infomanSoftwareItems = new ArrayList<SelectItem>();
		try {
			final DTOListBase<InfomanSoftwareDescriptionDTO> infomanSoftwares = InfomanAccess
					.getAvailableInfomanSoftwareDescriptionDTOs();
			for (final InfomanSoftwareDescriptionDTO dto : infomanSoftwares) {
				final InfomanSoftwareDescriptionValue value = dto.getInfomanSoftwareDescription();
				// The item value is the software description id. The selection lands in softwareId
				// through setSoftwareVersion.
				infomanSoftwareItems.add(new SelectItem(value.getId(), value.getVersionName()));
			}
		} catch (final Exception ex) {
			log.error("runs into", ex);
		}
	}

	/**
	 * go back
	 * 
	 * @return "saInfomanUpdateOverview"
	 */
	public String backAction() {

		SessionController.getParentView();

		return "saInfomanUpdateOverview";

	}

	/**
	 * save the update, either immediately or at the scheduled time
	 * 
	 * @return the returned message
	 * @throws ValidatorException
	 */
	public String saveAction() throws ValidatorException {
		if (updateImmediately) {
			// For an immediate update the scheduled time is overwritten with now, so whatever date
			// was entered is ignored.
			setScheduledTime(new Date(System.currentTimeMillis()));
			return saveUpdate();
		} else if (checkDateAction()) {
			return saveUpdate();
		} else {
			return null;
		}

	}

	/**
	 * Method to create a new scheduled InfomanUpdate and save it to the
	 * Database
	 * 
	 * @return the selected view
	 */
	public String saveUpdate() {

		try {
			// An update targets exactly one unit. Selecting all units, several units or no unit is
			// rejected before anything is written.
			if (isAllSelected() || isMultiUnitSelected()) {
				RtsUtil.addMessageFromBundle("saInfomanUpdate.errorAllUnitsSelected", "");
				return null;
			}
			if (!isUnitSelected()) {
				RtsUtil.addMessageFromBundle("saInfomanUpdate.errorNoUnitSelected", "");
				return null;
			}

			// The selected unit is written into the UnitModel held by the DTO. The DTO also
			// records the session's remote user as the creator.
			final UnitModel modelValue = dto.getUnitModel();
			modelValue.setUnitId(getSelectedUnitId());

			dto.setUnitModel(modelValue);

			dto.setUserName(SessionController.getSessionDataBean().getRemoteUser());

			InfomanAccess.createScheduledInfomanUpdate(dto, softwareId);

		} catch (final Exception ex) {
			log.error("Runs into", ex);
			RtsUtil.addMessageFromBundle("saInfomanUpdate.errorCreatingDataStructure", "");
			return null;
		}

		// The overview is refreshed only after a successful save. Every failure returns null and
		// stays on this page.
		updateParent();

		return "saInfomanUpdateOverview";
	}

	/**
	 * before going back, pass the selected units to the overview bean and
	 * reload its table
	 */
	private void updateParent() {
		final SaInfomanUpdateOverviewBean parent = (SaInfomanUpdateOverviewBean) RtsUtil
				.getManagedBean("saInfomanUpdateOverview");
		// summary: unitID is the key for loading the infoman-table
		parent.setSelectedUnitIds(getSelectedUnitIds());
		parent.updateAction();
	}

	/**
	 * Validation method to check if the Date is in the future
	 * 
	 * @return true if the date is in the future
	 */
	public boolean checkDateAction() {
		final Long currentMillis = System.currentTimeMillis();

		// Only a strictly earlier time is rejected. A time equal to the current millisecond is
		// accepted.
		if (currentMillis.compareTo(getScheduledTime().getTime()) > 0) {
			RtsUtil.addMessageFromBundle("saInfomanUpdate.noUpdateInThePastMessage", "");
			return false;
		}
		return true;
	}

	/**
	 * get scheduled time
	 * 
	 * @return the scheduled time, or the current time if none is set
	 */
	public Date getScheduledTime() {
		final long timeInMillis = dto.getInfomanUpdate().getScheduledTime();
		// A stored 0 means no time has been set yet, and the current time is shown instead.
		if (timeInMillis == 0) {
			return new Date();
		} else {
			return new Date(timeInMillis);
		}

	}

	/**
	 * set scheduled time
	 * 
	 * @param scheduledTime
	 *            the time to set
	 */
	public void setScheduledTime(final Date scheduledTime) {
		dto.getInfomanUpdate().setScheduledTime(scheduledTime.getTime());
	}

	/**
	 * get the description for this update
	 * 
	 * @return description of the update
	 */
	public String getDescription() {
		return dto.getInfomanUpdate().getDescription();
	}

	/**
	 * set the description for this update
	 * 
	 * @param description
	 *            description of the update
	 */
	public void setDescription(final String description) {
		dto.getInfomanUpdate().setDescription(description);
	}

	public ScheduledInfomanUpdateDTO getDto() {
		return dto;
	}

	public void setDto(final ScheduledInfomanUpdateDTO dto) {
		this.dto = dto;
	}

	/**
	 * The JSF property softwareVersion is backed by softwareId, the primary key passed to
	 * createScheduledInfomanUpdate.
	 */
	public long getSoftwareVersion() {
		return softwareId;
	}

	public void setSoftwareVersion(final long softwareVersion) {
		softwareId = softwareVersion;
	}

	public Collection<SelectItem> getInfomanSoftwareItems() {
		return infomanSoftwareItems;
	}

	public void setInfomanSoftwareItems(final Collection<SelectItem> infomanSoftwareItems) {
		this.infomanSoftwareItems = infomanSoftwareItems;
	}

	public boolean isUpdateImmediately() {
		return updateImmediately;
	}

	public void setUpdateImmediately(final boolean updateImmediately) {
		this.updateImmediately = updateImmediately;
	}

}
