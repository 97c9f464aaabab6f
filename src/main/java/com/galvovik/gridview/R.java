package com.galvovik.gridview;

/**
 * Wrapper class for the application resources.
 */
public final class R
{
    public final static class id
    {
        public final static int video_item_image = 0x7f0c01a1;
        public final static int video_item_label = 0x7f0c01a2;
    }
    
    public final static class layout
    {
        public final static int loading_view = 0x7f030099;
    }
    
    
    public final static class string
    {
        public final static int loading = 0x7f0600d1;
    }
    
    public final static class dimen
    {
        /** 加载项视图的边距 */
        public final static int loading_view_margin_layout = 0x7f0800a8;
        
        /** loading_view margin right */
        public final static int loading_view_margin_right = 0x7f0800a9;
        
        /** 加载进度指示器的大小 */
        public final static int loading_view_progress_size = 0x7f0800aa;
    }
}
