/*
 * Backs a JSF page that creates or edits a safety-checklist question with up to three response
 * rows. Each row has response text, a driver message, a green, yellow or red concern level and a
 * usable flag. Every row's view components are built with the bean and held both as numbered
 * fields and in parallel three-slot arrays, so helpers reach row N (1 to 3) through array slot
 * N-1. For editing, setQuestion copies a question reader's values and fills the rows; for a new
 * question, initNewPage greys every row out. Ajax handlers toggle rows and concern levels by
 * reading the row digit from the clicked component's id, and saveAction gathers the activated rows
 * into a QuestionWriter and passes it to SclDataAccess to update or create.
 */
package de.seldelia.rts.web.managedBeans.admin.scl;

import de.seldelia.rts.web.controller.SessionController;
import de.seldelia.rts.web.i18n.LanguageUtil;
import de.seldelia.rts.web.logicAccess.masterData.SclDataAccess;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.scl.datamodel.Response;
import de.seldelia.scl.datamodel.interfaces.readers.QuestionReader;
import de.seldelia.scl.datamodel.interfaces.readers.ResponseReader;
import de.seldelia.scl.datamodel.interfaces.readers.SafetyChecklistReader;
import de.seldelia.scl.datamodel.interfaces.writers.QuestionWriter;
import de.seldelia.scl.datamodel.interfaces.writers.ResponseWriter;

import java.io.Serializable;
import java.util.List;

import javax.faces.component.html.HtmlInputText;
import javax.faces.component.html.HtmlOutputLabel;
import javax.faces.component.html.HtmlOutputText;
import javax.faces.component.html.HtmlSelectBooleanCheckbox;
import javax.faces.event.AjaxBehaviorEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Row state is split in two: plain fields (activation flags, selected levels, responseN) that the
 * page reads and writes, and bound components whose disabled flags and styles the handlers change
 * directly.
 */
public class AdminSclQuestionBean implements Serializable {
   
   private static final long serialVersionUID = -3111873336263504052L;
   private static final Log log = LogFactory.getLog(AdminSclQuestionBean.class);
   //QuestionReader of the question entity that is to be edited (only for update)
   private QuestionReader questionReader;
   //QuestionWriter for new or altered questions
   private QuestionWriter questionWriter;
   //populated by user input
   private String questionName;
   private String questionDescription;
   private String questionText;
   private boolean randomOrder;
   //current responses or temporary responses during page-modifications
   private ResponseReader response1;
   private ResponseReader response2;
   private ResponseReader response3;
   /**
    * Each save fetches a writer for an activated row before filling it, so these only hold the
    * writers of the latest checkResponses call.
    */
   private ResponseWriter responseWriter1;
   private ResponseWriter responseWriter2;
   private ResponseWriter responseWriter3;
   //indicates user's concern choice
   private Boolean[] concernLevels1 = initConcernLevels();
   private Boolean[] concernLevels2 = initConcernLevels();
   private Boolean[] concernLevels3 = initConcernLevels();
   /**
    * Only rows whose flag is true are written in checkResponses; disabling a row's components does
    * not by itself change its flag.
    */
   private boolean response1Activated;
   private boolean response2Activated;
   private boolean response3Activated;
   /**
    * Selected level per row (0 green, 1 yellow, 2 red), kept in step with the matching
    * concernLevels array by changeConcernLevels and saved as the response's concern level; a row
    * never clicked keeps 0.
    */
   private int selectedConcernLevel1;
   private int selectedConcernLevel2;
   private int selectedConcernLevel3;
   //contains previous responses of the edited question
   private List<ResponseReader> responses;
   //safetyChecklists related to same question as in questionReader
   private List<SafetyChecklistReader> safetyChecklists;
   /**
    * Set from outside through its setter and only handed back by its getter; it may be null.
    */
   private Integer involvedChecklistsCount;
   //determines, wether new or edited (needed for logical comportment of actions)
   private boolean update;
   /**
    * Set to the loaded list size in setQuestion and recounted from the activated rows by every
    * checkResponses call; saveAction refuses to persist when it ends at 0.
    */
   private int responseCount;
   //response - input fields
   HtmlInputText[] responseInputArr;
   HtmlInputText responseInput1;
   HtmlInputText responseInput2;
   HtmlInputText responseInput3;
   
