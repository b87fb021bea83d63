/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.app.module, not part of this project): the local interface of the module facade.
 */
package de.seldelia.wwt.logic.app.module;

import de.seldelia.wwt.datamodel.module.Module;

import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the module facade: the application modules (web, server, download center ...)
 * resources and files belong to.
 */
@Local
public interface ModuleFacadeLocal {

	/**
	 * Returns all modules.
	 */
	List<Module> getModules();

}
