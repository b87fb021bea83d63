package de.seldelia.rts.web.managedBeans.common.tree.model;

/**
 * a model to draw a tree containing states and their predefined
 * stateModels
 */
public class StateTreeModel {

	/**
	 * id of the entity this model represents
	 */
	private Integer id;

	/**
	 * name of the entity this model represents
	 */
	private String name;

	/**
	 * is true if this model represents a state model<br />
	 * false for states
	 */
	private boolean stateModel;

	/**
	 * returns the id
	 * @return the id
	 */
	public Integer getId() {
		// The id is returned as stored and may be null.
		return id;
	}

	/**
	 * returns the name
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * creates a new state tree model
	 * @param id
	 * @param name
	 * @param stateModel
	 */
	public StateTreeModel(Integer id, String name, boolean stateModel) {
		// Values are stored as given without checks. A true stateModel marks a state model node;
		// false marks a state.
		this.id = id;
		this.name = name;
		this.stateModel = stateModel;
	}

	/**
	 * returns true if this tree node represents a stateModel (not a state)
	 * @return
	 */
	public boolean isStateModel() {
		// This flag is fixed at construction; there is no setter.
		return stateModel;
	}
}
