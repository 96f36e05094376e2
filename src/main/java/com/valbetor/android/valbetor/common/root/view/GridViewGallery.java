/*
 * Shows a list of channel items as swipeable pages of a three-column grid, nine items per page,
 * with a row of dots under the pages marking the current one. setList stores the list, then
 * initIndicators works out pageCount and rebuilds the dots, then initPages builds one grid page
 * per page. That order matters because initPages reads pageCount. A page-change listener keeps
 * currentPage and the dot images in step. A click on a grid cell maps back to its list item and
 * calls that item's listener with the item id.
 */
package com.valbetor.android.valbetor.common.root.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.adapter.ViewPager_GV_ItemAdapter;
import com.valbetor.android.valbetor.common.root.adapter.ViewPager_GridView_Adapter;
import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class GridViewGallery extends LinearLayout
{
    
    private Context context;
    
    private List<ChannelInfoBean> channelList;
    
    private ViewPager viewPager; // 滑动页面
    
    /**
     * Set to 9 in initIndicators; it is used both to split the list into pages and to map clicks
     * back to list indices.
     */
    private int pageSize; // 一页显示的个数
    
    private int currentPage; // 当前页
    
    private int pageCount; // 总页数
    
    private LinearLayout indicatorLayout; // 存放指示点容器
    
    /**
     * Allocated only when there is more than one page.
     */
    private ImageView[] indicators; // 指示点
    
    private ViewPager_GridView_Adapter pagerAdapter;
    
    private List<View> pageViews;
    
    public GridViewGallery(Context context, List<ChannelInfoBean> list)
    {
        super(context);
        this.context = context;
        // The pages above their row of dots.
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // A height of 0 with weight 1 lets the pager take all the height left after the dot row.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        addView(indicatorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setList(list);
    }
    
    public void setList(List<ChannelInfoBean> list)
    {
        // An old list that is a different instance is cleared in place, so the caller's former
        // list is emptied too.
        if (channelList != null && channelList != list)
        {
            channelList.clear();
        }
        channelList = list;
        initIndicators();
        initPages();
    }
    
    
    private void initPages()
    {
        pageViews = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++)
        {
            pageViews.add(createPageView(i));
        }
        pagerAdapter = new ViewPager_GridView_Adapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
    }
    
    private void initIndicators()
    {
        pageSize = 9;
        // Ceiling division: 20 items give 20/9 = 2, plus 1 for the remainder of 2, so 3 pages; 18
        // items give exactly 2.
        pageCount = channelList.size() / pageSize + (channelList.size() % pageSize > 0 ? 1 : 0);
        // With an empty list pageCount is 0 and the dot row is not rebuilt.
        if (pageCount > 0)
        {
            indicatorLayout.removeAllViews();
            // 如果pageCount为1，隐藏指示点
            if (1 == pageCount)
                indicatorLayout.setVisibility(View.GONE);
            else if (1 < pageCount)
            {
                indicatorLayout.setVisibility(View.VISIBLE);
                indicators = new ImageView[pageCount];
                int interval = context.getResources().getDimensionPixelOffset(R.dimen.indicator_padding);
                int indicatorSize = context.getResources().getDimensionPixelSize(R.dimen.indicator_size);
                // 设置指示点参数信息
                for (int i = 0; i < pageCount; i++)
                {
                    ImageView imageView = new ImageView(context);
                    // 设置指示点整体布局信息
                    LayoutParams params = new LayoutParams(indicatorSize, indicatorSize);
                    // 设置每个指示点之间的间距
                    params.setMargins(interval, 0, interval, 0);
                    // The first dot starts selected, matching currentPage being set to 0 below.
                    if (i == 0)
                    {
                        imageView.setImageResource(R.drawable.shape_indicator_selected);
                    }
                    else
                    {
                        setIndicatorNormallyState(imageView);
                    }
                    indicatorLayout.addView(imageView, params);
                    // 把指示点组合在一起，以便后面对指示点的操作
                    indicators[i] = imageView;
                }
            }
        }
        // The listener is set whenever pageCount is not 1, including for an empty list.
        if (pageCount != 1)
        {
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                
                @Override
                public void onPageScrollStateChanged(int state)
                {
                    
                }
                
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                    
                }
                
                @Override
                public void onPageSelected(int position)
                {
                    // 切换下方对应的圆点
                    setCurDot(position);
                }
                
                
            });
            // Each new set of pages starts with its first page marked current.
            currentPage = 0;
        }
    }

    /**
     * 指示点跟随滑动变化
     */
    private void setCurDot(int positon)
    {
        // 与当前指示点相同或者越过总指示点数量，直接返回
        if (positon < 0 || positon > pageCount - 1 || currentPage == positon)
        {
            return;
        }
        currentPage = positon;
        // After a real change every dot is redrawn, not just the old and new ones.
        for (int i = 0; i < pageCount; i++)
        {
            if (i != currentPage)
            {
                setIndicatorNormallyState(indicators[i]);
            }
            else
            {
                indicators[i].setImageResource(R.drawable.shape_indicator_selected);
            }
            
        }
        
    }

    private View createPageView(final int pageIndex)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.channel_viewpage_gridview, null);
        GridView gridView = (GridView)view.findViewById(R.id.vp_gv);
        gridView.setNumColumns(3);
        // The adapter gets the whole list together with pageIndex and pageSize, not a sublist.
        gridView.setAdapter(new ViewPager_GV_ItemAdapter(context, channelList, pageIndex, pageSize));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                // Forwards the click to VdsAgent before handling it.
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // The index comes from pageIndex. For example, position 4 with
                // pageIndex 2 maps to 2*9+4 = 22.
                ChannelInfoBean vo = channelList.get(pageIndex * pageSize + position);
                // Items without a listener ignore clicks.
                if (vo.getOnClickListener() != null)
                {
                    vo.getOnClickListener().ongvItemClickListener(vo.getId());
                }
            }
        });
        // The GridView itself, not the inflated root, becomes the page handed to the pager
        // adapter.
        return gridView;
    }
    
    /**
     * 设置指示点在平常情况下的背景
     */
    private void setIndicatorNormallyState(ImageView indicator)
    {
        // The normal dot is resolved from a theme attribute through ThemeManager, so it follows
        // the current theme, while the selected dot uses a fixed drawable.
        indicator.setImageResource(ThemeManager.getInstance().getThemeResourceId(context, R.attr.indicator_normally_bg));
    }
    
}
