package com.welsalor.broadcastjni;

public class I366BCClientRevThread extends Thread {

    private volatile boolean isStop;
    private I366ClientManager i366ClientManager;

    public I366BCClientRevThread(I366ClientManager i366ClientManager) {
        this.i366ClientManager = i366ClientManager;
        isStop = false;
    }

    /**
     * Polls the room traffic until stopped; onRevCLData answers false either way, so each poll
     * is followed by a short pause.
     */
    @Override
    public void run() {
        super.run();
        while (!isStop) {
            i366ClientManager.onRevCLData();
            try {
                sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void onStop() {
        isStop = true;
    }
}
