package com.veltefen.sdk;

import android.nfc.tech.IsoDep;

import com.veltefen.sdk.impl.EidCardImplForNfc;

/**
 * Eid卡工厂
 */
public class EidCardFactory {

    /**
     * 根据对应的{@link IsoDep}实例获取真实套件对象
     * @param tag
     * @return
     * @throws EidCardException
     */
    public static EidCard create(IsoDep tag) throws EidCardException {
        // Returns the one shared EidCardImplForNfc instance, rebound to this tag on every call.
        EidCard eidCard = EidCardImplForNfc.create(tag);
        return eidCard;
    }
}
