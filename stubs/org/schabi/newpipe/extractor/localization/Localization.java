// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.localization.Localization.
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;

/** A content language, e.g. "en" with country "US"; sent as hl/gl with each request. */
public class Localization implements Serializable {
    private final String languageCode;
    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }
}
