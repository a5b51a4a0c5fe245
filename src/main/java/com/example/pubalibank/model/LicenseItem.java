/*
 * Immutable entry holding a title, subtitle, link string and an integer icon resource id, each set
 * once and read through getters.
 */
package com.example.pubalibank.model;

public class LicenseItem {
        private final String title;
        private final String subtitle;
        private final String link;
        /**
         * An integer resource id, not an image object; resolving it is left to the caller.
         */
        private final int iconResId;

        public LicenseItem(String title, String subtitle, String link, int iconResId) {
            this.title = title;
            this.subtitle = subtitle;
            this.link = link;
            this.iconResId = iconResId;
        }

        public int getIconResId() { return iconResId; }
        public String getLink() { return link; }
        public String getSubtitle() { return subtitle; }
        public String getTitle() { return title; }
}
