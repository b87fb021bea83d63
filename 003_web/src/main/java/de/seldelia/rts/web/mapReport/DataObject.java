package de.seldelia.rts.web.mapReport;

/**
 * Holds a map report's description and selected entity and feature ids as plain mutable values.
 * Nothing is validated, so any field may be null.
 */
public class DataObject {

	/** description */
	private String description;
	/** selectedEntityId */
	private String selectedEntityId;
	/** selectedFeatureId */
	private String selectedFeatureId;

	/**
	 * Stores the arguments as given. The entity id goes through its setter, which only assigns, so
	 * all three fields end up set directly.
	 */
	public DataObject(String description, String selectedEntityId, String selectedFeatureId) {
		this.description = description;
		this.selectedFeatureId = selectedFeatureId;
		this.setSelectedEntityId(selectedEntityId);
	}

	/**
	 * @see #description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 *
	 * @see #description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @see #selectedFeatureId
	 */
	public String getSelectedFeatureId() {
		return selectedFeatureId;
	}

	/**
	 * @param selectedFeatureId
	 *            the selectedFeatureId to set
	 *
	 * @see #selectedFeatureId
	 */
	public void setSelectedFeatureId(String selectedFeatureId) {
		this.selectedFeatureId = selectedFeatureId;
	}

	/**
	 * @see #selectedEntityId
	 */
	public String getSelectedEntityId() {
		return selectedEntityId;
	}

	/**
	 * @param selectedEntityId
	 *            the selectedEntityId to set
	 *
	 * @see #selectedEntityId
	 */
	public void setSelectedEntityId(String selectedEntityId) {
		this.selectedEntityId = selectedEntityId;
	}
}
