/*
 * Collects inline style declarations and style class names for a node in two sets, so adding the
 * same entry twice stores it once, and joins each set into one string for rendering.
 */
package de.seldelia.rts.web.managedBeans.common.tree.node;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public abstract class StylableTreeNode<T extends StylableTreeNode<T>> extends ExpandableTreeNode<T> {

	protected Set<String> customStyle = new HashSet<>();

	protected Set<String> customStyleClass = new HashSet<>();

	public String getCustomStyle() {
		// Join order follows the hash set, not insertion order, and an empty set still yields a
		// lone semicolon.
		return StringUtils.join(customStyle, ";") + ";";
	}

	public void addCustomStyle(String customStyle) {
		this.customStyle.add(customStyle);
	}

	public void removeCustomStyle(String customStyle) {
		this.customStyle.remove(customStyle);
	}

	public String getCustomStyleClass() {
		return StringUtils.join(customStyleClass, " ");
	}

	public void addCustomStyleClass(String customStyleClass) {
		this.customStyleClass.add(customStyleClass);
	}

	public void removeCustomStyleClass(String customStyleClass) {
		this.customStyleClass.remove(customStyleClass);
	}
}
