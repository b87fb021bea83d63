/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a text of the user
 * interface in one language.
 */
package de.seldelia.wwt.datamodel.resourceString;

import java.io.Serializable;

/**
 * A text of the user interface: the value of a resource key in one locale and module. <code>customized</code>
 * marks a value that a user changed, so that the synchronisation with the resource files keeps it.
 */
public class ResourceString implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private Integer localeId;
	private Integer moduleId;
	private String resourceValue;
	private boolean customized;

	public ResourceString() {
	}

	/**
	 * Creates a resource string.
	 * 
	 * @param name the resource key
	 * @param localeId the id of the locale
	 * @param moduleId the id of the module
	 * @param resourceValue the text
	 */
	public ResourceString(String name, Integer localeId, Integer moduleId, String resourceValue) {
		this.name = name;
		this.localeId = localeId;
		this.moduleId = moduleId;
		this.resourceValue = resourceValue;
	}

	public String getName() {
		return name;
	}

	public Integer getLocaleId() {
		return localeId;
	}

	public Integer getModuleId() {
		return moduleId;
	}

	public String getResourceValue() {
		return resourceValue;
	}

	public void setResourceValue(String resourceValue) {
		this.resourceValue = resourceValue;
	}

	public boolean isCustomized() {
		return customized;
	}

	public void setCustomized(boolean customized) {
		this.customized = customized;
	}

	/**
	 * Returns the resource key, under which the text is looked up in a resource bundle.
	 * 
	 * @return the key
	 */
	public String getPk() {
		return name;
	}
}