   HtmlOutputLabel[] responseLabelArr;
   HtmlOutputLabel responseLabel1 = new HtmlOutputLabel();
   HtmlOutputLabel responseLabel2 = new HtmlOutputLabel();
   HtmlOutputLabel responseLabel3 = new HtmlOutputLabel();
   
   HtmlSelectBooleanCheckbox[] greenCheckboxArr;
   HtmlSelectBooleanCheckbox greenCheckbox1;
   HtmlSelectBooleanCheckbox greenCheckbox2;
   HtmlSelectBooleanCheckbox greenCheckbox3;
   
   HtmlSelectBooleanCheckbox[] yellowCheckboxArr;
   HtmlSelectBooleanCheckbox yellowCheckbox1;
   HtmlSelectBooleanCheckbox yellowCheckbox2;
   HtmlSelectBooleanCheckbox yellowCheckbox3;
   
   HtmlSelectBooleanCheckbox[] redCheckboxArr;
   HtmlSelectBooleanCheckbox redCheckbox1;
   HtmlSelectBooleanCheckbox redCheckbox2;
   HtmlSelectBooleanCheckbox redCheckbox3;
   
   HtmlOutputText[] usableTextArr;
   HtmlOutputText usableText1;
   HtmlOutputText usableText2;
   HtmlOutputText usableText3;
   
   HtmlSelectBooleanCheckbox[] usableCheckboxArr;
   HtmlSelectBooleanCheckbox usableCheckbox1;
   HtmlSelectBooleanCheckbox usableCheckbox2;
   HtmlSelectBooleanCheckbox usableCheckbox3;
   
   HtmlOutputLabel[] messageLabelArr;
   HtmlOutputLabel messageLabel1;
   HtmlOutputLabel messageLabel2;
   HtmlOutputLabel messageLabel3;
   
   HtmlInputText[] messageInputArr;
   HtmlInputText messageInput1;
   HtmlInputText messageInput2;
   HtmlInputText messageInput3;
   
   public AdminSclQuestionBean() {
      // responseLabel1 to 3 come from field initializers, which run before this body, so the array
      // receives non-null labels.
      responseLabelArr = new HtmlOutputLabel[] {responseLabel1,responseLabel2,responseLabel3};
      
      responseInput1 = new HtmlInputText();
      responseInput2 = new HtmlInputText();
      responseInput3 = new HtmlInputText();
      responseInputArr = new HtmlInputText[] {responseInput1, responseInput2, responseInput3};
      
      greenCheckbox1 = new HtmlSelectBooleanCheckbox();
      greenCheckbox2 = new HtmlSelectBooleanCheckbox();
      greenCheckbox3 = new HtmlSelectBooleanCheckbox();
      greenCheckboxArr = new HtmlSelectBooleanCheckbox[] {greenCheckbox1,greenCheckbox2,greenCheckbox3};
      
      yellowCheckbox1 = new HtmlSelectBooleanCheckbox();
      yellowCheckbox2 = new HtmlSelectBooleanCheckbox();
      yellowCheckbox3 = new HtmlSelectBooleanCheckbox();
      yellowCheckboxArr = new HtmlSelectBooleanCheckbox[] {yellowCheckbox1,yellowCheckbox2,yellowCheckbox3};
      
      redCheckbox1 = new HtmlSelectBooleanCheckbox();
      redCheckbox2 = new HtmlSelectBooleanCheckbox();
      redCheckbox3 = new HtmlSelectBooleanCheckbox();
      redCheckboxArr = new HtmlSelectBooleanCheckbox[] {redCheckbox1,redCheckbox2,redCheckbox3};
      
      usableText1 = new HtmlOutputText();
      usableText2 = new HtmlOutputText();
      usableText3 = new HtmlOutputText();
      usableTextArr = new HtmlOutputText[] {usableText1, usableText2, usableText3};
      
      usableCheckbox1 = new HtmlSelectBooleanCheckbox();
      usableCheckbox2 = new HtmlSelectBooleanCheckbox();
      usableCheckbox3 = new HtmlSelectBooleanCheckbox();
      usableCheckboxArr = new HtmlSelectBooleanCheckbox[] {usableCheckbox1,usableCheckbox2,usableCheckbox3};
      
      messageLabel1 = new HtmlOutputLabel();
      messageLabel2 = new HtmlOutputLabel();
      messageLabel3 = new HtmlOutputLabel();
      messageLabelArr = new HtmlOutputLabel[] {messageLabel1, messageLabel2, messageLabel3};
      
      messageInput1 = new HtmlInputText();
      messageInput2 = new HtmlInputText();
      messageInput3 = new HtmlInputText();
      messageInputArr = new HtmlInputText[] {messageInput1, messageInput2, messageInput3};
      
      // Placeholder responses give the page non-null targets for row input before any question is
      // loaded; checkResponses reads text, message and usable from them.
      response1 = new Response();
      response2 = new Response();
      response3 = new Response();
   }
   
