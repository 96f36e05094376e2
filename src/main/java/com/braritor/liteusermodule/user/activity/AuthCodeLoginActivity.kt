/*
 * Runs a three-page login screen: an SMS-code page, a phone-plus-password page and an
 * ID-plus-password page. The pages sit in a NoScrollViewPager and are switched only through links
 * on each page. initView inflates all three page views into fields, and only then does initPager
 * build the adapter that adds those same views, so the init calls must run in that order. Each
 * page has text watchers that keep private Boolean flags for field validity and for whether its
 * button is lit, and the click handlers read those flags before acting. A region picked in the
 * area-code screen comes back as an EventBus StatusCode and changes the prefix, length filter and
 * length rule of the current phone page.
 */
package com.braritor.liteusermodule.user.activity

import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.base.EthBaseActivity
import com.braritor.liteusermodule.R
import com.braritor.liteusermodule.databinding.ActivityAuthCodeLoginBinding
import com.braritor.liteusermodule.user.view.LoginLoadingView
import com.braritor.litecommonlib.widget.NoScrollViewPager

import app.account.ui.CardNumberFormatWatcher
import app.account.ui.EditTextUtils
import app.account.ui.TripartiteLoginLauncher
import app.model3.StatusCode
import app.ui.SpHelper
import app.ui.ToastHelper

import user.inputcode.newIntent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户页面 - >  验证码登录（首页）
 */
@Route(path = "/ethUer/authCodeLogin")
class AuthCodeLoginActivity : EthBaseActivity<ActivityAuthCodeLoginBinding>(){

    /**
     * Inflates the outer layout for the base class; the three page views are inflated separately
     * by the init methods below and are not part of this binding.
     */
    override fun getViewBinding() :ActivityAuthCodeLoginBinding = ActivityAuthCodeLoginBinding.inflate(layoutInflater)
    /**
     * The three init*View calls fill the page fields that initPager's adapter adds to the pager,
     * so initPager has to stay last. Registering for EventBus here is what lets getRegionNum
     * receive area-code results.
     */
    override fun initView() {
        findViewById<AppCompatImageView>(R.id.login_back).setOnClickListener { finish() }
        registerEventBus()
        initAuthCodeView()
        initPhonePasswordView()
        initIdLoginView()
        initPager()
    }

    override fun getBindingVariable(): Int {
        return -1
    }

    /**
     * Page views inflated once and kept for the activity's lifetime. The pager adds and removes
     * these same instances, and every handler finds its child views through them, so a page's
     * state survives switching away and back.
     */
    private var authCodeLoginView: View? = null
    private var phonePasswordLoginView: View? = null
    private var idLoginView: View? = null

    /**
     * Trimmed phone number last sent to the code-input screen; null until the first send. It is
     * used only to tell that screen whether the number has changed since the previous send.
     */
    private var lastAuthPhone: String? = null

    /**
     * Maximum field length for each phone page, set by applyRegionNum: 13 for "86", 10 for "852",
     * 19 otherwise. The starting value 13 equals the "86" case, so until a region is picked the
     * watchers apply the "86" length rule.
     */
    private var authCodeMaxLength: Int = 13
    private var phonePasswordMaxLength: Int = 13

    /**
     * Whether the phone or ID field on its own passes its check. The password watchers read these
     * flags, so typing a password lights the button only after the other field has been accepted.
     */
    private var phonePasswordFieldValid: Boolean? = false
    private var idFieldValid: Boolean? = false

    /**
     * Whether each page's button is lit. The watchers set these together with the button
     * background, so flag and look match. The click handlers return early only when a flag is
     * exactly false.
     */
    private var authCodeButtonEnabled: Boolean? = false
    private var phonePasswordButtonEnabled: Boolean? = false
    private var idButtonEnabled: Boolean? = false

