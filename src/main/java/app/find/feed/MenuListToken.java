/*
 * Captures List<MenuVO> as a concrete generic type so FindDataManager.parseMenus can have Gson
 * deserialize menu arrays.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.MenuVO;

import java.util.List;

public class MenuListToken extends TypeToken<List<MenuVO>> {
    public final FindDataManager owner;

    public MenuListToken(FindDataManager owner) {

        this.owner = owner;
    }
}