   /**
    * initNewPage
    * disables all predefined checkbox- and input rows (viewConstraint)
    */
   public void initNewPage() {
      // Rows run 1 to 3 (the loop stops at 4), matching disableResponseRow's one-based index.
      for (int i = 1 ; i != 4 ; i++)
         disableResponseRow(i);
   }
   
   /**
    * saveAction
    * checks for input constraints and redirects to previous view or saves its settings
    * @return String
    */
   public String saveAction() {
      log.debug("saveAction called!");
      // The empty outcome is what comes back whenever validation or persistence fails, together
      // with a queued bundle message.
      String navString = "";
      // The writer is fetched anew on each call and filled before checkResponses, which needs it
      // non-null because it adds the responses to it.
      questionWriter = SclDataAccess.getSclQuestionWriter();
      questionWriter.setName(questionName);
      questionWriter.setDescription(questionDescription);
      questionWriter.setQuestionText(questionText);
      questionWriter.setRandomResponseOrder(randomOrder);
      
      //at least one response has to exist
      checkResponses();
      // checkResponses has already added any responses to the writer at this point, but nothing is
      // persisted when the count is 0.
      if (responseCount == 0) {
         RtsUtil.addMessageFromBundle("adminSclQuestion.noResponses", "");
         return navString;
      }
      
      // update is set through setUpdate, which the overview's editAction sets to true; the update
      // path also uses questionReader from setQuestion as the entity to change.
      if (update) {
         // On success the outcome is the parent view recorded in SessionController, so navigation
         // returns to the page that opened this one.
         if (SclDataAccess.updateSclQuestion(questionReader, questionWriter))
            navString = SessionController.getParentView();
         else
            RtsUtil.addMessageFromBundle("adminSclQuestion.editFailed", "");
      }
      else {
         if (SclDataAccess.createSclQuestion(questionWriter))
            navString = SessionController.getParentView();
         else
            RtsUtil.addMessageFromBundle("adminSclQuestion.createFailed", "");
      }
      return navString;
   }
   
