package com.valbetor.android.valbetor.main.user.vo;

/**
 * The main app's name for the answer of /user_api/get_trade_notice_dialog_status; its fields and
 * its Result and Statement types are those of {@link com.valbetor.usercenter.vo.TradeNoticeVo}.
 */
public class TradeNoticeVo extends com.valbetor.usercenter.vo.TradeNoticeVo {
}
