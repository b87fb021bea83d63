/*
 * Stand-in for the RTS server's entities (de.seldelia.wwt.datamodel, not part of this project): a state of a state
 * model.
 */
package de.seldelia.wwt.datamodel.stateModel;

import de.seldelia.util.state.StatePriority;

import java.io.Serializable;

/**
 * A state of a state model, keyed by the state id and the id of its state model: its colour, the order it is shown
 * in, its priority and whether a user may set it.
 */
public class State implements Serializable {
	/**
	 * The key of a state: the state id and the id of the state model it belongs to.
	 */
	public static class PK implements Serializable {
		private static final long serialVersionUID = 1L;

		private final int stateId;
		private final int stateModelId;

		public PK(int stateId, int stateModelId) {
			this.stateId = stateId;
			this.stateModelId = stateModelId;
		}
	}

	private static final long serialVersionUID = 1L;

	private PK pk;
	private String color;
	private int order;
	private String remark;
	private boolean userSettable;
	private StatePriority priority;

	public void setPk(PK pk) {
		this.pk = pk;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isUserSettable() {
		return userSettable;
	}

	public void setUserSettable(boolean userSettable) {
		this.userSettable = userSettable;
	}

	public StatePriority getPriority() {
		return priority;
	}

	public void setPriority(StatePriority priority) {
		this.priority = priority;
	}

	/**
	 * Returns the id of the state within its state model.
	 * 
	 * @return the state id
	 */
	public int getId() {
		return pk.stateId;
	}

	/**
	 * Returns the id of the state model the state belongs to.
	 * 
	 * @return the state model id
	 */
	public int getStateModelId() {
		return pk.stateModelId;
	}
}
