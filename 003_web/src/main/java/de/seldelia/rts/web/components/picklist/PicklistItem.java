package de.seldelia.rts.web.components.picklist;

import java.io.Serializable;

/**
 * An entry of a pick list: the value (usually the id of an entity) and the label shown for it. Entries are
 * equal if value and label are; they sort by label.
 */
public class PicklistItem implements Serializable, Comparable<PicklistItem> {

	private static final long serialVersionUID = 2807162594731035128L;

	private final String value;

	private final String label;

	/**
	 * @param value the value, e.g. the id of the entity
	 * @param label the label shown
	 */
	public PicklistItem(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Sorts by label (ignoring case), then by value.
	 */
	@Override
	public int compareTo(PicklistItem other) {
		int result = compare(label, other.label, true);
		return result != 0 ? result : compare(value, other.value, false);
	}

	private static int compare(String a, String b, boolean ignoreCase) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
	}

	/**
	 * The pick list finds the submitted entries among its items by equality.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PicklistItem)) {
			return false;
		}
		PicklistItem other = (PicklistItem) obj;
		return (value == null ? other.value == null : value.equals(other.value))
				&& (label == null ? other.label == null : label.equals(other.label));
	}

	@Override
	public int hashCode() {
		return 31 * (value == null ? 0 : value.hashCode()) + (label == null ? 0 : label.hashCode());
	}
}
