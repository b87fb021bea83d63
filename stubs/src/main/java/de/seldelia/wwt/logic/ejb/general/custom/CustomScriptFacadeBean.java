/*
 * Stand-in for the RTS server's EJB facades (de.seldelia.wwt.logic.ejb.general.custom, not part of this project): the custom script facade on the stand-in's store.
 */
package de.seldelia.wwt.logic.ejb.general.custom;

import de.seldelia.wwt.datamodel.custom.CustomScript;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyCodeSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.ejb.EJBException;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.groovy.control.CompilationFailedException;
import org.jboss.mx.util.MBeanServerLocator;

import standin.rts.Store;

/**
 * The implementation of {@link CustomScriptFacadeLocal} in the RTS server stand-in. A script is stored with the units
 * and unit groups it is assigned to (none: all units). Groovy scripts are compiled by the Groovy class loader of the
 * stand-in; the class of a stored script is kept by script id until its source changes or the cache is invalidated,
 * unless the CustomScriptCache service (JBoss MBean, attribute <code>ScriptCacheTemorarilyDisabled</code>) disables
 * the cache. Scripts handed out are copies, by name.
 */
public class CustomScriptFacadeBean implements CustomScriptFacadeLocal {

	private static final Log log = LogFactory.getLog(CustomScriptFacadeBean.class);

	/** the object name of the CustomScriptCache service of the configuration module */
	private static final String SERVICE = "de.seldelia.rts.configuration.script:service=CustomScriptCache";

	/** the language of the scripts the stand-in compiles */
	static final String GROOVY = "Groovy";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** the languages of the scripts of an uploaded archive, by the extension of their file names */
	private static final Map<String, String> LANGUAGES = new HashMap<String, String>();

	static {
		LANGUAGES.put("groovy", GROOVY);
		LANGUAGES.put("js", "JavaScript");
	}

	/** the class loader compiling the Groovy scripts */
	private static final GroovyClassLoader CLASS_LOADER = new GroovyClassLoader(CustomScriptFacadeBean.class.getClassLoader());

	/** the compiled stored scripts by script id: the source compiled and its class */
	private static final Map<Integer, Object[]> COMPILED = new HashMap<Integer, Object[]>();

	/**
	 * Clears both caches: the compiled scripts and the classes of the Groovy class loader.
	 */
	@Override
	public void clearCache() {
		invalidateScriptCache();
		clearGroovyCLCache();
	}

	/**
	 * Removes the classes the Groovy class loader keeps.
	 */
	@Override
	public void clearGroovyCLCache() {
		CLASS_LOADER.clearCache();
		log.info("Groovy class loader cache cleared");
	}

	/**
	 * Compiles the Groovy script and creates an instance of its class.
	 * 
	 * @throws EJBException
	 *             caused by the {@link CompilationFailedException} if the source does not compile
	 * @throws InstantiationException
	 *             if the class cannot be instantiated (abstract, no constructor without arguments)
	 * @throws IllegalAccessException
	 *             if its constructor without arguments is not public
	 */
	@Override
	public void compileScript(CustomScript script) throws Exception {
		scriptClass(script).newInstance();
	}

	/**
	 * Stores a new script with the next free id (also set on the script handed in) and the stored units it names.
	 */
	@Override
	public int createCustomScript(CustomScript script) {
		synchronized (Store.class) {
			int id = 1;
			for (CustomScript stored : Store.all(CustomScript.class)) {
				id = Math.max(id, stored.getScriptId().intValue() + 1);
			}
			CustomScript stored = new CustomScript();
			stored.setScriptId(Integer.valueOf(id));
			store(script, stored);
			Store.add(stored);
			script.setScriptId(stored.getScriptId());
			log.info("custom script " + stored.getName() + " created with id " + id);
			return id;
		}
	}

	/**
	 * Returns all scripts, by name (the stand-in keeps no accounts of the scripts).
	 */
	@Override
	public List<CustomScript> getAllScriptsWithAccounts() {
		return getAllScriptsWithUnitsAndAccounts();
	}

	/**
	 * Returns all scripts with their units, by name.
	 */
	@Override
	public List<CustomScript> getAllScriptsWithUnitsAndAccounts() {
		List<CustomScript> scripts = Store.all(CustomScript.class);
		Collections.sort(scripts, new Comparator<CustomScript>() {
			@Override
			public int compare(CustomScript one, CustomScript other) {
				return String.valueOf(one.getName()).compareToIgnoreCase(String.valueOf(other.getName()));
			}
		});
		return Store.detachAll(scripts);
	}

	/**
	 * Returns the script with its units, null if there is none with the id.
	 */
	@Override
	public CustomScript getCustomScriptWithRel(int scriptId) {
		return Store.detach(stored(scriptId));
	}

	/**
	 * Answers whether the class of the Groovy script is public and has a public constructor without arguments.
	 */
	@Override
	public boolean hasPublicDefaultConstructor(CustomScript script) {
		Class<?> type = scriptClass(script);
		try {
			return Modifier.isPublic(type.getModifiers()) && type.getConstructor() != null;
		} catch (NoSuchMethodException ex) {
			return false;
		}
	}

	/**
	 * Forgets the compiled classes of the stored scripts.
	 */
	@Override
	public void invalidateScriptCache() {
		synchronized (COMPILED) {
			log.info("script cache invalidated (" + COMPILED.size() + " scripts)");
			COMPILED.clear();
		}
	}

	@Override
	public void removeCustomScript(int scriptId) {
		synchronized (Store.class) {
			CustomScript stored = stored(scriptId);
			if (stored != null) {
				Store.remove(stored);
				log.info("custom script " + stored.getName() + " removed");
			}
		}
		synchronized (COMPILED) {
			COMPILED.remove(Integer.valueOf(scriptId));
		}
	}

