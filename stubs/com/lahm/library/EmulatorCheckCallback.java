// Stand-in for EasyProtector's emulator check; see README, "Stand-ins".
package com.lahm.library;

/**
 * Stand-in for EasyProtector's emulator-check callback: hears what the check found.
 */
public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
