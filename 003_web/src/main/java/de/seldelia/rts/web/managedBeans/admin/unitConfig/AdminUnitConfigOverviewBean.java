/*
 * Backs the unit configuration overview, which pairs a unit tree with a table of the selected
 * unit's active parameters. The first page load builds the tree with its root selected and
 * registers this bean as the tree's select handler. It then loads the parameters for the unit
 * attached to that node. Each later selection replaces unitDTO and the label, then reloads the
 * table. A search over the tree highlights matching nodes, and the row actions hand the chosen DTO
 * to the adminUnitConfig bean.
 */
package de.seldelia.rts.web.managedBeans.admin.unitConfig;

import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.ejbAccess.EJBAccess;
import de.seldelia.rts.web.logicAccess.masterData.UnitConfigDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.managedBeans.common.data.RtsDataBean;
import de.seldelia.rts.web.managedBeans.common.tree.UnitTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.AjaxTreeBean;
import de.seldelia.rts.web.managedBeans.common.tree.base.IAjaxTreeOnSelect;
import de.seldelia.rts.web.managedBeans.common.tree.node.AjaxTreeNode;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.wwt.logic.ejb.general.config.unit.UnitConfigDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.util.List;
import java.util.Stack;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Backing bean of the unit configuration overview. It loads the unit tree to
 * select a unit. Based on this unit the unit configuration parameters are shown
 */
