/*
 * Runnable that loads every adviser organisation row from the public database and posts it in
 * extraOne of AdviserEvent flag 1, status 0, without a payload; app must be assigned before run.
 */
package com.valbetor.android.valbetor.main.adviser.root.business;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.dbGeneratorPub.AdviserOrg;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

class AdviserOrgLoader implements Runnable {

    JFApplication app;

    @Override
    public void run() {
        List<AdviserOrg> list = PubDBHelper.getInstance(app).getAdviserOrgDao().loadAll();
        AdviserEvent event = new AdviserEvent(1, 0);
        event.extraOne = list;
        EventBus.getDefault().post(event);
    }

}
