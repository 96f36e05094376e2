/*
 * Compound view for phone verification: it inflates a layout with phone, captcha and password
 * fields, an area-code picker, a captcha button and a submit button, and wires their listeners.
 * Pressing the captcha button registers the view on the default EventBus and asks UserManager for
 * a captcha. The result arrives as a UserEvent, which unregisters the view and, on success, starts
 * a one-second Timer countdown that a Handler shows on the button. The countdown field is shared
 * by the timer, the handler and the phone watcher, with 60 meaning no countdown is running.
 * Submitting hands the area-code-formatted phone, captcha and password to the
 * OnPhoneVerifyListener.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.TickEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.main.user.activity.ChangePhoneActivity;
import com.valbetor.android.valbetor.main.user.activity.ForeignAreaCodeActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.view.SelfTextWatcher;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneVerify extends RelativeLayout {
    /**
     * Host activity used for messages, the wait dialog, the captcha request and the area-code
     * screen. Only setContext assigns it, so it must be called before any of those run.
     */
    private Activity activity;
    private EditText phoneEdit;
    private EditText captchaEdit;
    private EditText pwdEdit;
    private CheckBox eyeCheckBox;

    private Button captchaButton;
    private ThemeManager themeManager;

    /**
     * Seconds left before a captcha can be resent. The value 60 marks the idle state: the phone
     * watcher checks it to decide whether the captcha button may be enabled, and both countdown
     * handlers set it back to 60 when the count ends.
     */
    private int countdown = 60;

    /**
     * Repeating timer of the current countdown; its task cancels and clears it once countdown
     * reaches zero.
     */
    private Timer timer;

    private String phone;

    /**
     * Whether the user agreement is accepted; while it is false, typing a captcha does not enable
     * the submit button. It starts as true.
     */
    private boolean uaAgreed = true;

    private Button okButton;

    private OnPhoneVerifyListener listener;

    private TextView areaCodeText;

    public PhoneVerify(Context context) {
        super(context);
        initViews(context, null);
    }

    public PhoneVerify(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Shows the remaining seconds carried in extraOne on the captcha button. At zero or below it
     * restores the send label, enables the button and resets countdown. It only runs while the
     * view is registered, which is between a captcha click and the captcha result.
     */
    public void onEventMainThread(TickEvent tickEvent) {
        int remainingTime = (Integer) tickEvent.extraOne;
        if (remainingTime > 0) {
            captchaButton.setText(getResources().getString(R.string.resend_captcha, String.valueOf(remainingTime)));
        } else {
            captchaButton.setText(getResources().getString(R.string.btn_send_captcha));
            captchaButton.setEnabled(true);
            countdown = 60;
        }
    }

    /**
     * Callbacks to the host: onSubmit gets the submit button and the filled-in values, and
     * onCaptchaComplete fires when the captcha reaches four characters.
     */
    public interface OnPhoneVerifyListener {
        void onSubmit(Button button, String phone, String captcha, String pwd);

        void onCaptchaComplete(EditText captchaEdit);
    }

    public void setOnPhoneVerifyListener(OnPhoneVerifyListener listener) {
        this.listener = listener;
    }

    public void setContext(Activity activity) {
        this.activity = activity;
    }

    /**
     * Recomputes the submit button at once. Accepting the agreement with a captcha already typed
     * enables it without more typing, and withdrawing it disables the button whatever the captcha
     * holds.
     */
    public void setUaAgreed(boolean uaAgreed) {
        this.uaAgreed = uaAgreed;
        if (this.uaAgreed && !TextUtils.isEmpty(VdsAgent.trackEditTextSilent(captchaEdit).toString())) {
            okButton.setEnabled(true);
            okButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            okButton.setEnabled(false);
            okButton.setTextColor(getResources().getColor(R.color.tiny_gray));
        }
    }

    public void onEventMainThread(UserEvent userEvent) {
        switch (userEvent.eventType) {
            // result of the captcha request
            case 260:
                // The wait dialog shown by the captcha click is dismissed before the result is
                // handled, whether the request succeeded or not.
                if (activity instanceof ChangePhoneActivity) {
                    ChangePhoneActivity changePhoneActivity = (ChangePhoneActivity) activity;
                    changePhoneActivity.dismissWaitDialog();
                }
                handleUserEvent(userEvent);
                break;
            default:
                break;
        }
    }

    private void handleUserEvent(UserEvent userEvent) {
        // Unregistering here stops both UserEvent and TickEvent delivery until the next captcha
        // click registers again; the check avoids unregistering a view that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        switch (userEvent.eventSubType) {
            // captcha sent: start the resend countdown
            case 0:
                // Disabling the button before the first tick means no second request can start
                // another timer while this countdown runs.
                captchaButton.setEnabled(false);
                captchaButton.setText(getResources().getString(R.string.resend_captcha, String.valueOf(countdown)));

                timer = new Timer();
                // The task runs on the Timer's own thread every 1000 ms from 0 ms, so it only
                // changes countdown and posts its value to countdownHandler for the UI. Trace from
                // 60: the first run posts 60 and leaves 59, later runs post 59 down to 1, and the
                // run that finds 0 cancels the timer and posts 0. The label therefore counts from
                // 60 to 1 and then resets.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        Message countdownMessage = Message.obtain();
                        countdownMessage.obj = countdown;
                        if (countdown > 0) {
                            countdown--;
                            countdownHandler.sendMessage(countdownMessage);
                        } else {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            countdownHandler.sendMessage(countdownMessage);
                        }

                    }

                }, 0, 1000);

                break;

            // Any subtype other than 0 counts as a failed request and only shows a message; the
            // button keeps its state and no timer starts.
            default:
                CommonUtils.showMessage(activity, activity.getString(R.string.fail_get_captcha));
                break;
        }
    }

    /**
     * Created without a Looper argument, the Handler is tied to the Looper of the thread that
     * builds the view, so these button updates run there and not on the Timer thread. A positive
     * value shows the seconds left. A value of 0 restores the send label and color, enables the
     * button and resets countdown to 60, so the phone watcher treats the view as idle again.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int seconds = (Integer) msg.obj;

            if (seconds > 0) {
                captchaButton.setTextColor(getResources().getColor(R.color.main_color));
                captchaButton.setText(getResources().getString(R.string.resend_captcha, String.valueOf(seconds)));
            } else {
                captchaButton.setText(getResources().getString(R.string.btn_send_captcha));
                captchaButton.setTextColor(getResources().getColor(R.color.white));
                captchaButton.setEnabled(true);
                countdown = 60;
            }
        }
    };

    private void initViews(Context context, AttributeSet attrs) {
        themeManager = ThemeManager.getInstance();
        // Inflating with this as root adds the layout's children directly to this RelativeLayout
        // and returns it.
        View root = LayoutInflater.from(context).inflate(R.layout.user_phone_verify, this);

        phoneEdit = (EditText) root.findViewById(R.id.phone_edit);
        pwdEdit = (EditText) root.findViewById(R.id.pwd);
        eyeCheckBox = (CheckBox) root.findViewById(R.id.edit_eye);
        // Enables the captcha field only while a phone is typed. The captcha button follows as
        // well, but only when countdown is 60, so editing the phone during a countdown cannot
        // re-enable it.
        phoneEdit.addTextChangedListener(new SelfTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    captchaEdit.setEnabled(true);
                    if (countdown == 60) {
                        captchaButton.setEnabled(true);
                        captchaButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        captchaButton.setEnabled(false);
                        captchaButton.setTextColor(getResources().getColor(R.color.main_gray_color));
                    }

                } else {
                    captchaEdit.setEnabled(false);
                    captchaButton.setEnabled(false);
                    captchaButton.setTextColor(getResources().getColor(R.color.main_gray_color));
                }
            }

        });

        captchaEdit = (EditText) root.findViewById(R.id.captcha_edit);
        // Typing a captcha enables submit only when uaAgreed is true, and an empty captcha always
        // disables it. The listener's onCaptchaComplete is called on each change that leaves
        // exactly four characters.
        captchaEdit.addTextChangedListener(new SelfTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {

                    if (uaAgreed) {
                        okButton.setEnabled(true);
                        okButton.setTextColor(getResources().getColor(R.color.white));
                    }
                    if ((s.length() == 4) && (null != listener)) {
                        listener.onCaptchaComplete(captchaEdit);
                    }
                } else {
                    okButton.setEnabled(false);
                    okButton.setTextColor(getResources().getColor(R.color.main_gray_color));
                }
            }

        });

        captchaButton = (Button) root.findViewById(R.id.get_captcha);
        okButton = (Button) root.findViewById(R.id.btn_ok);
        // Fields are checked in the order captcha, phone, password, and only the first empty one
        // is reported. The phone passed on is formatted together with the area code shown in
        // areaCodeText. A NumberFormatException from the formatting or from the listener is
        // reported as a wrong captcha.
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String captcha = VdsAgent.trackEditTextSilent(captchaEdit).toString();
                String phone = VdsAgent.trackEditTextSilent(phoneEdit).toString();
                String pwd = VdsAgent.trackEditTextSilent(pwdEdit).toString();

                if (TextUtils.isEmpty(captcha)) {
                    CommonUtils.showMessage(activity, getResources().getString(R.string.empty_captcha));
                } else if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showMessage(activity, getResources().getString(R.string.wrong_phone_num));
                } else if (TextUtils.isEmpty(pwd)) {
                    CommonUtils.showMessage(activity, getResources().getString(R.string.empty_pwd));
                } else {
                    try {
                        if (listener != null) {
                            listener.onSubmit(okButton,
                                    JFUtils.formatPhone(areaCodeText.getText().toString(),
                                            VdsAgent.trackEditTextSilent(phoneEdit).toString()),
                                    captcha,
                                    pwd);
                        }
                    } catch (NumberFormatException e) {
                        CommonUtils.showMessage(activity, getResources().getString(R.string.wrong_captcha));
                        e.printStackTrace();
                    }
                }
            }

        });

        // An empty phone only shows a message. Otherwise the view registers on the EventBus before
        // the request so that the UserEvent answer can reach onEventMainThread. The request passes
        // 0 as its first argument along with the area-code-formatted phone.
        captchaButton.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                phone = VdsAgent.trackEditTextSilent(phoneEdit).toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (!EventBus.getDefault().isRegistered(PhoneVerify.this)) {
                        EventBus.getDefault().register(PhoneVerify.this);
                    }
                    if (activity instanceof ChangePhoneActivity) {
                        ChangePhoneActivity changePhoneActivity = (ChangePhoneActivity) activity;
                        changePhoneActivity.showWaitDialog();
                    }
                    UserManager.getInstance(activity).requestCaptcha(0,
                            JFUtils.formatPhone(areaCodeText.getText().toString(),
                                    VdsAgent.trackEditTextSilent(phoneEdit).toString()));
                } else {
                    CommonUtils.showMessage(activity, getResources().getString(R.string.wrong_phone_num));
                }
            }

        });

        // Opens ForeignAreaCodeActivity with subscriberId 259 and the no-history flag, so that
        // screen is not kept on the back stack once left. This view only shows a code when
        // setTxtAreaCode is called.
        findViewById(R.id.user_phone_verify_ll_areacode).setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(activity, ForeignAreaCodeActivity.class);
                intent.putExtra("subscriberId", 259);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(intent);
            }
        });
        // Looked up after the click handlers are set, which works because it is read only when a
        // click happens.
        areaCodeText = (TextView) findViewById(R.id.user_phone_verify_txt_areacode);

        // Checked shows the password as plain text and unchecked masks it. After the input type
        // changes, the cursor is put back at the end of the text.
        eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                Selection.setSelection(VdsAgent.trackEditTextSilent(pwdEdit),
                        VdsAgent.trackEditTextSilent(pwdEdit).length());

            }
        });

    }

    /**
     * Sets the area code that both the captcha request and submit combine with the phone through
     * JFUtils.formatPhone.
     */
    public void setTxtAreaCode(String areaCode) {
        areaCodeText.setText(areaCode);
    }

    /**
     * Only the label changes; enabling stays with the captcha watcher and setUaAgreed.
     */
    public void setBtnText(String btnText) {
        okButton.setText(btnText);
    }
}
