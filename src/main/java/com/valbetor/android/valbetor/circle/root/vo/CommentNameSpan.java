/*
 * Clickable span for a user name inside comment text. It draws in the colour given at construction
 * with no underline. On click it opens UserInfoActivity for that user, unless the tap was already
 * marked as a click on the comment content.
 */
package com.valbetor.android.valbetor.circle.root.vo;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

public class CommentNameSpan extends ClickableSpan {

    private long id;
    private String name;
    private String icon;
    private  int color;

    public CommentNameSpan(long id, String name, String icon,  int color) {
        this.id = id;
        this.name = name;
        this.icon =icon;
        this.color =color;
    }

    @Override
    @Instrumented
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);

        // A non-null tag under circles_comment_content means this tap counts as a content click.
        // The tag is reset to null and no profile opens, so only a later tap can reach the branch
        // below.
        if (widget.getTag(R.id.circles_comment_content) != null) {
            //内容被点击
            widget.setTag(R.id.circles_comment_content, null);
        } else {
            // Ids of zero or below open nothing. The profile is built only from the id, name and
            // icon held by this span, with no lookup.
            if (id > 0) {
                JFUserInfoVo userInfoVo = new JFUserInfoVo();
                userInfoVo.setNickname(name);
                userInfoVo.setUserId(id);
                userInfoVo.setUserIcon(icon);

                userInfoVo.setStatus(2);
                Intent intent = new Intent(widget.getContext(), UserInfoActivity.class);
                intent.putExtra("user_info", userInfoVo);
                //上下文不一定是 Activity，需在新任务中启动
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                widget.getContext().startActivity(intent);

            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