	/**
	 * Stores the scripts of a ZIP archive: each file whose extension names a language (<code>.groovy</code>,
	 * <code>.js</code>) is the source of the script named like the file without extension; a stored script of that
	 * name takes the source and language, else a new script is stored with the name as entry point and no units.
	 * 
	 * @throws IOException
	 *             if the archive cannot be read or holds no script
	 */
	@Override
	public void saveOrUpdateCustomScripts(byte[] archive) throws IOException {
		Map<String, CustomScript> uploaded = new HashMap<String, CustomScript>();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(archive == null ? new byte[0] : archive));
		try {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				String file = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
				int dot = file.lastIndexOf('.');
				String language = dot > 0 ? LANGUAGES.get(file.substring(dot + 1).toLowerCase()) : null;
				if (entry.isDirectory() || language == null) {
					log.debug("not a script: " + entry.getName());
					continue;
				}
				ByteArrayOutputStream source = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
					source.write(buffer, 0, read);
				}
				CustomScript script = new CustomScript();
				script.setName(file.substring(0, dot));
				script.setLanguage(language);
				script.setSource(source.toByteArray());
				uploaded.put(script.getName(), script);
			}
		} finally {
			in.close();
		}
		if (uploaded.isEmpty()) {
			throw new IOException("the archive holds no script");
		}
		synchronized (Store.class) {
			for (CustomScript script : uploaded.values()) {
				CustomScript stored = named(script.getName());
				if (stored == null) {
					script.setEntryPoint(script.getName());
					createCustomScript(script);
				} else {
					stored.setLanguage(script.getLanguage());
					stored.setSource(script.getSource());
					Store.audit("UPDATE", stored);
					log.info("custom script " + stored.getName() + " updated from the archive");
				}
			}
		}
	}

	/**
	 * Stores name, language, entry point, source and units of the script under its id.
	 */
	@Override
	public void updateCustomScript(CustomScript script) {
		synchronized (Store.class) {
			CustomScript stored = script.getScriptId() == null ? null : stored(script.getScriptId().intValue());
			if (stored == null) {
				throw new IllegalArgumentException("no custom script " + script.getScriptId());
			}
			store(script, stored);
			Store.audit("UPDATE", stored);
			log.info("custom script " + stored.getName() + " updated");
		}
	}

	/**
	 * Copies name, language, entry point and source to the stored script, and the stored units and unit groups with
	 * the ids of the script's units.
	 */
	private static void store(CustomScript script, CustomScript stored) {
		stored.setName(script.getName());
		stored.setLanguage(script.getLanguage());
		stored.setEntryPoint(script.getEntryPoint());
		stored.setSource(script.getSource());
		List<UnitModel> units = new ArrayList<UnitModel>();
		for (UnitModel unit : script.getUnits() == null ? new ArrayList<UnitModel>() : script.getUnits()) {
			for (UnitModel storedUnit : Store.all(UnitModel.class)) {
				if (storedUnit.getUnitId() == unit.getUnitId() && !units.contains(storedUnit)) {
					units.add(storedUnit);
				}
			}
		}
		stored.setUnits(units);
	}

	/**
	 * @return the class of the Groovy script: for a stored script with its stored source the cached one (unless the
	 *         cache is disabled), else compiled anew
	 * @throws EJBException
	 *             caused by the {@link CompilationFailedException} if the source does not compile
	 */
	private static Class<?> scriptClass(CustomScript script) {
		if (!GROOVY.equals(script.getLanguage())) {
			throw new IllegalArgumentException("not a Groovy script: " + script.getName());
		}
		byte[] source = script.getSource() == null ? new byte[0] : script.getSource();
		Integer id = script.getScriptId();
		CustomScript stored = id == null ? null : stored(id.intValue());
		boolean cache = stored != null && Arrays.equals(stored.getSource(), source) && !cacheDisabled();
		if (cache) {
			synchronized (COMPILED) {
				Object[] compiled = COMPILED.get(id);
				if (compiled != null && Arrays.equals((byte[]) compiled[0], source)) {
					return (Class<?>) compiled[1];
				}
			}
		}
		String name = script.getName() == null ? "" : script.getName().replaceAll("\\W", "_");
		Class<?> type;
		try {
			type = CLASS_LOADER.parseClass(new GroovyCodeSource(new String(source, UTF8),
					(name.length() == 0 ? "script" : name) + ".groovy", "/groovy/script"), false);
		} catch (CompilationFailedException ex) {
			log.info("custom script " + script.getName() + " does not compile: " + ex.getMessage());
			throw new EJBException(ex);
		}
		if (cache) {
			synchronized (COMPILED) {
				COMPILED.put(id, new Object[] { source.clone(), type });
			}
		}
		return type;
	}

	private static CustomScript stored(int scriptId) {
		for (CustomScript script : Store.all(CustomScript.class)) {
			if (script.getScriptId().intValue() == scriptId) {
				return script;
			}
		}
		return null;
	}

	private static CustomScript named(String name) {
		for (CustomScript script : Store.all(CustomScript.class)) {
			if (name.equals(script.getName())) {
				return script;
			}
		}
		return null;
	}

	/**
	 * @return whether the CustomScriptCache service says the script cache is disabled (false if it is not deployed)
	 */
	private static boolean cacheDisabled() {
		try {
			return Boolean.TRUE.equals(MBeanServerLocator.locateJBoss().getAttribute(new ObjectName(SERVICE),
					"ScriptCacheTemorarilyDisabled"));
		} catch (Exception ex) {
			log.debug("no CustomScriptCache service: " + ex);
			return false;
		}
	}
}
