package de.seldelia.rts.web.i18n;

import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.LocaleDataAccess;
import de.seldelia.rts.web.logicAccess.masterData.ResourceDataAccess;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.datamodel.locale.Locale;
import de.seldelia.wwt.datamodel.module.ModuleType;
import de.seldelia.wwt.datamodel.resourceString.ResourceString;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class for Resource operation.
 */
public class ResourceUtil {

  private static final Log log = LogFactory.getLog(ResourceUtil.class);

  /**
   * Property file filter for reading locale files.
   */
  private static class PropertiesFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
      // Accepts the base file and files like "rtsResources_de_DE.properties". A language-only file
      // such as "rtsResources_de.properties" is ignored.
      return file.getName().equals("rtsResources.properties")
          || file.getName().matches("rtsResources_[a-z]{2}_[A-Z]{2}\\.properties");
    }

  }

    /**
     * Sort file list to start with rtsResources.properties to simplify reading into the database.
     */
    private static File[] sortFiles(File[] f) {
        // The input must contain the base file. Otherwise slot 0 stays null and the last other
        // file lands one past the end, throwing ArrayIndexOutOfBoundsException.
        File[] result = new File[f.length];
        int index = 1;
        for (File file : f)
            if (file.getName().equals("rtsResources.properties"))
                result[0] = file;
            else
                result[index++] = file;
        return result;
    }

    /**
     * Parses a locale from the name of a resource property file. If language or country doesnt exist in
     * database, it will be created.
     * 
     * @param path
     *            Name of the resource property file.
     * @return parsed Locale class.
     */
    private static Locale parseLocaleFromFile(String path) {
        // "rtsResources.properties" has no underscore and maps to en/US.
        // "rtsResources_de_DE.properties" splits into "rtsResources", "de", "DE.properties",
        // giving de/DE.
        String[] s = path.split("_");
        String lang = null;
        String cou = null;

        // Default values
        if (s.length == 1) {
            lang = "en";
            cou = "US";
        } else {
            lang = s[1].substring(0, 2);
            cou = s[2].substring(0, 2);
        }

        // If the locale is already in DB, this entry is chosen, and if no locale matches
        // the description, a new entry is made.
        de.seldelia.wwt.datamodel.locale.Locale result = LocaleDataAccess.findLocale(lang,
                cou);

        // Resolving a file's locale can create a locale row as a side effect.
        if (result == null) {
            result = new Locale(lang, cou);
            LocaleDataAccess.createLocale(result);
        }

        return result;
    }

    /**
     * Sets the ResourceString in DB to the default value of the Property file.
     * 
     * @param rs
     *            ResourceString entry to be reset
     */
    public static void resetResource(ResourceString rs) {
        try {
            log.debug("Resetting Resource");
            // Real path of the web application root
            String path = RtsUtil.getRealPath("/");
            // The real path must end with a separator, since "WEB-INF" is appended directly.
            File dir = new File(path + "WEB-INF" + File.separator + "classes");
            // Lets get all property files
            File[] list = dir.listFiles(new PropertiesFilter());

            // listFiles returns null when the path is not a directory or cannot be read.
            if (!dir.isDirectory() || list == null || list.length == 0) {
                log.debug("No Resource Files in path " + dir.getAbsolutePath());
                log.debug("Reset aborted.");
                return;
            }
            // Sort list to start with rtsResources.properties
            list = sortFiles(list);

            for (File file : list) {

                // Each file's locale is resolved, and possibly created, before comparing it with
                // rs's locale id. Only the matching file is used, and the loop ends there.
                Properties prop = new Properties();
                prop.load(new FileInputStream(file));

                // Parse the locale from the file name
                Locale currentLoc = parseLocaleFromFile(file.getName());

                // Only search in the currently searched ResourceString
                if (currentLoc.getId().intValue() != rs.getLocaleId())
                    continue;

                // Reset only if there is a value in the Property file, else remove
                // it from db
                String newVal = prop.getProperty(rs.getPk());
                // A missing or empty value in the file removes the DB entry instead of resetting
                // it.
                if (newVal == null || newVal.equals("")) {
                    ResourceDataAccess.removeResourceString(rs);
                    break;
                } else {

                    rs.setResourceValue(newVal);
                    // Clearing the customized flag lets later synchronisation overwrite this value
                    // again.
                    rs.setCustomized(false);
                    // Update value
                    ResourceDataAccess.updateResourceString(rs);
                    break;
                }
            }
        } catch (Exception ex) {
            // Failures are logged only; the caller gets no signal.
            log.error("Error while resetting Resource!");
            ex.printStackTrace();
        }
    }

    /**
     * Synchronise the properties in DB and file.<br>
     * Non customized Resources in DB will be updated to property files values.
     */
    public static void synchroniseResources(String path) {
        Properties bundleStandard = null;
        try {
            log.debug("Synchronising Resources ... ");

            // Directory WEB-INF/classes below the given path
            File dir = new File(path + "WEB-INF" + File.separator + "classes");
            // Lets get all property files
            File[] list = dir.listFiles(new PropertiesFilter());

            if (!dir.isDirectory() || list == null || list.length == 0) {
                log.debug("No Resource Files in path " + dir.getAbsolutePath());
                log.debug("Synchronising aborted.");
                return;
            }
            // Sort list to start with rtsResources.properties
            list = sortFiles(list);

            for (File file : list) {

                Properties prop = new Properties();

                // Load properties from file
                prop.load(new FileInputStream(file));
                // First file must be the rtsResources.properties!
                if (bundleStandard == null) {
                    // After sorting, the first file is the base file. It is loaded a second time
                    // so that removing processed keys from prop never alters bundleStandard.
                    bundleStandard = prop;
                    prop = new Properties();
                    prop.load(new FileInputStream(file));
                }

                // Parse the locale from the file name
                Locale currentLoc = parseLocaleFromFile(file.getName());

                if (currentLoc == null) {
                    LocaleDataAccess.createLocale(currentLoc);
                    ResourceManager.updateLocales();
                }

                // Only WEB module strings of this locale are compared.
                List<ResourceString> resQueryList = ResourceDataAccess.getResourceStrings(
                        ModuleType.WEB.getValue(), currentLoc.getId());

                log.debug("Synchronising: " + currentLoc.getLanguage() + "_"
                        + currentLoc.getCountry() + " (" + prop.keySet().size() + "/"
                        + resQueryList.size() + ")");

                // process all ResourceStrings for currentLoc and remove them from
                // Properties
                for (ResourceString resString : resQueryList) {
                    
                    if (bundleStandard.getProperty(resString.getPk()) == null && !resString.isCustomized()) {
                        
                        // Special: keys for dynamical translations are not present in
                        // the standard properties file, but still valid -> they should not be
                        // deleted during synchronisation
                        if (EJBAccess.getUserAdminFacade().getRoleByName(resString.getPk()) == null
                                && !resString.getName().startsWith("entity.unit.name.")) {
                            log.debug("Removing " + resString.getPk());
                            log.debug("Undefined in Defaults!");
                            ResourceDataAccess.removeResourceString(resString);
                            
                        }
                    } else {
                            
                        // Customized entries are always kept. Uncustomized ones are removed when
                        // this locale's file lacks the key.
                        if (prop.getProperty(resString.getPk()) == null && !resString.isCustomized()) {
                            log.debug("Removing " + resString.getPk());
                            ResourceDataAccess.removeResourceString(resString);
                        } else {
                            // Update if uncustomized and value is changed

                            if (!resString.getResourceValue().equals(
                                    prop.getProperty(resString.getPk()))
                                    && !resString.isCustomized()) {
                                // Only uncustomized entries whose DB value differs from the file
                                // value are rewritten.
                                log.debug("Updating " + resString.getPk());
                                // set new string to it
                                resString.setResourceValue(prop.getProperty(resString.getPk()));
                                ResourceDataAccess.updateResourceString(resString);
                            }
                        }
                    }

                    // Remove from properties
                    prop.remove(resString.getPk());
                }
                // Write all remaining properties to db
                for (Object key : prop.keySet())
                    if (bundleStandard.containsKey(key)) {
                        // Keys left in prop have no DB row for this locale yet. Only those also
                        // defined in the base file are created.
                        log.debug("Adding " + key);
                        ResourceDataAccess.createResourceString(new ResourceString(
                                (String) key, currentLoc.getId(), ModuleType.WEB.getValue(),
                                prop.getProperty((String) key)));
                    } else {
                        // Don't add keys which are not present in Default
                        // Values
                        log.warn("Key not in defaults: " + key);
                    }
            }
            // Refresh Bundles
            ResourceManager.updateBundles();

            log.debug("Resources synchronised.");
        } catch (Exception ex) {
            
            // Changes already written for earlier files or keys stay in place, and the failure is
            // logged only.
            log.error("Error while synchronising Resources!");
            ex.printStackTrace();
        }
    }
}
