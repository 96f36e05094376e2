/*
 * Callbacks for a favourites screen: showing a list of FavorEntity items or an empty state, and
 * setting the favour and follow toggles. It also reports loading, adding and removing a favourite,
 * with errors passed as a message.
 */
package app.usercenter.view;

import com.valbetor.android.valbetor.main.news.entity.FavorEntity;

import java.util.List;

public interface FavorView {

	void onFavorEmpty();

	void showFavorList(List<FavorEntity> entities);

	void setFavorChecked(boolean isFavor);

	void setFollowState(boolean isFollowing);

	void onFavorLoaded();

	void onError(String message);

	void onFavorRemoved();

	void onFavorAdded();
}
