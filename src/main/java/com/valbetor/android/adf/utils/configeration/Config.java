/*
 * Loads named XML resources from the app's xml resource folder and turns each into a map from
 * group tag name to that group's key/value entries, using the inherited parseItemList. Each parsed
 * result is kept in a static cache keyed by the resource name, so the parse runs again only when
 * the cached map is missing or empty. The overloads that take a key fetch the whole map the same
 * way and then return a single group.
 */
package com.valbetor.android.adf.utils.configeration;

import android.content.Context;
import android.content.res.XmlResourceParser;

public class Config extends ConfigerHelper {
	/**
	 * Shared by both the default and the custom lookups, so a custom name of "configeration"
	 * returns the same entry as the default one.
	 */
	private static ConfigerMap<String, ConfigerMap> mCache = new ConfigerMap<String, ConfigerMap>();
    
    public static ConfigerMap<String,ConfigerMap<String, String>> getCusConfigerEntity(Context context,String name){
    	// strip a file extension such as ".xml" from the resource name
    	if(name.length() > 0 && name.contains("."))
	    	name = name.substring(0,name.indexOf("."));
    	
    	// An empty cached map counts as a miss, so a parse that found no groups is retried on the
    	// next call.
    	if(mCache.get(name) != null && mCache.get(name).size() != 0)
    		return (ConfigerMap<String,ConfigerMap<String, String>>) mCache.get(name);
    	
    	XmlResourceParser xmlResourceParser = context.getResources().getXml(getResourceID(context,"xml",name));
    	
    	if(xmlResourceParser == null)
    		throw new RuntimeException("can't find configration.xml in xml packages");
    	
    	mCache.put(name, parseItemList("item", xmlResourceParser));
    	
    	return (ConfigerMap<String,ConfigerMap<String, String>>) mCache.get(name);
    } 
    
    public static ConfigerMap<String,ConfigerMap<String, String>> getDefConfigerEntity(Context context){
    	// Fixed resource name for the default configuration file.
    	String name = "configeration";
    	
    	if(mCache.get(name) != null && mCache.get(name).size() != 0)
    		return (ConfigerMap<String,ConfigerMap<String, String>>) mCache.get(name);
    	
    	XmlResourceParser xmlResourceParser = context.getResources().getXml(getResourceID(context,"xml",name));
    	
    	if(xmlResourceParser == null)
    		throw new RuntimeException("can't find configration.xml in xml packages");
    	
    	mCache.put(name, parseItemList("item", xmlResourceParser));
    	
    	return (ConfigerMap<String,ConfigerMap<String, String>>) mCache.get(name);
    } 
    
    
    private static int getResourceID(Context context,String type,String name){
    	// Resources.getIdentifier returns 0 when no resource of that type and name exists in the
    	// app's package.
    	return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

	
	
    public static ConfigerMap<String,String> getDefConfigerEntity(Context context,String key){
    	ConfigerMap<String, ConfigerMap<String,String>> tmap = getDefConfigerEntity(context);
    	// Returns null when no group with this tag name was parsed.
    	ConfigerMap<String, String> map = tmap.get( key );
    	return map;
    }
    
    public static ConfigerMap<String,String> getCusConfigerEntity(Context context,String filename,String key){
    	ConfigerMap<String, ConfigerMap<String,String>> tmap = getCusConfigerEntity(context,filename);
    	ConfigerMap<String, String> map = tmap.get( key );
    	return map;
    }
}
