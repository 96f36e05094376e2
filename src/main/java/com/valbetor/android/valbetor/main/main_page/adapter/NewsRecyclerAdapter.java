/*
 * Shows a list of news rows followed by a single footer row that reports whether more news is
 * loading or none remain. updateNews replaces the whole list and sets the loading flag, then
 * triggers a full rebind. Binding the footer reads that flag and records the result in noMore,
 * which isNoMore exposes to the caller. News rows render a title and source cleaned of "&nbsp;"
 * and parsed as HTML, and load a thumbnail through the shared ImageLoader.
 */
package com.valbetor.android.valbetor.main.main_page.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.root.view.FooterViewHolder;
import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;

import java.util.ArrayList;
import java.util.List;

public class NewsRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Only two view types exist, and only the last position gets the footer type.
     */
    private final int viewTypeNews = 0;
    private final int viewTypeFooter = 2;

    private Context context;
    private List<Object> items;

    /**
     * Set by updateNews and read when the footer is bound, so it takes effect on the next rebind.
     */
    private boolean loading = false;
    /**
     * Changes only inside the footer bind, so isNoMore reflects the last time the footer was
     * drawn, not the latest updateNews call.
     */
    private boolean noMore = false;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.icon_default)
            .showImageOnFail(R.drawable.icon_default)
            .showImageOnLoading(R.drawable.icon_default)
            .build();


    public NewsRecyclerAdapter(Context context) {
        super();

        this.context = context;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == viewTypeFooter) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.layout_footer, parent, false);
            holder = new FooterViewHolder(root);

        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.main_page_news_item, parent, false);
            holder = new NewsItemVH(root);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // With an empty list getItemCount is 0, so this return only matters if a bind happens
        // while the list is empty.
        if (items == null || items.size() == 0) {
            return;
        }

        //资讯行情
        if (holder instanceof NewsItemVH) {
            NewsItemVH vh =  (NewsItemVH)holder;
            // Every position here is below items.size(), because the footer takes the one extra
            // slot at the end.
            NewsInfoVo vo = (NewsInfoVo)items.get(position);
            vh.bind(vo);

        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder vh = (FooterViewHolder)holder;
            vh.footerText.setVisibility(View.VISIBLE);

            // Loading clears noMore. When not loading, noMore is set to true, but only if at least
            // one item exists.
            if (loading) {  //正在加载
                noMore = false;
                if (items.size() > 0)
                    vh.footerText.setText(context.getString(R.string.xlistview_footer_loading));

            } else { //没有更多内容
                if (items.size() > 0) {
                    noMore = true;
                    vh.footerText.setText(context.getString(R.string.xlistview_footer_nomore));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer is added only when there is news, so an empty list shows nothing at all. With
        // 5 items the count is 6, and position 5 is the footer.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, getItemCount is 6, so position 5 returns viewTypeFooter and positions 0 to
        // 4 return viewTypeNews.
        return position == getItemCount() - 1 ? viewTypeFooter : viewTypeNews;
    }

    /**
     * Replaces the contents rather than appending, so the caller must pass the full list each
     * time, including earlier pages.
     */
    public void updateNews(List<NewsInfoVo> news, boolean loading) {

        items.clear();
        items.addAll(news);

        //设置当前是否正在加载
        this.loading = loading;

        notifyDataSetChanged();
    }

    public boolean isNoMore() {
        return noMore;
    }

    //'资讯行情'的ViewHolder
    class NewsItemVH extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView titleView;
        TextView dateView;
        TextView sourceView;

        public NewsItemVH(View itemView) {
            super(itemView);

            icon = (ImageView)itemView.findViewById(R.id.icon);
            titleView = (TextView)itemView.findViewById(R.id.title);
            dateView = (TextView)itemView.findViewById(R.id.date);
            sourceView = (TextView)itemView.findViewById(R.id.newsSource);
        }

        public void bind(NewsInfoVo vo) {
            // A null title becomes empty text; the branch below then sets the final text.
            titleView.setText(vo.getTitle() == null ? "" : vo.getTitle().trim());
            if (!TextUtils.isEmpty(vo.getTitle())) {
                // "&nbsp;" entities are removed before Html.fromHtml parses the title, so they do
                // not turn into extra spaces.
                String title = vo.getTitle().trim().replaceAll("&nbsp;", "");
                titleView.setText(Html.fromHtml(title));
            } else
                titleView.setText("");

            dateView.setText(vo.getDate());
            // getMedia is dereferenced directly, so every NewsInfoVo passed here needs a non-null
            // media value.
            String media = vo.getMedia().replace("&nbsp;", "");
            sourceView.setText(Html.fromHtml(media.trim()));

            // The default icon shows while the image loads, when the URL is empty and when loading
            // fails; results are cached in memory and on disk.
            ImageLoader.getInstance().displayImage(vo.getImgUrl(), icon, imageOptions);
        }
    }


}
