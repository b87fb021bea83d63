/*
 * Backs an administration info page by gathering server and deployment facts for display. The
 * constructor and each update() take a snapshot of the current session list from
 * RtsSessionListener, list the jar files under WEB-INF/lib, collect the airport map and web app
 * unit symbol images from the deployed web root, rebuild the state color table, and build symbol
 * servlet URLs for the units. getInfo renders server, locale, memory and path facts as one HTML
 * string separated by <br/>. Other actions reload, download or replace rts-web.properties.xml,
 * invalidate one or all sessions, resynchronise resources, and initialise unit symbols. The two
 * session actions call update() afterwards so the table shows the change.
 */
package de.seldelia.rts.web.managedBeans.saAdmin;

import de.seldelia.rts.web.config.RtsConfig;
import de.seldelia.rts.web.config.presentation.map.ZoomLayer;
import de.seldelia.rts.web.data.CommonData;
import de.seldelia.rts.web.i18n.ResourceUtil;
import de.seldelia.rts.web.license.License;
import de.seldelia.rts.web.license.LicenseParser;
import de.seldelia.rts.web.listener.RtsSessionListener;
import de.seldelia.rts.web.listener.SessionInfoDTO;
import de.seldelia.rts.web.managedBeans.DataBean;
import de.seldelia.rts.web.manager.ResourceManager;
import de.seldelia.rts.web.manager.StateManager;
import de.seldelia.rts.web.svgConverter.SVGConverter;
import de.seldelia.rts.web.util.DownloadUtil;
import de.seldelia.rts.web.util.RtsUtil;
import de.seldelia.rts.web.util.time.TimeConvert;
import de.seldelia.wwt.datamodel.stateModel.State;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerComparator;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.faces.application.Application;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.ListDataModel;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.custom.fileupload.UploadedFile;

public class SaInfoBean extends DataBean {
	
	/**
	 * Filled lazily by getLicenses; null means not yet loaded, or that the last load failed, in
	 * which case the next call tries again.
	 */
	List<License> licenses = null;

	private static final long serialVersionUID = 6208840185212299403L;

	/**
	 * Holds a unit together with the URL of its web map symbol
	 */
	public class WebAppSymbols {
		
		UnitDTO dto;
		String unitUrl;
		String unitId;
		
		/**
		 * The url is the symbol servlet path built in createWebMapIconList.
		 */
		public WebAppSymbols (UnitDTO dto, String url) {
			this.dto = dto;
			unitUrl = url;
		}

		public UnitDTO getUnitDTO() {
			return this.dto;
		}

		public String getUnitUrl() {
			return this.unitUrl;
		}
	}
	
	protected UploadedFile uploadedConfigurationFile;
   
   private static final Log log = LogFactory.getLog(SaInfoBean.class);

   /**
    * Snapshot taken by update(); getSessionInfo wraps it in a new model on each call, while the
    * row-tracking sessionListDataModel is what the invalidate and detail actions read the selected
    * row from.
    */
   private ArrayList<SessionInfoDTO> sessionInfo;
   /**
    * Transient, so it is null again after the bean is deserialized.
    */
   private transient ListDataModel sessionListDataModel = null;
   /**
    * Stays at its previous value, null at first, when WEB-INF/lib is not a directory.
    */
   private Collection<File> files;
   private Collection<File> airportmapSymbols;
   private Collection<File> webAppIcons;
   /**
    * Sorted state ids, used by the page to iterate over stateColors in id order.
    */
   private List<Integer> stateIdsColors = new ArrayList<Integer>();
   /**
    * updateStateColorIds only puts into this map, so once an id is mapped it stays mapped.
    */
   private HashMap<Integer, String> stateColors = new HashMap<Integer, String>();
   private Collection<WebAppSymbols> webMapSymbols = new ArrayList<WebAppSymbols> ();

	public List<Integer> getStateIdsColors() {
	return stateIdsColors;
	}

	public Collection<File> getLibFiles() {
      return files;
   }
   
   /**
    * The field initializer leaves sessionListDataModel null, so every construction runs a full
    * update().
    */
   public SaInfoBean() {
      if (sessionListDataModel == null) {
         update();
      }
   }
   
