/*
 * Runnable that runs the owner's current GPS step once on the command socket, with working set
 * true during the call and the session error flag cleared before and after.
 */
package com.main.ptpip;

class GpsTask implements Runnable {
    final PtpipCamera owner;

    GpsTask(PtpipCamera owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        PtpIpClient.logDebug("gps thread " + "in");
        owner.session.error = false;
        owner.params.working = true;

        owner.runGpsStep(owner.getGpsStep(), owner.params.commandSocket);

        owner.params.working = false;
        owner.session.error = false;
        PtpIpClient.logDebug("gps thread " + "out");
    }
}
