/*
 * Abstract base for content beans that rebuild their data in updateBean, which is told which
 * selection changed. fireUpdate records lastContentUpdate and calls updateBean only when
 * CommonData reports units as available. updateAction skips that check and calls updateBean with
 * FILTER directly. The transient list model is left out of serialization.
 */
package de.seldelia.rts.web.managedBeans;

import de.seldelia.rts.web.config.common.enums.ChangedSelection;
import de.seldelia.rts.web.data.CommonData;

import java.util.Date;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class UpdateableContent extends DataBean {
	private static final Log log = LogFactory.getLog(UpdateableContent.class);
	private Date lastContentUpdate;
	protected transient ListDataModel dataModel;
	protected long timeStamp;

	/**
	 * Records the update time and updates the bean only if units are
	 * available in the common data
	 */
	public void fireUpdate(ChangedSelection selection) {
		log.debug("fireUpdate called");
		// Set before the check, so the time advances even when no update runs.
		lastContentUpdate = new Date();
		if (CommonData.getUnitsAvailable()) {
			updateBean(selection);
		}
	}

	public abstract void updateBean(ChangedSelection selection);

	public Date getLastContentUpdate() {
		return lastContentUpdate;
	}

	protected void executionTimeStart() {
		timeStamp = new Date().getTime();
	}

	public ListDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(ListDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public void updateAction() {
		log.debug("updateAction called");
		updateBean(ChangedSelection.FILTER);
	}
}
