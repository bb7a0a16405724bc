// Stand-in for ExoPlayer 2's Player (com.google.android.exoplayer2): the constants its callers use.
package com.google.android.exoplayer2;

public interface Player {
    int REPEAT_MODE_ALL = 2;
}
