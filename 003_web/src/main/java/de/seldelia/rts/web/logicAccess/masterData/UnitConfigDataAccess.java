package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigDTO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to provide access to the unit configuration data provided by 
 * the server.
 * 
 */
public class UnitConfigDataAccess {
	
	/**
	 * Logger
	 */
	private final static Log log = LogFactory.getLog(UnitConfigDataAccess.class);

	/**
	 * Gets all active unit configuration parameters for the passed unitId
	 * 
	 * @param unitId
	 *            unit to get the information from
	 * @return List of active unit configurations assigned to the unit
	 */
	public static List<UnitConfigurationParameter> getActiveUnitConfigurationParametersByUnitId(final Long unitId) {
		// The unit id is a boxed Long and is passed through unchanged, so a null id reaches the
		// facade.
		return EJBAccess.getUnitConfiguration().getActiveUnitConfigurationParametersByUnitId(unitId);
	}

	/**
	 * Gets all active unit configurations for the specified unitId
	 * 
	 * @param unitId
	 *            Filter for unitId
	 * @return List of active unit configurations assigned to the unit
	 */
	public static List<UnitConfigDTO> getActiveUnitConfigurationDTOsByUnitId(final Long unitId) {
		// Same filter as the method above, but it returns DTOs instead of the parameter entities.
		return EJBAccess.getUnitConfiguration().getActiveUnitConfigurationDTOsByUnitId(unitId);
	}

	/**
	 * Updates the given unit {@link de.seldelia.wwt.datamodel.configuration.unit.UnitConfigurationParameter}
	 * 
	 * @param unitConfigurationParameter
	 *            UnitConfigurationParameter to be updated
	 */
	public static void saveUnitConfigParamter(final UnitConfigurationParameter unitConfigurationParameter) {
		// Despite its name, this method only calls updateParameter. New parameters must go through
		// createUnitConfigurationParameter.
		EJBAccess.getUnitConfiguration().updateParameter(unitConfigurationParameter);
	}
	
	/**
	 * Removes the given parameter from the unit configuration
	 * 
	 * @param unitConfigurationParameter
	 *            UnitConfigurationParameter to be removed
	 */
	public static void deleteUnitConfigurationParameter(final UnitConfigurationParameter unitConfigurationParameter){
		// Nothing is caught or logged here, so a failed removal reaches the caller as an
		// exception.
		EJBAccess.getUnitConfiguration().removeParameter(unitConfigurationParameter);
	}
	
	/**
	 * Creates the given parameter in the unit configuration
	 * 
	 * @param unitConfigurationParameter
	 *            UnitConfigurationParameter to be created
	 */
	public static void createUnitConfigurationParameter(final UnitConfigurationParameter unitConfigurationParameter){
		// Counterpart to saveUnitConfigParamter for parameters that do not exist yet. Failures
		// propagate to the caller.
		EJBAccess.getUnitConfiguration().createParameter(unitConfigurationParameter);
	}
	
}
