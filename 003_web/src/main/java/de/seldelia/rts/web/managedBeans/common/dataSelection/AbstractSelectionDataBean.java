package de.seldelia.rts.web.managedBeans.common.dataSelection;

import de.seldelia.rts.web.managedBeans.Filterable;
import de.seldelia.rts.web.managedBeans.common.ComponentBaseBean;

import java.util.List;

import javax.faces.model.ListDataModel;

/**
 * <p>
 * Abstract base class for all regular dataBeans that extends the {@link ComponentBaseBean}.
 * <p>
 * Because of the separation between tree and dataList, this abstract class provides
 * important services that is responsible for the connection between the two decoupled objects.
 *
 */
public abstract class AbstractSelectionDataBean<T> extends ComponentBaseBean implements Filterable{

	/** Used to store the new filter string */
	protected String filterString;
	/** The list of all elements that will be displayed */
	protected ListDataModel filterList;
	/** Used to set the filter mode */
	protected FilterMode filterMode = FilterMode.CONTAINS;
	/** Attribute responsible for display type (root mode) */
	protected Boolean showRootGroup;
	/** The current type of displayed elements */
	protected AbstractSelectionBean.DisplayType displayType = AbstractSelectionBean.DisplayType.ALL;

	/**
	 * Default constructor.
	 */
	public AbstractSelectionDataBean() { update(); }

	/** This method will perform a full reload of all data that are displayed. */
	public abstract void update();

	/**
	 * Used to update the private filterList model. The list depends on different flags.<br>
	 * This method must be called every time whenever an element of the
	 * view should change.
	 */
	public abstract void updateFilterListener();

	/**
	 * Filter method whose filter mode depends on the tagged HTML.
	 * <p>
	 * @param unitList The list to be filtered.
	 * @return The new filtered list.
	 */
	protected abstract List<T> filterDataList(List<T> unitList);

	/**
	 * Setter for the showRootGroup attribute, that displays the root node
	 * of the tree. <br>
	 * Additional the update method is called!!!
	 * <p>
	 * @param showRootGroup the boolean value of the showRootGroup attribute
	 */
	public void setShowRootGroup(Boolean showRootGroup) {
		// A null argument keeps the current value, but the reload and refilter still run. update()
		// comes first so that updateFilterListener filters the freshly loaded data rather than the
		// previous load.
		if (showRootGroup != null) {this.showRootGroup = showRootGroup;}
		update();
		updateFilterListener();
	}
	/**
	 * Getter for the showRootGroup attribute, that displays the root node
	 * of the tree.
	 * <p>
	 * @return the boolean value of the showRootGroup attribute
	 */
	public Boolean getShowRootGroup() {return showRootGroup;}

	/*
	========================================================
	 
	 F I L T E R   L I S T   S E R V I C E S
	 
	========================================================
	*/

	/**
	 * Use to set the full unformated filterList model.
	 * @param filterList A ListDataModel
	 */
	public void setFilterList(ListDataModel filterList) {this.filterList = filterList;}
	/**
	 * Getter for the current filtered list. <br>
	 * The list is filtered for ALL or GROUP or LEAF mode
	 * (all : filter nothing, group: filter all units, leaf: filter all groups).
	 * @return A list with the filtered display type
	 */
	public ListDataModel getFilterList() {
		// Lazily builds the list on first access. If neither call assigns filterList, it stays
		// null and every later call repeats both steps.
		if (filterList == null){
			update();
			updateFilterListener();
		}
		return filterList;
	}

	/**
	 * Getter for the filterString.
	 * <p>
	 * @return the filterString
	 */
	public String getFilterString() {return filterString;}
	/**
	 * Setter for the filterString.
	 * <p>
	 * @param filterString the filterString to set
	 */
	public void setFilterString(String filterString) {this.filterString = filterString;}

	/**
	 * Setter for the filtering mode. <br>
	 * On call the dataList will be updated for the current mode of filtering. <br>
	 * Then the dataList is reseted and the treeChangeListener must be called
	 * to recheck the tree regarding the dataList state.
	 * <p>
	 * @param displayType the filter mode, ignored if null
	 */
	public void setDisplayType(AbstractSelectionBean.DisplayType displayType) {
		// Same rule as setShowRootGroup: null keeps the current type, yet data is still reloaded
		// and refiltered in that order.
		if (displayType != null) {this.displayType = displayType;}
		update();
		updateFilterListener();
	}
	/**
	 * Getter for the filtering state.
	 * @return ALL or GROUP or LEAF depended on the selection
	 */
	public AbstractSelectionBean.DisplayType getDisplayType() {return displayType;}

	/**
	 * Enum for the filter modes.
	 */
	public static enum FilterMode {
		/** Filter him if it contains the given filterString */
		CONTAINS,
		/** Filter him if it starts with the given filterString */
		STARTS_WITH;
	}
}
