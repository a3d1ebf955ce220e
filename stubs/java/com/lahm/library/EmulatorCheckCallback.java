// Stand-in for EasyProtector's EmulatorCheckCallback (com.lahm.library), which Maven Central does
// not serve: receives the properties the emulator check looked at.
package com.lahm.library;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
