package com.branobex.app.musicplayer.ui.sleeptimer;

public interface SleepTimerDialog_GeneratedInjector {
  /**
   * Sets the dialog's injected members; Hilt_SleepTimerDialog calls it once per instance.
   */
  void injectSleepTimerDialog(SleepTimerDialog sleepTimerDialog);
}
