package com.main.ptpip;

class SendCommandTask implements Runnable {
    final PtpipCamera owner;

    SendCommandTask(PtpipCamera owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.session.error = false;
        owner.params.working = true;

        char status;
        do {
            owner.runPlaybackStep(owner.getPlaybackStatus(), owner.params.commandSocket);
            status = owner.getPlaybackStatus();
        } while (status != '\u0003' &&
                status != '\u0016' &&
                status != '\u0018' &&
                status != '\u00fa');

        owner.params.working = false;
        owner.session.error = false;
    }
}
