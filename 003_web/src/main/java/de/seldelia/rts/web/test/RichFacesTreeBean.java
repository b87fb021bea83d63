package de.seldelia.rts.web.test;

import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.UnitTreeFacadeLocal;
import de.seldelia.wwt.logic.web.hierarchicalData.unitTree.dto.UnitTreeNode;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.richfaces.component.UITree;
import org.richfaces.model.TreeNode;

/**
 * Holds RichFaces tree state in fields only. The facade is static, so all instances share one.
 */
public class RichFacesTreeBean{

    /** serial no. */
    private static final long serialVersionUID = 1L;

    /** Internal logger */
    private static final Log log = LogFactory.getLog(RichFacesTreeBean.class);
    
    /** the UiTree component handled by this bean */
    private transient UITree uiTree;

    /** unit tree facade */
    private static UnitTreeFacadeLocal facade;

    private TreeNode parent;

    /** selected node */
    private TreeNode selectedNode = null;
    
    /** path to node to be expanded */
    private String expandPath;
    
    private String pathToExpand;

    /** map of childs of the currently selected node */
    private Map<Object, TreeNode> childs = null;
    
    /** selected node's children */
    private Map selectedNodeChildren = new LinkedHashMap();
    
    private UnitTreeNode unitTreeDto = null;

} /* class RichFacesTreeBean */