   /**
    * Checks entered responses and assigns them to questionWriter
    */
   private void checkResponses() {
      // Reset first so repeated saves count only this call's rows; each activated row adds one,
      // giving 0 to 3.
      responseCount = 0;
      if (response1Activated) {
         responseWriter1 = SclDataAccess.getResponseWriter();
         responseWriter1.setResponse(response1.getResponse());
         responseWriter1.setDriverMessage(response1.getDriverMessage());
         // The stored usable flag is the negation of response1's usable value, mirroring
         // setResponseRowValues, which shows the negated stored flag in the usable checkbox.
         responseWriter1.setUsable(!response1.isUsable());
         // selectedConcernLevel1 stays 0 unless changeConcernLevels chose another level, so a row
         // whose level was never clicked is saved as green.
         responseWriter1.setConcernLevel(selectedConcernLevel1);
         questionWriter.addResponse(responseWriter1);
         responseCount++;
      }
      // Rows are handled independently, so activating rows 1 and 3 adds two responses, in row
      // order, and gives a count of 2.
      if (response2Activated) {
         responseWriter2 = SclDataAccess.getResponseWriter();
         responseWriter2.setResponse(response2.getResponse());
         responseWriter2.setDriverMessage(response2.getDriverMessage());
         responseWriter2.setUsable(!response2.isUsable());
         responseWriter2.setConcernLevel(selectedConcernLevel2);
         questionWriter.addResponse(responseWriter2);
         responseCount++;
      }
      if (response3Activated){ 
         responseWriter3 = SclDataAccess.getResponseWriter();
         responseWriter3.setResponse(response3.getResponse());
         responseWriter3.setDriverMessage(response3.getDriverMessage());
         responseWriter3.setUsable(!response3.isUsable());
         responseWriter3.setConcernLevel(selectedConcernLevel3);
         questionWriter.addResponse(responseWriter3);
         responseCount++;
      }
   }
   
   /**
    * Manages preselection of concern levels on page initialize and update.
    * @param level -> set to true
    * @param index -> response selector
    */
   private void changeConcernLevels(int level, int index) {
      // A fresh all-false array is built each time, so exactly one level is true afterwards; a
      // level outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
      Boolean[] levels = initConcernLevels();
      levels[level] = true;
      // Example: level 2 with index 3 sets concernLevels3 to false, false, true and
      // selectedConcernLevel3 to 2, then enables the usable checkbox in slot 2.
      if (index == 1)   {
         concernLevels1 = levels;
         selectedConcernLevel1 = level;
      }
      else if (index == 2)   {
         concernLevels2 = levels;
         selectedConcernLevel2 = level; 
      }
      else if (index == 3)   {
         concernLevels3 = levels;
         selectedConcernLevel3 = level;
      }
      // Switch from the one-based row number to the zero-based array slot; an index outside 1 to 3
      // matches no branch above and then fails on the array access below.
      index--;
      //usable checkbox is only enabled when severity is set to red
      if (levels[2]) {
         usableCheckboxArr[index].setDisabled(false);
         usableTextArr[index].setStyle("color: black"); 
      }
      else {
         usableCheckboxArr[index].setDisabled(true);
         usableTextArr[index].setStyle("color: grey");
      }
   }
   
   /**
    * Initializes concern levels (all set to false - none selected)
    * @return Boolean[]: first three elements are read to layout radio buttons
    * first = green, second = yellow, third = red
    */
   private Boolean[] initConcernLevels() {
      Boolean[] levels = new Boolean[3];
      // Filled explicitly because a new Boolean array starts with null elements, so unselected
      // levels read as false instead of null.
      for (int i = 0 ; i != levels.length ; i++)
         levels[i] = new Boolean(false);
      return levels;
   }
   
