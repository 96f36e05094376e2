/*
 * An image view with the login loading icon that spins around its own center. Every constructor
 * builds one endless linear rotation from 0 to 360 degrees. startLoading attaches it, and
 * stopLoading removes it.
 */
package com.braritor.liteusermodule.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.braritor.liteusermodule.R

class LoginLoadingView : AppCompatImageView {

    @JvmField var rotateAnimation: RotateAnimation? = null

    constructor(context: Context) : super(context) {
        initAnimation(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAnimation(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initAnimation(context)
    }

    fun initAnimation(context: Context) {
        setImageResource(R.drawable.icon_login_loading)
        rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation?.repeatCount = Animation.INFINITE
        // One full turn takes 850 ms.
        rotateAnimation?.duration = 850
        // fillAfter keeps the last rotation angle once the animation ends.
        rotateAnimation?.fillAfter = true
        rotateAnimation?.interpolator = LinearInterpolator()
    }

    fun startLoading(){
        startAnimation(rotateAnimation)
    }

    fun stopLoading(){
        // The same animation object stays in the field, so startLoading can run it again.
        clearAnimation()
    }
}
