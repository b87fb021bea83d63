package de.seldelia.rts.web.managedBeans.common.dataSelection;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Abstract base class for all selection beans.
 * <p>
 * Because of the separation between tree and dataList, this abstract class provides
 * important services that is responsible for the connection between the two decoupled objects.
 *
 */
public abstract class AbstractSelectionBean {

	/**
	 * Declared here but not referenced by any method of this class.
	 */
	private static final Log log = LogFactory.getLog(AbstractSelectionBean.class);
	
	/** The current type of displayed elements */
	protected DisplayType displayType = DisplayType.ALL;
	/** Display root node */
	protected Boolean showRootGroup = null;
	/** State if the values has already been set */
	protected boolean initialized = false;
	/** States if the multi select mode is activated */
	protected boolean multiSelect = false;
	/** The render type which updates the tree an the dataList */
	protected String renderType = "ajax";

	/**
	 * Getter for the renderType.
	 * @return the renderType
	 */
	public String getRenderType() {
		return renderType;
	}
	/**
	 * Setter for the renderType.
	 * @param renderType the renderType to set
	 */
	public void setRenderType(String renderType) {
		this.renderType = renderType;
	}

	/**
	 * Used to reset the tree to kill the checked/selected checkBoxes and the highlighted node.
	 */
	public abstract void treeReset();
	/**
	 * This method is the listener after the performing the multiSelect mode.
	 */
	public abstract void multiSelectAction();
	/**
	 * This method is the default listener on interaction with the right side.
	 * @param e AjaxBehaviorEvent
	 */
	public abstract void selectAction(AjaxBehaviorEvent e);
	/**
	 * Action method of the selection.
	 * @return the name of the next page as a string
	 */
	public abstract String serverAction();

	/**
	 * Used to display the root Node of the tree.
	 * <p>
	 * @return the attribute showRootGroup
	 */
	public Boolean getShowRootGroup() {return showRootGroup;}
	/**
	 * Setter for the showRootGroup.
	 * @param showRootGroup the boolean value (true equals that the root node will be displayed)
	 */
	public abstract void setShowRootGroup(Boolean showRootGroup);

	/**
	 * Getter for the filtering state.
	 * @return ALL or GROUP or LEAF depended on the selection
	 */
	public DisplayType getDisplayType() {return displayType;}
	/**
	 * Setter for the filtering mode.
	 * <p>
	 * @param displayType the filter mode
	 */
	public void setDisplayType(DisplayType displayType) {
		// Only stores the value; the String overload in StandardSelectionBean is the one that also
		// pushes the type into the data bean.
		this.displayType = displayType;
	}
	/**
	 * Setter for the filtering mode. <br>
	 * On call the dataList will be updated for the current mode of filtering. <br>
	 * Then the dataList is reseted and the treeChangeListener must be called
	 * to recheck the tree regarding the dataList state.
	 * <p>
	 * @param displayType a string representation of the filter mode
	 */
	public abstract void setDisplayType(String displayType);

	/**
	 * Enum for the SelectMenu render.
	 */
	public static enum DisplayType {
		/** Display all */
		ALL("all"),
		/** Display only groups */
		GROUP("group"),
		/** Display only leaves */
		LEAF("leaf");
		
		/** The string to display */
		private String value;

		/**
		 * Private constructor to assign the different friendly names to the private value.
		 * @param value The different Strings 
		 */
		private DisplayType(String value) {
			this.value = value;
		}

		/**
		 * Getter.
		 * @return The string representation
		 */
		public String getValue() {
			return value;
		}

		/**
		 * Method to get the display type for its string representation.
		 * @param value the string representation
		 * @return the matching DisplayType, or null if none matches
		 */
		public static DisplayType getDisplayType(String value) {
			// Exact, case-sensitive match against the friendly names: "group" gives GROUP, "Group"
			// gives null. equals is called on the constant, so a null argument also yields null
			// rather than an exception.
			if (ALL.getValue().equals(value)) {
				return ALL;
			}
			if (GROUP.getValue().equals(value)) {
				return GROUP;
			}
			if (LEAF.getValue().equals(value)) {
				return LEAF;
			}

			return null;
		}
		/**
		 * Used to get all Representation.
		 * @return All
		 */
		public String getAll() {
			// These instance getters ignore the receiver, so any constant exposes all three
			// strings to the view: LEAF.getAll() returns "all".
			return ALL.getValue();
		}
		/**
		 * Used to get only group Representation.
		 * @return Group
		 */
		public String getGroup() {
			return GROUP.getValue();
		}
		/**
		 * Used to get only leaf Representation.
		 * @return Leaf
		 */
		public String getLeaf() {
			return LEAF.getValue();
		}
	}

	/**
	 * @param multiSelect the multiSelect to set
	 */
	public void setMultiSelect(boolean multiSelect) {
		// Only stores the flag; it does not clear the tree. Use changeMultiSelect for that.
		this.multiSelect = multiSelect;
	}
	/**
	 * @return the multiSelect
	 */
	public boolean isMultiSelect() {
		return multiSelect;
	}

	/**
	 * Used to change the multiSelect state.
	 */
	public void changeMultiSelect() {
		// Does not flip multiSelect itself. It clears the checked boxes and highlighted node so
		// state from the previous mode is not carried into the new one.
		treeReset();
	}
}
