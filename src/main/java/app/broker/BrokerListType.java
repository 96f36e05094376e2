/*
 * Gson type token for BaseList<BrokerEntity>; its getType() lets BrokerRepository deserialize the
 * broker-list response with its generic element type.
 */
package app.broker;

import com.google.gson.reflect.TypeToken;
import com.valbetor.dblib.entity.BrokerEntity;
import com.valbetor.quolib.vo.BaseList;

public class BrokerListType extends TypeToken<BaseList<BrokerEntity>> {
    public final BrokerRepository owner;
    public  BrokerListType(BrokerRepository owner){
        this.owner = owner;
    }
}
