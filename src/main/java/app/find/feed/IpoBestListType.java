/*
 * Gson TypeToken for a List of IPOBestVO that keeps the FriendListCallback passed to its
 * constructor.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.IPOBestVO;

import java.util.List;

public class IpoBestListType extends TypeToken<List<IPOBestVO>> {
    public final FriendListCallback owner;

    public IpoBestListType(FriendListCallback owner) {
        this.owner = owner;
    }
}
