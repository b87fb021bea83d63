/*
 * A JSF test bean with three jobs: it holds a RichFaces data table binding, lazily builds a list
 * model of twenty DTO rows, and prints the current view's component tree to standard output. The
 * data model is created on the first getDataModel call and then kept until setDataModel replaces
 * it. Printing starts at the view root and walks the tree recursively through printChildren.
 */
package de.seldelia.rts.web.test.dndTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.model.ListDataModel;

import org.richfaces.component.UIDataTable;

public class RichFacesDnDTreeTestBean {
	
	private UIDataTable tableBinding;

	public UIDataTable getTableBinding() {
		return this.tableBinding;
	}

	public void setTableBinding(UIDataTable tableBinding) {
		this.tableBinding = tableBinding;
	}
	
	
	/**
	 * A single-string row object; the model fills it with "value0" through "value19".
	 */
	public static class DTO {
        private String value;

        public DTO(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
	  
	 private ListDataModel<DTO> dataModel = null;
	 
	  public ListDataModel<DTO> getDataModel() {
	        // Because of this null check, the twenty rows are built only once per bean instance,
	        // and any later call returns the same model.
	        if (dataModel == null) {
	            List<DTO> list = new ArrayList<DTO>();
	            for (int i = 0; i < 20; i++) {
	                list.add(new DTO("value" + i));
	            }
	            dataModel = new ListDataModel(list);
	        }
	        return dataModel;
	    }
	  
	  public void setDataModel(ListDataModel<DTO> dataModel) {
	        this.dataModel = dataModel;
	    }
	  
	  public String printViewTree() {

		  UIViewRoot root = FacesContext.getCurrentInstance().getViewRoot();
		  
		  System.out.println("| C= " + root.getClass());
		  
		  List<UIComponent> children = root.getChildren();
		  printChildren(root, children, "| --");
		  
		  return "";
	  
	  }

	/**
	 * Depth-first printer. Each level of recursion adds "--" to the prefix, so a root child prints
	 * after "| --" and its own child after "| ----".
	 */
	private void printChildren(UIComponent parent, List<UIComponent> children, String startOfLine) {
		
		parent.getAttributes();
		
		for (UIComponent c : children) { 
			  System.out.println(startOfLine + " C= " + c.getClass() + " // id=" + c.getId());
			  printChildren(c, c.getChildren(), startOfLine + "--");
		  }
		
		  // children of composite components are held in a separate facet
		  UIComponent childrenHolderFacet = parent.getFacets().get(UIComponent.COMPOSITE_FACET_NAME);

          // The children of composite components sit in this facet instead of getChildren. Without
          // this loop they, and everything below them, would be missing from the output.
          if (childrenHolderFacet != null) {
              for (Iterator<UIComponent> childrenIt = childrenHolderFacet.getChildren().iterator(); childrenIt.hasNext();) {
                  UIComponent c = childrenIt.next();
                  System.out.println(startOfLine + " C= " +c.getClass() + " // id=" + c.getId());
                  printChildren(c, c.getChildren(), startOfLine + "--");
              }
          }
		
	}
	

}