public class AdminUnitConfigOverviewBean
extends DataBean
implements ILifeCycleAware, IAjaxTreeOnSelect{

    /**
     * The version number of this class assigned for serialization
     */
	private static final long serialVersionUID = 8617379858766677877L;

	protected static final Log log =
        LogFactory.getLog(AdminUnitConfigOverviewBean.class);

    private UnitTreeBean unitTree;

    private ListDataModel dataModel;

    private List<UnitConfigDTO> unitConfigurationParameters;

    private AjaxTreeNode selectedNode;

    private boolean isFirstPageLoad = true;

    private String selectedUnit;

    private UnitDTO unitDTO;

    private String searchUnitName = "";
    
    /**
     * Inline style added to nodes whose label matches the search and removed from all others.
     */
    private final String searchCS = "background-color: #FF9999;";

    @Override
    public void onPageLoad()
    {
        // The flag ensures the tree is built and the "all units" label set only once per bean
        // instance; later page loads keep the current selection.
        if (isFirstPageLoad)
        {
            this.selectedUnit = LanguageUtil.getBundleString("unit.allUnits");

            isFirstPageLoad = false;

            initialize();
        }
    }

    public void initialize(){

        unitTree = new UnitTreeBean(true);
        unitTree.setShowRootGroup(true);

        // The root is selected first so that its data, the unit for the whole tree, becomes
        // unitDTO before the parameters are loaded.
        selectedNode = unitTree.getRootNode();
        unitTree.setSelectedNodeByPath(selectedNode);

        if (unitTree.getSelectedNode() != null)
        {
        	AjaxTreeNode node = unitTree.getSelectedNode();
        	this.unitDTO = (UnitDTO) node.getData();

        }

        // The handler is registered before the root is selected again, and that node is then shown
        // in the tree.
        unitTree.addOnSelectHandler(this);
        unitTree.setSelectedNodeByPath(selectedNode);
        unitTree.showSelectedNode();

        update();
    }

    private void update()
    {
        // With no unit, the query runs with a null id, the same id the "all units" node carries.
        if (this.getUnitDTO() != null)
        {
            this.unitConfigurationParameters = UnitConfigDataAccess
                    .getActiveUnitConfigurationDTOsByUnitId(this.getUnitDTO()
                            .getUnitId());
        } else
        {
            this.unitConfigurationParameters = UnitConfigDataAccess
                    .getActiveUnitConfigurationDTOsByUnitId(null);
        }

        // The model is rebuilt on every load, so the table always reflects the latest query.
        this.dataModel = new ListDataModel(this.unitConfigurationParameters);
    }

    @Override
    public void ajaxTreeOnSelect(AjaxTreeBean tree, AjaxTreeNode affectedNode)
    {
        if (affectedNode != null)
        {
            this.selectedNode = unitTree.getSelectedNode();
            this.unitDTO = (UnitDTO) affectedNode.getData();

            // A null unit id marks the node for all units, shown with the bundle label instead of
            // a unit name.
            if (this.unitDTO.getUnitId() == null)
            {
                this.selectedUnit = LanguageUtil.getBundleString("unit.allUnits");
            }
            else
            {
                this.selectedUnit = this.unitDTO.getUnitName();
            }
            update();
        }
    }
    
    public void searchUnitListener()
    {
    	log.debug("Searching for " + searchUnitName);
    	
    	// A null search term does nothing; an empty term still walks the tree and removes every
    	// highlight, because a match also requires a non-empty term.
    	if(searchUnitName == null)
    	{
    		return;
    	}
    	
    	// Depth-first walk using a stack: each popped node pushes its children before it is
    	// tested, so every node in the tree is visited.
    	Stack<AjaxTreeNode> list = new Stack<AjaxTreeNode>();
    	list.add(unitTree.getRootNode());
    	
    	while(!list.isEmpty())
    	{
    		AjaxTreeNode node = list.pop();
    		list.addAll(node.getChildren());
    		
    		String nodeLabel = node.getLabel();
    		
    		// With localized names, the node label is used as the suffix of a bundle key, and the
    		// search runs against the translated text.
    		if(new RtsDataBean().isUseLocalizedUnitNames())
    		{
    			nodeLabel = LanguageUtil.getBundleString("entity.unit.name." + node.getLabel());
    		}
    		
    		// Matching is a case-insensitive substring test; for example, "tank" matches "Tanker
    		// 3".
    		if(nodeLabel.toLowerCase().contains(searchUnitName.toLowerCase()) && !searchUnitName.isEmpty())
    		{
    			log.debug("Found " + node.getLabel());
    			
    			node.addCustomStyle(searchCS);
    			
    			// Parents are expanded so that a match deep in the tree becomes visible.
    			node.expandParents();
    		}
    		else
    		{
    			node.removeCustomStyle(searchCS);
    		}
    		
    	}
    }

    public String createAction()
    {
        // The current unit goes to the form's setUnitDTO, which preselects it for a new parameter.
        RtsUtil.setValueToManagedBean("adminUnitConfig", "unitDTO", this.unitDTO);
        return "adminUnitConfig";
    }

    public String editAction()
    {
        UnitConfigDTO dto = (UnitConfigDTO) dataModel
                .getRowData();

        // The form's setUnitConfigDTO puts it into update mode and preselects the parameter's
        // unit.
        RtsUtil.setValueToManagedBean("adminUnitConfig", "unitConfigDTO",
                dto);
        return "adminUnitConfig";
    }

    public String deleteAction()
    {
        UnitConfigDTO dto = (UnitConfigDTO) dataModel
                .getRowData();

        UnitConfigDataAccess.deleteUnitConfigurationParameter(dto
                .getUnitConfigurationParameter());

        // The table is reloaded for the same unit, and returning null stays on this page.
        update();

        return null;
    }

    public String getSelectedUnitName()
    {
        return this.selectedUnit;
    }

    public UnitTreeBean getUnitTree()
    {
        return unitTree;
    }

    public void setUnitTree(UnitTreeBean unitTree)
    {
        this.unitTree = unitTree;
    }

    public ListDataModel getDataModel()
    {
        return dataModel;
    }

    public void setDataModel(ListDataModel dataModel)
    {
        this.dataModel = dataModel;
    }

    public UnitDTO getUnitDTO()
    {
        return unitDTO;
    }

    public void setUnitDTO(UnitDTO unitDTO)
    {
        this.unitDTO = unitDTO;
    }

    public String getSearchUnitName()
    {
    	return searchUnitName;
    }
    
    public void setSearchUnitName(String searchUnitName)
    {
    	this.searchUnitName = searchUnitName;
    }
    
    public String clearCacheAction()
    {
        // Clears the unit configuration held by the EJB layer, then stays on this page.
        EJBAccess.getUnitConfiguration().clear();
        return null;
    }

}
