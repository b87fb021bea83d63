/*
 * Gives the area tree its root, group and leaf type strings from TreeConstants.AreaTreeItem.
 * initializeTree and dropListener do nothing, so this class does not build the tree content and
 * drag-and-drop has no effect.
 */
package de.seldelia.rts.web.managedBeans.common.tree;

import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.base.TreeConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.event.DropEvent;

public class AreaTreeBean extends AjaxTreeBean {
	private static final Log log = LogFactory.getLog(AreaTreeBean.class);

	public AreaTreeBean() {
	}
	
	/**
	 * Hands the selection handler to the AjaxTreeBean constructor, while the no-argument form
	 * passes none.
	 */
	public AreaTreeBean(IAjaxTreeOnSelect handler) {
		super(handler);
	}

	@Override
	public void initializeTree() {
	}

	@Override
	public void dropListener(DropEvent drop) {
		
	}

	@Override
	public String getRoot() {
		return TreeConstants.AreaTreeItem.ROOT.getValue();
	}

	@Override
	public String getGroup() {
		return TreeConstants.AreaTreeItem.GROUP.getValue();
	}

	@Override
	public String getLeaf() {
		return TreeConstants.AreaTreeItem.LEAF.getValue();
	}
}
