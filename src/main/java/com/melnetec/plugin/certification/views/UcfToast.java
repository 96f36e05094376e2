/*
 * Collects a message and a duration, then on show builds a fresh Toast with a custom inflated view
 * and hands it to VdsAgent.showToast. The makeText overloads construct an instance and set both
 * values, with Toast.LENGTH_SHORT as the default duration.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.melnetec.plugin.certification.utils.ResourceHelper;

/**
 * Builds a Toast from the vp_melnetec_toast layout, stretched horizontally and placed 50 dp above
 * centre.
 */
public class UcfToast {

    /**
     * Because this field is static, each constructor call replaces the context that show and
     * buildToast use in every instance.
     */
    private static Context appContext;

    private Resources resources;

    private LayoutInflater inflater;

    private Drawable icon = null;

    private CharSequence message = null;
    
    /**
     * Zero equals Toast.LENGTH_SHORT, so a toast with no duration set is shown briefly.
     */
    private int duration = 0;
    
    public UcfToast(Context context) {
        appContext = context.getApplicationContext();
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    public static UcfToast makeText(Context context, 
                                     int resid, 
                                     CharSequence message, 
                                     int duration) {
    	UcfToast handler = new UcfToast(context);
    	handler.setMessage(message);
    	handler.setDuration(duration);
        return handler;
    }

    public static UcfToast makeText(Context contenxt, 
                                     CharSequence message) {
        return makeText(contenxt, message , Toast.LENGTH_SHORT);
    }

    public static UcfToast makeText(Context contenxt, 
                                     CharSequence message, 
                                     int duration) {
        return makeText(contenxt, 0, message, duration);
    }

    /**
     * Show the toast message.
     */
    public void show() {
        float scale = appContext.getResources().getDisplayMetrics().density;
        // Converts 50 dp to pixels and negates the result. At density 2.0 this gives -100, and the
        // negative y offset lifts the toast above the vertical centre.
        int top = (int) (-50 * scale);

        Toast result = buildToast(top);
        // buildToast returns a new Toast, so the instanceof test holds and the else branch shows
        // it through VdsAgent.showToast.
        if(!(result instanceof Toast)){
            result.show();
        }else{
            VdsAgent.showToast(result);
        }
    }


    /**
     * Set how long to show the view for.
     * 
     * @see Toast#LENGTH_SHORT
     * @see Toast#LENGTH_LONG
     */
    public void setDuration(int i) {
        this.duration = i;
    }
    
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * A new Toast and view are built on every call, so changes to message or duration made after
     * construction apply at the next show. When message is null, the toast_msg text keeps whatever
     * the inflated layout holds.
     */
    public Toast buildToast(int top) {
        Toast toast = new Toast(appContext.getApplicationContext());

        View view = inflater.inflate(ResourceHelper.getLayoutId(appContext,"vp_melnetec_toast"), null);

        if (this.message != null) {
            TextView alertText = (TextView) view.findViewById(ResourceHelper.getId(appContext,"toast_msg"));
            alertText.setText(this.message);
        }
        toast.setGravity(Gravity.FILL_HORIZONTAL
                | Gravity.CENTER_VERTICAL, 0, top);
        toast.setView(view);
        toast.setDuration(duration);

        return toast;
    }
    
}
