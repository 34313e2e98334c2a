/*
 * Reads one post's like and collection state from a reply. All five values are Strings, so counts
 * must be parsed before arithmetic. getData is null until the reader fills the object.
 */
package com.example.administrator.lianpi.bean;

/**
 * Like and collection state of one post; data is an object, not a list.
 */
public class Firstbean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * is_likes and is_collection are flags in text form, so compare them with equals. A flag
         * and its count arrive as separate values.
         */
        private String is_likes;
        private String likes_count;
        private String review_count;
        private String collection_count;
        private String is_collection;

        public String getIs_likes() {
            return is_likes;
        }

        public String getLikes_count() {
            return likes_count;
        }

        public String getReview_count() {
            return review_count;
        }

        public String getCollection_count() {
            return collection_count;
        }

        public String getIs_collection() {
            return is_collection;
        }
    }
}
