// Stand-in for NewPipe Extractor's org.schabi.newpipe.extractor.ListExtractor (its InfoItemsPage).
package org.schabi.newpipe.extractor;

import java.util.List;

public final class ListExtractor {
    /**
     * Cannot be created or extended, unlike the extractor's abstract ListExtractor.
     */
    private ListExtractor() {
    }

    /** One page of a list, and where the next one is (null at the end). */
    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> itemsList;
        private final Page nextPage;

        public InfoItemsPage(List<T> itemsList, Page nextPage) {
            this.itemsList = itemsList;
            this.nextPage = nextPage;
        }

        public List<T> getItemsList() {
            return itemsList;
        }

        public Page getNextPage() {
            return nextPage;
        }

        public boolean hasNextPage() {
            return Page.isValid(nextPage);
        }
    }
}
