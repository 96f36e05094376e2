/*
 * Listener handed the banner entities when a banner list finishes loading.
 */
package app.find.callback;

import com.valbetor.dblib.entity.BannerVO;

import java.util.List;

public interface BannerCallback {

    void onBannersLoaded(List<BannerVO> banners);
}
