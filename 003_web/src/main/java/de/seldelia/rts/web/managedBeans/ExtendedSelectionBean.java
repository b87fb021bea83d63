/*
 * Holds the selected state model ids and state ids, stamping lastStateSelectionChange on each set.
 * Setting state ids also calls updateAction. The name and selection flags are derived from the
 * sizes of both lists, and a single state model id of 0 counts as all states, which makes every
 * other selected flag false.
 */
package de.seldelia.rts.web.managedBeans;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.managedBeans.common.stateSelection.IStateSelection;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeRootGroups;

import java.util.ArrayList;
import java.util.List;

/**
 * @see SelectionBean
 * 
 *      This class extends the SelectionBean by handling the state and state model selection.
 */
public class ExtendedSelectionBean extends SelectionBean implements IStateSelection
{

	protected long lastStateSelectionChange;

	protected List<Integer> stateModelIds = new ArrayList<Integer>();
	protected List<Integer> stateIds = new ArrayList<Integer>();

	@Override
	public List<Integer> getSelectedStateIds()
	{
		return stateIds;
	}

	@Deprecated
	public Integer getSelectedStateModelId()
	{
		// When nothing is selected, or all states are selected, NOTHING_SELECTED is returned
		// instead.
		if (isStateModelSelected())
		{
			return stateModelIds.get(0);
		}
		else
		{
			return NOTHING_SELECTED.intValue();
		}
	}

	@Deprecated
	public void setSelectedStateModelId(int smId)
	{
		// Replaces the models with a one-element list and resets the states to a new empty list,
		// so updateAction also runs.
		List<Integer> smIds = new ArrayList<Integer>();
		smIds.add(smId);
		setSelectedStateModelIds(smIds);
		List<Integer> sIds = new ArrayList<Integer>();
		setSelectedStateIds(sIds);
	}

	@Override
	public List<Integer> getSelectedStateModelIds()
	{
		return stateModelIds;
	}

	@Override
	public void setSelectedStateModelIds(List<Integer> ids)
	{
		// A single entry equal to NOTHING_SELECTED or the all-state-model group id clears the
		// list. Any other list is kept by reference, not copied.
		if (ids.size() == 1 && (NOTHING_SELECTED.equals(ids.get(0)) || TreeRootGroups.getAllStateModelGroup().getId().equals(ids.get(0))))
		{
			stateModelIds.clear();
		}
		else
		{
			stateModelIds = ids;
		}
		lastStateSelectionChange = System.currentTimeMillis();
	}

	@Override
	public void setSelectedStateIds(List<Integer> ids)
	{
		stateIds = ids;
		lastStateSelectionChange = System.currentTimeMillis();
		updateAction();
	}

	@Override
	public boolean isMultiStateSelected()
	{
		// For example, one model plus one state gives 2, so this counts as a multiple selection.
		return (stateIds.size() + stateModelIds.size() > 1);
	}

	@Override
	public String getStateName()
	{
		String name = null;

		if (!isStateSelected())
		{
			name = LanguageUtil.getBundleString("dataSelection.noStateSelected");
		}
		else if (stateModelIds.size() + stateIds.size() == 1)
		{
			if (!stateModelIds.isEmpty())
			{
				name = LanguageUtil.getStateModelName(stateModelIds.get(0));
			}
			else
			{
				name = LanguageUtil.getStateName(stateIds.get(0));
			}
		}
		else
		{
			name = LanguageUtil.getBundleString("dataSelection.multiple");
		}

		return name;
	}

	@Override
	public String getStateImage()
	{
		return "/images/icons/16/state.png";
	}

	@Override
	public boolean isStateSelected()
	{
		return (stateIds.size() + stateModelIds.size() > 0) && !isAllStateSelected();
	}

	public boolean isBasicStateSelected()
	{
		return (stateIds.size() > 0) && !isAllStateSelected();
	}

	public boolean isStateModelSelected()
	{

		return (stateModelIds.size() > 0) && !isAllStateSelected();
	}

	public boolean isAllStateSelected()
	{
		// With the list [0], isStateSelected, isBasicStateSelected and isStateModelSelected all
		// return false.
		return stateModelIds.size() == 1 && (stateModelIds.get(0) == 0);
	}

}
