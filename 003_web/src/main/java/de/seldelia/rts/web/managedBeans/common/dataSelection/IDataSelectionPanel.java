package de.seldelia.rts.web.managedBeans.common.dataSelection;

/**
 * <p>
 * Basic interface to provide base functions to manage the data selection panels.
 * <p>
 * 
 *
 */
public interface IDataSelectionPanel{
	
	/**
	 * Method to determine the state of the showButton on the panel
	 * @return boolean
	 */
	public boolean isShowButton();
	
	
	/**
	 * Method to check if an exclusive selection bean is initialized.
	 * @return true if initialized, otherwise false
	 */
	public boolean isSelectionInitialized();
	
	/**
	 * Default listener to initiate and navigate an action for the referenced bean
	 * @return the name of the next page.
	 */
	public String nextAction();
}
