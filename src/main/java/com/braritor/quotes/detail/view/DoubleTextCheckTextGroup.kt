/*
 * A compound row that inflates a title/value pair of text views into itself and fills both from
 * the fy_title and fy_value XML attributes. The fy_ischeck attribute sets the starting state, and
 * later calls to setCheck recolor the pair. Callers can change the texts through the setters or
 * reach the views directly through the getters.
 */
package com.braritor.quotes.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.chart.paint.ViewUtils
import app.util.getColor3
import com.braritor.quotes.R

class DoubleTextCheckTextGroup : LinearLayout {

    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val layout = ViewUtils.inflateIntoGroup(this, R.layout.double_text_check_group)
        addView(layout)
        title = layout.findViewById<View>(R.id.title) as TextView
        value = layout.findViewById<View>(R.id.value) as TextView
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.DoubleTextCheckTextGroup)
        title.text = typedArray?.getString(R.styleable.DoubleTextCheckTextGroup_fy_title)
        value.text = typedArray?.getString(R.styleable.DoubleTextCheckTextGroup_fy_value)
        // A null context or a missing attribute falls back to the unchecked colors.
        setCheck(typedArray?.getBoolean(R.styleable.DoubleTextCheckTextGroup_fy_ischeck, false) ?: false)
        // The typed array is recycled only after all three attributes are read, since it cannot be
        // used after recycling.
        typedArray?.recycle()
    }

    private val title: TextView

    private val value: TextView

    val titleText:String
            get() = title.text.toString()

    fun getTitleView():TextView{
        return title
    }

    fun getValueView():TextView{
        return value
    }

    /**
     * Both views always get the same color, so the pair reads as one checked or unchecked item.
     */
    fun setCheck(checked:Boolean){
        if (checked){
            title.setTextColor(getColor3(R.color.app_main_txt))
            value.setTextColor(getColor3(R.color.app_main_txt))
        }else{
            title.setTextColor(getColor3(R.color.tab_color_un_select))
            value.setTextColor(getColor3(R.color.tab_color_un_select))
        }
    }

    fun setTitle(title : String){
        this.title.text = title
    }
    fun setValue(value:String){
        this.value.text = value
    }
}
