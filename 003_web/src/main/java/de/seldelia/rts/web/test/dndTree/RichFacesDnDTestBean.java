package de.seldelia.rts.web.test.dndTree;

import java.util.ArrayList;

import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.richfaces.component.UIDropTarget;
import org.richfaces.event.DropEvent;

/**
 * Used for TEST of 1 Table per group
 */
public class RichFacesDnDTestBean {
	
	private static final Log log = LogFactory.getLog(RichFacesDnDTestBean.class);
	
	private HtmlDataTable table1 = new HtmlDataTable();
	
	/**
	 * container of all data elements not assigned to any group
	 */
	private DragAndDropList employees;
	
	/**
	 * container for all data elements of group VTech
	 */
	private DragAndDropList containerVTech;
	
	/**
	 * container for all data elements of group development
	 */
	private DragAndDropList containerDeveloper;
	
	/**
	 * container for all data elements of group sales
	 */
	private DragAndDropList containerSales;
	
	/**
	 * List including all existing containers for data
	 */
	private DragAndDropCompleteList allElements;
	
	/**
	 * Builds the lists on first access; every call wraps the same employees list in a new
	 * ListDataModel, so the model reflects the list's current content.
	 */
	public ListDataModel getEmployees() {
		if (employees == null) {
			initList();
		}
        return new ListDataModel(employees);
	}
	
	/**
	 * returns a list of all currently existing Lists
	 * @return if there are no lists jet, initialises the variable else returns existing variable
	 */
	public DragAndDropCompleteList getAllElements() {
		if (allElements == null) {
			updateAllElements();
		}
        return allElements;
	}
	
	/**
	 * initialises all lists needed and fills main employees list with some instances of data elements
	 */
	public void initList() {
		log.debug("employees == null!");
		employees = new DragAndDropList();
        // Creates 20 elements: indices 0-4 get VT, 5-14 get DV and 15-19 get SL, and all start in
        // the unassigned list.
        for (int i = 0; i < 20; i++) {
        	String name = "Mitarbeiter-" + i;
        	String team;
        	if(i < 5){
        		team = "VT";
        	}
        	else if(5 <= i && i < 15){
        		team = "DV";
        	}
        	else{
        		team = "SL";
        	}
        	DnDTestDataBean employee = new DnDTestDataBean(name, team);
            employees.add(employee);
        }
		
        // Fresh empty group lists discard earlier assignments, which reset relies on.
        containerSales = new DragAndDropList();
        containerVTech = new DragAndDropList();
        containerDeveloper = new DragAndDropList();
        //Platzhalter-Listen, damit Liste der Listen existiert (fuer getElementId)
        updateAllElements();
	}
	
	
	/**
	 * moving element from one list to another
	 * if teanName == all element is added to Employees-list
	 * @param name: name of data element ro move
	 * @param teamname: name of the group which to move to; 
	 */
	public void moveElement(Object name, Object teamname) {
		DragAndDropList lTarget = null;
		DragAndDropList lSouce = containerSales;
		// The source list is found with equals across all lists, so allElements must hold the
		// current list objects.
		int tabInd = allElements.getElementId(name);
		lSouce = allElements.get(tabInd);
		//Zielliste holen
        if("ALL".equals(teamname)) {
        	lTarget = employees;
        	log.debug("Employeestabelle");
        }
        else if("VT".equals(teamname)){
        	lTarget = containerVTech;
        }
        else if("DV".equals(teamname)){
        	lTarget = containerDeveloper;
        }
        else if("SL".equals(teamname)){
        	lTarget = containerSales;
        }
        else{
        	log.debug("Element gehört zu KEINEM Team ==> FEHLER!!!");
        }
        log.debug("Team-Tabelle: " + teamname);
        if(lTarget != null){
        // Liste der Elemente in Ursprungsliste holen
        	int ind = lSouce.indexOf(name);
        	log.debug("Index: " + ind);
       
        	if (ind > -1) {
			// Element der Liste Zuordnen
        		lTarget.add(lSouce.get(ind));
        		// Element aus urspruenglicher Liste loeschen
        		lSouce.remove(ind);
        		updateAllElements();
        	}
        }
	}
	
	/**
	 * move all element of all groups back to employees list
	 * @return null
	 */
	public String reset(){
		log.debug("Reset aufgerufen!");
		// Rebuilds all 20 elements in the unassigned list; returning null keeps JSF on the current
		// view.
		initList();
		return null;
	}
	
	/**
	 * 
	 * called when data is dropped onto a list
	 * @param event: dragEvent
	 */
	public void processDrop(DropEvent event) {
		UIDropTarget dropzone = (UIDropTarget) event.getComponent();
		// The drop target's value is the team name handed to moveElement.
		this.moveElement(event.getDragValue(), dropzone.getDropValue());
			
		if (event.getDragValue() != null) {
			String name = event.getDragValue().toString();
			log.debug("Dropped: " + name);
		}
	}
	
	/**
	 * saves all existing lists into on list
	 */
	public void updateAllElements(){
		// This order fixes the indices getElementId returns: 0 employees, 1 developer, 2 sales, 3
		// VTech. It holds the list objects themselves, so it must run again after a setter
		// replaces a container.
		allElements = new DragAndDropCompleteList();
		allElements.add(employees);
		allElements.add(containerDeveloper);
		allElements.add(containerSales);
		allElements.add(containerVTech);	
	}
	
	/**
	 * returns the table storing Data Elements
	 * @return
	 */
	public HtmlDataTable getTable1(){
		return table1;
	}
	
	public void setTable1(HtmlDataTable t){
		table1 = t;
	}
	
	/**
	 * returns a List of all elements currently in group Sales
	 * @return
	 */
	public ArrayList<DnDTestDataBean> getContainerSales(){
		return containerSales;
	}
	
	/**
	 * returns a List of all elements currently in group VTech
	 * @return
	 */
	public DragAndDropList getContainerVTech(){
		return containerVTech;
	}
	
	/**
	 * allElements keeps the previous list until updateAllElements runs.
	 */
	public void setContainerVTech(DragAndDropList containerVTech){
		this.containerVTech = containerVTech;
	}
	
	/**
	 * returns a List of all elements currently in group Developer
	 * @return
	 */
	public DragAndDropList getContainerDeveloper(){
		return containerDeveloper;
	}
	
	/**
	 * stores a list of elements into group develope
	 * @param containerDeveloper
	 */
	public void setContainerDeveloper(DragAndDropList containerDeveloper){
		this.containerDeveloper = containerDeveloper;
	}
	
	public void setContainerSales(DragAndDropList containerSales){
		this.containerSales = containerSales;
	}
	
	
}
