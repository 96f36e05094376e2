/*
 * Walks an XmlResourceParser event by event and builds a map from container tag name to the item
 * entries found inside that container. Start tags that are not items are pushed on a stack. Item
 * start tags add one key/value pair to a shared buffer. When a container closes after an item, the
 * buffer is copied under the popped tag name and then cleared. Any exception is logged and ends
 * the walk with whatever has been collected, and the parser is always closed.
 */
package com.valbetor.android.adf.utils.configeration;

import android.content.res.XmlResourceParser;

import com.valbetor.android.adf.utils.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class ConfigerHelper {
	protected static ConfigerMap<String, ConfigerMap<String, String>> parseItemList(String nodeTag,
			XmlResourceParser parser) {
		Stack<String> tag = new Stack<String>();
		

		ConfigerMap<String, ConfigerMap<String, String>> entityMap = new ConfigerMap<String, ConfigerMap<String, String>>();

		ConfigerMap<String, String> valMap = new ConfigerMap<String, String>();

		// Set only while the most recent start tag was an item. It decides whether closing a
		// container stores the buffer.
		boolean readed = false;

		try {
			while (!(parser.getEventType() == XmlResourceParser.END_DOCUMENT)) {
				switch (parser.getEventType()) {
					case XmlResourceParser.START_TAG:
						if (parser.getName().equalsIgnoreCase(nodeTag)) {
							Map<String, String> attrMap = parseItemAttributes(parser);
							String key = "";
							String val = "";

							Iterator<String> iterator = attrMap.keySet().iterator();

							if (iterator.hasNext()) {
								key = iterator.next();
								val = attrMap.get(key);
							}
							valMap.put(key, val);

							readed = true;
						} else {
							tag.push(parser.getName());
							readed = false;
						}
						break;
					case XmlResourceParser.END_TAG:
						if (!parser.getName().equalsIgnoreCase(nodeTag)) {
							String curTag = tag.pop();

							// Trace for <root><group><item/></group></root>: root and group are
							// pushed, the item sets the flag, and closing group pops "group" and
							// stores the buffer. Closing root then finds the flag reset and stores
							// nothing.
							if (readed) {
								// The buffer is cloned because it is cleared and reused for the
								// next container.
								entityMap.put(curTag, (ConfigerMap<String, String>) valMap.clone());
								valMap.clear();
								readed = false;
							}
						}
						break;
				}
				// The loop reads the current event type, so the parser is advanced only after that
				// event has been handled.
				parser.next();

			}

		} catch (Exception e) {
			LogUtils.e("SOCKET_BASIC", "getEntityList:" + e.getMessage());
		} finally {
			if(parser != null)
				parser.close();
		}
		return entityMap;
	}

	protected static ConfigerMap<String, String> parseItemAttributes(XmlResourceParser parser) {

		ConfigerMap<String, String> attrMap = null;
		if (parser.getAttributeCount() > 0) {
			attrMap = new ConfigerMap<String, String>();
			// The first attribute's value becomes the key and the third attribute's value becomes
			// the value; the second attribute is ignored.
			attrMap.put(parser.getAttributeValue(0), parser.getAttributeValue(2));

		}
		return attrMap;
	}
}
