/*
 * Stand-in for the RTS server's web DTOs (de.seldelia.wwt.logic.web, not part of this project): how a parameter is entered.
 */
package de.seldelia.wwt.logic.web.common;

import java.io.Serializable;
import java.util.HashMap;

/**
 * How a parameter (e.g. of a rule) is entered in the web front end: in a text box or chosen from a drop-down
 * list of values, and its default value.
 */
public class ParameterDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The input component of a parameter. */
	public enum ParameterInputType {
		/** A text box. */
		TEXTBOX,
		/** A drop-down list of the values of the default value map. */
		DROPDOWN
	}

	private ParameterInputType parameterInputType;

	private Object defaultValue;

	/** The values to choose from, by label. */
	private HashMap<String, Object> defaultValueMap;

	private boolean usesDefaultValueMap;

	private boolean useResourceBundle;

	/**
	 * @param parameterInputType the input component
	 * @param defaultValue the default value
	 * @param defaultValueMap the values to choose from by label, null for none
	 * @param usesDefaultValueMap true if the values are chosen from the default value map
	 * @param useResourceBundle true if the labels are keys of the message bundle
	 */
	public ParameterDetails(ParameterInputType parameterInputType, Object defaultValue,
			HashMap<String, Object> defaultValueMap, boolean usesDefaultValueMap, boolean useResourceBundle) {
		this.parameterInputType = parameterInputType;
		this.defaultValue = defaultValue;
		this.defaultValueMap = defaultValueMap;
		this.usesDefaultValueMap = usesDefaultValueMap;
		this.useResourceBundle = useResourceBundle;
	}

	public ParameterInputType getParameterInputType() {
		return parameterInputType;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @return the values to choose from by label, null for none
	 */
	public HashMap<String, Object> getDefaultValueMap() {
		return defaultValueMap;
	}

	/**
	 * @return true if the values are chosen from the default value map
	 */
	public boolean isUsesDefaultValueMap() {
		return usesDefaultValueMap;
	}

	/**
	 * @return true if the labels of the default value map are keys of the message bundle
	 */
	public boolean isUseResourceBundle() {
		return useResourceBundle;
	}
}