   /**
    * Sets values for prefilled input fields (call for update)
    */
   private void setResponsesForUpdate() {
      // Needs responses assigned first, as setQuestion does; a null list throws
      // NullPointerException. Only sizes 1 to 3 fill rows; an empty list or more than three
      // responses falls to default and shows no rows.
      switch (responses.size()) {
         case 1:  {  response1Activated = true;
                     // Row 1 gets the first response's level and values, and rows 2 and 3 are
                     // greyed out.
                     changeConcernLevels(responses.get(0).getConcernLevel(), 1);
                     setResponseRowValues(0);
                     disableResponseRow(2);
                     disableResponseRow(3);
                  } break;
         case 2:  {  response1Activated = true;
                     response2Activated = true;
                     for (int i = 0 ; i != 2 ; i++) {
                        // changeConcernLevels takes the one-based row (i+1) while
                        // setResponseRowValues takes the zero-based slot i.
                        changeConcernLevels(responses.get(i).getConcernLevel(), i+1);
                        setResponseRowValues(i);
                     }
                     disableResponseRow(3);
                  } break;
         case 3:  {  response1Activated = true;
                     response2Activated = true;
                     response3Activated = true;
                     for (int i = 0 ; i != 3 ; i++) {
                        changeConcernLevels(responses.get(i).getConcernLevel(), i+1);
                        setResponseRowValues(i);
                     }
                  } break;
         // For zero or more than three responses, all three flags are cleared and every row is
         // greyed out, so a save without new activations is refused for having no responses.
         default: {  response1Activated = false;
                     response2Activated = false;
                     response3Activated = false;
                     for (int i = 1 ; i != 4 ; i++)
                        disableResponseRow(i);
                  }
      }
   }
   
   /**
    * Sets input- and checkbox-values of given row
    * @param index
    */
   private void setResponseRowValues(int index) {
      // index is zero-based and reads the same position of responses, so slot i shows the i-th
      // loaded response.
      responseInputArr[index].setValue(responses.get(index).getResponse());
      messageInputArr[index].setValue(responses.get(index).getDriverMessage());
      // The checkbox shows the negation of the stored usable flag; checkResponses negates again
      // when saving.
      usableCheckboxArr[index].setValue(!responses.get(index).isUsable());
   }
   
   /**
    * Passes right index to changeConcernLevels()
    * @param e -> event
    */
   public void concernCheckBoxClicked(AjaxBehaviorEvent e) {
      // Row and level both come from the component id: its last character must be the row digit,
      // so an id containing yellow and ending in 2 gives level 1 for row 2. A non-digit last
      // character makes Integer.valueOf throw NumberFormatException.
      String id = e.getComponent().getId();
      Integer index = Integer.valueOf(id.substring(id.length() - 1)).intValue();
      //passes level indicator to changeConcernLevels() (0 = green, 1 = yellow, 2 = red)
      int level;
      // Checks run green, then yellow; any id matching neither is treated as red.
      if (id.contains("green")) level = 0;
      else if (id.contains("yellow")) level = 1;
      else level = 2;
      changeConcernLevels(level, index);
   }
   
   /**
    * Responsible to disable/enable given row (passes given row to actual methods)
    * @param e -> event
    */
   public void responseActivationClicked(AjaxBehaviorEvent e) {
      String id = e.getComponent().getId();
      // Same convention as concernCheckBoxClicked: the id's last character is the row number.
      Integer index = Integer.valueOf(id.substring(id.length() - 1)).intValue();
      // The activation checkbox is looked up from the event component by the id responseActivation
      // plus the row number, so the page must follow that id pattern.
      HtmlSelectBooleanCheckbox checkbox = (HtmlSelectBooleanCheckbox)e.getComponent().findComponent("responseActivation" + index);
      // The value is unboxed, so a null checkbox value throws NullPointerException; only component
      // states change here, not the responseNActivated flags.
      if ((Boolean)checkbox.getValue()) enableResponseRow(index);
      else disableResponseRow(index);
   }
   
   /**
    * Disables given rows input field, labels, checkboxes and usable-streak
    * @param index -> row number (first = 1, second = 2, third = 3)
    */
   private void disableResponseRow(int index) {
      // Converts the one-based row to its array slot; every component of the row is disabled or
      // greyed, the usable pair included, whatever the row's level.
      index--;
      responseLabelArr[index].setStyle("color: grey");
      
      responseInputArr[index].setDisabled(true);
      
      greenCheckboxArr[index].setDisabled(true);
      yellowCheckboxArr[index].setDisabled(true);
      redCheckboxArr[index].setDisabled(true);
      
      usableTextArr[index].setStyle("color: grey");
      usableCheckboxArr[index].setDisabled(true);
      
      messageLabelArr[index].setStyle("color: grey");
      messageInputArr[index].setDisabled(true);
   }
   
