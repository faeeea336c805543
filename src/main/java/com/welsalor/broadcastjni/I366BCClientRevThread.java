package com.welsalor.broadcastjni;

public class I366BCClientRevThread extends Thread {

    private boolean isStop;
    private I366ClientManager i366ClientManager;

    public I366BCClientRevThread(I366ClientManager i366ClientManager) {
        this.i366ClientManager = i366ClientManager;
        isStop = false;
    }

    /**
     * run does no work, so this thread ends as soon as it starts.
     */
    @Override
    public void run() {
        super.run();

    }

    protected void onStop() {
        isStop = true;
    }
}
