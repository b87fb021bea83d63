package de.seldelia.rts.web.managedBeans.admin.configuration;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.ConfigurationDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class AdminConfigurationParameterBean.
 * This bean manages the view on a parameter from the configuration.
 */
public class AdminConfigurationParameterBean implements Serializable {

	/**
	 * The class logger.
	 */
	private static final Log log = LogFactory.getLog(AdminConfigurationParameterBean.class);
	
	/**
	 * The key of the parameter.
	 */
	private String key;

	/**
	 * The value of the parameter.
	 */
	private String value;
	
	/**
	 * The actual configuration parameter
	 */
	private ConfigurationParameter parameterValue = new ConfigurationParameter();
	
	/**
	 * The identifier telling, if the selected parameter is an update or new 
	 */
	private boolean isUpdate;
	
	/**
	 * Returns the page heading for editing an existing or creating a new configuration parameter.
	 *
	 * @return The heading.
	 */
	public String getHeading() {
		String heading = "";
		if(isUpdate) {
			// In update mode the heading shows the id of the selected parameter, not the key
			// field. The two differ once the key field has been edited.
			heading = LanguageUtil.getBundleString("adminConfigurationParameter.head.edit").concat(": ")
			.concat(parameterValue.getId());
		} else {
			heading = LanguageUtil.getBundleString("adminConfigurationParameter.head.new");
		}
		return heading;
	}
	
	/**
	 * Saves a changed configuration parameter to the server.
	 *
	 * @return On success, the overview navigation case, otherwise null.
	 */
	public String saveConfigurationParameter() {
		log.debug("saveConfigurationParameter() called!");
		if(checkConfigurationParameter()) {
			// The value is written into the parameter object before the save call. If the save
			// fails, the object still holds the new value.
			parameterValue.setParameterValue(value);
			// The key field becomes the id only for a new parameter. On update the id of the
			// selected parameter is kept, so key edits are ignored.
			if(!isUpdate) {
				parameterValue.setId(key);
			}
			boolean success = ConfigurationDataAccess.saveConfigurationParameter(parameterValue);
			// Any false result from the save is reported as a duplicated id.
			if(!success) {
				RtsUtil.addMessageFromBundle("adminConfigurationParameter.exception.idDuplicated", "");
				return null;
			}
			return "adminConfigurationParameterOverview";
		}
		return null;	
	}	
	
	/**
	 * Checks, if the values of the parameter are valid:
	 * - Key is not empty
	 * - Value is not empty
	 * Returns TRUE when the values are valid.
	 *
	 * @return boolean Validity result
	 */
	public boolean checkConfigurationParameter() {		
		String checkKey = key;
		String checkValue = value;
		// Key and value must be non-null here, because trim is called on them. Trimming is only
		// used for this check; the saved key and value keep any surrounding whitespace.
		checkKey = checkKey.trim();		
		checkValue = checkValue.trim();
		if(checkKey.equals("")) {
			RtsUtil.addMessageFromBundle("adminConfigurationParameter.idMissing", "");
			return false;
		} 
		if(checkValue.equals("")){
			RtsUtil.addMessageFromBundle("adminConfigurationParameter.valueMissing", "");
			return false;
		}
		return true;
	}

	/**
	 * Gets the key of the parameter.
	 *
	 * @return The key.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Sets the key of the parameter.
	 *
	 * @param key The key.
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Gets the value of the parameter.
	 *
	 * @return The value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the parameter.
	 *
	 * @param value The value.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the actually selected parameter.
	 *
	 * @return the actually selected parameter.
	 */
	public ConfigurationParameter getParameterValue() {
		return parameterValue;
	}

	/**
	 * Sets the actually selected parameter and also its key and value for the GUI.
	 *
	 * @param parameterValue The actually selected parameter.
	 */
	public void setParameterValue(ConfigurationParameter parameterValue) {
		// isUpdate is only ever set to true, and only here. Once a parameter has been selected,
		// this bean stays in edit mode.
		isUpdate = true;
		this.parameterValue = parameterValue;
		this.key = parameterValue.getId();
		this.value = parameterValue.getParameterValue();
	}
	
	/**
	 * Returns TRUE if the parameter exists yet.
	 *
	 * @return TRUE if the parameter exists yet.
	 */
	public boolean isUpdate() {
		return isUpdate;
	}

}
