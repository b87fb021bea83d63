package de.seldelia.rts.web.license;

import java.util.HashMap;
import java.util.Map;

public class License{
	String				project;
	String				version;
	String				licenseVersion;
	final static String	LICENSE_APACHE	= "Apache";
	final static String	LICENSE_CPL	  = "CPL";

	Map<String, String>	projectMap = new HashMap<String, String>();
	String				liceFile;
	String				webSite;
	/**
	 * Set to true only when the parser found a fourth cell holding a web site.
	 */
	boolean				checkWeb;

	/**
	 * indicate if web site URL exists
	 */
	public boolean isCheckWeb() {
		return checkWeb;
	}

	/**set whether web site URL exists*/
	public void setCheckWeb(final boolean checkWeb) {
		this.checkWeb = checkWeb;
	}

	/**get web site URL*/
	public String getWebSite() {
		return webSite;
	}

	/**set web site URL*/
	public void setWebSite(final String webSite) {
		this.webSite = webSite;
	}

	/**
	 * Create license and fill the mapping of license type to license file path
	 */
	public License() {
		// Keys must match the licence-version text exactly and are case-sensitive, e.g. "Apache
		// 2.0" matches but "Apache" does not.
		projectMap.put("Apache 2.0", "/pages/licenseSoftware/Apache2_0/ApacheLicenseVersion2_0.htm");
		projectMap.put("antlr", "/pages/licenseSoftware/antlr/LICENSE.txt");
		projectMap.put("asm", "/pages/licenseSoftware/asm/LICENSE.txt");
		projectMap.put("CDDL GPL", "/pages/licenseSoftware/CDDL_GPL/LICENSE.txt");
		projectMap.put("BSD", "/pages/licenseSoftware/BSD/LICENSE.txt");
		projectMap.put("LGPL v2.1", "/pages/licenseSoftware/LGPL/LICENSE.txt");
		projectMap.put("CDDL", "/pages/licenseSoftware/CDDL/LICENSE.txt");
		projectMap.put("jdom", "/pages/licenseSoftware/jdom/LICENSE.txt");
		projectMap.put("CPL 1.0", "/pages/licenseSoftware/CPL/LICENSE.txt");
		projectMap.put("Public Domain", "/pages/licenseSoftware/PublicDomain/LICENSE.txt");
	}

	public String getProject() {
		return this.project;
	}

	public void setProject(final String project) {
		this.project = project;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getLicenseVersion() {
		return this.licenseVersion;
	}

	public void setLicenseVersion(final String licenseVersion) {
		this.licenseVersion = licenseVersion;
	}

	/**get path of licence file according to license type*/
	public String getLiceFile() {
		// The lookup uses licenseVersion as it is now. An unknown or null key yields an empty
		// string, never null. The result is also cached in liceFile.
		this.liceFile = projectMap.get(licenseVersion);
		if (liceFile == null) {
			liceFile = "";
		}
		return this.liceFile;
	}
}
