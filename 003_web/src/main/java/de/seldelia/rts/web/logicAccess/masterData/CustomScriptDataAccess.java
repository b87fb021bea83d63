/*
 * Static pass-throughs to the custom script facade for listing, reading, creating, updating,
 * compiling, checking and removing custom scripts, with no logic or state of its own.
 */
package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.io.IOException;
import java.util.List;

/**
 * This class encapsulates access to the EJB custom script facade
 * 
 */
public class CustomScriptDataAccess {
  

  /**
   * Returns a list of all {@link CustomScript} objects with their accounts
   * 
   * @return the list
   */
  public static List<CustomScript> getAllScripts() {
    return EJBAccess.getCustomScriptFacade().getAllScriptsWithAccounts();
  }

  /**
   * Unlike getAllScripts, this also loads each script's units.
   */
  public static List<CustomScript> getAllScriptsWithUnits() {
    return EJBAccess.getCustomScriptFacade().getAllScriptsWithUnitsAndAccounts();
  }

  public static void updateCustomScript(CustomScript script) {
    EJBAccess.getCustomScriptFacade().updateCustomScript(script);
  }

  /**
   * Hands a raw byte payload to the facade, which saves or updates scripts from it; an IOException
   * from the facade reaches the caller.
   */
  public static void updateCustomScripts(byte[] bytes) throws IOException {
    EJBAccess.getCustomScriptFacade().saveOrUpdateCustomScripts(bytes);
  }

  public static CustomScript getCustomScriptById(int id) {
    // Loads the script together with its related data by id.
    return EJBAccess.getCustomScriptFacade().getCustomScriptWithRel(id);
  }

  public static int createCustomScript(CustomScript script) {
    // Returns the int the facade produces for the created script.
    return EJBAccess.getCustomScriptFacade().createCustomScript(script);
  }

  public static void compileScript(CustomScript script) throws Exception {
    // Any exception from compilation is passed on unchanged.
    EJBAccess.getCustomScriptFacade().compileScript(script);
  }

  public static boolean hasPublicDefaultConstructor(CustomScript script) {
    return EJBAccess.getCustomScriptFacade().hasPublicDefaultConstructor(script);
  }

  public static void removeCustomScript(int scriptId) {
    EJBAccess.getCustomScriptFacade().removeCustomScript(scriptId);
  }

}
