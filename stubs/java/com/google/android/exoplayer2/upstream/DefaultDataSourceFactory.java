// Stand-in for ExoPlayer 2's DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Both arguments are ignored, unlike ExoPlayer's factory, which builds its data sources from
     * them.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
