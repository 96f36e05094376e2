/*
 * Gson TypeToken for NewStkVo, which NewStkListener uses to deserialize the new-stock reply.
 */
package app.home.popup;

import com.google.gson.reflect.TypeToken;
import com.valbetor.common.vo.NewStkVo;

public class NewStkTypeToken extends TypeToken<NewStkVo> {
  public final NewStkListener owner;

  public NewStkTypeToken(NewStkListener owner) {
    this.owner = owner;
  }
}
