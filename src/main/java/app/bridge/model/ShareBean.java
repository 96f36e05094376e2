package app.bridge.model;

/**
 * What the page asks to share (share, shareToWeChatFriends).
 */
public class ShareBean {
}