    /**
     * Sets up page 0: the hint, links to the other pages, the phone watcher that lights the
     * button, the clear icon, the referral and agreement toggles, the WeChat and QQ icons, the
     * region picker and the send-code button.
     */
    fun initAuthCodeView(){
        authCodeLoginView = View.inflate(this,R.layout.view_auth_code_login,null)
        applyHint(authCodeLoginView?.findViewById(R.id.auth_code_login_edit),resources?.getString(R.string.login_edit_phone))
        authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_password)?.setOnClickListener {
            // The link to page 1 keeps this page's number as typed, while the link to page 2 below
            // clears it.
            findViewById<NoScrollViewPager>(R.id.login_pager).setCurrentItem(1)
        }
        authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_id)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.login_pager).setCurrentItem(2)
            //清除 authCodeLoginView editText值
            authCodeLoginView?.findViewById<AppCompatEditText>(R.id.auth_code_login_edit)?.setText("")
        }
        // Copy and paste are blocked on the phone field before the formatting watcher is attached.
        EditTextUtils.preventCopyPaste(authCodeLoginView?.findViewById(R.id.auth_code_login_edit))
        // Subclasses CardNumberFormatWatcher and calls its onTextChanged first, so the checks
        // below run after the base watcher has handled the change.
        authCodeLoginView?.findViewById<AppCompatEditText>(R.id.auth_code_login_edit)?.addTextChangedListener(object :CardNumberFormatWatcher(authCodeLoginView?.findViewById(R.id.auth_code_login_edit)){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)

                // A null sequence counts as empty and takes the blank branch.
                val value = s?.toString() ?: ""
                //当输入框没有值或者值为空的时候，置灰按钮并且恢复动画初始状态
                if (value.isBlank()) {
                    // Blank text restores the button label, hides and stops the loader, hides the
                    // clear icon and unlights the button. Every setText("") on this field lands
                    // here, including the calls from the clear icon, the page-2 link and
                    // applyRegionNum.
                    authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_button)?.setText(resources?.getString(R.string.pub_get_vertify_code))
                    authCodeLoginView?.findViewById<LoginLoadingView>(R.id.auth_code_login_loading)?.visibility = View.GONE
                    authCodeLoginView?.findViewById<LoginLoadingView>(R.id.auth_code_login_loading)?.stopLoading()
                    authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_clear)?.visibility = View.INVISIBLE
                    authCodeButtonEnabled = false
                    authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop)
                } else {
                    // Any non-blank text shows the clear icon and removes the red underline and
                    // error text that the send button sets when the number fails validation.
                    authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_clear)?.visibility = View.VISIBLE
                    authCodeLoginView?.findViewById<View>(R.id.auth_code_login_edit_line)?.setBackgroundColor(resources?.getColor(R.color.color_E3E8EC) ?: 0)
                    authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_phone_error)?.visibility = View.GONE
                    //点亮登陆按钮
                    val required = if (authCodeMaxLength == 10) 9 else authCodeMaxLength
                    // The required length is 9 when the max is 10 (the "852" case), and the max
                    // itself otherwise. The button is unlit only while the max is at most 13, so
                    // with max 19 any non-blank text lights it. For example, max 13 with 12
                    // characters is unlit and 13 characters is lit; max 10 with 9 characters is
                    // lit.
                    if ((s == null || s.length != required) && authCodeMaxLength <= 13) {
                        authCodeButtonEnabled = false
                        authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop)
                    } else {
                        authCodeButtonEnabled = true
                        authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop2)
                    }
                }
            }
        })
        // Clearing goes through the watcher, which then resets the button, the loader and the
        // clear icon.
        authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_clear)?.setOnClickListener {
            authCodeLoginView?.findViewById<AppCompatEditText>(R.id.auth_code_login_edit)?.setText("")
        }
        // Flips the referral checkbox and shows the referral group only while it is selected.
        // While it is selected, the send button insists on a non-blank referral code.
        authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_referrals_check)?.setOnClickListener {
            authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_referrals_check)?.isSelected = !(authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_referrals_check)?.isSelected ?: false)
            authCodeLoginView?.findViewById<Group>(R.id.auth_code_login_referrals_group)?.visibility = if (authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_referrals_check)?.isSelected == true) View.VISIBLE else View.GONE
        }
        //优化用户体验 这边保留上次登陆的选择状态
        authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.isSelected = SpHelper.getBoolOrDefault(this, "sp_config", "key_login_default_stats",false)
        //二次优化用户体验 未阅读协议直接点了三方登陆，toast提示并且引导阅读之后勾选协议
        authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.setOnClickListener {
            // Flips the agreement check and saves the new state under sp_config /
            // key_login_default_stats. That is the same key read just above to restore the check
            // when the screen opens.
            authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.isSelected = !(authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.isSelected ?: false)
            SpHelper.putBool(this,"sp_config", "key_login_default_stats", authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.isSelected ?: false)
        }
        // WeChat login starts only while the agreement is checked. Otherwise a toast asks the user
        // to agree first, and the QQ icon below follows the same rule.
        authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_wei_xin)?.setOnClickListener{
            if(authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.isSelected == true) TripartiteLoginLauncher.startLogin(this, Wechat.NAME)
            else ToastHelper.showToast(this@AuthCodeLoginActivity,R.string.login_agreement_toast)
        }
        authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_qq)?.setOnClickListener{
            if(authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.isSelected == true) TripartiteLoginLauncher.startLogin(this, QQ.NAME)
            else ToastHelper.showToast(this@AuthCodeLoginActivity,R.string.login_agreement_toast)
        }
        // Returning true consumes every editor action on the referral field, so the keyboard's
        // action key does nothing further there.
        authCodeLoginView?.findViewById<AppCompatEditText>(R.id.auth_code_login_referrals_edit)?.setOnEditorActionListener { _, _, _ ->
            true
        }
        // Opens the area-code screen with event_id 101. The chosen code comes back through
        // getRegionNum, which acts only on events whose code is 101.
        authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_region_num)?.setOnClickListener {
            ARouter.getInstance().build("/lite/user/AreaCodeActivity")
                    .withInt("event_id", 101)
                    .navigation()
        }
        // The send-code checks run in this order: the button must be lit; a referral code is
        // needed when the referral box is ticked; the phone format is checked for the default
        // region; finally the agreement must be ticked. A failed check toasts or returns before
        // the code-input screen is opened.
        authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_button)?.setOnClickListener{
            //按钮未点亮时不处理
            if (authCodeButtonEnabled == false) return@setOnClickListener
            //是否勾选推荐人
            if (authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_referrals_check)?.isSelected == true) {
                val referralText = authCodeLoginView?.findViewById<AppCompatEditText>(R.id.auth_code_login_referrals_edit)?.text?.toString()?.trim()
                if (referralText.isNullOrBlank()){
                    ToastHelper.showToast(this@AuthCodeLoginActivity,R.string.login_referrals_invite_yard_edit)
                    return@setOnClickListener
                }
            }
            // The phone format is checked with isValidPhone only when the region label equals the
            // login_region_num string; other regions rely on the watcher's length rule alone. A
            // failure shows a toast, turns the underline red and shows the error text, and the
            // watcher clears these on the next edit.
            if (authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_region_num)?.text?.equals(resources?.getString(R.string.login_region_num)) == true) {
                if(!EditTextUtils.isValidPhone(EditTextUtils.getTrimmedText(authCodeLoginView?.findViewById(R.id.auth_code_login_edit)))){
                    ToastHelper.showToast(this,R.string.login_auth_code_phone_error)
                    authCodeLoginView?.findViewById<View>(R.id.auth_code_login_edit_line)?.setBackgroundColor(resources?.getColor(R.color.color_FF0000) ?: 0)
                    authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_phone_error)?.visibility = View.VISIBLE
                    return@setOnClickListener
                }
            }
            if(authCodeLoginView?.findViewById<AppCompatImageView>(R.id.auth_code_login_deal_check)?.isSelected == true){
                // With the agreement ticked, the label is cleared and the loader started, the
                // code-input screen is opened, and then the label and loader are restored.
                // startActivity returns without waiting for that screen, so the reset happens
                // within the same click.
                authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_button)?.text = ""
                authCodeLoginView?.findViewById<LoginLoadingView>(R.id.auth_code_login_loading)?.visibility = View.VISIBLE
                authCodeLoginView?.findViewById<LoginLoadingView>(R.id.auth_code_login_loading)?.startLoading()
                val rawPhone: String = EditTextUtils.getTrimmedText(authCodeLoginView?.findViewById(R.id.auth_code_login_edit))
                // The third argument is true only when a number was sent before and the current
                // trimmed number differs. For example, previous "A" and now "B" gives true, while
                // a first send or the same number gives false. It must be computed before
                // lastAuthPhone is overwritten below.
                startActivity(
                    newIntent(
                        this,
                        rawPhone,
                        !lastAuthPhone.isNullOrBlank() && !lastAuthPhone.equals(EditTextUtils.getTrimmedText(authCodeLoginView?.findViewById(R.id.auth_code_login_edit))),
                        authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_region_num)?.text?.toString()?.trim() ?: ""
                    )
                )
                // Recorded after the intent is built, so the comparison above still saw the
                // previous number.
                lastAuthPhone = EditTextUtils.getTrimmedText(authCodeLoginView?.findViewById(R.id.auth_code_login_edit))
                authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_button)?.text = resources?.getString(R.string.pub_get_vertify_code)
                authCodeLoginView?.findViewById<LoginLoadingView>(R.id.auth_code_login_loading)?.visibility = View.GONE
                authCodeLoginView?.findViewById<LoginLoadingView>(R.id.auth_code_login_loading)?.stopLoading()
            }else{
                ToastHelper.showToast(this@AuthCodeLoginActivity,R.string.login_agreement_toast)
            }
        }
    }

    /**
     * Sets up page 1: the hints, the copy-paste block, links to pages 0 and 2, the region picker,
     * the show-password toggle and the clear icon. Two watchers together light the login button
     * only when the phone passes the length rule and the password is non-blank.
     */
    fun initPhonePasswordView(){
        phonePasswordLoginView = View.inflate(this,R.layout.view_phone_password_login,null)
        applyHint(phonePasswordLoginView?.findViewById(R.id.phone_password_login_edit),resources?.getString(R.string.login_edit_phone))
        applyHint(phonePasswordLoginView?.findViewById(R.id.phone_password_password_edit),resources?.getString(R.string.login_edit_password))
        EditTextUtils.preventCopyPaste(phonePasswordLoginView?.findViewById(R.id.phone_password_login_edit))
        EditTextUtils.preventCopyPaste(phonePasswordLoginView?.findViewById(R.id.phone_password_password_edit))
        // Leaving this page clears both fields. The watchers then run on the empty text and reset
        // the flags and the button.
        phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_auth_login)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.login_pager).setCurrentItem(0)
            //清除 phonePasswordLoginView值
            phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_login_edit)?.setText("")
            phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_password_edit)?.setText("")
        }
        // Opens the same area-code screen as page 0. applyRegionNum picks which page's prefix to
        // update from the pager's current item.
        phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_login_region_num)?.setOnClickListener {
            ARouter.getInstance().build("/lite/user/AreaCodeActivity")
                    .withInt("event_id", 101)
                    .navigation()
        }
        phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_id_login)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.login_pager).setCurrentItem(2)
            //清除 phonePasswordLoginView值
            phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_login_edit)?.setText("")
            phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_password_edit)?.setText("")
        }
        // Toggles the eye icon's selected state and passes it on: selected shows the password as
        // plain text, unselected masks it.
        phonePasswordLoginView?.findViewById<AppCompatImageView>(R.id.phone_password_password_show)?.setOnClickListener {
            phonePasswordLoginView?.findViewById<AppCompatImageView>(R.id.phone_password_password_show)?.isSelected = !(phonePasswordLoginView?.findViewById<AppCompatImageView>(R.id.phone_password_password_show)?.isSelected ?: false)
            updatePasswordVisibility(
                phonePasswordLoginView?.findViewById<AppCompatImageView>(R.id.phone_password_password_show)?.isSelected,
                phonePasswordLoginView?.findViewById(R.id.phone_password_password_edit)
            )
        }
        phonePasswordLoginView?.findViewById<AppCompatImageView>(R.id.phone_password_login_clear)?.setOnClickListener {
            phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_login_edit)?.setText("")
        }
        // Applies the same blank and length rule as page 0, using phonePasswordMaxLength, and also
        // records whether the phone alone is valid.
        phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_login_edit)?.addTextChangedListener(object :CardNumberFormatWatcher(phonePasswordLoginView?.findViewById(R.id.phone_password_login_edit)){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                val phoneValue = s?.toString() ?: ""
                //当输入框没有值或者值为空的时候，置灰按钮并且恢复动画初始状态
                if (phoneValue.isBlank()) {
                    phonePasswordFieldValid = false
                    phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_button)?.text = resources?.getString(R.string.lite_user_login_label)
                    phonePasswordLoginView?.findViewById<LoginLoadingView>(R.id.phone_password_loading)?.visibility = View.GONE
                    phonePasswordLoginView?.findViewById<LoginLoadingView>(R.id.phone_password_loading)?.stopLoading()
                    phonePasswordLoginView?.findViewById<AppCompatImageView>(R.id.phone_password_login_clear)?.visibility = View.INVISIBLE
                    phonePasswordButtonEnabled = false
                    phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop)
                } else {
                    phonePasswordLoginView?.findViewById<AppCompatImageView>(R.id.phone_password_login_clear)?.visibility = View.VISIBLE
                    phonePasswordLoginView?.findViewById<View>(R.id.phone_password_login_edit_line)?.setBackgroundColor(resources?.getColor(R.color.color_E3E8EC) ?: 0)
                    phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_login_phone_error)?.visibility = View.GONE
                    val required = if (phonePasswordMaxLength == 10) 9 else phonePasswordMaxLength
                    if ((s == null || s.length != required) && phonePasswordMaxLength <= 13) {
                        phonePasswordFieldValid = false
                        phonePasswordButtonEnabled = false
                        phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop)
                    } else {
                        // With a valid phone, the button lights only if the password field already
                        // has non-blank text. Otherwise neither the button flag nor the background
                        // is changed here.
                        phonePasswordFieldValid = true
                        val passwordValue = phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_password_edit)?.text?.toString()?.trim()
                        if (!passwordValue.isNullOrBlank()) {
                            phonePasswordButtonEnabled = true
                            phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop2)
                        }
                    }
                }
            }
        })

        // A blank password unlights the button. A non-blank password lights it only if the phone
        // field last passed its check, so a password typed while the phone is invalid changes
        // nothing.
        phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_password_edit)?.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val passwordValue = s?.toString()
                if (passwordValue.isNullOrBlank()) {
                    phonePasswordButtonEnabled = false
                    phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop)
                } else if (phonePasswordFieldValid == true) {
                    phonePasswordButtonEnabled = true
                    phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop2)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The login button is ignored unless lit. For the default region the number must also pass
        // isValidPhone, with the same red error state as page 0 on failure. After that it clears
        // the label and starts the loader.
        phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_button)?.setOnClickListener {
            //按钮未点亮时不处理
            if (phonePasswordButtonEnabled == false) return@setOnClickListener
            if(phonePasswordLoginView?.findViewById< AppCompatTextView>(R.id.phone_password_login_region_num)?.text?.equals(resources?.getString(R.string.login_region_num)) == true) {
                if(!EditTextUtils.isValidPhone(EditTextUtils.getTrimmedText(phonePasswordLoginView?.findViewById(R.id.phone_password_login_edit)))) {
                    ToastHelper.showToast(this,R.string.login_auth_code_phone_error)
                    phonePasswordLoginView?.findViewById<View>(R.id.phone_password_login_edit_line)?.setBackgroundColor(resources?.getColor(R.color.color_FF0000) ?: 0)
                    phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_login_phone_error)?.visibility = View.VISIBLE
                    return@setOnClickListener
                }
            }
            phonePasswordLoginView?.findViewById< AppCompatTextView>(R.id.phone_password_button)?.setText("")
            phonePasswordLoginView?.findViewById<LoginLoadingView>(R.id.phone_password_loading)?.visibility = View.VISIBLE
            phonePasswordLoginView?.findViewById<LoginLoadingView>(R.id.phone_password_loading)?.startLoading()


        }
    }

    /**
     * Sets up page 2 in the same way as page 1, except that the ID field has no length rule: any
     * non-blank ID counts as valid. Its code-login link goes to page 0 and its forgot-password
     * link goes to page 1, and both clear the ID and password fields.
     */
    fun initIdLoginView(){
        idLoginView = View.inflate(this,R.layout.view_id_login,null)
        applyHint(idLoginView?.findViewById(R.id.id_login_edit),resources?.getString(R.string.lite_user_pwd_hint_222))
        applyHint(idLoginView?.findViewById(R.id.id_password_edit),resources?.getString(R.string.lite_user_pwd_hint_333))
        EditTextUtils.preventCopyPaste(idLoginView?.findViewById(R.id.id_login_edit))
        EditTextUtils.preventCopyPaste(idLoginView?.findViewById(R.id.id_password_edit))
        idLoginView?.findViewById<AppCompatTextView>(R.id.id_auth_login)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.login_pager).setCurrentItem(0)
            //清除 idLoginView值
            idLoginView?.findViewById<AppCompatEditText>(R.id.id_login_edit)?.setText("")
            idLoginView?.findViewById<AppCompatEditText>(R.id.id_password_edit)?.setText("")
        }
        idLoginView?.findViewById<AppCompatTextView>(R.id.id_forget_password)?.setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.login_pager).setCurrentItem(1)
            //清除 idLoginView值
            idLoginView?.findViewById<AppCompatEditText>(R.id.id_login_edit)?.setText("")
            idLoginView?.findViewById<AppCompatEditText>(R.id.id_password_edit)?.setText("")
        }
        // Uses the same eye-icon toggle as page 1, applied to the ID page's password field.
        idLoginView?.findViewById<AppCompatImageView>(R.id.id_password_show)?.setOnClickListener {
            idLoginView?.findViewById<AppCompatImageView>(R.id.id_password_show)?.isSelected = !(idLoginView?.findViewById<AppCompatImageView>(R.id.id_password_show)?.isSelected ?: false)
            updatePasswordVisibility(
                idLoginView?.findViewById<AppCompatImageView>(R.id.id_password_show)?.isSelected,
                idLoginView?.findViewById(R.id.id_password_edit)
            )
        }
        idLoginView?.findViewById<AppCompatImageView>(R.id.id_num_clear)?.setOnClickListener {
            idLoginView?.findViewById<AppCompatEditText>(R.id.id_login_edit)?.setText("")
        }
        // A blank ID resets both flags, the label, the loader, the clear icon and the background.
        // A non-blank ID marks the field valid and lights the button if a password is already
        // present.
        idLoginView?.findViewById<AppCompatEditText>(R.id.id_login_edit)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val idValue = s?.toString()
                if (idValue.isNullOrBlank()) {
                    idButtonEnabled = false
                    idFieldValid = false
                    idLoginView?.findViewById<AppCompatTextView>(R.id.id_button)?.text = resources?.getString(R.string.lite_user_login_label)
                    idLoginView?.findViewById<LoginLoadingView>(R.id.id_login_loading)?.visibility = View.GONE
                    idLoginView?.findViewById<LoginLoadingView>(R.id.id_login_loading)?.stopLoading()
                    idLoginView?.findViewById<AppCompatImageView>(R.id.id_num_clear)?.visibility = View.INVISIBLE
                    idLoginView?.findViewById<AppCompatTextView>(R.id.id_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop)
                } else {
                    idLoginView?.findViewById<AppCompatImageView>(R.id.id_num_clear)?.visibility = View.VISIBLE
                    idLoginView?.findViewById<View>(R.id.id_login_edit_line)?.setBackgroundColor(resources?.getColor(R.color.color_E3E8EC) ?: 0)
                    idLoginView?.findViewById<AppCompatTextView>(R.id.id_login_phone_error)?.visibility = View.GONE
                    idFieldValid = true
                    val passwordValue = idLoginView?.findViewById<AppCompatEditText>(R.id.id_password_edit)?.text?.toString()?.trim()
                    if (!passwordValue.isNullOrBlank()) {
                        idButtonEnabled = true
                        idLoginView?.findViewById<AppCompatTextView>(R.id.id_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop2)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Mirrors page 1's password watcher: blank unlights the button, and non-blank lights it
        // only while idFieldValid is true.
        idLoginView?.findViewById<AppCompatEditText>(R.id.id_password_edit)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val passwordValue = s?.toString()
                if (passwordValue.isNullOrBlank()) {
                    idButtonEnabled = false
                    idLoginView?.findViewById<AppCompatTextView>(R.id.id_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop)
                } else if (idFieldValid == true) {
                    idButtonEnabled = true
                    idLoginView?.findViewById<AppCompatTextView>(R.id.id_button)?.setBackgroundResource(R.drawable.draw_shape_auth_code_login_button_backdrop2)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        idLoginView?.findViewById<AppCompatTextView>(R.id.id_button)?.setOnClickListener {
            if (idButtonEnabled == false) return@setOnClickListener
        }
    }
    /**
     * The adapter serves the three prebuilt page views by position: 0 is the code page, 1 the
     * phone-password page, and anything else the ID page. Each view is returned as its own key, so
     * isViewFromObject can compare by equality and destroyItem can cast the key back to a View to
     * remove it.
     */
    fun initPager(){
        findViewById<NoScrollViewPager>(R.id.login_pager).adapter =object : PagerAdapter(){
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                return when(position){
                    0 -> {
                        container.addView(authCodeLoginView)
                        authCodeLoginView?: Any()
                    }
                    1 -> {
                        container.addView(phonePasswordLoginView)
                        phonePasswordLoginView?: Any()
                    }
                    else ->{
                        container.addView(idLoginView)
                        idLoginView?: Any()
                    }
                }
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            // Must match the pages instantiateItem can build; position 2 reaches its else branch.
            override fun getCount(): Int {
                return 3
            }

        }
        // Keeps the screen title in step with the page shown. No-swipe paging means only the page
        // links trigger these changes.
        findViewById<NoScrollViewPager>(R.id.login_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Positions 0, 1 and 2 map to the code, phone-password and ID titles; no other
            // position is produced by the adapter's count.
            override fun onPageSelected(position: Int) {
                when(position){
                    0-> {
                        findViewById<AppCompatTextView>(R.id.login_title).text = resources?.getString(R.string.login_auth_code_title)
                    }
                    1 -> {
                        findViewById<AppCompatTextView>(R.id.login_title).text = resources?.getString(R.string.login_mobile_number_password)
                    }
                    2 -> {
                        findViewById<AppCompatTextView>(R.id.login_title).text = resources?.getString(R.string.lite_user_login_title_type_0)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }
    /**
     * 设置 16sp 大小的输入框提示文字
     */
    fun applyHint(editText: AppCompatEditText?, hintText: String?) {
        // Wraps the hint in an AbsoluteSizeSpan of 16 device-independent units. Only the hint gets
        // this size, and typed text keeps the field's own size.
        val hint = SpannableString(hintText)
        hint.setSpan(AbsoluteSizeSpan(16, true), 0, hint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        editText?.hint = SpannedString(hint)
    }

    /**
     * A null or false isShow masks the text, and only true shows it plainly. After the switch, the
     * cursor is placed at the end of the current text so the user keeps typing where they left
     * off.
     */
    fun updatePasswordVisibility(isShow: Boolean?, editText: AppCompatEditText?) {
        editText?.transformationMethod = if (isShow == true) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        editText?.let { it.setSelection(it.text?.length ?: 0) }
    }

    /**
     * Runs on the main thread because it changes views. A null event or one with any code other
     * than 101 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRegionNum(userCode: StatusCode?) {
        //101 为选择区号页面回传的事件
        if (userCode != null && userCode.code == 101) {
            applyRegionNum(userCode.areaCode)
        }
    }
    /**
     * Updates page 0 when it is current and page 1 otherwise, which includes when page 2 is
     * showing. If the shown prefix differs from "+areaCode", the number is cleared first. Then the
     * prefix is set, and the max length is chosen and applied. For example, "852" gives "+852" and
     * max 10, so the watcher needs 9 characters; "44" gives max 19 and no exact-length rule.
     */
    fun applyRegionNum(areaCode: String) {
        if (findViewById<NoScrollViewPager>(R.id.login_pager).currentItem == 0) {
            if (authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_region_num)?.text != null && authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_region_num)?.text != "+$areaCode") {
                // Clearing runs the watcher's blank branch, which unlights the button before the
                // new max length is set.
                authCodeLoginView?.findViewById<AppCompatEditText>(R.id.auth_code_login_edit)?.setText("")
            }
            authCodeLoginView?.findViewById<AppCompatTextView>(R.id.auth_code_login_region_num)?.text = "+$areaCode"
            authCodeMaxLength = when (areaCode) {
                "86" -> 13
                "852" -> 10
                else -> 19
            }
            // Replaces every filter on the field with this single length filter, so typed text can
            // never exceed the new max.
            authCodeLoginView?.findViewById<AppCompatEditText>(R.id.auth_code_login_edit)?.filters = arrayOf(InputFilter.LengthFilter(authCodeMaxLength))
        } else {
            if (phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_login_region_num)?.text != null && phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_login_region_num)?.text != "+$areaCode") {
                phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_login_edit)?.setText("")
            }
            phonePasswordLoginView?.findViewById<AppCompatTextView>(R.id.phone_password_login_region_num)?.text = "+$areaCode"
            // Uses the same mapping as page 0: 13 for "86", 10 for "852", 19 for every other code.
            phonePasswordMaxLength = when (areaCode) {
                "86" -> 13
                "852" -> 10
                else -> 19
            }
            phonePasswordLoginView?.findViewById<AppCompatEditText>(R.id.phone_password_login_edit)?.filters = arrayOf(InputFilter.LengthFilter(phonePasswordMaxLength))
        }
    }

}
