/*
 * Gathers area edits posted from a map page as one encoded string and saves them as a batch.
 * setPolygonObjektString parses the string into Area objects and point lists, stored in two maps
 * under the same keys. saveAction passes both maps to AreaDataAccess.editAreas and then clears
 * them, so changes build up across posts until saved.
 */
package de.seldelia.rts.web.managedBeans.admin.area;

import de.seldelia.rts.web.logicAccess.masterData.AreaDataAccess;
import de.seldelia.util.kml.KmlUtil;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.area.AreaPoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdminAreaMapBean{

	private static final Log log = LogFactory.getLog(AdminAreaMapBean.class);
	
	/**
	 * Both maps use the same Integer key: either the existing area id or a temporary negative id.
	 */
	HashMap<Object, Area> createdDeletedAndEditedAreas = new HashMap<Object, Area>();
	HashMap<Object, ArrayList<AreaPoints>> createdDeletedAndEditedPoints = new HashMap<Object, ArrayList<AreaPoints>>();
	
	
	
	public void saveAction()
	{
	    // If editAreas throws, the clear calls are skipped and the pending changes stay in the
	    // maps.
	    AreaDataAccess.editAreas(this.createdDeletedAndEditedAreas , this.createdDeletedAndEditedPoints, null);
	    createdDeletedAndEditedAreas.clear();
	    createdDeletedAndEditedPoints.clear();
	}
	
	public String resetAction()
	{
	    return null;
	}
	
	/**
	 * Areas are separated by ':' and fields by ';', in this order: id, name, description,
	 * priority, action, points, unit id, geofencing flag. An empty input does nothing, and fewer
	 * fields throw ArrayIndexOutOfBoundsException.
	 */
	private void parseCreateString(String createdAreases)
	{
		if(!createdAreases.isEmpty())
		{
			String[] areas = createdAreases.split(":");
			// temporary negative ids for areas that have no id yet
			Integer time = -1;
		
			for(String string : areas)
			{
				Area area = new Area();
				String[] areaProperties = string.split(";");
			
				// The counter goes down for every area, so new areas get -1, -2 and so on. It
				// restarts at -1 on each call, so a new area from a later unsaved post overwrites
				// an earlier one under the same key.
				Integer areaId = time--;
				
				if(!areaProperties[0].isEmpty())
				{
					areaId = Integer.parseInt(areaProperties[0]);
					area.setAreaId(areaId);
				}
				
				area.setArea(areaProperties[1]);
				area.setDescription(areaProperties[2]);
				Integer priority = null;
				if(!areaProperties[3].isEmpty())
				{
					priority = Integer.parseInt(areaProperties[3]);
				}
				else
				{
					priority = 0;
				}

				area.setPriority(priority);
				String action = areaProperties[4];
				ArrayList<AreaPoints> pointList = parsePoints(areaProperties[5]);
				Long airportId = Long.parseLong(areaProperties[6]);
				// A unit id of 0 means no unit and is stored as null.
				if(airportId == 0)
				{
					area.setUnitId(null);
				}
				else
				{
					area.setUnitId(airportId);
				}
				boolean isGeofencing = Boolean.parseBoolean(areaProperties[7]);
				area.setGeofencing(isGeofencing);

     			// An unknown action is parsed but not stored. A delete keeps the area but marks it
     			// deleted.
     			if(action.equals("modify"))
     			{
     				createdDeletedAndEditedAreas.put(areaId, area);
     				createdDeletedAndEditedPoints.put(areaId, pointList);
     			}
     			else if(action.equals("delete"))
     		    {
     		    	area.setDeleted(true);
     		    	createdDeletedAndEditedAreas.put(areaId, area);
     		    	createdDeletedAndEditedPoints.put(areaId, pointList);
     		    }
     			else if(action.equals("create")) 
     			{
     				createdDeletedAndEditedAreas.put(areaId, area);
     				createdDeletedAndEditedPoints.put(areaId, pointList);
     			}
			}
		}
	}
	
	private ArrayList<AreaPoints> parsePoints(String points)
	{
		ArrayList<AreaPoints> areaPoints = new ArrayList<AreaPoints>();	
		// StringTokenizer treats each character of "POINT(" as a separate delimiter, not the whole
		// word. For example, a token "8.5 50.1), " becomes "8.5 50.1) " after the commas are
		// removed, and "8.5 50.1" after the last two characters are cut.
		StringTokenizer st = new StringTokenizer(points, "POINT(");
		while(st.hasMoreTokens())
		{
			String token = st.nextToken();
			token = token.replaceAll(",", "");
			token = token.substring(0, token.length()-2);
			String[] coordinates = token.split(" ");
			// The first value is longitude and the second latitude; each is converted to
			// milliseconds and narrowed to int.
			String lon = coordinates [0];
			String lat = coordinates [1];
			double latDouble = Double.parseDouble(lat);
			double lonDouble = Double.parseDouble(lon);
			long latLong = KmlUtil.degreesToMillis(latDouble);
			long lonLong = KmlUtil.degreesToMillis(lonDouble);
			AreaPoints areaPoint = new AreaPoints();
			areaPoint.setLatMsec((int)latLong);
			areaPoint.setLongMsec(((int)lonLong));
			areaPoints.add(areaPoint);
		}
		return areaPoints;
	}
	
	public void setPolygonObjektString(String polygonObjektString)
	{
		parseCreateString(polygonObjektString);
	}
	
	public String getPolygonObjektString()
	{
		// Always empty, so the page field renders blank and each post carries only new edits.
		return "";
	}
}
