package de.seldelia.rts.web.managedBeans.common.tree.node;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import de.seldelia.rts.web.managedBeans.common.tree.node.NodeUtil.CheckMode;

/**
 * tree node which supports checking
 *
 * @param <T>
 */
public abstract class CheckboxTreeNode<T extends CheckboxTreeNode<T>> extends StylableTreeNode<T> {

	/**
	 * logger
	 */
	protected static final Log log = LogFactory.getLog(CheckboxTreeNode.class);

	/**
	 * indicates what check mode should be applied to parents if the current node was
	 * checked as mean of ALL, SINGLE and NONE
	 */
	protected CheckMode parentCheck = CheckMode.ALL;

	/**
	 * indicates what check mode should be applied to parents if the current node was
	 * unchecked as mean of ALL, SINGLE and NONE
	 */
	protected CheckMode parentUncheck = CheckMode.SINGLE;

	/**
	 * indicates what check mode should be applied to children if the current node was
	 * checked as mean of ALL, SINGLE and NONE
	 */
	protected CheckMode childCheck = CheckMode.ALL;

	/**
	 * indicates what check mode should be applied to children if the current node was
	 * unchecked as mean of ALL, SINGLE and NONE
	 */
	protected CheckMode childUncheck = CheckMode.ALL;

	/**
	 * {@code true} if current node is checked
	 */
	protected boolean checkboxChecked = false;

	/**
	 * {@code true} if current node is readonly
	 */
	protected boolean checkboxReadonly = false;

	/**
	 * gets called for every node whose check state was changed by a check action
	 *
	 * @param node node whose check state was changed
	 */
	protected abstract void callCheckedChangedHandler(T node);

	/**
	 * @return List of checked children of this node
	 */
	public List<T> getCheckedChildren(boolean deep) {
		// The node itself is never included. With deep, each checked child is followed by its
		// checked descendants in depth-first order; without deep, only direct children count.
		List<T> list = new ArrayList<>();
		for (T child : getChildren()) {
			if (child.isCheckboxChecked()) {
				list.add(child);
			}
			if (deep) {
				list.addAll(child.getCheckedChildren(deep));
			}
		}
		return list;
	}

