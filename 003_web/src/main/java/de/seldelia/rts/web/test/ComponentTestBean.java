/*
 * Holds an operator tree bean and an operator string for a test page. Each onPageLoad call
 * replaces the tree with a fresh OperatorTreeBean. The operator string is only set and read
 * through its accessors and is kept across page loads.
 */
package de.seldelia.rts.web.test;

import de.seldelia.rts.web.managedBeans.common.tree.OperatorTreeBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ComponentTestBean implements ILifeCycleAware {

    private static final Log log = LogFactory.getLog(ComponentTestBean.class);

    private OperatorTreeBean operatorTree;

    private String operator;

    @Override
    public void onPageLoad() {
        initialize();
    }

    private void initialize() {
        // A new instance on every page load drops any tree state built up before.
        setOperatorTree(new OperatorTreeBean());
    }

    //GETTER SETTER//
    public void setOperatorTree(OperatorTreeBean operatorTree) {
        this.operatorTree = operatorTree;
    }

    public OperatorTreeBean getOperatorTree() {
        return operatorTree;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }


}
