/*
 * Stand-in for the maker's utility library (de.seldelia.util, not part of this project): version information from
 * the manifest of a jar or web archive.
 */
package de.seldelia.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the version entries of the manifest (<code>META-INF/MANIFEST.MF</code>) of the archive a class was loaded
 * from: the jar, or for classes under <code>WEB-INF/classes</code> the web archive. The entries read are
 * <code>Implementation-Version</code>, <code>Build-Date</code> and the repository entries
 * <code>Repository-&lt;key&gt;</code> (e.g. <code>Repository-Version</code>, <code>Repository-URL</code>), as the
 * build writes them. An entry the manifest lacks, or every entry if the archive has no manifest, is
 * <code>null</code>.
 */
public class VersionUtil {

	private static final Log log = LogFactory.getLog(VersionUtil.class);

	private static final String MANIFEST = "META-INF/MANIFEST.MF";

	private static final String WEB_CLASSES = "WEB-INF/classes/";

	private static final String IMPLEMENTATION_VERSION = "Implementation-Version";

	private static final String BUILD_DATE = "Build-Date";

	private static final String REPOSITORY_PREFIX = "Repository-";

	private Attributes attributes = new Attributes();

	/**
	 * Reads the manifest of the archive the given class was loaded from.
	 *
	 * @param clazz a class of the archive
	 * @throws IOException if the manifest exists but cannot be read
	 */
	public void load(Class<?> clazz) throws IOException {
		attributes = new Attributes();
		String resource = clazz.getName().replace('.', '/') + ".class";
		URL classUrl = clazz.getClassLoader() != null ? clazz.getClassLoader().getResource(resource)
				: ClassLoader.getSystemResource(resource);
		if (classUrl == null) {
			log.debug("No class file found for " + clazz.getName());
			return;
		}
		String url = classUrl.toExternalForm();
		String root = url.substring(0, url.length() - resource.length());

		Manifest manifest = readManifest(root + MANIFEST);
		if (manifest == null && root.endsWith(WEB_CLASSES)) {
			// classes of an (exploded) web archive: the manifest lies at the root of the archive
			manifest = readManifest(root.substring(0, root.length() - WEB_CLASSES.length()) + MANIFEST);
		}
		if (manifest == null) {
			log.debug("No manifest found for " + clazz.getName() + " under " + root);
			return;
		}
		attributes = manifest.getMainAttributes();
	}

	/**
	 * @return the manifest at the URL, or <code>null</code> if there is none
	 */
	private static Manifest readManifest(String url) throws IOException {
		InputStream in;
		try {
			URLConnection connection = new URL(url).openConnection();
			// do not keep the archive open (and locked) after reading
			connection.setUseCaches(false);
			in = connection.getInputStream();
		} catch (FileNotFoundException e) {
			return null;
		}
		try {
			return new Manifest(in);
		} finally {
			in.close();
		}
	}

	/**
	 * @return the implementation version (<code>Implementation-Version</code>)
	 */
	public String getImplVersion() {
		return attributes.getValue(IMPLEMENTATION_VERSION);
	}

	/**
	 * @return the revision of the sources in the repository (<code>Repository-Version</code>)
	 */
	public String getRepositoryVersion() {
		return getRepositoryInfo("Version");
	}

	/**
	 * @return the date of the build (<code>Build-Date</code>)
	 */
	public String getBuildDate() {
		return attributes.getValue(BUILD_DATE);
	}

	/**
	 * @param key the name of the repository entry, e.g. "URL"
	 * @return the repository entry <code>Repository-&lt;key&gt;</code>
	 */
	public String getRepositoryInfo(String key) {
		return attributes.getValue(REPOSITORY_PREFIX + key);
	}
}
