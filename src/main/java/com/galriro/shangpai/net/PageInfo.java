/*
 * Read-only paging fields of a list response: total rows, total pages and whether another page
 * follows.
 */
package com.galriro.shangpai.net;

/**
 * 分页信息
 */
public class PageInfo {

    private int rowTotal;
    private int pageTotal;
    private boolean hasMore;

    public int getRowTotal() {
        return rowTotal;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
