package app.model.event;

/**
 * 登录成功事件
 */
public class LoginSuccessEvent {
    // 空事件，用于通知登录成功
}
