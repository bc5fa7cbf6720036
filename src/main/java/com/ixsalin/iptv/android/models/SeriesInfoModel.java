/*
 * Groups the nested row types of a series; only Episodes carries data, and PlayerUtils turns an
 * episode into a stream URL.
 */
package com.ixsalin.iptv.android.models;

public class SeriesInfoModel {

    public static class Episodes extends BaseModel {
        public long connection_id;
        public String series_id;
        /**
         * This id, not series_id, becomes the file name in the episode's stream URL, with
         * container_extension as its suffix.
         */
        public String id;
        public String title;
        public String season;
        public String movie_image;
        public boolean watched;
        public String container_extension;

        public String getTitle() {
            return title;
        }

        public String getSeason() {
            return season;
        }

        public String getMovie_image() {
            return movie_image;
        }

        public boolean isWatched() {
            return watched;
        }
    }

    public static class Seasons extends BaseModel {
    }
}
