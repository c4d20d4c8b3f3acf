// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.NewPipe: holds the app's Downloader and
// preferred language and country, and hands out the services.
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public final class NewPipe {
    private static Downloader downloader;
    private static Localization preferredLocalization = new Localization("en", "GB");
    private static ContentCountry preferredContentCountry = new ContentCountry("GB");

    private NewPipe() {
    }

    public static void init(Downloader d, Localization localization, ContentCountry contentCountry) {
        downloader = d;
        preferredLocalization = localization;
        preferredContentCountry = contentCountry;
    }

    public static Downloader getDownloader() {
        // Throws when init() has not run, whereas the extractor's getDownloader() hands back null.
        if (downloader == null) throw new IllegalStateException("NewPipe.init was not called");
        return downloader;
    }

    public static Localization getPreferredLocalization() {
        return preferredLocalization;
    }

    public static ContentCountry getPreferredContentCountry() {
        return preferredContentCountry;
    }

    public static StreamingService getService(int serviceId) throws ExtractionException {
        for (StreamingService service : ServiceList.all()) {
            if (service.getServiceId() == serviceId) return service;
        }
        throw new ExtractionException("There is no service with the id " + serviceId);
    }
}
