/*
 * Delivers an IpoVO through showIpo, while onIpoEmpty carries no data.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.IpoVO;

public interface IpoCallback {
    void showIpo(IpoVO data);
    void onIpoEmpty();
}
