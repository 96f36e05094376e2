/*
 * Provides a footer view for PullRefreshLayout that shows a footer text and a frame-animated
 * loading icon. It inflates common_footer_view into itself during construction. It turns pull
 * progress from the layout into start and end callbacks for an optional listener. setFootText
 * drives the icon: the loading string starts the animation, and any other text stops it.
 */
package com.braritor.litecommonlib.bridge.uilib.refresh.footer

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.braritor.litecommonlib.R
import com.braritor.litecommonlib.bridge.uilib.refresh.PullRefreshLayout
import com.braritor.litecommonlib.bridge.uilib.refresh.header.NestedRelativeLayout

class FooterView : NestedRelativeLayout, PullRefreshLayout.PullListener {
    lateinit var tvFotter: TextView
    private var pulling = false
    var onPullChangeLister: OnPullChangeListener? = null
    var frameAnim: AnimationDrawable? = null
    /**
     * This context is assigned before initView runs in every constructor, and startLoading later
     * uses it to load the animation drawable.
     */
    private lateinit var context: Context


    constructor(context: Context) : super(context) {
        this.context = context
        initView(context)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        this.context = context
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        initView(context)
    }

    /**
     * 下拉状态改变时的监听
     */
    interface OnPullChangeListener {
        fun onStart()


        fun onPullEnd()
    }


    /**
     * When the layout finishes a pull, this clears the pulling flag and reports the end, whatever
     * the flag says.
     */
    override fun onPullFinish(flag: Boolean) {
        pulling = false
        if (onPullChangeLister != null) {
            onPullChangeLister!!.onPullEnd()
        }
    }


    /**
     * A negative percent starts a pull, and the pulling flag ensures onStart fires once per pull.
     * For example, -0.2 then -0.5 gives one onStart. A value of exactly 0 reports onPullEnd and
     * re-arms the flag, so onPullEnd can come both from here and from onPullFinish.
     */
    override fun onPullChange(percent: Float) {
        if (!pulling && percent < 0) {
            pulling = true

            if (onPullChangeLister != null) {
                onPullChangeLister!!.onStart()
            }
        }
        if (percent == 0f) {

            if (onPullChangeLister != null) {
                onPullChangeLister!!.onPullEnd()
            }
            pulling = false
        }
    }

    override fun onPullHoldTrigger() {

    }

    override fun onPullHoldUnTrigger() {

    }

    override fun onPullHolding() {

    }

    override fun onPullReset() {

    }

    /**
     * This sets tvFotter, so setFootText relies on construction having completed.
     */
    fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.common_footer_view, this)
        tvFotter = view.findViewById(R.id.tv_footer)
    }

    /**
     * Each call fetches a fresh AnimationDrawable and replaces the icon background with it, and
     * frameAnim keeps that drawable so stopLoading can stop it.
     */
    fun startLoading() {
        val animView = findViewById<ImageView>(R.id.iv_loading)
        animView.visibility = View.VISIBLE
        frameAnim = ContextCompat.getDrawable(context, R.drawable.footer_loading) as AnimationDrawable
        animView.background = frameAnim
        frameAnim?.start()
    }


    fun stopLoading() {
        frameAnim?.stop()
        findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
    }

    fun setFootText(text: String) {
        tvFotter.text = text
        // The text is matched exactly against the text_loading resource, so any other string,
        // including an empty one, hides the spinner.
        if (text == resources.getString(R.string.text_loading)) {
            startLoading()
        } else {
            stopLoading()
        }

    }
}
