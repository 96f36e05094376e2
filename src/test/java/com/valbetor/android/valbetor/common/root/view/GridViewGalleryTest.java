package com.valbetor.android.valbetor.common.root.view;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The channel gallery: nine channels a page. */
@RunWith(RobolectricTestRunner.class)
public class GridViewGalleryTest {

    @Test
    public void secondPagesFirstChannelAnswersItsTap() {
        List<Integer> tapped = new ArrayList<>();
        List<ChannelInfoBean> channels = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            channels.add(new ChannelInfoBean(100 + i, "c" + i, R.drawable.empty_page_icon, false, tapped::add));
        }
        ViewPager pager = (ViewPager) new GridViewGallery(RuntimeEnvironment.getApplication(), channels).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        GridView second = (GridView) pager.getAdapter().instantiateItem(pager, 1);
        second.performItemClick(null, 0, 0);
        assertEquals(List.of(109), tapped);
    }
}
