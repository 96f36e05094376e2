package com.valbetor.android.valbetor.main.news.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Rule: a 7x24 flash's pictures are the src of each img tag, in order, without the "!wm" mark. */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest {

    @Test
    public void flashPicturesComeFromTheImgTags() {
        String summary = "Oil up <img alt=\"a\" src='http://x/p.jpg!wm'/> and <IMG SRC=\"http://x/q.png\"> <img alt=\"none\"/>";
        assertEquals(Arrays.asList("http://x/p.jpg", "http://x/q.png"), News7X24Fragment.extractImageUrls(summary));
        assertEquals(0, News7X24Fragment.extractImageUrls("no pictures").size());
    }
}