   public void update() {
      sessionInfo = RtsSessionListener.getSessionDataList();
     sessionListDataModel = new ListDataModel(sessionInfo);
     
     // The listing is not recursive (false), so jars in subdirectories are not included.
     File f = new File(RtsUtil.getRealPath() + "/WEB-INF/lib");
     if (f.isDirectory()) {
         files = FileUtils.listFiles(f, new String[] {"jar"}, false);
     }
     
     //now for the airportMapSymbols
     f = new File(RtsUtil.getRealPath() + "/images/units/airportmap/128");
     Collection<File> airportmapSymbolsTemp = null;
     // Reset on every update so stale symbols disappear; the temporary collection stays null when
     // the folder is missing, which leaves this list empty.
     airportmapSymbols = new ArrayList<File>();
     if (f.isDirectory()) {
    	  airportmapSymbolsTemp = FileUtils.listFiles(f, new String[] {"png"}, false);
     }
     if (airportmapSymbolsTemp != null) {
    	 for (File file : airportmapSymbolsTemp) {
    		 String name = file.getName();
    		 // Cuts the four-character ".png" suffix, e.g. "ABC.png" becomes "ABC", to compare
    		 // against the known airport unit kinds.
    		 String unitKindName = name.substring(0, name.length() - 4);
    		 List<String> l = CommonData.getAirportUnitKindsStrings();
    		 for (String unitKind : l) {
    			 // Matching ignores case, and the file is added once per matching entry, so two
    			 // entries that differ only in case add it twice.
    			 if (unitKind.equalsIgnoreCase(unitKindName)) {
    				 airportmapSymbols.add(file);
    			 }
    		 }
    	 }
     }
     
    //now get the icons from the web app
     f = new File(RtsUtil.getRealPath() + "/images/units/32");
     if (f.isDirectory()) {
         // Keeps its previous value when the folder is missing.
         webAppIcons = FileUtils.listFiles(f, new String[] {"gif"}, false);
     }
     
     // The state colors and web map symbols are rebuilt last, after the file listings.
     updateStateColorIds();
     
     createWebMapIconList();
     
   }

   /**
    * Rebuilds webMapSymbols from scratch: every unit in the basic unit map, sorted by unit name,
    * is paired with a servlet URL for each configured zoom layer and each rendering direction that
    * layer enables.
    */
   private void createWebMapIconList() {
	   webMapSymbols.clear();
	   // first get alle UnitDTOs
	   ArrayList<UnitDTO> list = new ArrayList<UnitDTO>();
	   for (UnitDTO dto : CommonData.getBasicUnitMap().values()) {
		   list.add(dto);
	   }
	   
       // sort the list on unit-name
       Collections.sort(list, new UnitContainerComparator(new UnitContainerComparator.CompareType[] {UnitContainerComparator.CompareType.UNIT_NAME}));
	   
       // Layers come in configuration order, and within a layer the units follow in name order.
       for (ZoomLayer zoomLayerConfig : RtsConfig.configuration.presentation.map.unitSymbols.zoomLayers.zoomLayers) {
    	   for (SVGConverter.DirectedRenderingOptions directedRenderingOption : SVGConverter.DirectedRenderingOptions.values()) {
    		   // D is used only if the layer renders directed and UD only if it renders
    		   // undirected; any other direction value adds nothing. With 2 layers that enable
    		   // both directions and 10 units, the result holds 40 entries.
    		   if ((directedRenderingOption.equals(SVGConverter.DirectedRenderingOptions.D) && zoomLayerConfig.renderDirected) ||
    				   (directedRenderingOption.equals(SVGConverter.DirectedRenderingOptions.UD) && zoomLayerConfig.renderUndirected)) {
		           SVGConverter.ZoomLayerID zoomLayerId = zoomLayerConfig.getZoomLayer();
		           for (UnitDTO dto : list) {
		        	   // The URL has the form /servlet/symbols?l=<zoom layer>&d=<D or
		        	   // UD>&uid=<unit id>.
		        	   webMapSymbols.add(new WebAppSymbols(dto, "/servlet/symbols?l="+ zoomLayerId + "&d=" + directedRenderingOption.toString() + "&uid=" + dto.getUnitId()));
		           }
    		   }
    	   }
       }
}

	/**
    Update the state colors
    */
   public void updateStateColorIds() {
      // Only the id list is cleared; stateColors is overwritten per id and never emptied.
      stateIdsColors.clear();
      for (State state : StateManager.getStates()) {
         stateColors.put(state.getId(), state.getColor());
         stateIdsColors.add(state.getId());
      }
      Collections.sort(stateIdsColors);
   }
   
   
   public HashMap<Integer, String> getStateColors() {
      return stateColors;
   }
   
