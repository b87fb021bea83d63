/*
 * Contract for a holder of an operator selection: user ids and group ids as separate lists, a
 * display name and image, and flags for any selection and multi selection.
 */
package de.seldelia.rts.web.managedBeans.common.operatorSelection;

import java.util.List;

/**
 * Defines extended attribute functions for operator selection.
 * 
 */
public interface IOperatorSelection {
	public List<Long> getSelectedOperatorIds();

	public void setSelectedOperatorIds(List<Long> ids);

	public List<Long> getSelectedOperatorGroupIds();

	public void setSelectedOperatorGroupIds(List<Long> ids);

	public String getOperatorName();

	public String getOperatorImage();

	public boolean isOperatorSelected();

	public boolean isMultiOperatorSelected();
}
