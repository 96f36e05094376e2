/*
 * Html tag handler that, for a tag named img in any letter case, takes the ImageSpan on the last
 * character of the output and lays an ImageLinkSpan carrying its source URL over that same
 * character. The stored context is the application context.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 *  富文本内图片点击响应
 */
public class ImageTagHandler implements Html.TagHandler {
	public Context context;
	public ImageTagHandler(Context context){
	    this.context =context.getApplicationContext();
	}
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
			int len = output.length();
			// The opening flag is ignored, so both the opening and closing call act; if the last
			// character has no ImageSpan, images[0] throws.
			ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);	
			String imgURL = images[0].getSource();
			output.setSpan(new ImageLinkSpan(this, context, imgURL), len - 1, len,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	 

}
