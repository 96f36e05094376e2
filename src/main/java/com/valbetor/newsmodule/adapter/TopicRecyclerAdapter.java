/*
 * Shows a mixed list of topic header, empty placeholder and news rows in a RecyclerView, choosing
 * each row's type from the runtime class of its list element. addAll and replaceAll fill the list
 * and redraw every row. onCreateViewHolder inflates a layout per type, and onBindViewHolder hands
 * the element to the matching holder's setData. Tapping a news row opens its detail page in a web
 * view, using a URL built from the web server address and the news id.
 */
package com.valbetor.newsmodule.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.newsmodule.R;
import com.valbetor.newsmodule.config.ApiConfig;
import com.valbetor.userlib.util.WebUtil;
import com.valbetor.android.valbetor.main.news.entity.Empty;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;

import java.util.ArrayList;
import java.util.List;

public class TopicRecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Object> mData;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to pick a
     * layout and holder.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_HEADER = 1;
    private final int TYPE_EMPTY = 2;
    private int isRcd;

    public TopicRecyclerAdapter(Context context, int isRcd) {
        this.mContext = context;
        this.isRcd = isRcd;
        mData = new ArrayList<>();
    }

    /**
     * Builds the web server URL plus the detail page path and query, so news id 123 ends in
     * "newsdetail.html?newid=123&share=1", then opens it.
     */
    private void goToNewsDetail(String newsId) {
        String url = ApiConfig.getWebApiUrl(ApiConfig.URL_NEWS_DETAIL)
                + "?newid="
                + newsId
                + "&share=1";
        WebUtil.openWebView(url);
    }

    /**
     * Appends to the current rows without clearing them, then redraws the whole list.
     */
    public void addAll(List<Object> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mData.size() == 0) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mData.get(position) instanceof NewsTopicVo) {
            return TYPE_HEADER;
        } else if (mData.get(position) instanceof Empty) {
            return TYPE_EMPTY;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        // The holder's class decides the binding; EmptyItemVH rows show a static layout and need
        // no data.
        if (holder instanceof NewsItemVH) {
            NewsItemVH newsItemVH = (NewsItemVH) holder;
            newsItemVH.setData((NewsInfoVo) mData.get(position));
            // A recycled row gets a new listener on each bind, replacing the one left from the row
            // it showed before.
            newsItemVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    goToNewsDetail(String.valueOf(((NewsInfoVo) mData.get(position)).getNewsId()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof HeaderItemVH) {
            ((HeaderItemVH) holder).setData((NewsTopicVo) mData.get(position));
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.news_topic_detail_header, parent, false);
            // The header height follows the screen width at a 346:696 ratio, multiplied before
            // dividing so integer math keeps precision: a 1080 px wide screen gives 1080 * 346 /
            // 696 = 536 px.
            ViewGroup.LayoutParams headerImgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getScreenWidth(mContext) * 346 / 696);
            itemView.setLayoutParams(headerImgParams);
            return new HeaderItemVH(itemView);
        } else if (viewType == TYPE_EMPTY) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.news_topic_empty_view, parent, false);
            return new EmptyItemVH(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.news_main_page_news_item, parent, false);
            // Divider and background colours are resolved from the current theme once, when the
            // row is created; text colours are reapplied in setData on every bind.
            ThemeManager themeManager = ThemeManager.getInstance();
            int theme = UIUtils.getTheme(themeManager);
            View lineView = itemView.findViewById(R.id.line_1);
            int divideColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.com_divider_color_2, theme);
            lineView.setBackgroundColor(divideColor);
            int backgroundColor = themeManager.getThemeColor(mContext, com.valbetor.common.R.attr.common_title_area_color, theme);
            itemView.setBackgroundColor(backgroundColor);
            return new NewsItemVH(itemView);

        }
    }

    /**
     * Drops all existing rows before adding the new ones, so the list shows only the given data.
     */
    public void replaceAll(List<Object> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * An inner class rather than a nested one, so setData can reach the adapter's mContext for
     * date formatting, image loading and theme colours.
     */
    class NewsItemVH extends RecyclerView.ViewHolder {
        ImageView icon;//新闻icon
        TextView title;//标题
        TextView date;//日期时间点17:23
        TextView newsSource;//青岛日报、慧博投研资讯

        public NewsItemVH(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            newsSource=itemView.findViewById(R.id.newsSource);
        }

        public void setData(NewsInfoVo data) {
            title.setText(data.getTitle());
            if (!TextUtils.isEmpty(data.getTitle())) {
                // "&nbsp;" entities are stripped before HTML parsing. An empty title clears the
                // text, so a recycled row never shows a previous title.
                String titleStr = data.getTitle().trim().replaceAll("&nbsp;", "");
                title.setText(Html.fromHtml(titleStr));
            } else {
                title.setText("");
            }
            // Formats the item date with the full date-time pattern given here.
            date.setText(DateTimeUtils.formatDateFull(mContext, data.getDate(), "yyyy-MM-dd HH:mm:ss"));
            // As with the title, "&nbsp;" entities are removed before HTML parsing, and the result
            // is trimmed.
            String mediaTempStr = data.getMedia().replace("&nbsp;", "");
            newsSource.setText(Html.fromHtml(mediaTempStr.trim()));
            // The same default icon is passed for all three drawable arguments of the image load.
            GlideUtil.loadImageWithCache(mContext, icon, data.getImgUrl(), R.drawable.news_icon_default, R.drawable.news_icon_default, R.drawable.news_icon_default);
            // The main text colour goes to the title, and the title colour goes to the date and
            // the source.
            ThemeManager themeManager = ThemeManager.getInstance();
            int theme = UIUtils.getTheme(themeManager);
            int textColor1 = themeManager.getThemeColor(mContext, R.attr.text_color_main, theme);
            int textColor2 = themeManager.getThemeColor(mContext, R.attr.text_color_title, theme);
            newsSource.setTextColor(textColor2);
            date.setTextColor(textColor2);
            title.setTextColor(textColor1);
        }
    }


    /**
     * Placeholder row for Empty elements; it has no fields and no setData.
     */
    class EmptyItemVH extends RecyclerView.ViewHolder {
        public EmptyItemVH(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Topic header row showing the topic image, title and description from a NewsTopicVo.
     */
    class HeaderItemVH extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView title;
        TextView desc;

        public HeaderItemVH(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.header_area);
            title = itemView.findViewById(R.id.header_title);
            desc = itemView.findViewById(R.id.header_desc);
        }

        public void setData(NewsTopicVo data) {
            title.setText(data.getTitle());
            desc.setText(data.getTpDesc());
            // Loads the topic image, using the same default picture for all three drawable
            // arguments.
            GlideUtil.loadImageWithCache(mContext, headerImage, data.getTpImg(), R.drawable.news_information_default_icon, R.drawable.news_information_default_icon, R.drawable.news_information_default_icon);
        }
    }

}
