/*
 * Runnable that repeats the owner's current download step until the step becomes 0x13 or 0xFA,
 * with waitingResponse set meanwhile and the session error flag cleared before and after. Each
 * step run must eventually reach one of those two values, or the loop never ends.
 */
package com.main.ptpip;

class ResponseWaitTask implements Runnable {
    final PtpipCamera owner;

    ResponseWaitTask(PtpipCamera owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.params.waitingResponse = true;
        owner.session.error = false;

        do {
            owner.runDownloadStep(owner.getDownloadStep(), owner.params.commandSocket);
        } while (owner.getDownloadStep() != '\u0013' && owner.getDownloadStep() != '\u00fa');
        owner.params.waitingResponse = false;
        owner.session.error = false;
    }
}