	/**
	 * @return true if this node has children which are checked
	 */
	public boolean isChildrenChecked() {
		// Searches the whole subtree and stops at the first checked descendant. A leaf returns
		// false.
		for (T node : getChildren()) {
			if (node.isCheckboxChecked() || node.isChildrenChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * propagates the check state of the current node to its children and parents
	 */
	public void checkboxChangedAction(AjaxBehaviorEvent e) {
		/*
		 * fire the event handler (if one was defined by the user)
		 * this happens BEFORE selecting children and parents which means the event handler get
		 * the original node which was checked by the user
		 */
		callCheckedChangedHandler((T) this);

		// The node's current check state is pushed down to its descendants first, then up through
		// its ancestors.
		selectChildren(checkboxChecked);
		selectParent(checkboxChecked);
	}

	/**
	 * <p>
	 * Sets the check status for all children of the current node. The type of check mode has to be
	 * set by using the following methods:
	 * calling {@link #setChildCheck(CheckMode)} this defines the check mode for checking nodes
	 * calling {@link #setChildUncheck(CheckMode)} this defines the check mode for unchecking nodes
	 * </p>
	 * <p>
	 * Calling {@code selectChildren(true)} with {@link #childCheck} == {@link CheckMode#ALL} or
	 * {@link CheckMode#SINGLE} will check all children of the current node <br />
	 * Calling {@code selectChildren(false)} with {@link #childUncheck} == {@link CheckMode#ALL} or
	 * {@link CheckMode#SINGLE} will uncheck all children of the current node <br />
	 * Using {@link CheckMode#NONE} will affect none children and nothing happens
	 * </p>
	 *
	 * @param checked marks if the current node was checked ({@code true}) or unchecked ({@code
	 *                false})
	 */
	protected void selectChildren(boolean checked) {
		// For children, SINGLE behaves exactly like ALL: every descendant is set and reported.
		// NONE leaves the children untouched and calls no handler.
		CheckMode mode = checked ? childCheck : childUncheck;
		switch (mode) {
			case ALL:
			case SINGLE:
				for (T node : getChildren()) {
					node.setCheckboxChecked(checked);
					// The handler is called even if the child already had this state.
					callCheckedChangedHandler(node);
					// Each child applies its own childCheck or childUncheck mode to its subtree,
					// not this node's mode.
					node.selectChildren(checked);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * <p>
	 * Sets the check status for parents of the current node by the given modes.
	 * The type of check mode has to be set by using the following methods:
	 * calling {@link #setParentCheck(CheckMode)} this defines the check mode for checking nodes
	 * calling {@link #setParentUncheck(CheckMode)} this defines the check mode for unchecking nodes
	 * </p>
	 * <p>
	 * Calling {@code selectParent(true)} and {@link #parentCheck} = {@link CheckMode#ALL}, all
	 * parents and previous nodes will only be checked if ALL its children are checked <br />
	 * {@code selectParent(true)} and {@link #parentCheck} = {@link CheckMode#SINGLE}, all parents
	 * and previous nodes will be checked if ONE child is checked
	 * </p>
	 * <p>
	 * Calling {@code selectParent(false)} unchecks parents and previous nodes<br />
	 * If nodes have to be unchecked was taken care of by the {@link #parentUncheck} property
	 * </p>
	 *
	 * @param checked marks if the current node was checked ({@code true}) or unchecked ({@code
	 *                false})
	 */
	protected void selectParent(boolean checked) {
		// The root has no parent, so the upward walk ends there.
		T parent = getParent();
		if (parent == null) {
			return;
		}

		// With the defaults, checking a node checks its parent only when all siblings are checked
		// (ALL). Unchecking unchecks every ancestor (SINGLE).
		CheckMode mode = checked ? parentCheck : parentUncheck;
		switch (mode) {
			// Every sibling, this node included, must already share the new state. One differing
			// sibling stops the climb at this level.
			case ALL:
				for (T node : parent.getChildren()) {
					if (node.isCheckboxChecked() != checked) {
						/*
						 * if one sibling does not have the same check state the parent
						 * keeps its state and we got all information we need
						 */
						return;
					}
				}
				break;
			// SINGLE changes the parent whatever its other children hold.
			case SINGLE:
				break;
			// NONE leaves the parent and all higher ancestors unchanged.
			default:
				return;
		}

		parent.setCheckboxChecked(checked);
		callCheckedChangedHandler(parent);
		// Each ancestor decides with its own parentCheck or parentUncheck mode as the recursion
		// climbs.
		parent.selectParent(checked);
	}

	/**
	 * Returns the current check status of the node
	 *
	 * @return value of checked
	 */
	public boolean isCheckboxChecked() {
		return checkboxChecked;
	}

	/**
	 * Sets the value of checked property
	 *
	 * @param checkboxChecked new value of checked property
	 */
	public void setCheckboxChecked(boolean checkboxChecked) {
		// Sets only this node. There is no propagation and no handler call.
		this.checkboxChecked = checkboxChecked;
	}

	/**
	 * Returns the current state of readonly
	 *
	 * @return value of readonly
	 */
	public boolean isCheckboxReadonly() {
		return checkboxReadonly;
	}

	/**
	 * Sets the value of readonly property
	 *
	 * @param checkboxReadonly new value of the readonly property
	 */
	public void setCheckboxReadonly(boolean checkboxReadonly) {
		// The readonly flag is not consulted by selectChildren or selectParent, so propagation
		// also changes readonly nodes.
		this.checkboxReadonly = checkboxReadonly;
	}

	/**
	 * Returns the current check mode of parent checks
	 *
	 * @return check mode
	 */
	public CheckMode getParentCheck() {
		return parentCheck;
	}

	/**
	 * Sets the check mode for checks
	 *
	 * @param mode new value of check mode
	 */
	public void setParentCheck(CheckMode mode) {
		this.parentCheck = mode;
	}

	/**
	 * Returns the current check mode of parent unchecks
	 *
	 * @return check mode
	 */
	public CheckMode getParentUncheck() {
		return parentUncheck;
	}

	/**
	 * Sets the check mode for unchecks
	 *
	 * @param mode new value of uncheck mode
	 */
	public void setParentUncheck(CheckMode mode) {
		this.parentUncheck = mode;
	}

	/**
	 * Returns the current check mode of child checks
	 *
	 * @return check mode
	 */
	public CheckMode getChildCheck() {
		return childCheck;
	}

	/**
	 * Sets the check mode for checks
	 *
	 * @param mode new value of check mode
	 */
	public void setChildCheck(CheckMode mode) {
		this.childCheck = mode;
	}

	/**
	 * Returns the current check mode of child unchecks
	 *
	 * @return check mode
	 */
	public CheckMode getChildUncheck() {
		return childUncheck;
	}

	/**
	 * Sets the check mode for unchecks
	 *
	 * @param mode new value of uncheck mode
	 */
	public void setChildUncheck(CheckMode mode) {
		this.childUncheck = mode;
	}
}
