package com.yy.video.view.slide;

/**
 * The configuration for slidable items.
 */
public final class ItemConfig {
    /**
     * The item has slided to the left.
     */
    public static final int SLIDED_LEFT = 1;

    /**
     * The item has slided to the right.
     */
    public static final int SLIDED_RIGHT = 1 << 2;

    /**
     * The item is sliding to the left.
     */
    public static final int SLIDING_LEFT = 1 << 2;

    /**
     * The item is sliding to the right.
     */
    public static final int SLIDING_RIGHT = 1 << 3;

    /**
     * No item is sliding.
     */
    public static final int SLIDING_NONE = 1;

    /**
     * The default number of visible items.
     */
    public static final int DEFAULT_SHOW_ITEM = 3;

    /**
     * The default top margin between two visible items.
     */
    public static final int DEFAULT_TRANSLATE_Y = 14;

    /**
     * The default scale ratio between a item and its next item.
     */
    public static final float DEFAULT_SCALE = 0.1f;

    /**
     * The default degree by which the top item can rotate.
     */
    public static final float DEFAULT_ROTATE_DEGREE = 15f;


}
