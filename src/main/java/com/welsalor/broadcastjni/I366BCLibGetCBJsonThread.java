/*
 * Runs queued GetCBJsonData requests one at a time on its own thread, after first bringing the
 * native API up through onApiInit. Producers add items under the list's lock and wake the thread;
 * when the list is empty the thread waits on itself. A request that reports failure triggers a
 * fresh init before the next item is taken.
 */
package com.welsalor.broadcastjni;

import java.util.LinkedList;

public class I366BCLibGetCBJsonThread extends Thread {

    private LinkedList<GetCBJsonData> mCbJsonDatas;
    private volatile boolean isStop;
    private boolean mNotified;
    private I366ClientManager i366ClientManager;

    public I366BCLibGetCBJsonThread(I366ClientManager i366ClientManager) {
        this.i366ClientManager = i366ClientManager;
        mCbJsonDatas = new LinkedList<GetCBJsonData>();
        isStop = false;
    }

    @Override
    public void run() {
        super.run();
        init();
        GetCBJsonData mCbJsonData;
        boolean ishaveData;
        while (!isStop) {
            mCbJsonData = getCbJsonDataItem();
            if (mCbJsonData != null) {
                ishaveData = i366ClientManager.onGetCBData(mCbJsonData);
                if (!ishaveData) {
                    init();
                }
                continue;
            }
            onWait();
        }
    }

    /**
     * Retries onApiInit with no pause until it succeeds, and stops early only when isStop is set.
     */
    private void init() {
        while (!isStop) {
            if (!i366ClientManager.onApiInit())
                continue;
            else
                break;
        }
    }

    private GetCBJsonData getCbJsonDataItem() {
        synchronized (mCbJsonDatas) {
            if (mCbJsonDatas.size() > 0) {
                return mCbJsonDatas.remove();
            } else {
                return null;
            }
        }
    }

    protected void addCbJsonDataItem(GetCBJsonData mCbJsonData) {
        synchronized (mCbJsonDatas) {
            mCbJsonDatas.add(mCbJsonData);
            onNotify();
        }

    }

    private void onWait() {
        synchronized (this) {
            try {
                // mNotified covers an item added after getCbJsonDataItem saw an empty list but
                // before this wait, so that wakeup is not lost.
                if (!mNotified)
                    this.wait();
            } catch (InterruptedException e) {

            }
            mNotified = false;
        }
    }

    private void onNotify() {
        synchronized (this) {
            mNotified = true;
            this.notify();
        }
    }

    /**
     * Sets the flag, wakes a waiting thread and then joins it, so it has to be called from a
     * different thread.
     */
    protected void onStop() {
        isStop = true;
        onNotify();
        try {
            this.join();
        } catch (InterruptedException e) {

        }
    }

}