   /**
    * Enables given rows input field, labels, checkboxes and usable-streak (condition: red concern level)
    * @param index -> row number (first = 1, second = 2, third = 3)
    */
   private void enableResponseRow(int index) {
      index--;
      responseInputArr[index].setDisabled(false);
      responseLabelArr[index].setStyle("color: black");
      
      greenCheckboxArr[index].setDisabled(false);
      yellowCheckboxArr[index].setDisabled(false);
      redCheckboxArr[index].setDisabled(false);
      
      // The usable pair is re-enabled only when the row's red checkbox holds true, keeping the
      // rule from changeConcernLevels; otherwise it keeps its current state. A null value here
      // throws NullPointerException on unboxing.
      if ((Boolean)redCheckboxArr[index].getValue()) {
         usableTextArr[index].setStyle("color: black");
         usableCheckboxArr[index].setDisabled(false);
      }
      messageLabelArr[index].setStyle("color: black");
      messageInputArr[index].setDisabled(false);
   }

   //access methods
   public String getHeading() {
      // The edit heading appends the current questionName, which may already hold unsaved input
      // from the page.
      if (update)
         return (LanguageUtil.getBundleString("adminSclQuestion.head.edit") + ": " + questionName);
      else
         return (LanguageUtil.getBundleString("adminSclQuestion.head.create"));
   }
   
   public QuestionReader getQuestion() {
      return questionReader;
   }

   /**
    * Order matters: responses must be assigned before setResponsesForUpdate, which reads it, and a
    * null question throws NullPointerException. responseCount is then set to the full list size,
    * even when more than three responses left the rows empty.
    */
   public void setQuestion(QuestionReader question) {
      this.questionReader = question;
      this.questionName = question.getName();
      this.questionDescription = question.getDescription();
      this.questionText = question.getQuestionText();
      this.randomOrder = question.isRandomResponseOrder();
      //restore responses
      this.responses = question.getResponseReaders();
      this.setResponsesForUpdate();
      this.responseCount = question.getResponseReaders().size();
   }

   public String getQuestionName() {
      return questionName;
   }

   public void setQuestionName(String questionName) {
      this.questionName = questionName;
   }

   public String getQuestionDescription() {
      return questionDescription;
   }

   public void setQuestionDescription(String questionDescription) {
      this.questionDescription = questionDescription;
   }

   public String getQuestionText() {
      return questionText;
   }

   public void setQuestionText(String questionText) {
      this.questionText = questionText;
   }

   public boolean isRandomOrder() {
      return randomOrder;
   }

   public void setRandomOrder(boolean randomOrder) {
      this.randomOrder = randomOrder;
   }

   public ResponseReader getResponse1() {
      return response1;
   }

   public void setResponse1(ResponseReader response1) {
      this.response1 = response1;
   }

   public ResponseReader getResponse2() {
      return response2;
   }

   public void setResponse2(ResponseReader response2) {
      this.response2 = response2;
   }

   public ResponseReader getResponse3() {
      return response3;
   }

   public void setResponse3(ResponseReader response3) {
      this.response3 = response3;
   }

   public Boolean[] getConcernLevels1() {
      return concernLevels1;
   }

   public void setConcernLevels1(Boolean[] concernLevels1) {
      this.concernLevels1 = concernLevels1;
   }

   public Boolean[] getConcernLevels2() {
      return concernLevels2;
   }

   public void setConcernLevels2(Boolean[] concernLevels2) {
      this.concernLevels2 = concernLevels2;
   }

   public Boolean[] getConcernLevels3() {
      return concernLevels3;
   }

   public void setConcernLevels3(Boolean[] concernLevels3) {
      this.concernLevels3 = concernLevels3;
   }

