/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.custom, not part of this project): the local interface of the custom script facade.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;

import java.io.IOException;
import java.util.List;

import javax.ejb.Local;

/**
 * Local business interface of the custom script facade: the customer's scripts (Groovy and others) run by the
 * server, their cache and compilation.
 */
@Local
public interface CustomScriptFacadeLocal {

	/**
	 * Clears the caches of the scripts: the compiled scripts and the classes of the Groovy class loader.
	 */
	void clearCache();

	/**
	 * Clears the cache of the Groovy class loader.
	 */
	void clearGroovyCLCache();

	/**
	 * Compiles the script and creates an instance of its class; throws what compiling or instantiating throws (a
	 * compile failure as cause).
	 */
	void compileScript(CustomScript script) throws Exception;

	/**
	 * Stores a new script and returns its id.
	 */
	int createCustomScript(CustomScript script);

	/**
	 * Returns all scripts with their accounts.
	 */
	List<CustomScript> getAllScriptsWithAccounts();

	/**
	 * Returns all scripts with their units and accounts.
	 */
	List<CustomScript> getAllScriptsWithUnitsAndAccounts();

	/**
	 * Returns the script with the given id together with its units and accounts.
	 */
	CustomScript getCustomScriptWithRel(int scriptId);

	/**
	 * Answers whether the script's class has a public constructor without arguments.
	 */
	boolean hasPublicDefaultConstructor(CustomScript script);

	/**
	 * Invalidates the cache of compiled scripts.
	 */
	void invalidateScriptCache();

	/**
	 * Removes the script.
	 */
	void removeCustomScript(int scriptId);

	/**
	 * Stores or updates the scripts of the uploaded archive.
	 */
	void saveOrUpdateCustomScripts(byte[] archive) throws IOException;

	/**
	 * Stores the changed script.
	 */
	void updateCustomScript(CustomScript script);

}
