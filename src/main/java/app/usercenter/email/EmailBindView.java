package app.usercenter.email;

import com.valbetor.usercenter.vo.EmailPhoneVo;

/**
 * The screen that binds the account's email, as EmailBindPresenter and its response listeners
 * call it.
 */
public interface EmailBindView {

    /** The account's current email and phone, from fetch_account_data. */
    void showEmailPhone(EmailPhoneVo vo);

    /** update_open_email failed with a code that has no message to show. */
    void onBindError();

    /** update_open_email succeeded. */
    void onEmailUpdated();
}