   public boolean isResponse1Activated() {
      return response1Activated;
   }

   public void setResponse1Activated(boolean response1Activated) {
      this.response1Activated = response1Activated;
   }

   public boolean isResponse2Activated() {
      return response2Activated;
   }

   public void setResponse2Activated(boolean response2Activated) {
      this.response2Activated = response2Activated;
   }

   public boolean isResponse3Activated() {
      return response3Activated;
   }

   public void setResponse3Activated(boolean response3Activated) {
      this.response3Activated = response3Activated;
   }

   public HtmlOutputLabel[] getResponseLabelArr() {
      return responseLabelArr;
   }

   public void setResponseLabelArr(HtmlOutputLabel[] responseLabelArr) {
      this.responseLabelArr = responseLabelArr;
   }

   public HtmlInputText[] getResponseInputArr() {
      return responseInputArr;
   }

   public void setResponseInputArr(HtmlInputText[] responseInputArr) {
      this.responseInputArr = responseInputArr;
   }

   public HtmlSelectBooleanCheckbox[] getGreenCheckboxArr() {
      return greenCheckboxArr;
   }

   public void setGreenCheckboxArr(HtmlSelectBooleanCheckbox[] greenCheckboxArr) {
      this.greenCheckboxArr = greenCheckboxArr;
   }

   public HtmlSelectBooleanCheckbox[] getYellowCheckboxArr() {
      return yellowCheckboxArr;
   }

   public void setYellowCheckboxArr(HtmlSelectBooleanCheckbox[] yellowCheckboxArr) {
      this.yellowCheckboxArr = yellowCheckboxArr;
   }

   public HtmlSelectBooleanCheckbox[] getRedCheckboxArr() {
      return redCheckboxArr;
   }

   public void setRedCheckboxArr(HtmlSelectBooleanCheckbox[] redCheckboxArr) {
      this.redCheckboxArr = redCheckboxArr;
   }

   public HtmlOutputText[] getUsableTextArr() {
      return usableTextArr;
   }

   public void setUsableTextArr(HtmlOutputText[] usableTextArr) {
      this.usableTextArr = usableTextArr;
   }

   public HtmlSelectBooleanCheckbox[] getUsableCheckboxArr() {
      return usableCheckboxArr;
   }

   public void setUsableCheckboxArr(HtmlSelectBooleanCheckbox[] usableCheckboxArr) {
      this.usableCheckboxArr = usableCheckboxArr;
   }

   public HtmlOutputLabel[] getMessageLabelArr() {
      return messageLabelArr;
   }

   public void setMessageLabelArr(HtmlOutputLabel[] messageLabelArr) {
      this.messageLabelArr = messageLabelArr;
   }

   public HtmlInputText[] getMessageInputArr() {
      return messageInputArr;
   }

   public void setMessageInputArr(HtmlInputText[] messageInputArr) {
      this.messageInputArr = messageInputArr;
   }

   public boolean isUpdate() {
      return update;
   }

   /**
    * The overview's editAction sets this to true; it selects update over create in saveAction and
    * the edit heading in getHeading.
    */
   public void setUpdate(boolean update) {
      this.update = update;
   }

   public List<SafetyChecklistReader> getSafetyChecklists() {
      return safetyChecklists;
   }

   /**
    * The overview's editAction passes its filtered list here, holding only related checklists not
    * marked deleted; it is null when the question had no checklist list.
    */
   public void setSafetyChecklists(List<SafetyChecklistReader> safetyChecklists) {
      this.safetyChecklists = safetyChecklists;
   }

   public Integer getInvolvedChecklistsCount() {
      return involvedChecklistsCount;
   }

   /**
    * The overview's editAction passes the size of that filtered list, or null when there was no
    * list.
    */
   public void setInvolvedChecklistsCount(Integer involvedChecklistsCount) {
      this.involvedChecklistsCount = involvedChecklistsCount;
   }
}