   public Collection<File> getWebAppIcons() {
	return webAppIcons;
}

	public Collection<File> getAirportmapSymbols() {
		return airportmapSymbols;
	}
   
   public Collection<WebAppSymbols> getWebMapSymbols() {
	return webMapSymbols;
}

/**
 * getSession(true) creates a session if the request has none, so the real path can always be read
 * from its servlet context.
 */
public String getInfo() {
      FacesContext context = FacesContext.getCurrentInstance();
      String locale = context.getApplication().getDefaultLocale().getDisplayName();
      Application app = context.getApplication();
      ExternalContext extContext = context.getExternalContext();
      HttpSession session = (HttpSession) extContext.getSession(true);
      String realPath = session.getServletContext().getRealPath("/");
      String messageBundle = app.getMessageBundle();
      long freeMemeory = Runtime.getRuntime().freeMemory();
      long totalMemory = Runtime.getRuntime().totalMemory();

      StringBuffer buffer = new StringBuffer();
      buffer.append("Customer: ");
      buffer.append(RtsConfig.configuration.application.customerId);
      buffer.append("<br/>");
      buffer.append("Root URL: ");
      buffer.append(RtsUtil.getContextRootUrl());
      buffer.append("<br/>");
      buffer.append("Version: ");
      buffer.append(RtsUtil.getVersionString());
      buffer.append("<br/>");
      buffer.append("MessageBundle: ");
      buffer.append(messageBundle);
      buffer.append("<br/>");
      buffer.append("Server Locale: ");
      buffer.append(Locale.getDefault());
      buffer.append("<br/>");
      buffer.append("Default Locale: ");
      buffer.append(locale);
      buffer.append("<br/>");
      buffer.append("Supported Locales: ");
      Iterator<Locale> it = app.getSupportedLocales();
      while (it.hasNext()) {
         buffer.append(it.next());
         if (it.hasNext()) {
            buffer.append(", ");
         }
      }
      buffer.append("<br/>");
      buffer.append("Default timezone: ");
      buffer.append(TimeZone.getDefault().getDisplayName());
      buffer.append("<br/>");
      buffer.append("Timezone offset: ");
      // The offset for the current instant is in milliseconds; integer division by 3600000 keeps
      // whole hours, truncated toward zero, so an offset of +5:30 (19800000 ms) shows as 5.
      buffer.append(TimeZone.getDefault().getOffset(new Date().getTime()) / 3600000);
      buffer.append("<br/>");
      buffer.append("Temp Path: ");
      buffer.append(System.getProperty("java.io.tmpdir"));
      buffer.append("<br/>");
      buffer.append("Real Path: ");
      buffer.append(realPath);
      buffer.append("<br/>");
      buffer.append("Application Path: ");
      buffer.append(RtsUtil.getApplicationPath());
      buffer.append("<br/>");
      buffer.append("Free Memory: ");
      buffer.append(freeMemeory);
      buffer.append("<br/>");
      buffer.append("Total Memory: ");
      buffer.append(totalMemory);
      buffer.append("<br/>");
      buffer.append("Headless Parameter: ");
      buffer.append(System.getProperty("java.awt.headless"));
      buffer.append("<br/>");
      buffer.append("Operating System: ");
      buffer.append(System.getProperty("os.name"));
      buffer.append("<br/>");
      buffer.append("Current Remote User: ");
      buffer.append(extContext.getRemoteUser());
      buffer.append("<br/>");
      
      // The uptime line is written only when the application map holds a value under "uptime".
      Long uptime = (Long)RtsUtil.getContext().getExternalContext().getApplicationMap().get("uptime");
      if (uptime != null) {
    	  buffer.append("WebApp Uptime: " + TimeConvert.convertToShortDateTimeMinute(uptime));
    	  buffer.append("<br/>");
      }

      
      return buffer.toString();
   }

   /**
    * Reloads the configuration; the event is not read, so null may be passed, as
    * configurationFileUploadedAction does. Failures go to errorOccured of the parent bean.
    */
   public void doReadConfiguration(ActionEvent e) {
      try {
         RtsConfig.reInit();
      } catch (Exception ex) {
         super.errorOccured(ex);
      }
   }

   /**
    * A new model on each call keeps no row selection; the row actions use sessionListDataModel.
    */
   public ListDataModel getSessionInfo() {
      return new ListDataModel(sessionInfo);
   }

