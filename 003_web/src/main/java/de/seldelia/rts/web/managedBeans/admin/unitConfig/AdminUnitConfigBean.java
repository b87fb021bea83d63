/*
 * Backs the form that creates or edits a unit configuration parameter, tied to a unit picked
 * through the inherited selection. The overview bean calls setUnitConfigDTO for an existing
 * parameter, which switches to update mode, or setUnitDTO for a new one. Both preselect the
 * parameter's unit. On save, the first selected unit supplies the unit id, and the parameter is
 * then either created or saved.
 */
package de.seldelia.rts.web.managedBeans.admin.unitConfig;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.UnitConfigDataAccess;
import de.seldelia.rts.web.managedBeans.SelectionBean;
import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminUnitConfigBean
extends SelectionBean
implements Serializable{

    private static final Log log = LogFactory.getLog(AdminUnitConfigBean.class);
    
    private UnitConfigurationParameter unitConfigParameter = new UnitConfigurationParameter();

    private UnitDTO unitDTO;

    /**
     * Set true only by setUnitConfigDTO and never reset here; it chooses both the heading and
     * whether the save creates or updates.
     */
    private boolean isUpdate;

    public void setUnitConfigParameter(UnitConfigurationParameter unitConfigParameter)
    {
        this.unitConfigParameter = unitConfigParameter;
    }

    public String getHeading()
    {
        String heading = "";
        if (isUpdate)
        {
            heading =
                LanguageUtil.getBundleString("adminUnitConfig.head.edit").
                concat(": ").concat(this.unitConfigParameter.getParameterKey());
        }
        else{
            heading = LanguageUtil.getBundleString("adminUnitConfig.head.new");
        }

        return heading;
    }

    public String saveConfigurationParameter()
    {
        log.debug("saveConfigurationParameter() called!");
        // Only the first selected unit is used, and the selection must not be empty; a unit id of
        // 0 is stored as null on the parameter.
        Long unitId = ((UnitDTO) this.getSelectedUnitDTOs().get(0)).getUnitModel().getUnitId();

        if(unitId.longValue() == 0)
        {
            unitId = null;
        }

        this.unitConfigParameter.setUnitId(unitId);

        if (!isUpdate)
        {
            UnitConfigDataAccess.createUnitConfigurationParameter(this.unitConfigParameter);
        }
        else
        {
            UnitConfigDataAccess.saveUnitConfigParamter(this.unitConfigParameter);
        }

        return "adminUnitConfigOverview";
    }

    public UnitConfigurationParameter getUnitConfigParameter()
    {
        return unitConfigParameter;
    }

    public void setUnitConfigDTO(UnitConfigDTO unitConfigDTO)
    {
        isUpdate = true;
        // The parameter object comes from the DTO, so the form edits that instance directly.
        unitConfigParameter = unitConfigDTO.getUnitConfigurationParameter();
        setSelectedUnitId(unitConfigDTO.getUnitId());
    }

    public boolean isUpdate()
    {
        return isUpdate;
    }

    public UnitDTO getUnitDTO()
    {
        return this.unitDTO;
    }
    
    public void setUnitDTO(UnitDTO unitDTO)
    {
        this.unitDTO = unitDTO;
        // Preselects the unit in the inherited selection, so that the save reads it back as the
        // first selected unit.
        setSelectedUnitId(unitDTO.getUnitId());
    }
}
