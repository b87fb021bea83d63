package de.seldelia.rts.web.portal;

import com.liferay.portal.PortalException;
import com.liferay.portal.SystemException;
import com.liferay.portal.language.LanguageUtil;
import com.liferay.portal.model.Group;
import com.liferay.portal.model.Layout;
import com.liferay.portal.model.User;
import com.liferay.portal.service.GroupLocalServiceUtil;
import com.liferay.portal.service.LayoutLocalServiceUtil;

import de.seldelia.rts.web.logicAccess.masterData.AdminMonitoringAccess;
import de.seldelia.wwt.datamodel.monitoring.MonitoringSensorDefn;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides functions
 * to get environment specific details of the Liferay environment
 *
 */

public class LiferayPortalUtil {
    
    /**
     * get logger for this class
     */
    //Initialize the logger for this class
    private static final Log log = LogFactory.getLog(LiferayPortalUtil.class);

    
    
    /**
     * get all layouts the user is allowed to be included in
     * @param user 
     */
    public static List getLayouts(User user){
       // Returns null when the user has no group or when the lookup fails with SystemException.
       // The user must not be null.
       List layouts = null;
 
       Group userGroup = user.getGroup(); 
        
       if (userGroup != null) { 
           // private layouts first, public layouts as fallback
           
           try {
               
               layouts = LayoutLocalServiceUtil.getLayouts("PRI." + userGroup.getGroupId(), "-1"); 
               
               // An empty private list falls back to the group's public layouts.
               if(layouts.size() == 0)
                   layouts = LayoutLocalServiceUtil.getLayouts("PUB." + userGroup.getGroupId(), "-1");
                 
           } catch (SystemException e) { 
               log.error("runs into", e);
           } 
           
       } 
        
        return layouts;
    }

    /**
     * get all layouts of the rts community 
     * @param user 
     */
    public static List getRtsCommunity(User user){
       // Stays null when no group matches or the search fails.
       List layouts = null;
       
       
       LinkedHashMap groupParams = new LinkedHashMap(); 
        
       groupParams.put("usersGroups", user.getUserId()); 
        
       List groups = null;
       
       try {
        // search the rts community
       
        groups = GroupLocalServiceUtil.search( user.getCompanyId(), "rts", null, 
                                            groupParams, -1, -1 );

        // Each matching group replaces the previous result, so the returned list holds the public
        // layouts of the last group found.
        for(int i=0; i<groups.size(); i++){
            
            Group group = (Group)groups.get(i);
            
            layouts = LayoutLocalServiceUtil.getLayouts("PUB." + group.getGroupId(), "-1"); 
        }
       
        
       } catch (SystemException e) { 
           log.error("runs into", e);
       }
        
        return layouts;
    }
    
    
    /**
     * get the page of user preferences 
     */
    public static Layout getPreferencesLayout(){
 
        try {
            // Returns null on either exception, so callers must check for null.
            return LayoutLocalServiceUtil.getLayout("5", "PUB.".concat("100") );
        }
        catch (PortalException e) {
            log.error("runs into", e);
        }
        catch (SystemException e) {
            log.error("runs into", e);
        }
        
        return null;
    }
    
    
    /**
     * get the page of system monitoring
     */
    public static Layout getMonitoringLayout(){
 
        try {
            // 6 = Monitoring
            return LayoutLocalServiceUtil.getLayout("6", "PUB.".concat("100") );
        }
        catch (PortalException e) {
            log.error("runs into", e);
        }
        catch (SystemException e) {
            log.error("runs into", e);
        }
        
        return null;
    }
    

    
    
    
    /**
     * Returns the text between the first "<name>" and "</name>", e.g. "x<name>admin</name>" gives
     * "admin". Both tags must be present, opening before closing, or substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String getSectionRole( String layoutName ) {
        
        int startIndex = layoutName.indexOf("<name>");
        int endIndex = layoutName.indexOf("</name>");
        
        // skip the opening tag itself
        layoutName = layoutName.substring(startIndex + "<name>".length(), endIndex);
                
        return layoutName;
    }
    
    
    

    public static String createLoggedInUserInfo(User user) {
        String loginInfo = null;
        try {
            loginInfo = LanguageUtil.get(user, "loggedInAs");
        }catch(Exception e) {
            // Any failure to resolve the localized pattern falls back to this English one. %s is
            // filled with the user id.
            loginInfo = "Logged in as %s";
        }
        return String.format(loginInfo, user.getUserId());
    }

    /**
     * Returns the image name relevant for the summarized sensor state at monitoring page
     * @param superadmin - to calculate if SA or not
     * @return string
     */
    public static String getSensorStateOverviewImageName(boolean superadmin) {
        
        String returnValue;
        // Holds the highest sensor value, starting at 0. An empty list or only negative values
        // give "0.sensorstate.png". Values 1, 3, 2 give "3.sensorstate.png".
        int buffer = 0;
        
        List<MonitoringSensorDefn> list;
        // Non-superadmins only see the sensors from allMonitoringSensorsNoneSA, so their overview
        // image can show a lower state.
        if(superadmin){
            list = AdminMonitoringAccess.allMonitoringSensors();
        } else {
            list = AdminMonitoringAccess.allMonitoringSensorsNoneSA();
        }
        
        for(MonitoringSensorDefn sensor: list){
            if(buffer < sensor.getValue().getValue()){
                buffer = sensor.getValue().getValue();
            }
        }
        
        returnValue = buffer + ".sensorstate.png";
        return returnValue;		  
    }
    
}
