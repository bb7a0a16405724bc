// Stand-in for ExoPlayer 2's DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
