/*
 * Handles the index reply for a JfIndexRepository: the body is parsed and stored as the
 * repository's index value, which is then passed to the listener's showIndex.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class TextListResponseListener extends HttpResponseListener<String> {
    public final JfIndexRepository owner;

    public TextListResponseListener(JfIndexRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        JfIndexRepository.getListener(this.owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            JfIndexRepository.setIndexVo(owner, JfIndexRepository.parseIndexVo(owner, response));
            if (response == null) {
                JfIndexRepository.getListener(owner).showError(-1, null);
            }
            JfIndexRepository.getListener(owner).showIndex(JfIndexRepository.getIndexVo(owner));

        } catch (Exception e) {
            // Any exception, from parsing or from the listener call, ends as error -1 with no
            // message.
            e.printStackTrace();
            JfIndexRepository.getListener(owner).showError(-1, null);
        }
    }
}
