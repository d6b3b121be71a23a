package unnamed;

/** androidx.profileinstaller's DiagnosticsCallback: a compressed-profile diagnostic and the install result. */
public interface InstallDiagnostics {
    void onCompressedProfile();

    /**
     * Called once an install attempt ends, with its result code and an accompanying object.
     */
    void onInstallResult(int resultCode, Object result);
}
