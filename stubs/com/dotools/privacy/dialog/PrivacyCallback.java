// Stand-in for the maker's privacy-consent library (com.dotools.privacy.dialog.PrivacyCallback), which is not available.
package com.dotools.privacy.dialog;

public interface PrivacyCallback {
    void onPrivacyAgreed();

    void onPrivacyDeclined();
}
