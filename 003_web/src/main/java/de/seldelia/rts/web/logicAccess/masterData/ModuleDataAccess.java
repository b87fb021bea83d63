package de.seldelia.rts.web.logicAccess.masterData;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.wwt.datamodel.module.Module;
import de.seldelia.wwt.datamodel.module.ModuleType;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides methods for getting the actual data.
 */
public class ModuleDataAccess {

	/**
	 * This is a log instance of node.
	 */
	private static final Log log = LogFactory
			.getLog(ModuleDataAccess.class);

	/**
	 * This method is for getting the available modules.
	 * 
	 * @return a list of modules
	 */
	public static List<Module> getModules() {
		return EJBAccess.getModuleFacade().getModules();
	}

	/**
	 * This method is for getting the module types Web and StateModel
	 * 
	 * @return the values of the web module types
	 */
	public static int[] getWebModules() {
		// A new array is built on each call, so callers may change it freely. The order is WEB
		// first, then STATE_MODEL.
		return new int[] {ModuleType.WEB.getValue(), ModuleType.STATE_MODEL.getValue()};
	}
}
