package de.seldelia.rts.web.managedBeans.common.tree.base;

import org.richfaces.event.DropEvent;

/**
 * Each handler that want to be informed if a node is dropped in ajax tree must implement this.
 */
public interface IAjaxTreeDropListener {

	/**
	 * Is called if a node was dropped.
	 * The handler can detect the drop in target and source.
	 *
	 * @param event Drop event.
	 */
	public void ajaxTreeDropListened(DropEvent event);
}
