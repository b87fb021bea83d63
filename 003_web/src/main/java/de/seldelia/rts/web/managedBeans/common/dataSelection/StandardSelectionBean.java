package de.seldelia.rts.web.managedBeans.common.dataSelection;

import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil;

import javax.faces.event.AjaxBehaviorEvent;

/**
 * <p>
 * Justfication over the hirarchy instance selectionBean and this bean
 * is that there are selectionBeans, which don`t need a tree element.
 * <p>
 * @param <S> The selection object to be displayed.
 * @param <L> The data object that filters the selection data
 * @param <T> the tree component
 */
public abstract class StandardSelectionBean<S, L extends AbstractSelectionDataBean<?>, T extends AjaxTreeBean> extends AbstractSelectionBean implements IAjaxTreeOnSelect{
		/** The tree component */
		protected T tree;
		/** The selected dataSelection */
		protected S selection;
		/** The data selection bean to filter the data */
		protected L data;

		/*
  =====================================================

  	 T R E E   S E L E C T   
  	 I N T E R F A C E    
  	 M E T H O D S		
 
 =====================================================*/
	 
 		@Override
 		public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode) {
 			// Tree clicks select only in single-select mode and only once a selection object
 			// exists. LEAF mode ignores group nodes, GROUP mode ignores leaves, and ALL accepts
 			// both.
 			if (this.selection != null && !this.multiSelect) {
 				switch(this.displayType) {
 				case LEAF :
 					if (affectedNode.getType() != tree.getLeaf()) {
 						return;
 					}
 					break;
 				case GROUP :
 					if (affectedNode.getType() == tree.getLeaf()) {
 						return;
 					}
 					break;
 				default :
 					break;
 				}
 				Object data = affectedNode.getData();
 				this.dataSelection(data);
 			}
 		}

		@Override
		public void selectAction(AjaxBehaviorEvent e) {
			// Uses the row JSF has positioned on the filter list for this event.
			// ListDataModel.getRowData throws IllegalArgumentException when no row is available.
			Object data = this.data.getFilterList().getRowData();
			this.dataSelection(data);
		}
		/**
		 * Method to select a given object.
		 * @param data The object to select
		 */
		public abstract void dataSelection(Object data);

		/*
  =====================================================

  	 M U L T I   S E L E C T 
  	          M E T H O D S		
 
 =====================================================*/
		public void treeTabNext() {
			// Checkbox states are derived from the leaves first, so multiSelectAction sees the
			// final checked set.
			NodeUtil.toggleCheckboxCheckedByLeaves(this.tree.getRootNode());
			this.multiSelectAction();
		}

		@Override
		public void treeReset() {
			// Clears the checkboxes first, then the highlighted node.
			NodeUtil.resetCheckboxAndChildrens(this.getTree().getRootNode());
			this.getTree().setSelectedNode(null);
		}

		
/*
=====================================================

 T R E E   R E L A T E D
  	
=====================================================*/
		
		/**
		 * Setter for the tree.
		 * @param tree the tree to set
		 */
		public void setTree(T tree) {this.tree = tree;}
		/**
		 * Getter for the tree.
		 * @return the tree
		 */
		public T getTree() {return tree;}
		
		/**
		 * Method to set the selection object.
		 */
		public abstract void setSelection(S selection);
		/**
		 * Method to recheck the tree if new objects are added or removed.
		 */
		protected abstract void recheckTree();
		
/*
=====================================================

 S I M P L E   G E T T E R   A N D    
   	           S E T T E R
  	
=====================================================*/
		
		public S getSelection() {return selection;}

		/**
		 * Setter for the filtering mode. <br>
		 * On call the dataList will be updated for the current mode of filtering. <br>
		 * Then the dataList is reseted and the treeChangeListener must be called
		 * to recheck the tree regarding the dataList state.
		 * <p>
		 * @param value a string representation of the filter mode
		 */
		@Override
		public void setDisplayType(String value) {
			// An unknown string leaves both this bean and the data bean unchanged.
			DisplayType displayType = DisplayType.getDisplayType(value);
			if (displayType == null) {
				return;
			}
			this.displayType = displayType;
			// Requires data to be set. The data bean then reloads and refilters for the new type.
			this.data.setDisplayType(displayType);
		}
		
		/**
		 * @param initialized the initialized to set
		 */
		public void setInitialized(boolean initialized) {
			this.initialized = initialized;
		}

		/**
		 * @return the initialized
		 */
		public boolean isInitialized() {
			return initialized;
		}

		/**
		 * @return the data
		 */
		public L getData() {
			return data;
		}

		/**
		 * @param data the data to set
		 */
		public void setData(L data) {
			this.data = data;
		}
	}
