/*
 * Single callback that hands a view the list of BannerVO items to show.
 */
package com.valbetor.find.view;

import com.valbetor.dblib.entity.BannerVO;

import java.util.List;

public interface IBannerView {

    void updateBanner(List<BannerVO> adList);
}
