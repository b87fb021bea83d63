package de.seldelia.rts.web.managedBeans.admin.custom;

import de.seldelia.rts.web.logicAccess.masterData.UnitDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * admin custom script details managed bean
 * 
 * 
 */
public class AdminCustomScriptDetailsBean extends SelectionBean implements ILifeCycleAware, Serializable {

	private static final Log log = LogFactory.getLog(AdminCustomScriptDetailsBean.class);

	private static final long serialVersionUID = -79024464080963476L;

	/** update entity */
	private CustomScript      updateEntity     = new CustomScript();

	/** data model for unit list */
	private ListDataModel     dataModel;

	/** unit list */
	private List<UnitDTO>     list;

	/**
	 * invoked on page loading
	 */
	@Override
	public void onPageLoad() {
	}

	/**
	 * set the custom script to show details
	 * 
	 * @param updateEntity custom script
	 */
	public void setUpdateEntity(CustomScript updateEntity) {
		// Setting the entity reloads the unit list at once, so the view shows the units of the
		// script passed in last.
		this.updateEntity = updateEntity;
		init();
	}

	/**
	 * loads the units assigned to the custom script
	 */
	private void init() {
		log.debug("init");

		List<Long> scriptUnitIds = new ArrayList<Long>();
		for (UnitModel m : updateEntity.getUnits()) {
			scriptUnitIds.add(Long.valueOf(m.getUnitId()));
		}
		// Only the ids are taken from the script; the listed unit data comes from UnitDataAccess.
		list = UnitDataAccess.getBasicUnits(scriptUnitIds);
		// An empty model is used when checkData rejects the list, so getDataModel is non-null
		// after init.
		if (checkData(list)) {
			dataModel = new ListDataModel(list);
		} else {
			dataModel = new ListDataModel();
		}
	}

	/**
	 * get the data model
	 * 
	 * @return data model
	 */
	public ListDataModel getDataModel() {
		return dataModel;
	}

	/**
	 * returns the list of unit DTOs
	 * 
	 * @return unit list
	 */
	public List<UnitDTO> getList() {
		return list;
	}

	/**
	 * @return the updateEntity
	 */
	public CustomScript getUpdateEntity() {
		return updateEntity;
	}

	/**
	 * @return the script name
	 */
	public String getScriptName() {
		return updateEntity.getName();
	}

}
