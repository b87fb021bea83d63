package de.seldelia.rts.web.managedBeans.admin.scl;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.phaseListener.ILifeCycleAware;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists all questions and hands a selected question to the "adminSclQuestion" detail bean for
 * create, edit or delete.
 */
public class AdminSclQuestionOverviewBean extends DataBean implements ILifeCycleAware {
   
   private static final long serialVersionUID = -1859258109281181231L;
   private static final Log log = LogFactory.getLog(AdminSclQuestionOverviewBean.class);
   private ListDataModel dataModel;
   private QuestionReader question2Delete;
   private Integer involvedChecklistsCount;
   private List<SafetyChecklistReader> relatedChecklists;
   
   @Override
   public void onPageLoad() {
      // Loads only once. A null model, including after checkData rejected a result, is retried on
      // the next page load.
      if (dataModel == null)
         update();
   }
   
   /**
    * Updates data model
    */
   public void update() {
      List<QuestionReader> list = SclDataAccess.getAllSclQuestions();
      // When checkData rejects the list, the model becomes null instead of holding stale rows.
      if (checkData(list))
         dataModel = new ListDataModel(list);
      else
         dataModel = null;
   }
   
   
   /**
    * newAction
    * Prepares the detail bean for a new question and redirects to detail site
    * @return String
    */
   public String newAction() {
      log.debug("newAction called");
      AdminSclQuestionBean bean = (AdminSclQuestionBean)RtsUtil.getManagedBean("adminSclQuestion");
      // Row states in the detail bean are reset here. Field values and the update flag of that
      // bean are not touched.
      bean.initNewPage();
      SessionController.setParentView("adminSclQuestionOverview");
      return "adminSclQuestion";
   }
   
   /**
    * editAction
    * Passes selected question to the detail bean and redirects to page
    * @return String
    */
   public String editAction() {
      log.debug("editAction called");
      // Requires a currently selected row in dataModel.
      QuestionReader question = (QuestionReader)dataModel.getRowData();
      // Refreshes relatedChecklists and involvedChecklistsCount before they are handed to the
      // detail bean.
      filterRelatedChecklists(question);
      AdminSclQuestionBean bean = (AdminSclQuestionBean)RtsUtil.getManagedBean("adminSclQuestion");
      bean.setQuestion(question);
      bean.setUpdate(true);
      bean.setSafetyChecklists(relatedChecklists);
      bean.setInvolvedChecklistsCount(involvedChecklistsCount);
      SessionController.setParentView("adminSclQuestionOverview");
      return "adminSclQuestion";
   }
   
   /**
    * Prepares delete action
    * Stores selected question and its related checklists
    */
   public void deleteAction() {
      log.debug("deleteAction");
      // The question is kept until the confirm or cancel callback. confirmedDeleteAction needs
      // this call to have run first.
      question2Delete = (QuestionReader)dataModel.getRowData(); 
      filterRelatedChecklists(question2Delete);
   }
   
   /**
    * cancelDeleteAction
    * gets called by UI if delete process was cancelled
    * updates data model (refresh)
    * @param event (not needed)
    * @return null
    */
   public String cancelDeleteAction(ActionEvent event) {
      update();
      return null;
   }
   
   /**
    * confirmedDeleteAction
    * gets called by UI if user confirms dialogue to delete entity
    * calls data access to delete object
    * @param event (not needed)
    * @return null
    */
   public String confirmedDeleteAction(ActionEvent event) {
      // The model is reloaded only after a successful delete. On failure, the list stays as it
      // was.
      if (SclDataAccess.deleteSclQuestion(question2Delete.getId()))
         update();
      else
         RtsUtil.addMessageFromBundle("adminSclVehicleTypeOverview.deleteFailed", "");
      return null;
   }
   
   /**
    * Filters deleted SafetyChecklistReaders from tempList (question query result) to relatedChecklists
    * @param question
    */
   private void filterRelatedChecklists(QuestionReader question) {
      // A null list leaves both fields null. An empty list gives an empty list and a count of 0.
      List<SafetyChecklistReader> tempList = question.getSafetyChecklistReaders();
      relatedChecklists = null;
      involvedChecklistsCount = null;
      if (tempList != null) {
         relatedChecklists = new ArrayList<SafetyChecklistReader>();
         for (int i = 0 ; i != tempList.size() ; i++)
            if (!tempList.get(i).isDeleted())
               relatedChecklists.add(tempList.get(i));
      }
      if (relatedChecklists != null)
         involvedChecklistsCount = relatedChecklists.size();
   }

   //access methods
   public ListDataModel getDataModel() {
      return dataModel;
   }

   public void setDataModel(ListDataModel dataModel) {
      this.dataModel = dataModel;
   }

   public Integer getInvolvedChecklistsCount() {
      return involvedChecklistsCount;
   }

   public List<SafetyChecklistReader> getRelatedChecklists() {
      return relatedChecklists;
   }

   public void setRelatedChecklists(List<SafetyChecklistReader> relatedChecklists) {
      this.relatedChecklists = relatedChecklists;
   }
}
