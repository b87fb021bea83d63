package de.seldelia.rts.web.managedBeans.common.stateSelection;

import java.util.List;

/**
 * Interface class for states selection in the {@link StateSelectionBean}
 * 
 */
public interface IStateSelection {

	/**
	 * returns list of states (IDs) from state selection bean.
	 * 
	 * @return list of state IDs
	 */
	public List<Integer> getSelectedStateIds();
	
	/**
	 * returns list of state models (IDs) from state selection bean.
	 * 
	 * @return list of state model IDs
	 */
	public List<Integer> getSelectedStateModelIds();

	/**
	 * set the states (IDs).
	 * 
	 * @param stateIds
	 *            the list of state IDs to set
	 */
	public void setSelectedStateIds(List<Integer> stateIds);
	
	/**
	 * set the state models (IDs).
	 * 
	 * @param stateModelIds
	 *            the list of state model IDs to set
	 */
	public void setSelectedStateModelIds(List<Integer> stateModelIds);

	/**
	 * returns string representation of names - used on JSF pages as parameter.
	 * 
	 * @return the names String
	 */
	public String getStateName();
	
	/**
	 * returns string representation of image - used on JSF pages as parameter.
	 * 
	 * @return the image String
	 */
	public String getStateImage();

	/**
	 * Is multi state (IDs) selection enabled.
	 * 
	 * @return true if multi state (IDs)-selection is enabled.
	 */
	public boolean isMultiStateSelected();
	
	/**
	 * Is one state or one state model selected.
	 * 
	 * @return true if one state or one state model is selected.
	 */
	public boolean isStateSelected();
}
