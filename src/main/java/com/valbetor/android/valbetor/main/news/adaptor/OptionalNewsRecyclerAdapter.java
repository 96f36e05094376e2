/*
 * Shows a list of stock-linked news items in a RecyclerView, with one footer row after the items
 * whenever the list is non-empty. Callers fill the list through replaceNews or appendNews, and
 * both trigger a full rebind. getItemCount and getItemViewType together put the footer at the last
 * position, and onCreateViewHolder inflates either an item row or the footer. onBindViewHolder
 * binds only item rows, re-reading colors from the shared ThemeManager each time, and tapping a
 * row opens a detail URL through JFNewWebViewActivity.
 */
package com.valbetor.android.valbetor.main.news.adaptor;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.adviser.root.view.FooterViewHolder;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class OptionalNewsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates any type other than
     * viewTypeItem as the footer.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeFooter = 1;
    private Context context;
    private List<NewsInfoVo> newsList;
    /**
     * Assigned only when the footer row is inflated, so setFooterText needs the footer to have
     * been created first.
     */
    private TextView footerTextView;
	private ThemeManager themeManager;

    /**
     * The context is used for inflation and theme lookup, and openNewsDetail casts it to Activity,
     * so it must be an Activity.
     */
    public OptionalNewsRecyclerAdapter(Context context) {
        this.context = context;
        newsList = new ArrayList<>();
		themeManager = ThemeManager.getInstance();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(context).inflate(R.layout.optional_news_item_layout, parent, false);
            viewHolder = new OptionalNewsHolderView(view);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_footer_2, parent, false);
            // The footer label is kept so setFooterText can change it later; if the footer is
            // inflated again, the field points at the newest one.
            footerTextView = (TextView) view.findViewById(R.id.footer_text_view);
            viewHolder = new FooterViewHolder(view);

        }
        return viewHolder;
    }

    class OptionalNewsHolderView extends RecyclerView.ViewHolder{
        View rootView;
        ImageView marketImage;
        TextView stockNameText;
        TextView contentText;
        TextView timeText;
        TextView mediaText;
        View leftLine;

        public OptionalNewsHolderView(View itemView) {
            super(itemView);
            this.rootView = itemView;
            bindViews(itemView);
        }

        private void bindViews(View currentView){
            marketImage = (ImageView) currentView.findViewById(R.id.time_axis_item_img_market);
            stockNameText = (TextView) currentView.findViewById(R.id.time_axis_item_txt_stock);
            contentText = (TextView) currentView.findViewById(R.id.time_axis_item_txt_content);
            timeText = (TextView) currentView.findViewById(R.id.time_axis_item_txt_time);
            mediaText = (TextView) currentView.findViewById(R.id.time_axis_item_txt_media);
            leftLine = currentView.findViewById(R.id.optional_news_item_left_line);
        }

        /**
         * Splits stkCode in the form CODE.MARKET, so '00700.HK' gives market 'HK' and the name
         * line 'Name(00700)'. A market that matches none of the four types leaves the image as the
         * holder last showed it.
         */
        private void bindData(final NewsInfoVo newsInfo){
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    openNewsDetail("" + newsInfo.getNewsId());
                }
            });
            String stkCode = newsInfo.getStkCode();
            String market = stkCode.substring(stkCode.indexOf(".") + 1, stkCode.length());
            if (EMarketType.HK.toString().equals(market)) {
                marketImage.setImageResource(R.drawable.ic_tag_hk);
            } else if (EMarketType.SH.toString().equals(market)) {
                marketImage.setImageResource(R.drawable.ic_tag_sh);
            } else if (EMarketType.SZ.toString().equals(market)) {
                marketImage.setImageResource(R.drawable.ic_tag_sz);
            } else if (EMarketType.US.toString().equals(market)) {
                marketImage.setImageResource(R.drawable.ic_tag_us);
            }
            stockNameText.setText(newsInfo.getStkName() + "(" + stkCode.substring(0, stkCode.indexOf(".")) + ")");
            contentText.setText(newsInfo.getTitle());
            timeText.setText(newsInfo.getDate());
            mediaText.setText(newsInfo.getMedia());

            // Theme colors are read again on every bind, so rows pick up a theme switch once the
            // adapter is notified.
            rootView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.FINTECH_TAB_BG));
            int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);
            stockNameText.setTextColor(textColor);
            contentText.setTextColor(textColor);
            int leftLineColor = themeManager.getThemeColor(context, ThemeItems.NEWS_OPTION_ITEM_LEFT_LINE);
            leftLine.setBackgroundColor(leftLineColor);
        }

        private void openNewsDetail(String newsId) {
            String newsPath = "/webstatic/Infomation/newsdetail.html";
            String newsUrl = APIConfig.buildNewsUrl(newsPath);
            // The id goes into the newid query parameter, so newsId 42 gives the built URL
            // followed by ?newid=42&share=1.
            JFNewWebViewActivity.newsStart((Activity) context, newsUrl + "?newid=" + newsId + "&share=1",
                    false);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (newsList.size() == 0) {
            return;
        }
        // The footer holder falls through here and keeps its inflated content.
        if (holder instanceof OptionalNewsHolderView) {
            ((OptionalNewsHolderView) holder).bindData(newsList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // With n news items the count is n + 1, the extra slot being the footer; an empty list
        // shows no footer at all.
        if(newsList.size() == 0){
            return 0;
        }else{
            return newsList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 news items the count is 4, positions 0 to 2 are
        // items and position 3 is the footer.
        return position == getItemCount()-1?viewTypeFooter:viewTypeItem;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the argument list
     * are not seen here.
     */
    public void replaceNews(List<NewsInfoVo> newsInfoVoList){
        newsList.clear();
        newsList.addAll(newsInfoVoList);
        notifyDataSetChanged();
    }

    public void appendNews(List<NewsInfoVo> newsInfoVoList){
        // A null page leaves the list unchanged but still triggers a rebind.
        if(newsInfoVoList != null){
            newsList.addAll(newsInfoVoList);
        }
        notifyDataSetChanged();
    }

    public void setFooterText(final int resId){
        // Posting moves the text change onto the main thread through the view's message queue, so
        // this can be called from another thread.
        footerTextView.post(new Runnable() {
            @Override
            public void run() {
                footerTextView.setText(resId);
            }
        });
    }
}
