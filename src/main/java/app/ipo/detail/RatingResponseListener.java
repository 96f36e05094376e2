/*
 * Parses the rating reply into IpoStkRatingVo, which carries a code at two levels: the outer reply
 * and its nested result. The inner payload goes to onRatingLoaded only when both codes are 0.
 * Every other path ends in onError.
 */
package app.ipo.detail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoStkRatingVo;
import com.valbetor.quolib.R;

import app.ui.GsonHolder;

public class RatingResponseListener extends HttpResponseListener<String> {

    public final RatingPresenter presenter;

    public RatingResponseListener(RatingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        RatingPresenter.getView(presenter).onError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            Gson gson = GsonHolder.getGson();

            IpoStkRatingVo ipoStkRatingVo = gson.fromJson(response, IpoStkRatingVo.class);
            if (ipoStkRatingVo.getCode() == 0) {
                // Example: outer 0 with inner 0 loads the rating. Outer 0 with inner 1 falls to
                // the else branch below.
                if (ipoStkRatingVo.getResult().getCode() == 0) {
                    RatingPresenter.getView(presenter).onRatingLoaded(ipoStkRatingVo.getResult().getResult());
                } else {
                    // An inner failure reports an empty message, not the server's text.
                    RatingPresenter.getView(presenter).onError("");
                }
            } else {
                // On an outer failure the message is read from the nested result, not the outer
                // reply. It falls back to lite_ipo_load_error when empty. A reply with no result
                // object throws here, and the catch below reports it.
                String errMsg = TextUtils.isEmpty(ipoStkRatingVo.getResult().getMessage()) 
                    ? RatingPresenter.getContext(presenter).getString(R.string.lite_ipo_load_error)
                    : ipoStkRatingVo.getResult().getMessage();
                RatingPresenter.getView(presenter).onError(errMsg);
            }
        } catch (Exception e) {
            Exception ipoException = ApiException.handleException(e);
            RatingPresenter.getView(presenter).onError(ipoException.getMessage());
        }
    }
}
