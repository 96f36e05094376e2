/*
 * Shows service messages whose body is HTML, one row per JFMessageVo. onBindViewHolder sets the
 * title and a formatted time and parses msgCon as HTML. It then calls linkify, which adds
 * clickable spans over each URL span in the text. Short URLs whose market resolves to HK, US, SZ
 * or SH get a StockLinkSpan that opens a quote through StockNavigator. Other http or https links
 * get a UrlLinkSpan that opens a web view through FindHelper.
 */
package com.valbetor.msg.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.find.R;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.draft.editor.FindHelper;
import app.quote.format.StockNavigator;

import java.util.List;

/**
 * 通知消息适配器
 */
public class ServiceMsgAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<JFMessageVo> messages;

    public ServiceMsgAdaptor(Context context, List<JFMessageVo> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Copies the text into a builder and lays new clickable spans over the existing URL span
     * ranges, then puts the builder back as the text; the original URL spans stay in the copy.
     */
    public final void linkify(TextView content) {
        // The link movement method is what lets taps reach ClickableSpans in a TextView.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence cs = content.getText();
        if (cs instanceof Spannable) {
            int end = cs.length();
            Spannable sp = (Spannable) content.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // With no URL spans the text is left unchanged and no builder is created.
            if (urls.length == 0) {
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(cs);
            for (URLSpan url : urls) {
                String klineUrl = url.getURL();
                // Only URLs shorter than 17 characters are tested as stock codes; for example, a
                // 30-character link skips this block and can only become a web link.
                if(klineUrl.length() < 17){
                    String market = AppUtils.getMarket(klineUrl);
                    // The market code is compared after upper-casing, so lower-case codes also
                    // match; a match adds a stock span and skips the web-link checks.
                    if(TextUtils.equals(market.toUpperCase(), "HK") ||
                            TextUtils.equals(market.toUpperCase(), "US") ||
                            TextUtils.equals(market.toUpperCase(), "SZ") ||
                            TextUtils.equals(market.toUpperCase(), "SH")){
                        style.setSpan(new StockLinkSpan(context, klineUrl),
                                sp.getSpanStart(url), sp.getSpanEnd(url),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        continue;
                    }
                }
                // http
                if (klineUrl.indexOf("http://") == 0) {
                    style.setSpan(new UrlLinkSpan(context, klineUrl),
                            sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // https
                if (klineUrl.indexOf("https://") == 0) {
                    style.setSpan(new UrlLinkSpan(context, klineUrl),
                            sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Replaces the view's text with the builder so that the new spans take effect.
            content.setText(style);
        }
    }

    @Override
    public int getItemCount() {
        if(messages != null){
            return messages.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same guard as the notice adapter: foreign holder types and an empty or null list are
        // skipped.
        if(holder instanceof ServiceViewHolder && messages != null && messages.size() > 0) {
            JFMessageVo message = messages.get(position);
            ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
            serviceViewHolder.titleText.setText(message.title);
            serviceViewHolder.timeText.setText(DateUtils.formatMillis(message.ts, "yyyy/MM/dd HH:mm:ss"));
            // When msgCon is empty the content view is cleared, so linkify runs on empty text.
            if(!TextUtils.isEmpty(message.msgCon)) {
                serviceViewHolder.contentText.setText(Html.fromHtml(message.msgCon));
            } else {
                serviceViewHolder.contentText.setText("");
            }
            // 设置链接
            linkify(serviceViewHolder.contentText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.find_service_msg_item, parent, false));
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView contentText;
        public ImageView arrowImage;

        /**
         * The arrow drawable is resolved from the current theme once per holder when the holder is
         * created.
         */
        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.service_msg_title);
            timeText = itemView.findViewById(R.id.service_msg_time);
            contentText = itemView.findViewById(R.id.service_msg_content);
            arrowImage = itemView.findViewById(R.id.go_2);
            ThemeManager themeManager = ThemeManager.getInstance();
            int resId = UiUtils.getThemeResIdFor(themeManager);
            arrowImage.setImageDrawable(
                    themeManager.getDrawable3(getContext(ServiceMsgAdaptor.this), R.attr.com_ic_right_arrow, resId));
        }
    }

    /**
     * Static accessor the inner holder uses to reach the enclosing adapter's context.
     */
    public static Context getContext(ServiceMsgAdaptor adaptor) {
        return adaptor.context;
    }

    /**
     * K线图链接
     */
    public class StockLinkSpan extends ClickableSpan {
        public Context context;
        public String url;

        public StockLinkSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            if (url.contains("//")) {
                url = url.split("//")[1];
            }
            // The code is upper-cased before opening, matching the upper-cased market check in
            // linkify.
            StockNavigator.INSTANCE.openStock(url.toUpperCase(), -1, "");
        }
    }

    /**
     * URL链接
     */
    public class UrlLinkSpan extends ClickableSpan {
        public Context context;
        public String url;

        public UrlLinkSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            FindHelper.openWebView(url);
        }
    }
}
