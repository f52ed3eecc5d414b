/*
 * Runnable that runs the owner's current send step once on the command socket, with working set
 * true during the call and the session error flag cleared before and after.
 */
package com.main.ptpip;

class CaptureTask implements Runnable {
    final PtpipCamera owner;

    CaptureTask(PtpipCamera owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.session.error = false;
        owner.params.working = true;
        owner.runInitPtpip(owner.getSendStep(), owner.params.commandSocket);
        owner.params.working = false;
        owner.session.error = false;
    }
}
