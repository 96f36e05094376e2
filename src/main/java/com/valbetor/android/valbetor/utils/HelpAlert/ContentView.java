/*
 * Base node of a small draw tree: draw() paints every child in insertion order, and
 * offsetX/offsetY carry the host view's measured size down to each element.
 */
package com.valbetor.android.valbetor.utils.HelpAlert;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class ContentView {
	private List<ContentView> children = new ArrayList<>();
	protected int offsetX = 0;
	protected int offsetY = 0;
	
	public void addChild(ContentView child) {
		children.add(child);
	}
	
	public List<ContentView> getChildren() {
		return children;
	}
	
	public void draw(Canvas canvas) {
		for(ContentView cv : children) {
			cv.draw(canvas);
		}
	}
}
