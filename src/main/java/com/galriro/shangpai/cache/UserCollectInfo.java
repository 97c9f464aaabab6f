/*
 * Holds the collect types that are sent to the server.
 */
package com.galriro.shangpai.cache;

/**
 * 收藏
 */
public class UserCollectInfo {

    /**
     * 收藏类型，index()为接口的targetType
     */
    public enum CollectType {
        /**
         * The numbers are fixed here rather than taken from ordinal(), so reordering the constants
         * does not change what is sent.
         */
        PRODUCT(1), REWARD(2);

        private final int index;

        CollectType(int index) {
            this.index = index;
        }

        public int index() {
            return index;
        }
    }
}
