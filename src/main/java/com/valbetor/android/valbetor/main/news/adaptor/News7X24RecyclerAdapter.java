/*
 * Shows a 7x24 news feed as a timeline. Each entry has a time, a summary that folds after three
 * lines behind an unfold control, optional images, and a date header wherever the day differs from
 * the entry above. When the list is non-empty, one footer row is added after the last entry, and
 * setFooterText changes its text. Expanded state and line counts are kept per news id in a
 * FeedContentViewHelper, so recycled holders restore what the user opened. Theme colors are read
 * from ThemeManager on every bind.
 */
package com.valbetor.android.valbetor.main.news.adaptor;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.ImageBrowserActivity;
import com.valbetor.android.valbetor.common.root.widget.FeedContentViewHelper;
import com.valbetor.android.valbetor.main.adviser.root.view.FooterViewHolder;
import com.valbetor.android.valbetor.main.news.entity.NewsInfo7x24Vo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class News7X24RecyclerAdapter extends RecyclerView.Adapter {

    private static final int ITEM_TYPE_CONTENT = 0;
    private static final int ITEM_TYPE_FOOTER = 1;

    private Context context;
    /**
     * State is keyed by news id and outlives holder recycling, unlike the views themselves.
     */
    private FeedContentViewHelper contentHelper = new FeedContentViewHelper();

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.main_page_banner_default)
            .showImageOnFail(R.drawable.main_page_banner_default)
            .showImageOnLoading(R.drawable.main_page_banner_default)
            .build();

    private List<NewsInfo7x24Vo> items;

    /**
     * Points at the most recently created footer view; it stays null until the footer row has been
     * created, which setFooterText requires.
     */
    private TextView footerText;
    private ThemeManager themeManager;

    public News7X24RecyclerAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<>();
        themeManager = ThemeManager.getInstance();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == ITEM_TYPE_FOOTER){
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.layout_footer_2, parent, false);
            footerText = (TextView) v.findViewById(R.id.footer_text_view);
            holder = new FooterViewHolder(v);
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.item_7x24_news_layout, parent, false);
            holder = new ParentViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer row never reaches items.get, because only a ParentViewHolder is bound to
        // content.
        if (items.size() >= 1 && holder instanceof ParentViewHolder) {
            ((ParentViewHolder) holder).bind(items.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; for example, 20 items give 21 rows,
        // with row 20 as the footer.
        return items.size() == 0 ? 0 : items.size() +1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer; with an empty list the count is 0 and no position
        // gets here.
        if(position == getItemCount()-1){
            return  ITEM_TYPE_FOOTER;
        }
        return  ITEM_TYPE_CONTENT;
    }

    public void setItems(List<NewsInfo7x24Vo> updateItems) {
        this.items.clear();
        this.items.addAll(updateItems);
        notifyDataSetChanged();
    }

    public void appendItems(List<NewsInfo7x24Vo> append) {
        // Null input adds nothing, but the list is still redrawn.
        if (append != null) {
            this.items.addAll(append);
        }
        notifyDataSetChanged();
    }

    public void setFooterText(final int strId){
        // Posting the change runs it on the UI thread, after any pending layout, whichever thread
        // calls this.
        footerText.post(new Runnable() {
            @Override
            public void run() {
                footerText.setText(strId);
            }
        });
    }

    class ParentViewHolder extends RecyclerView.ViewHolder {
        TextView summaryView;   // summary

        LinearLayout unfoldLayout;    // unfold layout
        TextView timeView;    // time

        LinearLayout dateLayout;      // date layout
        TextView headerDateView;      // date text

        View topLine;
        View bottomLine;

        TextView childSummaryView;  // child summary

        LinearLayout foldLayout;    // fold layout

        LinearLayout childLayout;   // child layout
        RelativeLayout imageLayout;     // image layout
        ImageView imageView;          // image
        TextView imageMoreView;  // image more

        View itemView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            bindViews(itemView);
        }

        private void bindViews(View v) {
            summaryView = (TextView) v.findViewById(R.id.news_7x24_title_1);
            unfoldLayout = (LinearLayout) v.findViewById(R.id.news_7x24_unfold_layout);
            timeView = (TextView) v.findViewById(R.id.news_7x24_time);
            dateLayout = (LinearLayout) v.findViewById(R.id.news_7x24_date);
            headerDateView = (TextView) v.findViewById(R.id.news_7x24_header_date);

            topLine = v.findViewById(R.id.news_7x24_top_line);

            childSummaryView = (TextView) v.findViewById(R.id.news_7x24_title_2);
            foldLayout = (LinearLayout) v.findViewById(R.id.news_7x24_fold_layout);
            childLayout = (LinearLayout) v.findViewById(R.id.news_7x24_child_layout);
            imageLayout = (RelativeLayout) v.findViewById(R.id.news_7x24_img_layout);
            imageView = (ImageView) v.findViewById(R.id.news_7x24_img);
            imageMoreView = (TextView) v.findViewById(R.id.news_7x24_img_more);

            bottomLine = v.findViewById(R.id.news_7x24_bottom_line);
        }

        public void bind(NewsInfo7x24Vo vo, int position) {

            // Row 0 has no entry above it, so its upper timeline segment is hidden but keeps its
            // space.
            if (position == 0) {
                topLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }

            summaryView.setText(vo.getSummary());

            // The line count and line ends are valid only after the text is laid out, which is why
            // this runs in a post.
            summaryView.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = summaryView.getLineCount();
                    // For text over three lines, everything after the end of the third line
                    // (getLineEnd(2)) becomes the child summary. For example, if line three ends
                    // at character 90 of a 200-character summary, characters 90 to 199 form the
                    // child text.
                    if (lineCount <= 3) {
                        unfoldLayout.setVisibility(View.GONE);
                        childLayout.setVisibility(View.GONE);
                    } else {
                        // get child summary
                        String childSummary = "" + vo.getSummary().subSequence(summaryView.getLayout().getLineEnd(2), vo.getSummary().length());
                        vo.setChildSummary(childSummary);
                        // Restores per-id state: a collapsed entry shows the unfold control, while
                        // an expanded one binds and shows the child area.
                        if (!contentHelper.isExpanded(vo.getNewsId())) {
                            unfoldLayout.setVisibility(View.VISIBLE);
                            childLayout.setVisibility(View.GONE);
                        } else {
                            bindChild(vo);
                            childLayout.setVisibility(View.VISIBLE);
                            unfoldLayout.setVisibility(View.GONE);
                        }
                    }
                    // The line count is recorded for every entry, whether folded or not.
                    contentHelper.setLineCount(vo.getNewsId(), summaryView.getLineCount());
                }
            });

            // Takes characters 11 to 15, which follow the 10-character yyyy-MM-dd date and one
            // separator.
            timeView.setText(vo.getDate().substring(11, 16));

            unfoldLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    unfoldLayout.setVisibility(View.GONE);
                    childLayout.setVisibility(View.VISIBLE);
                    bindChild(vo);
                    contentHelper.setExpanded(vo.getNewsId(), true);
                }
            });

            // A date header shows on row 0 and wherever this entry's day differs from the previous
            // entry's, formatted as a Chinese year-month-day label.
            String dateStr = vo.getDate().substring(0, 10);
            if (position == 0) {
                dateLayout.setVisibility(View.VISIBLE);
                headerDateView.setText(DateTimeUtils.convertDateFormat(dateStr, "yyyy-MM-dd", "yyyy年M月d日"));
            } else {
                try {
                    Date preDate = DateTimeUtils.parseDate(items.get(position - 1).getDate().substring(0, 10), "yyyy-MM-dd");
                    Date currentDate = DateTimeUtils.parseDate(dateStr, "yyyy-MM-dd");
                    boolean sameDay = isSameDay(currentDate, preDate);
                    if (sameDay) {
                        dateLayout.setVisibility(View.GONE);
                    } else {
                        headerDateView.setText(DateTimeUtils.convertDateFormat(dateStr, "yyyy-MM-dd", "yyyy年M月d日"));
                        dateLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // If parsing fails, the header keeps whatever visibility the recycled view
                    // last had.
                    e.printStackTrace();
                }
            }
            foldLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    childLayout.setVisibility(View.GONE);
                    unfoldLayout.setVisibility(View.VISIBLE);
                    contentHelper.setExpanded(vo.getNewsId(), false);
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, ImageBrowserActivity.class);
                    // The browser receives all image URLs and opens at the first one.
                    intent.putStringArrayListExtra("extra_images", vo.getImgs());
                    intent.putExtra("extra_initial_position", 0);
                    // NEW_TASK allows starting the activity from a Context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            //theme
            itemView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.FINTECH_TAB_BG));
            // Colors are applied on every bind, so a theme change appears on the next redraw.
            int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);
            summaryView.setTextColor(textColor);
            childSummaryView.setTextColor(textColor);
            int lineColor = themeManager.getThemeColor(context, ThemeItems.NEWS_OPTION_ITEM_LEFT_LINE);
            topLine.setBackgroundColor(lineColor);
            bottomLine.setBackgroundColor(lineColor);
            dateLayout.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.NEWS_HINT_BG_COLOR));
        }

        private void bindChild(NewsInfo7x24Vo vo) {
            childSummaryView.setText(vo.getChildSummary());
            // With no images the image area is hidden; otherwise only the first image loads, and
            // the more marker appears when there are two or more.
            if (vo.getImgNum() == 0) {
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(vo.getImgs().get(0), imageView, imageOptions);
            }
            if (vo.getImgNum() > 1) {
                imageMoreView.setVisibility(View.VISIBLE);
            } else {
                imageMoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares year, month and day in the default calendar and ignores the time of day.
     */
    private static boolean isSameDay(Date day1, Date day2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(day1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(day2);
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean sameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean sameDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return sameYear && sameMonth && sameDay;
    }
}
