package app.bridge.bean;

/**
 * The signed-in user as getUserInfo answers it to the page.
 */
public class UserInfoBean extends BaseBean {
    public String userId;
    public String mobile;
    public String email;
    public String riskLevel;
    public String brokerId;
    public String accountType;
    public String loginName;
    public String nickname;
    public String status;
    public String statusDetail;
    public String jpushId;
    public String customerId;
    public String sessionId;
    public String sensorsId;
    public String accountId;
    /** "1" when signed in, else "0". */
    public String login;
}
