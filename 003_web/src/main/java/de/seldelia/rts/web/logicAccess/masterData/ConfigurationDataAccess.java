/*
 * Static wrappers around the old configuration facade that list all parameters and read, save,
 * remove or prefix-query them. Only reading by key catches an exception; every other facade
 * failure propagates to the caller.
 */
package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.configuration.ConfigurationParameter;
import de.seldelia.wwt.logic.ejb.general.config.ConfigurationParameterNotFoundException;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration parameters access functions module<br>
 * collection of static methods for the access to the configuration data
 * 
 */
public class ConfigurationDataAccess {

  private static final Log log = LogFactory.getLog(ConfigurationDataAccess.class);
  

  
  /**
   * Returns the facade's list as is.
   */
  public static List<ConfigurationParameter> getAllConfigurationParameters() {
    List<ConfigurationParameter> list = null;
    list = EJBAccess.getOldConfigurationFacade().getAllConfigurationParameters();
    return list;
  }

  
  /**
   * For an unknown key the exception is logged at error level and null is returned, so callers
   * must handle null.
   */
  public static String getConfigurationParameter(String key) {
    String value = null;
    try {
      value = EJBAccess.getOldConfigurationFacade().getParameter(key);
    } catch (ConfigurationParameterNotFoundException e) {
      ConfigurationDataAccess.log.error("runs into: ", e);
    }
    return value;
  }


  /**
   * Only the id and the parameter value are passed on. Any facade exception propagates, so
   * whenever the method returns, it returns true.
   */
  public static boolean saveConfigurationParameter(ConfigurationParameter value) {
    boolean success = false;
    EJBAccess.getOldConfigurationFacade().setParameter(value.getId(), value.getParameterValue());
    success = true;
    return success;
  }

  
  /**
   * Removes by id only. As with saving, the method returns true whenever it returns.
   */
  public static boolean deleteConfigurationParameter(ConfigurationParameter value) {
    boolean success = false;
    EJBAccess.getOldConfigurationFacade().removeParameter(value.getId());
    success = true;
    return success;
  }

  
  /**
   * The argument is passed unchanged to the facade as the key prefix.
   */
  public static Map<String, String> getParametersByPrefix(String ldapAuthentication) {
    return EJBAccess.getOldConfigurationFacade().getParametersByPrefix(ldapAuthentication);
  }
  
  
}