   /**
    * Sends the current configuration bytes as the file rts-web.properties.xml; the null outcome
    * keeps the current view.
    */
   public String downloadAction() {
      byte[] fileContent = RtsConfig.getConfigByteArray();
      DownloadUtil.fileDownload("rts-web.properties.xml", "application/x-zip", fileContent);
      return null;
   }

   /**
    * Reads the upload, parses it to check that it is usable, writes it over
    * WEB-INF/classes/rts-web.properties.xml and then reloads. A read or parse failure returns
    * before anything is written.
    */
   public String configurationFileUploadedAction() {
      byte[] fileContent = null;
      try {
         fileContent = uploadedConfigurationFile.getBytes();
      } catch (IOException e) {
         log.debug("Runs into", e);
         super.errorOccured(e);
         return null;
      }

      //parse the config to be sure that we can use it...
      try {
         RtsConfig.parseConfiguration(fileContent);               
      }
      catch (Exception e) {
         super.errorOccured(e);
         return null;
      }
      
      FileOutputStream fos = null;
      try {
         // The target path is built from the realPath held in the current configuration.
         fos = new FileOutputStream(RtsConfig.configuration.internal.realPath + File.separator + "WEB-INF" + File.separator + "classes" + File.separator + "rts-web.properties.xml");
         fos.write(fileContent);
      } catch (Exception e) {
         // A write failure is reported, but the reload at the end still runs.
         super.errorOccured(e);
      }
      finally {
         try {
            if (fos != null) {
               fos.close();
            }            
         }
         catch (Exception e) {
            // A failure to close is only logged and does not stop the reload.
            log.error("error occured", e);
         }
      }
      doReadConfiguration(null);
      
      return null;
   }

   public UploadedFile getUploadedConfigurationFile() {
      return uploadedConfigurationFile;
   }

   public void setUploadedConfigurationFile(UploadedFile uploadedConfigurationFile) {
      this.uploadedConfigurationFile = uploadedConfigurationFile;
   }
   
   /**
    * Takes the session of the row the table action fired on, invalidates it by id, then update()
    * rebuilds the snapshot and the model.
    */
   public String invalidateAction() {
      SessionInfoDTO dto = (SessionInfoDTO) sessionListDataModel.getRowData();
      RtsSessionListener.invalidateSession(dto.getId());
      update();
	   return null;      
   }
   
   public String invalidateSessions() {
      // Goes through RtsSessionListener, then refreshes the snapshot.
      RtsSessionListener.ivalidateAllSessionsExceptProveadmin();
      update();      
      return null;
   }

   public ListDataModel getSessionListDataModel() {
      return sessionListDataModel;
   }

   public void setSessionListDataModel(ListDataModel sessionListDataModel) {
      this.sessionListDataModel = sessionListDataModel;
   }
   
   /**
    * Hands the selected session to the managed bean named saInfoSessionDetail and navigates to
    * that page.
    */
   public String showSessionDetailsAction() {
      SaInfoSessionDetailBean bean = (SaInfoSessionDetailBean) RtsUtil.getManagedBean("saInfoSessionDetail");
      bean.setSessionInfoDTO((SessionInfoDTO) sessionListDataModel.getRowData());
      return "saInfoSessionDetail";
   }
   
   /**
    * Synchronises resources below the deployed root, then has ResourceManager update itself.
    */
   public String resourceSync() {
	   String realPath = RtsUtil.getRealPath("/");
	   ResourceUtil.synchroniseResources(realPath);
	   ResourceManager.update();
	   return null;
   }
   
   /**
    * Action for updating the web map icons for the unit symbols; currently does nothing.
    */
   public String updateWebMapIcons() {
	   return null;
   }
   
   public String initWebMapIcons() {
	   SVGConverter.initAllUnitSymbols();
	   return null;
   }
   
	/**
	 * Parses the license spreadsheet from the classpath resource once and keeps the result. If the
	 * resource is absent, getResource returns null and the resulting exception is caught, logged
	 * and licenses stays null.
	 */
	public List<License> getLicenses() {
		if (licenses == null) {
			LicenseParser lp = new LicenseParser();
			try {			
				File newFile = new File(SaInfoBean.class.getResource(
						"/de/seldelia/rts/web/license/lp_test.xls").getFile());
				licenses = lp.parseExcel(newFile);
				
			} catch (Exception ex) {
				log.error("runs into: ", ex);
			}
		}
		return licenses;
	}

	public void setLicenses(List<License> licenses) {
		this.licenses = licenses;
	}


}
