package de.seldelia.rts.web.managedBeans;

/**
 * @see SelectionBean
 * 
 *      This interface is used by Objects that want to be informed if a new selection of units or states
 *      
 *      has been made
 * 
 */
public interface ISelectionListener
{
	/**
	 * Called whenever a new selection has been made (units or states)
	 * 
	 * @param selBean
	 *            current values from the SelectionBean
	 */
	public void selectionChanged(SelectionBean selBean);
}
