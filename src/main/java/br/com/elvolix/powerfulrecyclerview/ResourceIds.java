/*
 * Holds fixed integer identifiers, grouped into nested classes for ids, one layout and styleable
 * attribute arrays. Each styleable array is paired with index constants giving the position of one
 * entry in that array, so the array order and the indexes must change together.
 */
package br.com.elvolix.powerfulrecyclerview;

// Resource identifiers used by the library's views.
public final class ResourceIds {

    /**
     * As static final int literals, these are inlined into any class that reads them at compile
     * time, so changing a value needs those callers recompiled.
     */
    public static final class Id {
        public static final int item_touch_helper_previous_elevation = 2131362275;

        public static final int view_empty = 2131362833;
        public static final int view_error = 2131362834;
        public static final int view_loading = 2131362835;

        public static final int stub_view_empty = 2131362666;
        public static final int stub_view_error = 2131362667;
        public static final int stub_view_loading = 2131362668;

        public static final int DEFAULT = 2131361794;
        public static final int LARGE = 2131361796;
    }

    public static final class Layout {
        public static final int template_layout = 2131558630;
    }

    public static final class Styleable {
        /**
         * Fourteen entries, one per index constant below, so each PowerfulRecyclerView_ constant
         * names the slot it reads.
         */
        public static final int[] PowerfulRecyclerView = new int[] {
                2130969000, 2130969001, 2130969010,
                2130969113,
                2130969114, 2130969115,
                2130969116, 2130969117,
                2130969177, 2130969178,
                2130969179, 2130969180,
                2130969181, 2130969182
        };
        /**
         * Indexes run from 0 to 13 with no gaps; for example PowerfulRecyclerView_recycler_padding
         * is 3, the fourth array entry, 2130969113. Inserting an entry shifts every later slot, so
         * each index after it must rise by one.
         */
        public static final int PowerfulRecyclerView_layout_empty = 0;
        public static final int PowerfulRecyclerView_layout_error = 1;
        public static final int PowerfulRecyclerView_layout_loading = 2;
        public static final int PowerfulRecyclerView_recycler_padding = 3;
        public static final int PowerfulRecyclerView_recycler_padding_bottom = 4;
        public static final int PowerfulRecyclerView_recycler_padding_left = 5;
        public static final int PowerfulRecyclerView_recycler_padding_right = 6;
        public static final int PowerfulRecyclerView_recycler_padding_top = 7;
        public static final int PowerfulRecyclerView_swipe_to_refresh_color_four = 8;
        public static final int PowerfulRecyclerView_swipe_to_refresh_color_one = 9;
        public static final int PowerfulRecyclerView_swipe_to_refresh_color_three = 10;
        public static final int PowerfulRecyclerView_swipe_to_refresh_color_two = 11;
        public static final int PowerfulRecyclerView_swipe_to_refresh_enabled = 12;
        public static final int PowerfulRecyclerView_swipe_to_refresh_size = 13;

        /**
         * Eleven entries: two platform attributes from android.R.attr at the front, then nine
         * literal values.
         */
        public static final int[] RecyclerView = {
                android.R.attr.orientation, android.R.attr.descendantFocusability,
                2130968870, 2130968871,
                2130968872, 2130968873,
                2130968874, 2130968950,
                2130969118, 2130969144, 2130969150
        };
        /**
         * These constants are not listed in index order; descendantFocusability is 1 and
         * orientation is 0, matching their array positions, and spanCount at 9 reads 2130969144.
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }

}
