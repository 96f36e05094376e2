/*
 * Lists note drafts with their text, relative update time and a selection mark shown only in edit
 * mode. convert re-applies the theme from the owning fragment and takes the draft text out of
 * nested JSON in busContent. It then sets the time and the selection state and registers clicks on
 * the mark. setEditMode flips the shared editMode flag and rebinds every row, so all marks appear
 * or disappear together. Selection lives in each item's isCheck, and the code that handles the
 * cb_check click must change that state.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;
import com.valbetor.find.R2;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.LocalWebUrlSpan;
import com.valbetor.find.vo.NoteDarftVo;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.draft.editor.EmotionRegistry;
import com.valbetor.android.valbetor.utils.LinkifyUtil;
import app.draft.editor.TouchLinkMovementMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are inflated from item_notes_darft, one per ResultBean.
 */
public class AdapterNoteDarft extends BaseQuickAdapter<NoteDarftVo.ResultBean, AdapterNoteDarft.ViewHolder> {
    public BaseFragment fragment;
    /**
     * Read by convert for every row. Change it through setEditMode so that visible rows are
     * rebound.
     */
    public boolean editMode;

    public AdapterNoteDarft(BaseFragment fragment) {
        super(R.layout.item_notes_darft);
        this.fragment = fragment;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_note_info)
        public TextView tvNoteInfo;
        @BindView(R2.id.tv_time)
        public TextView tvTime;
        @BindView(R2.id.cb_check)
        public TextView cbCheck;
        @BindView(R2.id.line)
        public View line;
        @BindView(R2.id.root_view)
        public LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind. Colours come from the fragment, and the check drawable changes
         * between the _b and _w selectors depending on whether the theme id is Com_Black_Theme.
         */
        public void applyTheme(BaseFragment fragment) {
            tvNoteInfo.setTextColor(fragment.getSubColor());
            tvTime.setTextColor(fragment.getSubColor());
            line.setBackgroundColor(fragment.getLineColor());
            rootView.setBackgroundColor(fragment.getForegroundColor());
            if (UiUtils.getThemeResIdFor(ThemeManager.getInstance()) == com.valbetor.common.R.style.Com_Black_Theme) {
                cbCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.find_darft_selector_b, 0);
            } else {
                cbCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.find_darft_selector_w, 0);
            }
            tvNoteInfo.setMovementMethod(TouchLinkMovementMethod.getInstance());
            EmotionRegistry.addLineHeightFilter(tvNoteInfo);
            FeedsUtils.applyTextLinks(tvNoteInfo, 1, 1);
            tvNoteInfo.setLinkTextColor(ContextCompat.getColor(getAdapterContext(AdapterNoteDarft.this), R.color.stock_name_link_color));
            LinkifyUtil.replaceUrlSpans(tvNoteInfo, InnerLocalWebUrlSpan.class);
        }
    }

    public class InnerLocalWebUrlSpan extends LocalWebUrlSpan {
        protected InnerLocalWebUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View v) {
            // A non-null tag on the clicked view swallows one click. The tag is cleared and the
            // link is not opened.
            if (v.getTag() != null) {
                v.setTag(null);
                return;
            }
            super.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void convert(ViewHolder helper, NoteDarftVo.ResultBean item) {
        // Applied before the text is set, since it installs the movement method and the link
        // colour used by the text below.
        helper.applyTheme(fragment);
        // busContent is JSON whose "content" field is itself a JSON string. The inner "content" is
        // displayed. For example, {"content":"{\"content\":\"hi\"}"} shows "hi". On JSONException
        // the text is cleared.
        try {
            JSONObject jsonObject = new JSONObject(item.getBusContent());
            JSONObject jsonObject2 = new JSONObject(jsonObject.optString("content"));
            helper.tvNoteInfo.setText(jsonObject2.optString("content"));
            // URL spans are replaced after setText, because the replacement in applyTheme ran
            // before this text existed.
            LinkifyUtil.replaceUrlSpans(helper.tvNoteInfo, InnerLocalWebUrlSpan.class);
        } catch (JSONException e) {
            helper.tvNoteInfo.setText("");
            e.printStackTrace();
        }
        // The timestamp uses -1 as the third argument, where the comment adapter passes 1.
        helper.tvTime.setText(DateUtils.formatRelativeTimeShort(mContext, item.getUpdateTime(), -1));
        // Edit mode only controls visibility. The selected state below is set in both modes.
        if (editMode) {
            helper.cbCheck.setVisibility(View.VISIBLE);
        } else {
            helper.cbCheck.setVisibility(View.GONE);
        }
        // Selection comes from the item itself, so it stays with the item when holders are
        // recycled.
        helper.cbCheck.setSelected(item.isCheck());
        // Only the check mark is registered as a child click. Toggling item.isCheck and rebinding
        // is left to whoever listens for it.
        helper.addOnClickListener(R.id.cb_check);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so all check marks change visibility at
     * once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Static accessor for mContext; applyTheme uses it to read the link colour.
     */
    public static Context getAdapterContext(AdapterNoteDarft adapterNoteDarft) {
        return adapterNoteDarft.mContext;
    }
}
