package com.dh.bluelock.pub;

import android.os.Handler;
import android.os.Message;

final class PubHandler extends Handler
{

    /**
     * The implicit Handler() binds to this thread's Looper, so messages are handled on this
     * thread.
     */
    PubHandler(BlueLockPub bluelockpub)
    {
        owner = bluelockpub;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Any message hands the owner's current items to the shared instance
        com.dh.bluelock.pub.BlueLockPub.BSItem items[] = owner.bsItems;
        // Message fields are never read. The items go to the static instance, which need not be
        // the owner.
        BlueLockPub.access$3400(BlueLockPub.instance, items);
    }

    final BlueLockPub owner;
}
